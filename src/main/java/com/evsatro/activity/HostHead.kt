package com.evsatro.activity

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jisupt.distributor.R

/** Fills the layout_common_head of a host screen: its title, and the back button finishing it; returns its right text. */
fun Activity.initHostHead(title: String): TextView {
    findViewById<TextView>(R.id.tv_title).text = title
    findViewById<View>(R.id.btn_back).setOnClickListener { finish() }
    // Returned for the caller to fill or wire; this function leaves the right text untouched.
    return findViewById(R.id.tv_right)
}
