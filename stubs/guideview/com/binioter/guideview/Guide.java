// Stands in for GuideView's Guide: a dimmed overlay over the activity's content holding each component's view,
// placed beside the target by its anchor, fit position and offsets; a tap on the overlay closes it when auto-dismiss.
package com.binioter.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

public class Guide {
    private final View target;
    private final int alpha;
    private final boolean autoDismiss;
    private final List<Component> components;
    private FrameLayout overlay;

    Guide(View target, int alpha, boolean autoDismiss, List<Component> components) {
        this.target = target;
        this.alpha = alpha;
        this.autoDismiss = autoDismiss;
        this.components = components;
    }

    public void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        overlay = new FrameLayout(activity);
        // This dims everything flatly, the target included. GuideView's mask instead leaves the
        // target uncovered, cut out in the highlight shape with its padding, which GuideBuilder
        // drops here.
        overlay.setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        overlay.setClickable(true);
        if (autoDismiss) overlay.setOnClickListener(v -> dismiss());
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : components) {
            View v = c.getView(inflater);
            overlay.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v.post(() -> place(content, c, v));
        }
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void place(View content, Component c, View v) {
        int[] t = new int[2], o = new int[2];
        target.getLocationInWindow(t);
        content.getLocationInWindow(o);
        int left = t[0] - o[0], top = t[1] - o[1], w = target.getWidth(), h = target.getHeight();
        boolean horizontal = c.getAnchor() == Component.ANCHOR_LEFT || c.getAnchor() == Component.ANCHOR_RIGHT;
        int span = horizontal ? h - v.getHeight() : w - v.getWidth();
        int fit = c.getFitPosition() == Component.FIT_END ? span : c.getFitPosition() == Component.FIT_CENTER ? span / 2 : 0;
        float x, y;
        switch (c.getAnchor()) {
            case Component.ANCHOR_LEFT: x = left - v.getWidth(); y = top + fit; break;
            case Component.ANCHOR_RIGHT: x = left + w; y = top + fit; break;
            case Component.ANCHOR_TOP: x = left + fit; y = top - v.getHeight(); break;
            case Component.ANCHOR_BOTTOM: x = left + fit; y = top + h; break;
            default: x = left + fit; y = top; break;
        }
        v.setX(x + c.getXOffset());
        v.setY(y + c.getYOffset());
    }

    public void dismiss() {
        if (overlay != null && overlay.getParent() != null) ((ViewGroup) overlay.getParent()).removeView(overlay);
    }
}
