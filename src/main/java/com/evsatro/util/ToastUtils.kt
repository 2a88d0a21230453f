/*
 * Two toast helpers: one passes straight through to CommonUtils, the other shows a short toast
 * from any Context.
 */
package com.evsatro.util

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun toast(msg: String?) = CommonUtils.toast(msg)
}

fun Context.shortToast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
