/*
 * Robolectric tests for OrderDetailNewActivity, opened with an intent that carries only an order
 * id, against the stub server started before each test. open returns once the customer-info text
 * is filled. log asks the log list's adapter for a new holder and binds it to a position, so each
 * log row is checked as its own view without depending on layout. The tests cover the order
 * summary, which blocks each log type and rule shows or hides, the address-change and picture
 * views, reloading on a refresh event for this class, and the server's message for an unknown
 * order.
 */
package com.jisupt.distributor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.evsatro.activity.*;
import com.evsatro.event.RefreshActivityEvent;
import com.evsatro.http.UrlConstants;
import com.evsatro.normalMode.activities.*;
import com.evsatro.util.EventBus;
import com.zhy.http.okhttp.OkHttpUtils;
import java.time.Duration;
import okhttp3.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** OrderDetailNewActivity: the order by order_id and its abnormal logs (MoreExceptionAdapter). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    @Before
    public void server() throws Exception {
        TestServer.start();
    }

    private static OrderDetailNewActivity open(String orderId) throws Exception {
        Intent intent = new Intent().putExtra("order_id", orderId);
        OrderDetailNewActivity detail = Robolectric.buildActivity(OrderDetailNewActivity.class, intent).setup().get();
        // A non-empty customer line marks the order response as drawn.
        TestServer.waitFor(() -> text(detail.findViewById(R.id.tv_customer_info)).length() > 0);
        return detail;
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static View log(OrderDetailNewActivity a, int position) {
        RecyclerView list = a.findViewById(R.id.rv_logs);
        // View type 0 is passed for every position, and the adapter is called directly, so rows
        // outside the visible area can still be bound.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void theOrderAndItsLogsByTypeAndRule() throws Exception {
        OrderDetailNewActivity detail = open("1008");
        assertEquals("收货：吴女士  13300004321\n杭州市西湖区西溪路525号", text(detail.findViewById(R.id.tv_customer_info)));
        assertEquals("配送中  立即送达", text(detail.findViewById(R.id.tv_status)));
        detail.findViewById(R.id.btn_navigate_get).performClick();
        assertEquals(DaoHangActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        View row = log(detail, 0); // customer address changed, reported by the customer, no pictures
        assertEquals(View.VISIBLE, shown(row, R.id.ll_exception_upload));
        assertEquals("顾客要求改送公司", text(row.findViewById(R.id.tv_description)));
        // The distance cell shows the new distance followed by the distance before the change.
        assertEquals("1.3km(变更前0.9km)", text(row.findViewById(R.id.tv_change_distance)));
        assertEquals(View.GONE, shown(row, R.id.ll_change_pay_fee));
        assertEquals(View.GONE, shown(row, R.id.ll_change_get_address));
        // A dash fills the pictures cell when a log has no pictures.
        assertEquals("-", text(row.findViewById(R.id.tv_look_img)));
        row.findViewById(R.id.ll_change_customer_address).performClick();
        Intent look = shadowOf(detail).getNextStartedActivity();
        assertEquals(LookAddressChangeActivity.class.getName(), look.getComponent().getClassName());
        // The customer-address block opens LookAddressChangeActivity with flag "customer", and
        // that screen shows the old coordinates as longitude,latitude.
        assertEquals("customer", look.getStringExtra("flag"));
        LookAddressChangeActivity change = Robolectric.buildActivity(LookAddressChangeActivity.class, look).setup().get();
        assertEquals("变更前坐标：120.1250,30.2700", text(change.findViewById(R.id.tv_old)));

        row = log(detail, 1); // type 1, nobody, two proof pictures
        assertEquals(View.GONE, shown(row, R.id.ll_exception_upload));
        assertEquals(View.GONE, shown(row, R.id.ll_description));
        assertEquals(View.GONE, shown(row, R.id.ll_change_distance));
        assertEquals(View.GONE, shown(row, R.id.ll_change_customer_address));
        TextView pictures = row.findViewById(R.id.tv_look_img);
        assertEquals("查看", text(pictures));
        ((Spanned) pictures.getText()).getSpans(0, 2, ClickableSpan.class)[0].onClick(pictures);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = detail.findViewById(R.id.rv_logs); // the type 1 row's view reused for the type 2 row
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(reused, 1);
        list.getAdapter().bindViewHolder(reused, 0);
        // Binding row 1 and then row 0 into one holder checks that the distance block hidden for
        // row 1 becomes visible again, so rebinding resets visibility.
        assertEquals(View.VISIBLE, shown(reused.itemView, R.id.ll_change_distance));

        row = log(open("1011"), 0); // distance rule with a deducted fee
        assertEquals(View.VISIBLE, shown(row, R.id.ll_change_pay_fee));
        // The fee cell shows the new fee followed by the fee before the change.
        assertEquals("7.50元(变更前6.00元)", text(row.findViewById(R.id.tv_change_pay_fee)));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone on which the list starts inside the screen
    public void reloadsOnlyOnARefreshEventForItsClass() throws Exception {
        OrderDetailNewActivity detail = open("1008");
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_logs)).getAdapter().getItemCount());
        RequestBody change = new FormBody.Builder().add("order_id", "1008").add("new_customer_address", "杭州市西湖区文一路1号").build();
        OkHttpClient http = OkHttpUtils.getInstance().getOkHttpClient();
        // Changes the customer address on the stub server through the app's own OkHttp client,
        // outside the screen, so only a reload can show it.
        http.newCall(new Request.Builder().url(UrlConstants.UPDATE_CUSTOMER_ADDRESS).post(change).build()).execute().close();

        EventBus.Companion.getInstance().post(new RefreshActivityEvent(HistorySearchOrderActivity.class));
        shadowOf(Looper.getMainLooper()).idle();
        // An event naming another activity class must start no request: after idling, the
        // dispatcher has nothing running or queued.
        assertEquals(0, http.dispatcher().runningCallsCount() + http.dispatcher().queuedCallsCount());
        EventBus.Companion.getInstance().post(new RefreshActivityEvent(OrderDetailNewActivity.class));
        TestServer.waitFor(() -> text(detail.findViewById(R.id.tv_customer_info)).endsWith("文一路1号"));
        RecyclerView logs = detail.findViewById(R.id.rv_logs);
        // The reload refreshes both the order and its logs, which grow from two to three.
        assertEquals(3, logs.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the screen lays out
        assertEquals(3, logs.getChildCount()); // each row laid out by the list, below the screen's height too
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() throws Exception {
        Robolectric.buildActivity(OrderDetailNewActivity.class, new Intent().putExtra("order_id", "9999")).setup();
        // Order 9999 is unknown to the stub, and the server's error message must reach the user as
        // a toast.
        TestServer.waitFor(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
