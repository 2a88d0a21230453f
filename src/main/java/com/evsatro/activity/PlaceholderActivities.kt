/*
 * Each subclass only sets the label that it passes to PlaceholderActivity. PlaceholderActivity
 * builds its whole content as one centred TextView in code, with no layout file. These classes
 * extend AppCompatActivity directly rather than BaseActivity, so none of the initView,
 * initVariables or fetchData steps run and nothing loads.
 */
package com.evsatro.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/** Base of the screens that are only opened here, not built: the screen shows its own name. */
open class PlaceholderActivity(private val screenName: String) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view is built in code; a float passed to textSize is in sp, so the label is
        // 18sp.
        setContentView(TextView(this).apply {
            text = screenName
            textSize = 18f
            gravity = Gravity.CENTER
        })
    }
}

/**
 * Every class below differs only in its label; adding another such screen takes one more line of
 * this shape.
 */
class WorkingScheduleActivity : PlaceholderActivity("我的排班")
class PersonalInfoActivity : PlaceholderActivity("个人信息")
class LevelCenterActivity : PlaceholderActivity("等级中心")
class RewardPunishCenterActivity : PlaceholderActivity("奖惩中心")
class MyAppealActivity : PlaceholderActivity("我的申诉")
class SendStatisticsActivity : PlaceholderActivity("配送统计")
class AccountBalanceActivity : PlaceholderActivity("账户余额")
class ReceiptPaymentActivity : PlaceholderActivity("收支明细")
class XinZhiJieSuanActivity : PlaceholderActivity("薪资结算")
class SelfEntryActivity : PlaceholderActivity("自主录单")
class NoTeamSpreadActivity : PlaceholderActivity("推广商")
class CooperationTeamActivity : PlaceholderActivity("合作团队")
class RankingActivity : PlaceholderActivity("排行榜")
class PartnerWebActivity : PlaceholderActivity("合伙人")
class HandRefreshSettingActivity : PlaceholderActivity("手动刷新团队订单")
class SetGroupListStyleActivity : PlaceholderActivity("团队订单列表样式")
class GroupOrderSettingActivity : PlaceholderActivity("团队订单设置")
class CourierOrderSettingActivity : PlaceholderActivity("骑手订单设置")
class GrabSwipeButtonSettingActivity : PlaceholderActivity("抢单按钮样式")
class ShowOrderNoteSettingActivity : PlaceholderActivity("显示订单备注")
class OpenChatSettingActivity : PlaceholderActivity("聊天功能")
