package com.evsatro.pop

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.jisupt.distributor.R
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.core.CenterPopupView

/**
 * A centred tip with a title, a text and one or two buttons. Either button closes the popup and
 * then hands it to its callback; a null cancelText leaves only the confirm button.
 */
class CommonTipsPop(
    context: Context,
    private val title: String,
    private val content: String,
    private val confirmText: String,
    private val cancelText: String?,
    private val confirmCallback: (BasePopupView) -> Unit,
    private val cancelCallback: ((BasePopupView) -> Unit)? = null
) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.pop_common_tips

    override fun onCreate() {
        textView(R.id.tv_title).text = title
        textView(R.id.tv_content).text = content
        val tvConfirm = textView(R.id.tv_confirm)
        tvConfirm.text = confirmText
        tvConfirm.setOnClickListener {
            // The popup closes first and is then passed to the callback, so the callback sees it
            // already dismissed.
            dismiss()
            confirmCallback(this)
        }
        val tvCancel = textView(R.id.tv_cancel)
        // With no cancel text the button is hidden, and cancelCallback is never called.
        if (cancelText == null) {
            tvCancel.visibility = View.GONE
        } else {
            tvCancel.text = cancelText
            tvCancel.setOnClickListener {
                dismiss()
                // If cancelCallback is null, the cancel button only closes the popup.
                cancelCallback?.invoke(this)
            }
        }
    }

    /**
     * This throws if the layout lacks the id, rather than returning null.
     */
    private fun textView(id: Int): TextView = ViewCompat.requireViewById(popupImplView, id)
}
