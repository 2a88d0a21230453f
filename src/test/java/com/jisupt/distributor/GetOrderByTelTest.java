/*
 * Drives the phone-tail order lookup screen end to end under Robolectric against a local HTTP
 * server seeded from stubs/server/data.json. Each test reaches GetOrderActivity through fromMine,
 * which signs a courier in and follows the launcher and 我的 screens, then presses keypad buttons
 * through type and waits on the tips text, the adapter count and toasts. Accepted orders are
 * removed from the server's data, so a later lookup in the same test expects fewer rows. call
 * changes orders directly on the server to provoke refusals, and serverWith restarts the server on
 * an edited copy of the data, whose property @After clears.
 */
package com.jisupt.distributor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evsatro.activity.GetOrderActivity;
import com.evsatro.activity.MineCenterActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MineCenterActivity → 收单: GetOrderByTelFragment's keypad lookup, accepts and 一键收取 (tails 1***: 3, 5678: 1, 1230: 0). */
@RunWith(RobolectricTestRunner.class)
public class GetOrderByTelTest {
    /**
     * Tips text shown when no lookup is active; assertReset expects it after every successful
     * accept.
     */
    private static final String RESET = "请根据小票上的客户信息\n录入客户手机号码的最后四位查找订单";
    /**
     * The screen under test, built in open; the last test replaces it when it signs in as a second
     * courier.
     */
    private Activity screen;

    /** Opens the app's launcher, then 我的, then taps the entry; returns the intent it started. */
    static Intent fromMine(int entry) throws Exception {
        return fromMine(entry, null);
    }

