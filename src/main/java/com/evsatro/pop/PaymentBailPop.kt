package com.evsatro.pop

import android.app.Activity
import android.content.Intent
import com.evsatro.activity.PayOnlineActivity
import com.lxj.xpopup.XPopup

/**
 * The deposit payment popup: the amount to pay, whether the agreement is ticked, and the online
 * payment its confirm opens. The activity gets PayOnlineActivity's result under [PAY_REQUEST].
 */
class PaymentBailPop(private val activity: Activity, val payMoney: String) {
    /**
     * This starts unticked for every new pop, and confirm checks it.
     */
    var isAgree = false

    fun show() {
        XPopup.Builder(activity).asCustom(PaymentBailPopView(this, activity)).show()
    }

    fun pay() {
        // The amount is passed on as the same text. The result arrives in the Activity's
        // onActivityResult under PAY_REQUEST.
        activity.startActivityForResult(
            Intent(activity, PayOnlineActivity::class.java).putExtra("money", payMoney), PAY_REQUEST
        )
    }

    companion object {
        /**
         * This code must differ from the other request codes that the same Activity handles.
         */
        const val PAY_REQUEST = 2001
    }
}
