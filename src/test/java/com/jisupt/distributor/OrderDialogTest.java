/*
 * Robolectric tests for OrderDialog, driving an OrdersHomeTest instance as a helper. open clicks a
 * card's first child and, after a tick, finds the dialog fragment by its "OrderDialog" tag in the
 * home fragment's child fragment manager. text reads a TextView either from a plain view or from
 * the dialog's window. row finds an info row by the start of its title. button and label expose
 * the swipe button and its caption. The tests check the drawn fields and rows, the navigation and
 * picture actions, an order without extra info, and the delay and countdown gates together with
 * their timers.
 */
package com.jisupt.distributor;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.*;
import android.widget.*;
import com.evsatro.global.GlobalVariables;
import com.evsatro.normalMode.activities.DaoHangActivity;
import com.evsatro.normalMode.views.OrderDialog;
import com.evsatro.views.ClickSwipeButton;
import java.util.ArrayList;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Tapping a status-2/3 card: the order dialog, its rows, its gates and its grab or accept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class OrderDialogTest {
    final OrdersHomeTest home = new OrdersHomeTest();

    @Before
    public void launch() throws Exception {
        // Called by hand because the helper's own @Before methods do not run in this class.
        home.server();
        home.launch();
    }

    OrderDialog open(String mark) {
        ((ViewGroup) home.card(mark)).getChildAt(0).performClick();
        home.tick(0);
        // The lookup comes after tick(0), so the fragment transaction started by the click has
        // run; if no dialog was added, the result is null.
        return (OrderDialog) home.fragment.getChildFragmentManager().findFragmentByTag("OrderDialog");
    }

    static String text(Object in, int id) {
        // in must be a View or an OrderDialog; anything else makes the cast throw.
        View v = in instanceof View ? ((View) in).findViewById(id) : ((OrderDialog) in).getDialog().findViewById(id);
        return ((TextView) v).getText().toString();
    }

    static ClickSwipeButton button(OrderDialog d) {
        return d.getDialog().findViewById(R.id.main_swipe_btn);
    }

    static String label(OrderDialog d) {
        return button(d).getSwipeBtn().getText().toString();
    }

    /** The expand-info row whose title starts with the name. */
    static View row(OrderDialog d, String name) {
        ListView rows = d.getDialog().findViewById(R.id.list_view);
        // Starts at child 1 because child 0 is the list's header. Returns null when no title
        // starts with the name.
        for (int i = 1; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i), R.id.tv_title).startsWith(name)) return rows.getChildAt(i);
        }
        return null;
    }

    static boolean showing(OrderDialog d) {
        // getDialog() is checked for null first, since a dismissed fragment may no longer hold its
        // dialog.
        return d.getDialog() != null && d.getDialog().isShowing();
    }

    @Test
    public void theDialogShowsTheOrderThenGrabsOrAccepts() throws Exception {
        OrderDialog d = open("#12");
        assertEquals("老王烧烤(文三路店)", text(d, R.id.tv_get_name));
        assertEquals("张先生", text(d, R.id.tv_customer_name));
        assertEquals("不要辣", text(d, R.id.tv_note));
        assertEquals("单号：2025100112", text(d, R.id.tv_trade_no));
        assertTrue(text(d, R.id.tv_time).startsWith("下单：20"));
        assertEquals("楼层：3楼", text(row(d, "楼层"), R.id.tv_title));
        assertEquals("东部软件园南门", text(row(d, "收货点"), R.id.tv_content));
        assertEquals(View.VISIBLE, row(d, "小票").findViewById(R.id.tv_photo).getVisibility());
        assertEquals("￥6.00", text(d, R.id.tv_pay_fee));
        assertEquals("抢单", label(d)); // its delay (10 s) has been waited out
        button(d).performClick();
        home.tick(0);
        assertFalse(showing(d));
        // Grabbing closes the dialog, and the grab succeeds once card #12 shows 到店取货.
        home.until("#12", "到店取货");

        d = open("#21");
        // #21 is an order to accept, so the button reads 接单 with no delay.
        assertEquals("接单", label(d));
        button(d).performClick();
        home.until("#21", "到店取货");
        assertFalse(showing(d));
    }

    @Test
    public void rowsOpenTheAddressAndThePictures() throws Exception {
        OrderDialog d = open("#12");
        row(d, "收货点").findViewById(R.id.tv_content).performClick();
        android.content.Intent nav = home.started(DaoHangActivity.class);
        assertEquals(120.1525, nav.getDoubleExtra("lo", 0), 1e-9);
        assertEquals(30.2846, nav.getDoubleExtra("ln", 0), 1e-9);
        // The receiving point's longitude and latitude go to the navigation screen as lo and ln,
        // with isgetorder 2.
        assertEquals(2, nav.getIntExtra("isgetorder", 0));
        row(d, "小票").findViewById(R.id.tv_photo).performClick();
        Dialog browser = ShadowDialog.getLatestDialog(); // the image browser over the dialog
        // A second dialog must be showing over the order dialog, rather than the order dialog
        // itself.
        assertTrue(browser.isShowing() && browser != d.getDialog());
        browser.dismiss();
        d.getDialog().findViewById(R.id.btn_close).performClick();
        home.tick(0);
        assertFalse(showing(d));

        d = open("#14"); // no names, fee after delivery, an empty picture row
        assertEquals("未命名", text(d, R.id.tv_get_name));
        assertEquals("未命名", text(d, R.id.tv_customer_name));
        assertEquals("送达后计价", text(d, R.id.tv_pay_fee));
        ListView rows = d.getDialog().findViewById(R.id.list_view);
        // With an empty picture row, the list holds only the header and that row, and the row's
        // item area is hidden.
        assertEquals(2, rows.getChildCount()); // the header and the row
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.ll_item).getVisibility());
    }

    @Test
    public void anOrderWithoutExtraInfoOpensWithNoRows() throws Exception {
        // Rewrites the stub so order #14 loses its extra info. Clearing stub.data right away keeps
        // the rewrite out of later tests.
        GetOrderByTelTest.serverWith("\"need_calc_status\":\"1\",\"custom\":\"", "\"need_calc_status\":\"1\",\"custom\":\"\",\"was\":\"");
        System.clearProperty("stub.data");
        home.launch();
        OrderDialog d = open("#14");
        assertEquals("未命名", text(d, R.id.tv_get_name));
        assertEquals(1, ((ListView) d.getDialog().findViewById(R.id.list_view)).getChildCount()); // the header alone
    }

    @Test
    public void theGatesCountDownAndClosingStopsTheTimer() throws Exception {
        OrderDialog d = open("#13"); // special delivery, grab countdown running
        assertTrue(label(d).matches("抢单倒计时：\\d+秒"));
        assertTrue(button(d).isDisabled());
        assertEquals(View.VISIBLE, d.getDialog().findViewById(R.id.iv_question).getVisibility());
        // The back key must dismiss the dialog while the countdown is running.
        d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.tick(0);
        assertFalse(showing(d));

        GlobalVariables.INSTANCE.getUser().setDelayed_grab_order(15); // the order has waited 10 s of it
        d = open("#12");
        // A 15 s delay minus the 10 s the order has already waited leaves 5 s.
        assertEquals("延时抢单：5秒", label(d));
        assertTrue(button(d).isDisabled());
        // Five simulated seconds end the wait and enable grabbing.
        home.tick(5);
        assertEquals("抢单", label(d));
        assertFalse(button(d).isDisabled());
        d.getDialog().findViewById(R.id.btn_close).performClick();
        home.tick(0);
        assertFalse(showing(d));

        d = open("#12");
        List<Integer> waited = new ArrayList<>();
        // The callback receives the seconds the order has waited; after one tick it gets 11, the
        // 10 already waited plus 1.
        d.setDelayTime(s -> {
            waited.add(s);
            return null;
        });
        home.tick(1);
        assertEquals("[11]", waited.toString());
        d.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.tick(10);
        assertFalse(showing(d));
        // Ten more seconds after closing add no entries, so dismissing the dialog stopped its
        // timer.
        assertEquals("[11]", waited.toString());
    }
}
