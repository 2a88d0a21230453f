/*
 * Binds each LoginDeviceBean to its row's data-binding variable and hides the divider under the
 * last device in the activity's list.
 */
package com.evsatro.activity

import android.view.View
import com.example.runfastpeisong.databinding.ItemLoginDeviceBinding
import com.jisupt.distributor.R
import com.evsatro.base.BaseCommonAdapter
import com.evsatro.base.BaseCommonViewHolder

class LoginDeviceAdapter(
    private val activity: LoginDeviceActivity,
    list: ArrayList<LoginDeviceBean>
) :
    BaseCommonAdapter<LoginDeviceBean>(R.layout.item_login_device, list) {
    override fun convert(holder: BaseCommonViewHolder, item: LoginDeviceBean?) {
        super.convert(holder, item)
        val viewBinding = holder.binding as ItemLoginDeviceBinding
        // The row is located with indexOf in activity.dataSource, which compares by equals. For
        // three items, index 2 equals size − 1 and hides the line. INVISIBLE keeps the line's
        // space in the layout.
        viewBinding.loginDeviceBean = item;
        // 最后一项隐藏分割线
        viewBinding.vLine.visibility =
            if (activity.dataSource.indexOf(item) == activity.dataSource.size - 1) View.INVISIBLE else View.VISIBLE
    }
}
