package com.evsatro.pop

import android.content.Intent
import android.net.Uri
import android.view.View
import com.example.runfastpeisong.databinding.PopPaymentBailBinding
import com.evsatro.http.UrlConstants

/** Confirm: without the agreement ticked it shows the hint, otherwise it opens the payment. */
class PaymentBailConfirmClick(
    private val pop: PaymentBailPop,
    private val popView: PaymentBailPopView,
    private val binding: PopPaymentBailBinding
) : (View) -> Unit {
    override fun invoke(v: View) {
        // Without agreement the popup stays open and only reveals the hint.
        if (!pop.isAgree) {
            binding.tvConfirmAgree.visibility = View.VISIBLE
            return
        }
        // The payment is started through the pop's Activity, not the popup, so it can be launched
        // before the popup closes.
        pop.pay()
        popView.dismiss()
    }
}

class PaymentBailCancelClick(private val popView: PaymentBailPopView) : (View) -> Unit {
    override fun invoke(v: View) {
        popView.dismiss()
    }
}

/** The deposit agreement link: opens its page. */
class PaymentBailAgreementClick(private val popView: PaymentBailPopView) : (View) -> Unit {
    override fun invoke(v: View) = openPage(popView, "agreement/deposit")
}

/** The courier disclaimer link: opens its page. */
class PaymentBailProtocolClick(private val popView: PaymentBailPopView) : (View) -> Unit {
    override fun invoke(v: View) = openPage(popView, "agreement/disclaimer")
}

private fun openPage(popView: PaymentBailPopView, path: String) {
    // The page address is BASE_URL followed directly by the path. BASE_URL must therefore end with
    // "/", or the two run together.
    popView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UrlConstants.BASE_URL + path)))
}
