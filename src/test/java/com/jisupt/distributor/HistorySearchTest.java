/*
 * Tests the history order search screen, opened by walking from the launcher to 我的, then 历史订单 and
 * its search button, with each screen built by hand from the previous one's next started intent.
 * search types a query, taps search and waits for the adapter count. Paging is driven by calling
 * SmartRefreshLayout's listener directly, read by reflection. Rows are checked by binding adapter
 * items into view holders off-screen, found by the order number text "#mark", so these checks do
 * not depend on layout. The shared OkHttp dispatcher shows whether a request was sent at all.
 */
package com.jisupt.distributor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import com.evsatro.activity.*;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.zhy.http.okhttp.OkHttpUtils;
import java.lang.reflect.Field;
import java.time.Duration;
import okhttp3.Dispatcher;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

/** History search, reached launcher → 我的 → 历史订单 → 搜索; the stand-in holds 16 orders of status 6/7. */
@RunWith(RobolectricTestRunner.class)
public class HistorySearchTest {
    private HistorySearchOrderActivity screen;
    private RecyclerView list;
    private SmartRefreshLayout refresh;
    /**
     * Dispatcher of the client behind OkHttpUtils; its running and queued counts reveal whether
     * the screen sent a request.
     */
    private final Dispatcher http = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();

    @Before
    public void open() throws Exception {
        TestServer.start();
        NormalModeActivity home = Robolectric.buildActivity(NormalModeActivity.class).setup().get();
        // Waits until the launcher has loaded the seed courier, whose phone is 13812345678, before
        // going to 我的.
        TestServer.waitFor(() -> "13812345678".equals(GlobalVariables.INSTANCE.getUser().getTel()));
        home.findViewById(R.id.tv_right).performClick();
        MineCenterActivity mine = Robolectric.buildActivity(MineCenterActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        mine.findViewById(R.id.ll_history_orders).performClick();
        HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.tv_search).performClick();
        screen = Robolectric.buildActivity(HistorySearchOrderActivity.class, shadowOf(history).getNextStartedActivity()).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        refresh = screen.findViewById(R.id.refresh_layout);
    }

    @After
    public void forgetUser() {
        // An empty user goes back into the global state so the next test's launcher load starts
        // from nothing.
        GlobalVariables.INSTANCE.setUser(new User());
    }

    /** A tap past the 500 ms click throttle. */
    private void tap(int id) {
        // Idling the main looper for a second moves the clock past the throttle window, so taps
        // made in quick succession all register.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(id).performClick();
    }

