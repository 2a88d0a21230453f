/*
 * A FrameLayout stacks a full-size label under a 50 dp knob pinned to the start edge, and only the
 * knob listens for touches. onButtonTouch follows a drag by the raw horizontal distance since the
 * finger went down and clamps the knob's translation to the track. On release it sends the knob
 * back and, past the threshold, calls the listener. The disabled flag and the listener are the
 * state shared between the setters and the touch handler. The other public methods only restyle
 * the label or the knob.
 */
package com.evsatro.views.swipebtn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Slide-to-confirm button: a text across the track and a knob at its start. Releasing the knob
 * past 80% of the width calls {@link OnActiveListener#onActive()}; any other release, a tap
 * included, sends it back.
 */
public class SwipeButton extends FrameLayout {
    public interface OnActiveListener {
        void onActive();
    }

    private final TextView textView;
    private final ImageView button;
    private OnActiveListener onActiveListener;
    private boolean disabled;
    private float downRawX;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        // The label is added first so that the knob, added second, draws on top of it.
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        button = new ImageView(context);
        button.setImageResource(android.R.drawable.ic_media_ff);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // Converts 50 dp to pixels. At density 3.0 this is 150 px, truncated by the int cast.
        int size = (int) (50 * getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        button.setOnTouchListener(this::onButtonTouch);
    }

    private boolean onButtonTouch(View v, MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so a disabled knob gets none of its later
        // events and stays in place.
        if (disabled) {
            return false;
        }
        // The farthest the knob may shift. A 300 px view with no padding and a 50 px knob gives
        // 250.
        int max = getWidth() - getPaddingLeft() - getPaddingRight() - button.getWidth();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture once the finger moves
                // sideways.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Raw screen x is used because the knob itself moves, and an x measured inside the
                // knob would shift under the finger.
                downRawX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The offset is the finger's travel, clamped to 0..max, so dragging left of the
                // start keeps the knob at 0.
                button.setTranslationX(Math.max(0, Math.min(max, event.getRawX() - downRawX)));
                return true;
            case MotionEvent.ACTION_UP:
                // The test uses the knob's right edge. With width 300 and a 50 px knob, activation
                // needs a translation of at least 190, since 190 + 50 = 240 = 0.8 × 300.
                boolean active = button.getTranslationX() + button.getWidth() >= getWidth() * 0.8f;
                // The knob is back at the start before the listener runs.
                moveButtonBack();
                if (active && onActiveListener != null) {
                    onActiveListener.onActive();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture resets the knob without calling the listener.
                moveButtonBack();
                return true;
            default:
                return false;
        }
    }

    public void setOnActiveListener(OnActiveListener onActiveListener) {
        this.onActiveListener = onActiveListener;
    }

    /** A disabled button cannot be dragged. */
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public void moveButtonBack() {
        button.setTranslationX(0);
    }

    public void setSwipeButtonVisible(boolean visible) {
        button.setVisibility(visible ? VISIBLE : GONE);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextBold(boolean bold) {
        textView.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setTextPadding(int left, int top, int right, int bottom) {
        textView.setPadding(left, top, right, bottom);
    }

    public void setButtonBackground(Drawable drawable) {
        button.setBackground(drawable);
    }

    public void setButtonImgColorFilter(int color) {
        button.setColorFilter(color);
    }

    public void setImageButtonSize(int width, int height) {
        // This is the FrameLayout.LayoutParams set in the constructor, so the start gravity is
        // kept and only the size changes.
        LayoutParams params = (LayoutParams) button.getLayoutParams();
        params.width = width;
        params.height = height;
        button.setLayoutParams(params);
    }
}
