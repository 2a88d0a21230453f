/*
 * Supplies the guide library with a tip view built in code, along with its placement relative to
 * the highlighted target. The click action is kept in a field and read only when the tip is
 * tapped.
 */
package com.evsatro.views;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.binioter.guideview.Component;

/** Guide-overlay note under the insurance entry; tapping it runs the click set with setOnClick. */
public class InsuranceNewFunction implements Component {
    private Runnable onClick;

    /**
     * Can be called before or after getView, because the listener reads the field when the tap
     * happens.
     */
    public void setOnClick(Runnable onClick) {
        this.onClick = onClick;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        TextView view = new TextView(inflater.getContext());
        view.setText("新功能：骑手保险上线啦，点击了解");
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        // A tap with no action set does nothing.
        view.setOnClickListener(v -> {
            if (onClick != null) {
                onClick.run();
            }
        });
        return view;
    }

    @Override
    public int getAnchor() {
        return Component.ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return Component.FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // Pushes the tip 10 units away from the anchor, in the unit the guide library uses.
        return 10;
    }
}
