/*
 * Robolectric tests for MineCenterActivity, the courier's personal-centre screen, run against a
 * stub HTTP server that is started before each test. Each test reaches the screen the way the app
 * does. home() stores a phone number and re-runs App.onCreate, starts NormalModeActivity, and
 * waits until the global user has a name. tapMine clicks the home screen's right button and
 * captures the intent it starts. openMine builds the screen from that intent and waits until the
 * stored "state" preference is filled again. The view helpers read through the mine field, so
 * every test assigns it before calling them.
 */
package com.jisupt.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import com.evsatro.App;
import com.evsatro.activity.*;
import com.evsatro.activity.insurance.InsuranceNew2Activity;
import com.evsatro.campus.activities.CampusMainActivity;
import com.evsatro.center.activity.CenterMainActivity;
import com.evsatro.center.activity.WarningActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.MessageEvent;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.util.SharedPreferenceUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stub.server.MockServer;

@RunWith(RobolectricTestRunner.class)
public class MineCenterTest {
    /**
     * Phones of seeded couriers whose profiles each take a different branch. NO_TEAM is
     * crowdsourced with no team, LEVEL_OFF hides role and level, and STATE_OFF makes the screen
     * store state "-1".
     */
    static final String NO_TEAM = "13900002222", LEVEL_OFF = "13700003333", STATE_OFF = "13600004444";
    /**
     * Kept so a test can stop it partway and see how the screen behaves with the server
     * unreachable.
     */
    private MockServer server;
    /**
     * The screen under test. text, has, shown, opened and toastAfterClick all read from it, so it
     * must be set before they run.
     */
    private MineCenterActivity mine;

    @Before
    public void server() throws Exception {
        server = TestServer.start();
        // A blank User clears the global name, so the wait in home() can only pass once a profile
        // response has filled it.
        GlobalVariables.INSTANCE.setUser(new User());
    }

    /** Starts the app signed in as the courier with this phone (null: the seed courier) and waits for its profile. */
    static NormalModeActivity home(String tel) throws Exception {
        // When tel is null, nothing is written and the app is not re-created, so the courier
        // already stored stays signed in.
        if (tel != null) {
            // Only the tel field is stored; every other user field has to come from the server
            // after App.onCreate reads this.
            SharedPreferenceUtil.putString("user", "{\"tel\":\"" + tel + "\"}");
            ((App) RuntimeEnvironment.getApplication()).onCreate();
        }
        NormalModeActivity home = Robolectric.buildActivity(NormalModeActivity.class).setup().get();
        // Returns only once the home screen's profile request has given the global user a name.
        TestServer.waitFor(() -> GlobalVariables.INSTANCE.getUser().getUser_name() != null);
        return home;
    }

    /** Taps "我的" and gives the screen it asks for. */
    static Intent tapMine(NormalModeActivity home) {
        // The stored state is cleared first, so openMine can tell when the personal-centre
        // screen's own profile fetch has written a new value.
        SharedPreferenceUtil.putString("state", "");
        home.findViewById(R.id.tv_right).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // The home screen's right button must ask for the personal centre with mode 0; an intent
        // without the extra would give -1.
        assertEquals(0, intent.getIntExtra("mode", -1));
        return intent;
    }

    static ActivityController<MineCenterActivity> openMine(String tel) throws Exception {
        // The screen is created from exactly the intent the home screen produced, then taken
        // through create, start and resume.
        ActivityController<MineCenterActivity> mine = Robolectric.buildActivity(MineCenterActivity.class, tapMine(home(tel))).setup();
        // A non-empty state means the screen's profile response has been handled, e.g. "1" for the
        // seed courier or "-1" for STATE_OFF.
        TestServer.waitFor(() -> !SharedPreferenceUtil.getString("state", "").isEmpty());
        return mine;
    }

    private String text(int id) {
        return ((TextView) mine.findViewById(id)).getText().toString();
    }

    /** Asserts view id → text pairs. */
    private void has(Object... pairs) {
        // Arguments alternate view id and expected text, e.g. has(R.id.tv_name, "x", R.id.tv_tel,
        // "y") makes two checks. An odd count throws on the last id.
        for (int i = 0; i < pairs.length; i += 2) assertEquals(pairs[i + 1], text((int) pairs[i]));
    }