    private void search(String text, int rows) throws Exception {
        ((EditText) screen.findViewById(R.id.et_search)).setText(text);
        tap(R.id.tv_search);
        // The adapter count is the only wait, so if the expected rows equal the count already
        // shown, it returns before the new answer arrives.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /** The end of a pull: SmartRefreshLayout calls the screen's listener. */
    private OnRefreshLoadMoreListener pulled() throws Exception {
        // mLoadMoreListener is private in SmartRefreshLayout; the cast assumes the screen
        // registered one listener for both refresh and load-more, and calling it directly skips
        // the gesture and animation.
        Field f = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        f.setAccessible(true);
        return (OnRefreshLoadMoreListener) f.get(refresh);
    }

    /** The row bound for the order marked "#mark". */
    private View row(String mark) {
        // Passing view type 0 assumes the adapter has a single row type.
        return bind(list.getAdapter().createViewHolder(list, 0), mark);
    }

    /** Binds the order marked "#mark" into the holder, as the list does when it reuses a row. */
    private View bind(RecyclerView.ViewHolder holder, String mark) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A separate probe is bound to each position in turn to read the order number, so holder
        // is bound only once, to the match, and otherwise keeps whatever an earlier bind left, as
        // a reused row would.
        RecyclerView.ViewHolder probe = adapter.createViewHolder(list, 0);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            adapter.bindViewHolder(probe, i);
            if (text(probe.itemView, R.id.tv_order_no).equals("#" + mark)) {
                adapter.bindViewHolder(holder, i);
                return holder.itemView;
            }
        }
        // A missing mark fails the test instead of returning null.
        throw new AssertionError("no row #" + mark);
    }

    /** Whether the view shows in the row: it and each group up to the row are visible. */
    private static boolean showsIn(View row, int id) {
        // Walks from the view up through its parents, stopping before row itself, so id must be a
        // view inside row.
        for (View v = row.findViewById(id); v != row; v = (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) return false;
        }
        return true;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int shown(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    @Test
    public void aQueryListsPagesOf15AndARowOpensItsOrder() throws Exception {
        search("杭州", 15);
        // Load-more fetches page 2, which adds the 16th row.
        pulled().onLoadMore(refresh);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 16);
        assertEquals("张女士\t13011110012", text(row("81"), R.id.tv_customer_name));
        pulled().onLoadMore(refresh); // page 3 is empty: the rows stay
        // Waits for OkHttp to finish the empty page's call, then idles the main looper so its
        // result is delivered before the count is checked.
        TestServer.waitFor(() -> http.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, refresh.getVisibility());
        // Refresh reloads page 1 only, which brings the list back to 15 rows.
        pulled().onRefresh(refresh);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 15);

        // A tap on the row itself, for #51, starts OrderDetailNewActivity with that order's id
        // 1009.
        row("51").performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1009", detail.getStringExtra("order_id"));
    }

    @Test
    public void anEmptyQueryOrNoResultAndClearing() throws Exception {
        search("兰州拉面", 6);
        screen.findViewById(R.id.iv_clear).performClick();
        View root = screen.getWindow().getDecorView();
        assertEquals("", text(root, R.id.et_search));
        tap(R.id.tv_search);
        // Nothing reached the dispatcher: an empty query is refused on the device with a toast,
        // and the previous 6 rows stay.
        assertEquals(0, http.runningCallsCount() + http.queuedCallsCount());
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(6, list.getAdapter().getItemCount());

        ((EditText) screen.findViewById(R.id.et_search)).setText("不存在的路");
        tap(R.id.tv_search);
        // With no results, the refresh layout is hidden and the rl_no_order panel is shown in its
        // place.
        TestServer.waitFor(() -> refresh.getVisibility() == View.GONE);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shown(root, R.id.rl_no_order));
        ((EditText) screen.findViewById(R.id.et_search)).setText("13011110003");
        // tv_refresh on the empty panel searches with the current text; the phone number matches
        // one order, and the list comes back.
        tap(R.id.tv_refresh);
        TestServer.waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, shown(root, R.id.rl_no_order));
    }

    @Test
    public void rowsFollowTheRules() throws Exception {
        search("杭州", 15);
        // One holder is reused across several binds, so each bind must reset what the previous
        // order set; binding 61 right after 71 checks that the amount due does not carry over.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        View r = bind(reused, "51"); // delivered after 1860 s, 3 photos, cupboard emptied
        // 1860 s is 31 × 60 + 0, shown as 31分0秒.
        assertEquals("31分0秒", text(r, R.id.tv_timer));
        assertEquals(View.VISIBLE, shown(r, R.id.iv_photo3));
        // Three photos fill iv_photo1 to iv_photo3 and hide the count; row 52, with five, shows
        // 共5张 instead.
        assertEquals(View.GONE, shown(r, R.id.tv_num));
        assertEquals("已取餐", text(r, R.id.tv_box_status));
        assertEquals(View.GONE, shown(r, R.id.btn_receipt));
        assertEquals(View.GONE, shown(r, R.id.ll_need_pay));
        r.findViewById(R.id.iv_photo2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        r = row("52");
        assertEquals("共5张", text(r, R.id.tv_num));
        assertEquals("支付成功", text(r, R.id.btn_receipt));
        bind(reused, "71"); // an amount due
        r = bind(reused, "61"); // the row reused: cancelled, refunded, transferred, no box, photo or amount
        assertEquals("已撤销", text(r, R.id.tv_timer));
        // showsIn is used rather than each view's own visibility because these may be hidden
        // through a parent group.
        for (int id : new int[]{R.id.tv_box_name, R.id.tv_get_code, R.id.tv_box_status, R.id.iv_photo1, R.id.tv_need_pay}) {
            assertFalse(showsIn(r, id));
        }
        assertTrue(showsIn(r, R.id.tv_refund_status));
        assertEquals("售后", text(r, R.id.tv_refund_status));
        assertEquals("转单", text(r, R.id.tv_dispatch_type));
        assertEquals(View.GONE, shown(r, R.id.ll_cupboard_info));
        r = row("71");
        assertEquals("￥12.50", text(r, R.id.tv_need_pay));
        assertEquals(View.VISIBLE, shown(r, R.id.iv_specially));
        assertEquals(View.GONE, shown(row("75"), R.id.ll_need_pay)); // settled
        assertEquals("1时2分5秒", text(row("72"), R.id.tv_timer));
        assertEquals("超过一天", text(row("73"), R.id.tv_timer));
        assertEquals("人工派单", text(row("74"), R.id.tv_dispatch_type));

        r = row("70"); // cash on arrival
        assertEquals("货到付款", text(r, R.id.btn_receipt));
        r.findViewById(R.id.btn_receipt).performClick();
        TestServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ReceiptMoneyQRDialog") != null);
        assertEquals("￥25.00", text(screen.getSupportFragmentManager().findFragmentByTag("ReceiptMoneyQRDialog").requireView(), R.id.tv_price));
        // Clearing arrive_pay_code on the global user hides the cash-on-arrival button on a fresh
        // bind, so rows read the user when bound.
        GlobalVariables.INSTANCE.getUser().setArrive_pay_code(0);
        assertEquals(View.GONE, shown(row("70"), R.id.btn_receipt));
    }
}
