package com.evsatro.activity

import android.view.View
import android.widget.RadioButton
import com.evsatro.util.SharedPreferenceUtil

/** Saves the checked option's tag under the setting's key and closes the screen. */
class SaveClickAction(
    private val bean: CommonSettingSelectBean,
    private val activity: CommonSettingSelectTagActivity
) : (View) -> Unit {
    override fun invoke(v: View) {
        val rgRoot = activity.binding.rgRoot
        // If nothing is checked, nothing is saved, but the screen still closes. The option's tag
        // must be a String.
        rgRoot.findViewById<RadioButton?>(rgRoot.checkedRadioButtonId)?.let {
            SharedPreferenceUtil.putString(bean.tag, it.tag as String)
        }
        activity.finish()
    }
}