    /** As fromMine, signed in as the courier with this phone (null: the seed courier). */
    static Intent fromMine(int entry, String tel) throws Exception {
        User user = new User(); // as at a fresh start: the launcher loads the courier
        user.setTel(tel);
        // The global user is replaced before the launcher is built, so the launcher's load runs
        // for this courier and not for one left by an earlier test.
        GlobalVariables.INSTANCE.setUser(user);
        Activity home = Robolectric.buildActivity(NormalModeActivity.class).setup().get();
        // The launcher loads the courier asynchronously; going on only after user_name is set
        // means the later screens see the loaded courier.
        TestServer.waitFor(() -> GlobalVariables.INSTANCE.getUser().getUser_name() != null);
        // tv_right starts MineCenterActivity, but Robolectric does not launch started activities,
        // so the intent is taken from the shadow and built by hand.
        home.findViewById(R.id.tv_right).performClick();
        Activity mine = Robolectric.buildActivity(MineCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        mine.findViewById(entry).performClick();
        // The intent is returned unbuilt so the caller can first check which class it targets.
        return shadowOf(mine).getNextStartedActivity();
    }

    /** The test's own call to the server stand-in (form-encoded POST, or GET when form is null). */
    static String call(String path, String form) throws Exception {
        // path is appended as is, e.g. "order/acceptByTelCode", so api.base has to supply the
        // trailing slash.
        HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(System.getProperty("api.base") + path));
        // Any non-null form, even an empty one, makes a POST; otherwise the builder's default GET
        // is sent.
        if (form != null) r.header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(form));
        // Only the body is returned and the status is not checked, so tests use this for its
        // effect on the server's data.
        return HttpClient.newHttpClient().send(r.build(), HttpResponse.BodyHandlers.ofString()).body();
    }

    /** Restarts the stand-in from data.json with one text replaced (removed again in @After). */
    static void serverWith(String from, String to) throws Exception {
        // A plain text replace on the default file; if from does not occur, the copy is unchanged
        // and the test runs on the default data.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server/data.json")), "UTF-8");
        Path f = Files.createTempFile("data", ".json");
        Files.write(f, data.replace(from, to).getBytes("UTF-8"));
        // The property is set before start is called again, so the restarted server can pick up
        // the edited copy.
        System.setProperty("stub.data", f.toString());
        TestServer.start();
    }

    @Before
    public void open() throws Exception {
        TestServer.start();
        Intent next = fromMine(R.id.ll_get_order);
        // The 收单 entry must target GetOrderActivity before the screen is built from that intent.
        assertEquals(GetOrderActivity.class.getName(), next.getComponent().getClassName());
        screen = Robolectric.buildActivity(GetOrderActivity.class, next).setup().get();
    }

    @After
    public void data() {
        // Clearing stub.data lets the next test's start go back to the default data.
        System.clearProperty("stub.data");
    }

    /**
     * One keypad press per character: '*' the asterisk key, '<' delete, and any other character
     * the view named btn_<char>, found by name. For example, "1***" presses btn_1 and then
     * btn_asterisk three times. A character with no such view finds nothing and fails on the
     * click.
     */
    private void type(String keys) {
        for (char c : keys.toCharArray()) {
            screen.findViewById(c == '*' ? R.id.btn_asterisk : c == '<' ? R.id.btn_delete
                    : screen.getResources().getIdentifier("btn_" + c, "id", screen.getPackageName())).performClick();
        }
    }

    /**
     * Renders the four boxes as "[a][b][c][d]", with an empty box as "[]", so one compare checks
     * the fill order; after typing "12" it reads "[1][2][][]".
     */
    private String boxes() {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4}) s.append('[').append(text(id)).append(']');
        return s.toString();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private RecyclerView list() {
        // RecyclerView creates child rows only on layout, so the list is measured and laid out at
        // a fixed 1080x1920 before getChildAt is used.
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    private void lookup(String keys, int found) throws Exception {
        type(keys);
        // Waiting on the tips count keeps the test from reading the list before the asynchronous
        // lookup answers; found 0 expects the same text with 0.
        TestServer.waitFor(() -> text(R.id.tv_tips).equals("该手机尾号共查询出" + found + "条记录，请核实后收单"));
        assertEquals(found, list().getAdapter().getItemCount());
    }

    private void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so a matching toast already showing before the action
        // would also end the wait.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The state after a successful accept: empty boxes, an empty list, the RESET tips and 一键收取
     * hidden.
     */
    private void assertReset() {
        assertEquals("[][][][]", boxes());
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(RESET, text(R.id.tv_tips));
        assertEquals(View.GONE, screen.findViewById(R.id.btn_get_all_order).getVisibility());
    }

    @Test
    public void tailListsOrdersAndARowsButtonAcceptsThatOrder() throws Exception {
        lookup("1***", 3);
        assertEquals("[1][*][*][*]", boxes());
        TextView getAll = screen.findViewById(R.id.btn_get_all_order);
        assertEquals("一键收取", getAll.getText().toString());
        assertEquals(View.VISIBLE, getAll.getVisibility());
        // Row 1 is the second listed order; its own button accepts only that order, and success
        // resets the screen.
        View row = list().getChildAt(1);
        assertEquals("赵女士 15800001234", ((TextView) row.findViewById(R.id.tv_name_and_tel)).getText().toString());
        row.findViewById(R.id.btn_get_order).performClick();
        waitToast("收单成功");
        assertReset();
        lookup("1***", 2); // 1004 was collected
    }

    @Test
    public void keypadFillsLeftToRightDeletesTheLastAndLooksUpOnTheFourthBox() throws Exception {
        type("12");
        assertEquals("[1][2][][]", boxes());
        type("<");
        assertEquals("[1][][][]", boxes());
        type("<<");
        assertEquals("[][][][]", boxes());
        // An unchanged latest dialog is taken as proof that no lookup started, so this check
        // relies on a lookup showing a dialog.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        type("123");
        assertEquals("no lookup before the fourth box", before, ShadowDialog.getLatestDialog());
        // The fourth digit completes 1234 and triggers the lookup, which finds two orders.
        lookup("4", 2);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_get_all_order).getVisibility());
        // With all four boxes full, a fifth digit is ignored.
        type("5");
        assertEquals("[1][2][3][4]", boxes());
        type("<");
        assertEquals("[1][2][3][]", boxes());
        // After deleting the 4, typing 0 gives 1230, which finds nothing, and 一键收取 is hidden
        // again.
        lookup("0", 0);
        assertEquals(View.GONE, screen.findViewById(R.id.btn_get_all_order).getVisibility());
    }

    @Test
    public void aSingleMatchIsAcceptedAtOnce() throws Exception {
        // type is used rather than lookup because a lone match is accepted straight away and
        // resets the screen, so the wait is on the toast.
        type("5678");
        waitToast("收单成功");
        assertReset();
        lookup("5678", 0);
    }

    @Test
    public void rowsShowTheSpecialDeliveryLabelOnlyOnSuchOrders() throws Exception {
        lookup("***8", 2); // 1002 (special) and 1005
        TextView special = list().getChildAt(0).findViewById(R.id.tv_get_name);
        TextView plain = list().getChildAt(1).findViewById(R.id.tv_get_name);
        assertEquals("一点点奶茶(学院路店)", special.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable (left, top, right, bottom);
        // only the special order has one.
        assertNotNull(special.getCompoundDrawables()[2]);
        assertNull(plain.getCompoundDrawables()[2]);
    }

    @Test
    public void aRefusedAcceptShowsTheReasonAndKeepsTheList() throws Exception {
        lookup("1***", 3);
        // Order 1001 is accepted on the server behind the screen, so the listed row 0, which the
        // refusal shows to be 1001, is stale.
        call("order/acceptByTelCode", "order_id=1001");
        list().getChildAt(0).findViewById(R.id.btn_get_order).performClick();
        waitToast("订单状态已变更，无法收单");
        // A refusal keeps the boxes and all three rows, whereas a success would reset them.
        assertEquals("[1][*][*][*]", boxes());
        assertEquals(3, list().getAdapter().getItemCount());
    }

    private AlertDialog getAll() throws Exception {
        // The reset stops a dialog from an earlier tap from ending the wait, which also covers the
        // courier fetch the button makes before confirming.
        ShadowAlertDialog.reset();
        screen.findViewById(R.id.btn_get_all_order).performClick();
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void getAllConfirmsTheCountThenCollectsEveryListedOrder() throws Exception {
        lookup("1***", 3);
        AlertDialog confirm = getAll();
        assertEquals("共计3单，是否确认收单", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("收单成功3单\n收单失败0单");
        assertReset();
        lookup("1***", 0);
    }

    @Test
    public void getAllReportsTheServersFailuresAndCancelSendsNothing() throws Exception {
        lookup("1***", 3);
        // Cancel comes first; 1006 is then taken on the server, so the confirmed run has one
        // failure and reports 2 succeeded and 1 failed.
        getAll().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        call("order/acceptByTelCode", "order_id=1006");
        getAll().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("收单成功2单\n收单失败1单"); // not 3: the cancel sent nothing
        assertReset();
    }

    @Test
    public void getAllRefetchesTheCourierAndStopsWithoutCollectPermission() throws Exception {
        lookup("1***", 3);
        // This exact text of the seed courier's flags is edited in data.json; replacing ":1," with
        // ":0," yields "\"scan_collect_mode\":0,\"allow_quick_collect\":1", because only the first
        // flag is followed by a comma.
        String seed = "\"scan_collect_mode\":1,\"allow_quick_collect\":1";
        serverWith(seed, seed.replace(":1,", ":0,")); // the seed courier's team withdraws the right
        ShadowAlertDialog.reset();
        // The button is clicked directly rather than through getAll because no dialog should
        // appear: the refetched courier lacks the right, and the screen only toasts.
        screen.findViewById(R.id.btn_get_all_order).performClick();
        waitToast("您的团队未对您开放收单权限");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, list().getAdapter().getItemCount());

        // another courier, whose team keeps the right, collects them
        screen = Robolectric.buildActivity(GetOrderActivity.class, fromMine(R.id.ll_get_order, "13700003333")).setup().get();
        // The new screen belongs to courier 13700003333, whose flags the edit left alone, and the
        // three orders are still uncollected.
        lookup("1***", 3);
        getAll().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitToast("收单成功3单\n收单失败0单");
    }
}
