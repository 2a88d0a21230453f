/*
 * Two screens that only hand PlaceholderActivity their title text.
 */
package com.evsatro.center.activity

import com.evsatro.activity.PlaceholderActivity

class CenterMainActivity : PlaceholderActivity("校园配送模式")
class WarningActivity : PlaceholderActivity("提醒")
