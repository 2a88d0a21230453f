package com.evsatro.campus.activities

import com.evsatro.activity.PlaceholderActivity

class CampusMainActivity : PlaceholderActivity("校园配送模式")