    private int shown(int id) {
        return mine.findViewById(id).getVisibility();
    }

    private String opened(int id) {
        mine.findViewById(id).performClick();
        Intent next = shadowOf(mine).getNextStartedActivity();
        // Returns null when the click started nothing, which is how the gate tests assert a
        // refusal. The started intent is consumed, so the next call sees only its own.
        return next == null ? null : next.getComponent().getClassName();
    }

    private String toastAfterClick(int id) {
        // The reset keeps a toast from an earlier step from being read as this click's result.
        ShadowToast.reset();
        mine.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void profileIsDrawnFromTheServerAndStored() throws Exception {
        mine = openMine(null).get();
        // Expected texts are the seed courier's stub profile, with the phone shown as its first
        // three and last four digits around a mask.
        has(R.id.tv_name, "李明", R.id.tv_tel, "138****5678", R.id.tv_role, "专送", R.id.tv_level_name, "白银骑士",
                R.id.tv_cooperation_team, "西湖配送队", R.id.tv_insurance_status, "已投保", R.id.tv_deposit, "骑手押金",
                R.id.tv_my_scheduling, "早班 08:00-14:00");
        assertEquals(R.drawable.avatar_default, shadowOf(((ImageView) mine.findViewById(R.id.iv_avatar)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, shown(R.id.ll_level));
        // The level image must be the drawable resource picked for this courier's level, checked
        // by the resource it was created from.
        assertEquals(R.drawable.level2, shadowOf(((ImageView) mine.findViewById(R.id.iv_level)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, shown(R.id.tv_real_name_status));
        // The fetched profile must also be written back over the stored user JSON, not only drawn
        // on screen.
        assertTrue(SharedPreferenceUtil.getString("user", "").contains("\"user_name\":\"李明\""));
        assertEquals("1", SharedPreferenceUtil.getString("state", ""));
    }

    @Test
    public void profileRulesForRoleLevelTeamAndRealName() throws Exception {
        mine = openMine(NO_TEAM).get();
        has(R.id.tv_role, "众包", R.id.tv_cooperation_team, "暂无团队", R.id.tv_real_name_status, "认证中",
                R.id.tv_deposit, "众包押金", R.id.tv_my_scheduling, "晚班 17:00-22:00");
        // With no team, the get-order entry switches from the row to its text variant, and the
        // self-entry text is hidden.
        assertEquals(View.GONE, shown(R.id.ll_get_order));
        assertEquals(View.VISIBLE, shown(R.id.tv_get_order));
        assertEquals(View.GONE, shown(R.id.tv_self_entry));

        // openMine re-creates the app for another courier within the same test; mine is reassigned
        // so the helpers read the new screen.
        mine = openMine(LEVEL_OFF).get();
        has(R.id.tv_name, "赵强", R.id.tv_real_name_status, "未实名");
        assertEquals(View.GONE, shown(R.id.tv_role));
        assertEquals(View.GONE, shown(R.id.ll_level));

        mine = openMine(STATE_OFF).get();
        assertEquals("未通过", text(R.id.tv_real_name_status));
        // For this courier the stored state becomes "-1" instead of the seed courier's "1".
        assertEquals("-1", SharedPreferenceUtil.getString("state", ""));
    }

    @Test
    public void cachedProfileStaysWhenTheServerIsDown() throws Exception {
        NormalModeActivity home = home(null);
        // Stopped after home(), so the global user is already filled but every request the screen
        // makes fails.
        server.stop();
        // Built directly rather than through openMine, because openMine's wait on the state
        // preference would never end without a response.
        mine = Robolectric.buildActivity(MineCenterActivity.class, tapMine(home)).setup().get();
        // Two simulated seconds give failure callbacks time to run before checking that the cached
        // values survive and state stays empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        has(R.id.tv_name, "李明", R.id.tv_tel, "138****5678", R.id.tv_balance, "0");
        assertEquals("", SharedPreferenceUtil.getString("state", ""));
    }

    @Test
    public void todayStatsCountUpToTheServersStrings() throws Exception {
        // Only create() runs here, so the watcher is attached before the remaining lifecycle steps
        // and records the balance's very first text.
        ActivityController<MineCenterActivity> screen = Robolectric.buildActivity(MineCenterActivity.class, tapMine(home(null))).create();
        mine = screen.get();
        List<String> balances = new ArrayList<>();
        ((TextView) mine.findViewById(R.id.tv_balance)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int a, int b, int c) {}
            public void onTextChanged(CharSequence s, int a, int b, int c) {}
            public void afterTextChanged(Editable s) { balances.add(s.toString()); }
        });
        screen.start().postCreate(null).resume().visible();
        // The final text is the server's decimal string; the values before it are whole numbers
        // counting up.
        TestServer.waitFor(() -> "356.80".equals(text(R.id.tv_balance)));
        // The first text recorded is the starting "0".
        assertEquals("0", balances.get(0));
        int last = 0;
        // Every value except the last must be an integer no smaller than the one before and at
        // most 356, the whole part of 356.80. For example, 0, 120, 356, then "356.80" passes.
        for (String shown : balances.subList(0, balances.size() - 1)) {
            assertTrue(balances.toString(), Integer.parseInt(shown) >= last && Integer.parseInt(shown) <= 356);
            last = Integer.parseInt(shown);
        }
        // At least one strictly intermediate value must appear, e.g. "120", which shows the
        // balance counted up rather than jumping from 0 to the final text.
        assertTrue(balances.toString(), balances.stream().anyMatch(t -> t.matches("[1-9]\\d*") && Integer.parseInt(t) < 356));
        // today's figures depend on the hour the test runs at: compare with the server's own answer
        com.alibaba.fastjson.JSONObject stat = com.alibaba.fastjson.JSON.parseObject(
                GetOrderByTelTest.call("courier/todayStat", null)).getJSONObject("data");
        has(R.id.tv_count, stat.getString("count"), R.id.tv_money, stat.getString("money"));
    }

    @Test
    public void locationRowShowsTheStateAndOpensPassBack() throws Exception {
        mine = openMine(null).get();
        // openMine waits only for the profile; the location status arrives separately, so it is
        // awaited here.
        TestServer.waitFor(() -> !text(R.id.tv_location_status).isEmpty());
        assertEquals("异常", text(R.id.tv_location_status));
        // The abnormal status is drawn in red, #FF5F5F.
        assertEquals(Color.parseColor("#FF5F5F"), ((TextView) mine.findViewById(R.id.tv_location_status)).getCurrentTextColor());
        mine.findViewById(R.id.ll_location_status).performClick();
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(LocationPassBackActivity.class.getName(), intent.getComponent().getClassName());
        // Clicking the row passes the status as tagState and the reason as tagRemind to
        // LocationPassBackActivity.
        assertEquals(1, intent.getIntExtra("tagState", 0));
        assertEquals("超过10分钟未回传位置", intent.getStringExtra("tagRemind"));
    }

    @Test
    public void locationRowIsHiddenForStateOrUploadOff() throws Exception {
        // For both couriers the row must end up hidden with an empty status. The wait is needed
        // because openMine does not cover the location request.
        for (String tel : new String[]{STATE_OFF, LEVEL_OFF}) {
            mine = openMine(tel).get();
            TestServer.waitFor(() -> shown(R.id.ll_location_status) == View.GONE);
            assertEquals("", text(R.id.tv_location_status));
        }
    }

    /**
     * Waits for any toast to appear, so callers reset ShadowToast first to avoid returning one
     * left from an earlier step.
     */
    static String toast() throws InterruptedException {
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private View sheet(int id) {
        // Reads from the most recently shown dialog, which here is the mode picker opened from
        // tv_mode.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void workModeSwitchRestartsIntoTheNewHome() throws Exception {
        // Rewrites the stub data so the seed courier's modes list 0,1,5 instead of 0,5, which
        // makes both rows below allowed. The finally block clears the stub.data property
        // afterwards.
        GetOrderByTelTest.serverWith("\"modes\":[0,5]", "\"modes\":[0,1,5]");
        try {
            // One pass per target row: rl_center must lead to CenterMainActivity and rl_trans to
            // CampusMainActivity.
            for (int row : new int[]{R.id.rl_center, R.id.rl_trans}) {
                // Started again on each pass so the courier begins in mode 0, even though the
                // previous pass switched modes on the server.
                TestServer.start(); // back in mode 0
                mine = openMine(null).get();
                assertEquals("抢派模式", text(R.id.tv_mode));
                mine.findViewById(R.id.tv_mode).performClick();
                // The picker marks the current normal mode as selected and not the transfer mode.
                assertEquals(View.VISIBLE, sheet(R.id.iv_normal).getVisibility());
                assertEquals(View.GONE, sheet(R.id.iv_trans).getVisibility());
                sheet(row).performClick();
                sheet(R.id.tv_confirm).performClick();
                // The restart intent is sent only after the mode-change response arrives, hence
                // the wait.
                TestServer.waitFor(() -> shadowOf(mine).peekNextStartedActivity() != null);
                Intent home = shadowOf(mine).getNextStartedActivity();
                Class<? extends Activity> to = row == R.id.rl_center ? CenterMainActivity.class : CampusMainActivity.class;
                assertEquals(to.getName(), home.getComponent().getClassName());
                int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                // Masking the flags checks that both NEW_TASK and CLEAR_TASK are set, so the old
                // task is cleared, while other flags may also be present.
                assertEquals(cleared, home.getFlags() & cleared);
                // The target activity is built from the restart intent, and its first content
                // child is read for the mode title it draws.
                ViewGroup content = Robolectric.buildActivity(to, home).setup().get().findViewById(android.R.id.content);
                assertEquals(row == R.id.rl_center ? "校园配送模式" : "中转模式", ((TextView) content.getChildAt(0)).getText().toString());
            }
        } finally {
            System.clearProperty("stub.data");
        }
    }

    @Test
    public void workModeRefusalSameModeAndNetworkFailure() throws Exception {
        mine = openMine(null).get();
        ShadowToast.reset();
        mine.findViewById(R.id.tv_mode).performClick();
        // With the default stub modes, the transfer row is not open to this courier, so confirming
        // only shows a toast and starts nothing.
        sheet(R.id.rl_trans).performClick();
        sheet(R.id.tv_confirm).performClick();
        assertEquals("您未开通该模式", toast());
        assertNull(shadowOf(mine).getNextStartedActivity());

        // With the server down, confirming the mode that is already selected makes no request: no
        // toast appears even after a simulated second.
        server.stop();
        ShadowToast.reset();
        mine.findViewById(R.id.tv_mode).performClick();
        assertEquals(View.VISIBLE, sheet(R.id.iv_normal).getVisibility());
        sheet(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(ShadowToast.getTextOfLatestToast());

        // Choosing a different mode does reach the network. Its failure shows the network-error
        // toast and starts no screen.
        mine.findViewById(R.id.tv_mode).performClick();
        sheet(R.id.rl_center).performClick();
        sheet(R.id.tv_confirm).performClick();
        assertEquals("网络异常", toast());
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void entriesOpenTheirScreens() throws Exception {
        // Stored before the screen opens; with this flag the partner entry is among the rows
        // expected to be visible.
        SharedPreferenceUtil.putInt("partner_master", 1);
        mine = openMine(null).get();
        // Each pair is an entry view and the activity its click must start. Several entries share
        // a target, e.g. ll_count and ll_money both open SendStatisticsActivity.
        Object[][] rows = {{R.id.btn_setting, SettingActivity.class}, {R.id.ll_personal_info, PersonalInfoActivity.class},
                {R.id.tv_level, LevelCenterActivity.class}, {R.id.tv_reward_punish, RewardPunishCenterActivity.class},
                {R.id.tv_my_appeal, MyAppealActivity.class}, {R.id.tv_send_statistics, SendStatisticsActivity.class},
                {R.id.ll_count, SendStatisticsActivity.class}, {R.id.ll_money, SendStatisticsActivity.class},
                {R.id.tv_account_balance, AccountBalanceActivity.class}, {R.id.ll_balance, AccountBalanceActivity.class},
                {R.id.tv_receipt_payment, ReceiptPaymentActivity.class}, {R.id.tv_deposit, DepositActivity.class},
                {R.id.tv_payroll_record, XinZhiJieSuanActivity.class}, {R.id.ll_get_order, GetOrderActivity.class},
                {R.id.ll_cooperation_team, CooperationTeamActivity.class}, {R.id.ll_history_orders, HistoryOrderActivity.class},
                {R.id.tv_ranking, RankingActivity.class}, {R.id.tv_partner, PartnerWebActivity.class},
                {R.id.tv_insurance, InsuranceNew2Activity.class}, {R.id.llWarning, WarningActivity.class},
                {R.id.ll_my_scheduling, WorkingScheduleActivity.class}};
        for (Object[] row : rows) {
            assertEquals(View.VISIBLE, shown((int) row[0]));
            // opened consumes the started intent, so each row is checked only against the screen
            // its own click started.
            assertEquals(((Class<?>) row[1]).getName(), opened((int) row[0]));
        }
        // The seed courier is refused self-entry, which shows a toast and starts nothing.
        assertEquals("没有操作权限", toastAfterClick(R.id.ll_self_entry));
        assertNull(shadowOf(mine).getNextStartedActivity());
        // Tapping the verified status explains it in an alert dialog instead of opening a screen.
        mine.findViewById(R.id.tv_verified).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("已认证：您已完成实名认证", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void entryGatesHold() throws Exception {
        // For the crowdsourced courier without a team, the gates are the reverse of the seed
        // courier's.
        mine = openMine(NO_TEAM).get();
        assertEquals(View.GONE, shown(R.id.tv_partner));
        assertEquals("团队未开启排行榜", toastAfterClick(R.id.tv_ranking));
        assertEquals("没有操作权限", toastAfterClick(R.id.ll_get_order));
        assertNull(shadowOf(mine).getNextStartedActivity());
        // Self-entry, refused to the seed courier, opens here, and the team row leads to the
        // no-team page instead of the team screen.
        assertEquals(SelfEntryActivity.class.getName(), opened(R.id.ll_self_entry));
        assertEquals(NoTeamSpreadActivity.class.getName(), opened(R.id.ll_cooperation_team));
        mine.findViewById(R.id.tv_verified).performClick();
        assertEquals("认证中：您的实名认证正在审核，请耐心等待", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        mine = openMine(LEVEL_OFF).get();
        // With levels turned off, the level entry shows a toast instead of opening the level
        // centre.
        assertEquals("暂未开启等级功能", toastAfterClick(R.id.tv_level));
        assertNull(shadowOf(mine).getNextStartedActivity());
    }

    @Test
    public void userInfoEventRefetchesTheProfile() throws Exception {
        mine = openMine(null).get();
        // The state and the name are blanked, so the refetch is visible: both are refilled only by
        // a new profile response.
        SharedPreferenceUtil.putString("state", "");
        ((TextView) mine.findViewById(R.id.tv_name)).setText("");
        // A MessageEvent carrying "getUserInfo" on the default EventBus is what makes the screen
        // fetch the profile again.
        EventBus.getDefault().post(new MessageEvent("getUserInfo"));
        TestServer.waitFor(() -> "李明".equals(text(R.id.tv_name)));
        assertEquals("1", SharedPreferenceUtil.getString("state", ""));
    }

    @Test
    public void leavingCancelsTheScreensRequests() throws Exception {
        NormalModeActivity home = home(null);
        server.stop();
        // A bare ServerSocket on the stub's port accepts connections but never answers, so the
        // screen's requests stay in flight.
        try (ServerSocket silent = new ServerSocket(server.port())) {
            ActivityController<MineCenterActivity> screen = Robolectric.buildActivity(MineCenterActivity.class, tapMine(home)).setup();
            // The screen's requests are tagged with its class; the test waits until three of them
            // are running.
            TestServer.waitFor(() -> tagged().size() == 3);
            assertFalse(tagged().stream().anyMatch(Call::isCanceled));
            screen.pause().stop().destroy();
            // Destroying the screen must cancel every tagged call and also unregister it from
            // EventBus.
            assertTrue(tagged().stream().allMatch(Call::isCanceled));
            assertFalse(EventBus.getDefault().isRegistered(screen.get()));
        }
    }

    private static List<Call> tagged() {
        // Picks the OkHttp dispatcher's running calls whose request tag is the MineCenterActivity
        // class.
        return OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCalls().stream()
                .filter(c -> MineCenterActivity.class.equals(c.request().tag())).collect(Collectors.toList());
    }
}
