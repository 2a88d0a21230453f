/*
 * Shows a one-button alert for a real-name check status. Codes 0 to 4 each get a fixed message,
 * and any other value gets the unknown-status text.
 */
package com.evsatro.util

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface

object DialogUtils {
    /**
     * Tells the courier the state of the real-name check (User.real_name_auth.auth_status).
     */
    fun showRealNameAuthDialog(context: Context, authStatus: Int, onConfirm: DialogInterface.OnClickListener?) {
        val message = when (authStatus) {
            0 -> "认证中：您的实名认证正在审核，请耐心等待"
            1 -> "已认证：您已完成实名认证"
            2 -> "未通过：您的实名认证未通过，请重新提交"
            3 -> "已失效：您的实名认证已失效，请重新认证"
            4 -> "未实名：您还未进行实名认证"
            else -> "实名认证状态未知"
        }
        // onConfirm may be null, and then the button only closes the dialog.
        AlertDialog.Builder(context)
            .setTitle("实名认证")
            .setMessage(message)
            .setPositiveButton("知道了", onConfirm)
            .show()
    }
}
