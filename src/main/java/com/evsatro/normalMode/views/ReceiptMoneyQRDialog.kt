/*
 * Shows an order's price from its arguments and fetches the payment content for the order's id,
 * drawing it as a 480-pixel QR code. The request is tagged with the class so onDestroyView can
 * cancel it. A missing response, an error or a non-200 code only shows a toast. Create it through
 * newInstance so the arguments exist before onCreateView reads them.
 */
package com.evsatro.normalMode.views

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.alibaba.fastjson.JSONObject
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.jisupt.distributor.R
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/** The QR code the customer scans to pay an order on arrival; arguments "order_id" and "order_price". */
class ReceiptMoneyQRDialog : DialogFragment() {

    companion object {
        /**
         * requireArguments throws when no arguments are set, so this factory attaches them before
         * the dialog is shown.
         */
        fun newInstance(args: Bundle): ReceiptMoneyQRDialog {
            val dialog = ReceiptMoneyQRDialog()
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.host_dialog_receipt_qr, container, false)
        val ivQr = root.findViewById<ImageView>(R.id.iv_qr)
        // A price of "12.50" shows as "￥12.50". A missing price leaves just "￥".
        root.findViewById<TextView>(R.id.tv_price).text = "￥${requireArguments().getString("order_price") ?: ""}"
        root.findViewById<View>(R.id.tv_close).setOnClickListener { dismiss() }
        // The courier's phone number travels in the headers, and the order id is sent as a query
        // parameter.
        OkHttpUtils.get()
            .url(UrlConstants.GET_RECEIPT_QR)
            .headers(CommonUtils.getHeader())
            .tag(ReceiptMoneyQRDialog::class.java)
            .addParams("order_id", requireArguments().getString("order_id") ?: "")
            .build()
            .execute(object : JSONCallBack() {
                override fun onResponse(res: JSONObject?, id: Int) {
                    if (res == null) {
                        CommonUtils.toast("网络异常")
                    } else if (res.getIntValue("code") != 200) {
                        CommonUtils.toast(res.getString("message"))
                    } else {
                        // The pay_content string from the reply's data is drawn as a 480 by 480 QR
                        // bitmap.
                        ivQr.setImageBitmap(qrBitmap(res.getJSONObject("data").getString("pay_content"), 480))
                    }
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }
            })
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any request still running under this class's tag once the view is gone.
        OkHttpUtils.getInstance().cancelTag(ReceiptMoneyQRDialog::class.java)
    }

    private fun qrBitmap(content: String, size: Int): Bitmap {
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size)
        // Pixels are filled row by row, so index it maps to x = it % size and y = it / size. With
        // size 480, index 481 is x 1, y 1. Set cells are black and the rest white.
        val pixels = IntArray(size * size) { if (matrix.get(it % size, it / size)) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
    }
}
