/*
 * Shows a centered deposit-payment dialog that lists the payee team, the deposit name and the
 * amount to pay. It also wires the confirm, cancel and agreement-link clicks to their handler
 * objects. Ticking the agreement row flips pop.isAgree, which lives on the same pop object handed
 * to the confirm handler. The hint text and check icon are switched to match that flag.
 */
package com.evsatro.pop

import android.content.Context
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import com.example.runfastpeisong.databinding.PopPaymentBailBinding
import com.jisupt.distributor.R
import com.evsatro.global.GlobalVariables
import com.evsatro.util.DisplayUtils
import com.evsatro.util.addSpanString
import com.evsatro.util.createSpannableString
import com.evsatro.util.dp2px
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.core.CenterPopupView

class PaymentBailPopView(private val pop: PaymentBailPop, context: Context) : CenterPopupView(context) {
    override fun getImplLayoutId(): Int = R.layout.pop_payment_bail

    /**
     * Width is the screen width less dp2px(50), which leaves a margin on both sides, so a 1080px
     * screen at 3x density gives 1080 − 150 = 930px.
     */
    override fun getPopupWidth() = DisplayUtils.screenWidth - dp2px(50)

    override fun onCreate() {
        val binding = PopPaymentBailBinding.bind(popupImplView)
        // Reads the team name, deposit name and amount each time the dialog is created, so it
        // always shows the current GlobalVariables.user and pop values.
        binding.tvContent.text = "收款方：${GlobalVariables.user.team.team_name}\n费用项：${GlobalVariables.user.deposit_name}\n支付金额：￥${pop.payMoney}"

        binding.tvConfirm.throttleClicks(clickAction = PaymentBailConfirmClick(pop, this, binding))
        binding.clAgreement.throttleClicks {
            // The flag is stored on pop rather than in the view, so a later click handler holding
            // the same pop can read the choice.
            pop.isAgree = !pop.isAgree
            if (pop.isAgree) {
                // INVISIBLE rather than GONE keeps the hint's space in the layout, so the row
                // below does not jump when the box is ticked.
                binding.tvConfirmAgree.visibility = View.INVISIBLE
                binding.ivAgree.setImageResource(R.drawable.selected_on)
            } else {
                binding.tvConfirmAgree.visibility = View.VISIBLE
                binding.ivAgree.setImageResource(R.drawable.select_off)
            }
        }

        // Without LinkMovementMethod, taps on the clickable spans in this text would not be
        // delivered.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight stops the tapped link from flashing a colored background.
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
        binding.tvAgreement.text =
            "请阅读并同意《${GlobalVariables.user.deposit_name ?: ""}协议》与《配送员免责协议》".createSpannableString(
                context,
                "《${GlobalVariables.user.deposit_name ?: ""}协议》", false, R.color.color_20a3ff,
                PaymentBailAgreementClick(this)
            ).addSpanString(
                context,
                "《配送员免责协议》", false, R.color.color_20a3ff,
                PaymentBailProtocolClick(this)
            )

        binding.tvCancel.throttleClicks(clickAction = PaymentBailCancelClick(this))
    }
}
