package com.evsatro.center.activity

import com.evsatro.activity.PlaceholderActivity

class CenterMainActivity : PlaceholderActivity("中转模式")
class WarningActivity : PlaceholderActivity("提醒")
