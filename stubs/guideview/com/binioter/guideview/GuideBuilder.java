// Stands in for GuideView's GuideBuilder: collects the target, the dim alpha, auto-dismiss and the components;
// the highlight shape, padding and outside-touch options are accepted.
package com.binioter.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {
    private View target;
    private int alpha;
    private boolean autoDismiss = true;
    private final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View v) {
        target = v;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean b) {
        autoDismiss = b;
        return this;
    }

    /**
     * Ignored here; GuideView applies these to touch handling and the highlight.
     */
    public GuideBuilder setOutsideTouchable(boolean b) {
        return this;
    }

    public GuideBuilder setHighTargetGraphStyle(int style) {
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(target, alpha, autoDismiss, components);
    }
}
