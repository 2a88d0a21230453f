/*
 * Robolectric tests for the order settings screen and the order-card button styles it controls.
 * Tests reach each screen by clicking a view and reading the intent the shadow records as the next
 * started activity, then build the target activity from that intent with
 * Robolectric.buildActivity. Several tests change the global User or values in
 * SharedPreferenceUtil, then cycle the activity lifecycle to check that the summaries, the
 * two-option editor and the launcher's cards read them again. Every test first starts TestServer
 * and installs an empty User, because the user is shared global state that the launcher fills from
 * the server.
 */
package com.jisupt.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evsatro.activity.CommonSettingSelectTagActivity;
import com.evsatro.activity.CourierOrderSettingActivity;
import com.evsatro.activity.GrabSwipeButtonSettingActivity;
import com.evsatro.activity.GroupOrderSettingActivity;
import com.evsatro.activity.HandRefreshSettingActivity;
import com.evsatro.activity.LoginDeviceActivity;
import com.evsatro.activity.MineCenterActivity;
import com.evsatro.activity.OpenChatSettingActivity;
import com.evsatro.activity.OrderSettingActivity;
import com.evsatro.activity.SetGroupListStyleActivity;
import com.evsatro.activity.SettingActivity;
import com.evsatro.activity.ShowOrderNoteSettingActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.views.ClickSwipeButton;
import java.util.LinkedHashMap;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OrderSettingTest {
    /**
     * Runs before every test. A fresh empty User means a value set by an earlier test cannot show
     * up in this one; openSettings then waits for the launcher to fill that user in.
     */
    @Before
    public void server() throws Exception {
        TestServer.start();
        GlobalVariables.INSTANCE.setUser(new User());
    }

    /** The launcher → 我的 → 设置: the settings hub, whose rows open the order settings and the login devices. */
    static SettingActivity openSettings() throws Exception {
        // setup() takes the launcher through create, start and resume. The user arrives
        // asynchronously, so the next line polls until its tel matches before any screen reads the
        // user.
        NormalModeActivity home = Robolectric.buildActivity(NormalModeActivity.class).setup().get();
        TestServer.waitFor(() -> "13812345678".equals(GlobalVariables.INSTANCE.getUser().getTel()));
        // Nothing is actually launched; each hop asserts the component of the recorded intent and
        // builds that activity from it, so the intent's extras reach the next screen.
        Intent mine = open(home, R.id.tv_right);
        assertEquals(MineCenterActivity.class.getName(), mine.getComponent().getClassName());
        Intent next = open(Robolectric.buildActivity(MineCenterActivity.class, mine).setup().get(), R.id.btn_setting);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SettingActivity.class, next).setup().get();
    }

    /**
     * Robolectric records started intents instead of running them. getNextStartedActivity returns
     * null if the click started nothing, and a caller's getComponent() would then throw.
     */
    static Intent open(Activity from, int row) {
        from.findViewById(row).performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the controller rather than the activity so that tests can pause, stop, restart and
     * resume it and make the summaries reload.
     */
    private ActivityController<OrderSettingActivity> orderSettings() throws Exception {
        Intent next = open(openSettings(), R.id.tv_order_setting);
        assertEquals(OrderSettingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderSettingActivity.class, next).setup();
    }

    @Test
    public void settingsHubOpensOrderSettingsAndLoginDevices() throws Exception {
        SettingActivity settings = openSettings();
        assertEquals("设置", text(settings, R.id.tv_title));
        assertEquals(OrderSettingActivity.class.getName(),
                open(settings, R.id.tv_order_setting).getComponent().getClassName());
        assertEquals(LoginDeviceActivity.class.getName(),
                open(settings, R.id.tv_login_device).getComponent().getClassName());
    }

    @Test
    public void summariesShowStoredAndUserValuesAgainOnEachReturnAndRowsOpenTheirEditors() throws Exception {
        ActivityController<OrderSettingActivity> c = orderSettings();
        OrderSettingActivity a = c.get();
        // The user from the server: hand_refresh_group_order 0, group_order/courier_order are names (not codes),
        // is_show_order_note 1, open_chat_func 0; nothing stored.
        String[] expected = {"不显示", "按单显示", "点击抢单", "最新优先", "状态最新优先", "显示", "不显示", "点击到店", "点击离店", "点击送达"};
        // Parallel to expected: index i of rows is the summary TextView that should show
        // expected[i].
        int[] rows = {R.id.tv_hand_refresh_status, R.id.tv_group_list_style, R.id.tv_grab_button_style, R.id.tv_group_order,
                R.id.tv_courier_order, R.id.tv_show_order_note, R.id.tv_open_chat, R.id.tv_arrive_order_button_style,
                R.id.tv_leave_order_button_style, R.id.tv_over_order_button_style};
        for (int i = 0; i < rows.length; i++) assertEquals(expected[i], text(a, rows[i]));

        c.pause().stop();
        User u = GlobalVariables.INSTANCE.getUser();
        u.setHand_refresh_group_order(1);
        u.setGroup_order("2");
        u.setCourier_order("4");
        // A null note flag produces the "不显示" label, while the value 1 in the first pass produced
        // "显示".
        u.setIs_show_order_note(null);
        u.setOpen_chat_func(1);
        // Only the list style, grab and leave are stored. Arrive and over stay unset and keep
        // their click labels in the second expected array.
        SharedPreferenceUtil.putInt("group_list_style", 1);
        SharedPreferenceUtil.putString("grab_order_type", "grab_order_swipe_type");
        SharedPreferenceUtil.putString("leave_order_type", "leave_order_swipe_type");
        c.restart().resume();
        // Traced: group_order "2" gives "最近优先" and courier_order "4" gives "超时优先", the codes
        // mapped by the next test.
        expected = new String[]{"显示", "按群显示", "滑动抢单", "最近优先", "超时优先", "不显示", "显示", "点击到店", "滑动离店", "点击送达"};
        for (int i = 0; i < rows.length; i++) assertEquals(expected[i], text(a, rows[i]));
        // After resume the stored leave style is also mirrored into GlobalVariables, so it is not
        // read only from preferences.
        assertTrue(GlobalVariables.INSTANCE.isLeaveSwipeButton());

        int[] entries = {R.id.ll_hand_refresh, R.id.ll_set_group_list_style, R.id.ll_set_grab_button_style, R.id.ll_group_order,
                R.id.ll_courier_order, R.id.ll_show_order_note, R.id.ll_open_chat, R.id.ll_arrive_order_style,
                R.id.ll_leave_order_style, R.id.ll_over_order_style};
        // Parallel to entries. The arrive, leave and over rows all open the same
        // CommonSettingSelectTagActivity; the intent's contents are what tell those three apart.
        Class<?>[] editors = {HandRefreshSettingActivity.class, SetGroupListStyleActivity.class, GrabSwipeButtonSettingActivity.class,
                GroupOrderSettingActivity.class, CourierOrderSettingActivity.class, ShowOrderNoteSettingActivity.class,
                OpenChatSettingActivity.class, CommonSettingSelectTagActivity.class, CommonSettingSelectTagActivity.class,
                CommonSettingSelectTagActivity.class};
        for (int i = 0; i < entries.length; i++) assertEquals(editors[i].getName(), open(a, entries[i]).getComponent().getClassName());
    }

    @Test
    public void groupAndCourierOrderCodesMapToTheirLabels() throws Exception {
        ActivityController<OrderSettingActivity> c = orderSettings();
        String[] group = {"最新优先", "最早优先", "最近优先"};
        String[] courier = {"状态最新优先", "最早优先", "最新优先", "最近优先", "超时优先"};
        // Codes 0 to 4 are written to both fields. The group list has only three labels, so codes
        // 3 and 4 fall back to "最新优先", the same label as code 0. For example, i = 3 gives group
        // "最新优先" and courier "最近优先".
        for (int i = 0; i < courier.length; i++) {
            GlobalVariables.INSTANCE.getUser().setGroup_order(String.valueOf(i));
            GlobalVariables.INSTANCE.getUser().setCourier_order(String.valueOf(i));
            // A pause and a resume are enough for both order summaries to be read again.
            c.pause().resume();
            assertEquals(i < 3 ? group[i] : "最新优先", text(c.get(), R.id.tv_group_order));
            assertEquals(courier[i], text(c.get(), R.id.tv_courier_order));
        }
    }

    /** Each of the arrive, leave and over rows: its two-option screen, both options saved in turn, back without saving. */
    @Test
    public void twoOptionScreenStoresTheCheckedOptionAndTheRowShowsIt() throws Exception {
        ActivityController<OrderSettingActivity> c = orderSettings();
        OrderSettingActivity a = c.get();
        String[][] styles = {
                {"arrive", "到店取货", "点击到店", "滑动到店"},
                {"leave", "离店配送", "点击离店", "滑动离店"},
                {"over", "确认送达", "点击送达", "滑动送达"}};
        int[] entries = {R.id.ll_arrive_order_style, R.id.ll_leave_order_style, R.id.ll_over_order_style};
        int[] summaries = {R.id.tv_arrive_order_button_style, R.id.tv_leave_order_button_style, R.id.tv_over_order_button_style};
        int[][] pictureOf = {{R.mipmap.iv_arrive_order_click, R.mipmap.iv_arrive_order_swipe},
                {R.mipmap.iv_leave_order_click, R.mipmap.iv_leave_order_swipe}, {R.mipmap.iv_over_order_click, R.mipmap.iv_over_order_swipe}};
        // For each row, option 1 (swipe) is saved first and option 0 (click) second. The second
        // round therefore opens with swipe checked, and the row ends stored as click, which the
        // back-button check after the loop relies on.
        for (int s = 0; s < 3; s++) {
            String name = styles[s][0];
            int[] pictures = pictureOf[s];
            for (int option = 1; option >= 0; option--) {
                Intent editor = open(a, entries[s]);
                c.pause();
                CommonSettingSelectTagActivity select =
                        Robolectric.buildActivity(CommonSettingSelectTagActivity.class, editor).setup().get();
                assertEquals(styles[s][1], text(select, R.id.tv_title));
                assertEquals("保存", text(select, R.id.tv_right));
                assertEquals(View.VISIBLE, select.findViewById(R.id.tv_right).getVisibility());
                RadioButton[] rb = {select.findViewById(R.id.rb_1), select.findViewById(R.id.rb_2)};
                assertEquals(styles[s][2], rb[0].getText().toString());
                assertEquals(styles[s][3], rb[1].getText().toString());
                assertEquals(View.GONE, select.findViewById(R.id.tv_desc).getVisibility()); // the descriptions are ""
                // Option 1 is checked while nothing is stored; then the one saved last round.
                int checked = option == 1 ? 0 : 1;
                assertTrue(rb[checked].isChecked());
                // The preview image follows the checked option both when the editor opens and
                // after each click.
                assertEquals(pictures[checked], shownPicture(select));
                rb[option].performClick();
                assertEquals(pictures[option], shownPicture(select));
                select.findViewById(R.id.tv_right).performClick();
                assertTrue(select.isFinishing());
                // The stored value is the row name plus a suffix under the key name +
                // "_order_type". For example, leave with option 1 stores "leave_order_swipe_type"
                // under "leave_order_type".
                assertEquals(name + (option == 1 ? "_order_swipe_type" : "_order_click_type"),
                        SharedPreferenceUtil.getString(name + "_order_type", null));
                c.resume();
                assertEquals(styles[s][2 + option], text(a, summaries[s]));
            }
            // Back closes without storing: the click option stays.
            CommonSettingSelectTagActivity select =
                    Robolectric.buildActivity(CommonSettingSelectTagActivity.class, open(a, entries[s])).setup().get();
            ((RadioButton) select.findViewById(R.id.rb_2)).performClick();
            // Back finishes the editor without saving, even though rb_2 was just clicked.
            select.findViewById(R.id.btn_back).performClick();
            assertTrue(select.isFinishing());
            assertEquals(name + "_order_click_type", SharedPreferenceUtil.getString(name + "_order_type", null));
        }
    }

    @Test
    public void aStoredValueOfNeitherOptionChecksNone() throws Exception {
        ActivityController<OrderSettingActivity> c = orderSettings();
        // The value is neither the click value nor the swipe value. The summary falls back to the
        // click label, the editor checks neither option and shows no picture, and saving leaves
        // the value unchanged.
        SharedPreferenceUtil.putString("over_order_type", "swipe");
        c.pause().resume();
        assertEquals("点击送达", text(c.get(), R.id.tv_over_order_button_style));
        CommonSettingSelectTagActivity select = Robolectric.buildActivity(CommonSettingSelectTagActivity.class,
                open(c.get(), R.id.ll_over_order_style)).setup().get();
        assertFalse(((RadioButton) select.findViewById(R.id.rb_1)).isChecked());
        assertFalse(((RadioButton) select.findViewById(R.id.rb_2)).isChecked());
        assertNull(((ImageView) select.findViewById(R.id.image_view)).getDrawable());
        select.findViewById(R.id.tv_right).performClick(); // nothing checked: nothing stored
        assertEquals("swipe", SharedPreferenceUtil.getString("over_order_type", null));
    }

    /**
     * Returns the resource id the preview drawable was created from, so it can be compared with
     * the mipmap ids. With no drawable set, shadowOf(null) would fail.
     */
    private static int shownPicture(Activity select) {
        return shadowOf(((ImageView) select.findViewById(R.id.image_view)).getDrawable()).getCreatedFromResId();
    }

    /** The order cards' button text → whether it works by click, as bound in the launcher's list. */
    private static Map<String, Boolean> cardModes(RecyclerView list) {
        // Measures and lays out the list at 1080 by 40000 pixels, so every adapter item is bound
        // as a child rather than only the ones that fit a normal screen. The map is keyed by
        // button text, so cards sharing a label collapse to one entry, with the last bound card's
        // mode kept.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 40000);
        Map<String, Boolean> modes = new LinkedHashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ClickSwipeButton b = list.getChildAt(i).findViewById(R.id.main_swipe_btn);
            modes.put(b.getSwipeBtn().getText().toString(), b.getIsClickModel());
        }
        return modes;
    }

    @Test
    public void storedStylesSwitchTheOrderCardsButtonsFromTheNextBindAndAfterARestart() throws Exception {
        NormalModeActivity home = Robolectric.buildActivity(NormalModeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // The launcher is ready once the server's 11 orders are in the adapter.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 11);
        Map<String, Boolean> modes = cardModes(list);
        // With nothing stored, each of the four styled buttons works by click.
        for (String button : new String[]{"抢单", "到店取货", "离店配送", "确认送达"}) assertTrue(button, modes.get(button));

        for (String name : new String[]{"grab", "arrive", "leave", "over"})
            SharedPreferenceUtil.putString(name + "_order_type", name + "_order_swipe_type");
        // Forces a rebind. The layout inside cardModes performs it, which shows the style is read
        // at bind time rather than cached in the holder.
        list.getAdapter().notifyDataSetChanged();
        modes = cardModes(list);
        for (String button : new String[]{"抢单", "到店取货", "离店配送", "确认送达"}) assertFalse(button, modes.get(button));
        assertTrue(modes.get("接单")); // take is always a click

        // A second launcher proves the stored choice outlives the activity that saw it change.
        home.finish();
        NormalModeActivity again = Robolectric.buildActivity(NormalModeActivity.class).setup().get();
        RecyclerView list2 = again.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> list2.getAdapter().getItemCount() == 11);
        assertFalse(cardModes(list2).get("到店取货"));
        // The grab row of the order settings shows the same stored choice the cards follow.
        OrderSettingActivity settings = Robolectric.buildActivity(OrderSettingActivity.class).setup().get();
        assertEquals("滑动抢单", text(settings, R.id.tv_grab_button_style));
    }
}
