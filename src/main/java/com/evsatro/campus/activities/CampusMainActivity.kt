/*
 * Gives PlaceholderActivity the title "中转模式" and adds nothing of its own.
 */
package com.evsatro.campus.activities

import com.evsatro.activity.PlaceholderActivity

class CampusMainActivity : PlaceholderActivity("中转模式")
