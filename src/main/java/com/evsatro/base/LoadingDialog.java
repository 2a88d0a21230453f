package com.evsatro.base;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The "加载中..." dialog that BaseActivity and BaseFragment show while a request runs.
 */
class LoadingDialog {
    private ProgressDialog dialog;

    void show(Context context) {
        // Built once with the first context given; later calls reuse that dialog and only show it
        // again.
        if (dialog == null) {
            dialog = new ProgressDialog(context);
            dialog.setMessage("加载中...");
        }
        dialog.show();
    }

    void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
