// Stands in for XPopup's PositionPopupView: a popup at the top of the screen, centred horizontally.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;

public abstract class PositionPopupView extends BasePopupView {
    public PositionPopupView(Context context) {
        super(context);
        // This is always centred at the top, and isCenterHorizontal is ignored, unlike XPopup.
        gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }
}
