// Stands in for XPopup's BasePopupView: the popup is this FrameLayout, shown in a Dialog, holding the inflated
// getImplLayoutId() layout (popupImplView); onCreate() runs once after inflating; getPopupWidth() > 0 sets its width.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    int gravity = Gravity.CENTER;
    private View popupImplView;
    private Dialog dialog;

    public BasePopupView(Context context) {
        super(context);
    }

    protected abstract int getImplLayoutId();

    protected void onCreate() {
    }

    protected int getPopupWidth() {
        return 0;
    }

    public View getPopupImplView() {
        return popupImplView;
    }

    public boolean isShow() {
        return dialog != null && dialog.isShowing();
    }

    public BasePopupView show() {
        if (dialog == null) {
            popupImplView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            if (getPopupWidth() > 0) popupImplView.getLayoutParams().width = getPopupWidth();
            addView(popupImplView);
            onCreate();
            dialog = new Dialog(getContext());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(this);
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(gravity);
        }
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        if (hasShadowBg) {
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        dialog.show();
        return this;
    }

    /**
     * This stub only closes the dialog, whereas XPopup's dismiss also plays the dismiss animation
     * and runs the popup's dismiss hooks.
     */
    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
