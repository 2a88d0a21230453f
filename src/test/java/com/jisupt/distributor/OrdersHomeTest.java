/*
 * Robolectric tests for the launcher's orders list, driven against the server that TestServer
 * starts. launch() builds NormalModeActivity, finds the OrdersFragment in its container and the
 * RecyclerView, then waits until 11 cards and the courier's city have loaded. Helpers find a card
 * by its mark text and read its labels, visibility and ClickSwipeButton. Two kinds of waiting are
 * used: tick advances the main looper's fake clock so countdowns and posted work run, while
 * TestServer.waitFor polls for asynchronous server replies. The tests cover status labels, card
 * actions, the countdown, click versus swipe, holder reuse, select mode with path planning,
 * dialing and the cash QR code.
 */
package com.jisupt.distributor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.*;
import android.widget.*;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.evsatro.activity.OrderDetailNewActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.normalMode.fragments.OrdersFragment;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.views.ClickSwipeButton;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.time.Duration;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

/** The orders home (launcher): cards by status, their actions against the server stand-in, the tick, select/path, calls. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h8000dp")
public class OrdersHomeTest {
    /**
     * These fields are set anew by launch() in each test, and the helpers below read them.
     */
    ActivityController<NormalModeActivity> controller;
    NormalModeActivity activity;
    OrdersFragment fragment;
    RecyclerView list;

    @Before
    public void server() throws Exception {
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // lists redraw as soon as the looper idles
        TestServer.start();
    }

    void launch() throws Exception {
        GlobalVariables.INSTANCE.setUser(new User()); // the courier is fetched again, not left from another test
        controller = Robolectric.buildActivity(NormalModeActivity.class).setup();
        activity = controller.get();
        // The orders fragment sits in fl_container; select mode, path planning and the QR test
        // reach their dialogs through its child fragment manager.
        fragment = (OrdersFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        list = activity.findViewById(R.id.recycler_view);
        // Both conditions must hold before a test reads anything, because the list rows and the
        // courier's city are loaded separately.
        TestServer.waitFor(() -> list.getChildCount() == 11 && GlobalVariables.INSTANCE.getUser().getCity_name() != null);
    }

    /** The server restarts (clocks from now) and the screen comes back: a reload (#14's first countdown is over). */
    void reloadFresh() throws Exception {
        tick(3);
        TestServer.start();
        // A pause and a resume make the launcher load the list again from the restarted server.
        controller.pause().resume();
        TestServer.waitFor(() -> label("#14").startsWith("抢单倒计时"));
    }

    /**
     * Scans only attached children and skips any whose adapter position is NO_POSITION, such as a
     * view being removed. Returns null when no card carries the mark, which waitFor(card(m) ==
     * null) uses to detect removal; the other helpers would throw on it.
     */
    View card(String mark) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View c = list.getChildAt(i);
            if (list.getChildAdapterPosition(c) != RecyclerView.NO_POSITION
                    && ((TextView) c.findViewById(R.id.tv_mark)).getText().toString().equals(mark)) return c;
        }
        return null;
    }

    String text(String mark, int id) {
        return ((TextView) card(mark).findViewById(id)).getText().toString();
    }

    boolean shown(String mark, int id) {
        return card(mark).findViewById(id).getVisibility() == View.VISIBLE;
    }

    void tap(String mark, int id) {
        card(mark).findViewById(id).performClick();
    }

    ClickSwipeButton button(String mark) {
        return card(mark).findViewById(R.id.main_swipe_btn);
    }

    String label(String mark) {
        return button(mark).getSwipeBtn().getText().toString();
    }

    void until(String mark, String label) throws InterruptedException {
        TestServer.waitFor(() -> label(mark).equals(label));
    }

    /**
     * idleFor moves the fake clock forward and runs tasks that come due; idle() then runs whatever
     * those tasks posted at the new time. tick(0) only drains pending work.
     */
    void tick(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        shadowOf(Looper.getMainLooper()).idle();
    }

    String count() {
        return ((TextView) activity.findViewById(R.id.tv_order_count)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Asserts which activity the last recorded intent targets and returns it so that callers can
     * check its extras.
     */
    Intent started(Class<?> cls) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void cardsShowEachStatusWithItsLabels() throws Exception {
        launch();
        // 2: grab, open or counting down; special delivery with its tips
        assertEquals("抢单", label("#12"));
        assertEquals("不要辣", text("#12", R.id.tv_note));
        assertFalse(shown("#12", R.id.tv_dispatch_type));
        assertTrue(text("#12", R.id.tv_out_time).startsWith("耗时：12分"));
        // A countdown card shows the remaining seconds on a disabled button.
        assertTrue(label("#13").matches("抢单倒计时：\\d+秒") && button("#13").isDisabled());
        TextView sendTime = card("#13").findViewById(R.id.tv_send_time);
        assertEquals("预约 18:30送达", sendTime.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, the marker that the send
        // time can be tapped for the tips dialog.
        assertNotNull(sendTime.getCompoundDrawables()[2]);
        sendTime.performClick();
        TextView tips = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertTrue(tips.isShown() && tips.getText().toString().startsWith("该订单专人直送订单，接单后"));
        ShadowDialog.getLatestDialog().dismiss();
        // 3: take or deny
        assertEquals("接单", label("#21"));
        assertEquals("站长派单", text("#21", R.id.tv_dispatch_type));
        assertEquals("(含2元小费)", text("#22", R.id.tv_tip_addition));
        // 4: arrive, then leave
        assertEquals("到店取货", label("#31"));
        assertEquals("商家备餐中", text("#31", R.id.tv_meal_out));
        // The pickup time left is 24 or 25 minutes, depending on how much time passed before the
        // card was bound.
        assertTrue(text("#31", R.id.tv_out_time).matches("取单剩余：2[45]分\\d+秒"));
        assertEquals("离店配送", label("#32"));
        assertEquals("已出餐", text("#32", R.id.tv_meal_out));
        assertTrue(text("#32", R.id.tv_out_time).startsWith("配送超时：5分"));
        assertEquals("(含1.5元补贴)", text("#32", R.id.tv_tip_addition));
        // 5: over, put meal or cancel it
        assertEquals("确认送达", label("#41"));
        assertEquals("存餐", text("#41", R.id.btn_put_meal));
        assertTrue(shown("#41", R.id.iv_photo1) && !shown("#41", R.id.iv_photo2));
        assertEquals("撤销存餐", text("#42", R.id.btn_put_meal));
        assertEquals("地址变更", text("#42", R.id.tv_abnormal_label));
        assertEquals("共4张", text("#43", R.id.tv_num));
        // no names, no tags, fee after delivery
        assertEquals("未命名", text("#14", R.id.tv_get_name));
        assertEquals("未命名\t13000007777", text("#14", R.id.tv_customer_name));
        assertEquals("送达后计价", text("#14", R.id.tv_pay_fee2));
        assertTrue(!shown("#14", R.id.btn_navigate_start) && shown("#14", R.id.btn_navigate_end));

        // refreshRows rebinds the rows, tick(0) lets the redraw run, and the note row then honours
        // the changed user flag.
        GlobalVariables.INSTANCE.getUser().setIs_show_order_note(0);
        fragment.refreshRows();
        tick(0);
        assertFalse(shown("#12", R.id.ll_note));
    }

    @Test
    public void eachCardActionReachesTheServerAndTheListShowsTheResult() throws Exception {
        launch();
        button("#12").performClick();
        until("#12", "到店取货");
        assertEquals("抢单成功", toast());
        button("#21").performClick();
        until("#21", "到店取货");
        tick(1);
        tap("#22", R.id.tv_refuse);
        // The refused card leaves the list, unlike an accepted one, which stays with its next
        // label.
        TestServer.waitFor(() -> card("#22") == null);
        button("#31").performClick();
        until("#31", "离店配送");
        button("#31").performClick();
        until("#31", "确认送达");
        // put meal, deliver: the signed order waits in the cupboard until the meal is taken back out
        tap("#41", R.id.ll_put_meal);
        TestServer.waitFor(() -> text("#41", R.id.btn_put_meal).equals("撤销存餐"));
        button("#41").performClick();
        TestServer.waitFor(() -> shown("#41", R.id.ll_cupboard_info));
        assertEquals("待取餐", text("#41", R.id.tv_box_status));
        assertTrue(text("#41", R.id.tv_box_name).matches("A02\\(\\d{6}\\)"));
        // A signed order in the cupboard hides its main button and shows the cupboard box instead.
        assertFalse(shown("#41", R.id.main_swipe_btn));
        tap("#41", R.id.btn_cancel_put_meal);
        TestServer.waitFor(() -> card("#41") == null);
        assertEquals("已撤销存餐", toast());
        for (int i = 0; i < list.getChildCount(); i++) { // a card rebound from the signed one shows its button again
            assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.main_swipe_btn).getVisibility());
        }
        tap("#42", R.id.ll_put_meal); // its meal taken back out before delivery
        TestServer.waitFor(() -> text("#42", R.id.btn_put_meal).equals("存餐"));
        button("#44").performClick(); // paid online at the door: the finished action delivers it
        TestServer.waitFor(() -> card("#44") == null);
        assertEquals("送达成功", toast());
        // Traced: 11 cards minus the refused #22, the undone #41 and the delivered #44 leaves 8.
        assertEquals("当前订单：8", count());
    }

    @Test
    public void aRefusedActionShowsTheServersMessageAndLeavesTheOrder() throws Exception {
        launch();
        reloadFresh();
        tick(40); // the card's own clock arms the button before the server's countdown is over
        assertEquals("接单(专人直送)", label("#13")); // armed, in the special-delivery style
        assertFalse(button("#13").isDisabled());
        button("#13").performClick();
        TestServer.waitFor(() -> "抢单倒计时未结束".equals(toast()));
        TestServer.waitFor(() -> label("#13").startsWith("抢单倒计时"));
        // The refused grab removes nothing; all 11 cards remain.
        assertEquals(11, list.getChildCount());
    }

    @Test
    public void theTickCountsDownInPlaceAndArmsTheGrabButton() throws Exception {
        launch();
        reloadFresh();
        View before = card("#14");
        // Strips the non-digits from the label. For example, "抢单倒计时：30秒" gives 30, so one tick
        // should show 29 and left more seconds in total should show "抢单".
        int left = Integer.parseInt(label("#14").replaceAll("\\D", ""));
        String time = text("#14", R.id.tv_out_time);
        tick(1);
        assertEquals("抢单倒计时：" + (left - 1) + "秒", label("#14"));
        assertNotEquals(time, text("#14", R.id.tv_out_time));
        // The same view object still holds #14, so the tick updates the card in place instead of
        // rebinding it elsewhere.
        assertTrue(before == card("#14") && button("#14").isDisabled());
        tick(left - 1);
        assertEquals("抢单", label("#14"));
        assertFalse(button("#14").isDisabled());
    }

    @Test
    public void buttonsWorkByClickOrBySwipeAsTheStoredStylesSay() throws Exception {
        // The style is stored before launch so that the first bind already reads swipe.
        SharedPreferenceUtil.putString("grab_order_type", "grab_order_swipe_type");
        launch();
        ClickSwipeButton grab = button("#12");
        assertFalse(grab.getIsClickModel());
        assertEquals(View.VISIBLE, ((ViewGroup) grab.getSwipeBtn()).getChildAt(1).getVisibility()); // the knob
        grab.performClick();
        // Real time is allowed to pass for any server reply to come back; tick(0) then delivers
        // it, and still no toast has appeared.
        Thread.sleep(2000);
        tick(0);
        assertNull(toast()); // a tap sends nothing
        float y = grab.getHeight() / 2f; // a finger drags the knob to the end
        // The gesture goes down at x = 10 and moves to the full width at the same height, 10 ms
        // and then 20 ms later, which counts as a completed swipe.
        grab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        grab.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, grab.getWidth(), y, 0));
        grab.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, grab.getWidth(), y, 0));
        until("#12", "到店取货");
        assertEquals("抢单成功", toast());
        assertTrue(button("#31").getIsClickModel()); // arrive keeps its default: a click, no knob
        assertEquals(View.GONE, ((ViewGroup) button("#31").getSwipeBtn()).getChildAt(1).getVisibility());
    }

    @Test
    public void aReusedCardTakesTheNewOrdersButton() throws Exception {
        launch();
        // A holder created outside the list is bound first to the counting-down #13 and then to
        // #31. This checks that a bind clears the disabled state left by the earlier order.
        RecyclerView.ViewHolder reused = list.getAdapter().createViewHolder(list, 0);
        ClickSwipeButton swipe = reused.itemView.findViewById(R.id.main_swipe_btn);
        list.getAdapter().bindViewHolder(reused, list.getChildAdapterPosition(card("#13"))); // counting down
        assertTrue(swipe.isDisabled());
        list.getAdapter().bindViewHolder(reused, list.getChildAdapterPosition(card("#31")));
        assertEquals("到店取货", swipe.getSwipeBtn().getText().toString());
        assertFalse(swipe.isDisabled());
    }

    @Test
    public void selectModeAndPathPlanning() throws Exception {
        GetOrderByTelTest.serverWith("\"customer_name\":\"周先生\",", ""); // #41 has no customer name
        System.clearProperty("stub.data");
        launch();
        // Select mode shows a check box on each card.
        activity.findViewById(R.id.tv_select).performClick();
        tick(0);
        assertTrue(shown("#12", R.id.ivSelect));
        activity.findViewById(R.id.tv_path).performClick();
        assertEquals("请选择订单", toast());
        // #14 has no coordinates, so selecting it raises an alert and it is not picked.
        tap("#14", R.id.ivSelect);
        tick(0);
        assertEquals("当前订单无准确坐标,无法进行路径规划,请重新选择",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Taps toggle selection. #41, #12, #13, #21 and #22 make five picks, and #31 as the sixth
        // is refused with a toast. Tapping #13, #21 and #22 again unpicks them, leaving #41 and
        // #12.
        for (String mark : new String[]{"#41", "#12", "#13", "#21", "#22", "#31", "#13", "#21", "#22"}) {
            tap(mark, R.id.ivSelect);
            if (mark.equals("#31")) assertEquals("订单数量不能超过5个", toast());
        }
        activity.findViewById(R.id.tv_path).performClick(); // #41 and #12 picked
        DialogFragment[] dialog = new DialogFragment[1];
        // The one-element array lets the lambda assign the fragment. The wait needs both the
        // fragment and its view, because the view is created after the fragment is added.
        TestServer.waitFor(() -> (dialog[0] = (DialogFragment) fragment.getChildFragmentManager()
                .findFragmentByTag("PathOrderDialog")) != null && dialog[0].getView() != null);
        RecyclerView stops = dialog[0].getView().findViewById(R.id.rv_path_order);
        TestServer.waitFor(() -> stops.getChildCount() == 3);
        // #12 (not picked up): its shop, then its customer; #41 is on its way: its customer
        String[] expected = {"#12 老王烧烤(文三路店) 立即送达", "#12 张先生 立即送达", "#41 未命名 立即送达"};
        for (int i = 0; i < 3; i++) {
            View row = stops.getChildAt(i);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.tv_index)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_get)).getText() + " " + ((TextView) row.findViewById(R.id.tv_time)).getText());
            // Only the first stop, the shop, uses the pickup icon; both customer stops use the
            // delivery icon.
            assertEquals(i == 0 ? R.drawable.text_qu : R.drawable.text_song,
                    shadowOf(((ImageView) row.findViewById(R.id.iv_state)).getDrawable()).getCreatedFromResId());
        }
        // The third stop belongs to #41, so its detail screen opens with that order's id and the
        // is_path flag.
        stops.getChildAt(2).performClick();
        Intent detail = started(OrderDetailNewActivity.class);
        assertEquals("1007", detail.getStringExtra("order_id"));
        assertTrue(detail.getBooleanExtra("is_path", false));
    }

    @Test
    public void contactCashQrAndDetails() throws Exception {
        launch();
        tick(1);
        tap("#31", R.id.ll_btn_1);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18600002468", dial.getDataString());
        tick(1);
        tap("#41", R.id.ll_btn_1);
        assertEquals("tel:13500009999", shadowOf(activity).getNextStartedActivity().getDataString());
        // cash at the door: the order's price and the server's pay content as a QR code
        button("#43").performClick();
        tick(0);
        View qr = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("ReceiptMoneyQRDialog")).getView();
        assertEquals("￥25.00", ((TextView) qr.findViewById(R.id.tv_price)).getText().toString());
        ImageView code = qr.findViewById(R.id.iv_qr);
        // The QR bitmap is set later than the price, so the test waits for it.
        TestServer.waitFor(() -> code.getDrawable() instanceof BitmapDrawable);
        Bitmap bmp = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int w = bmp.getWidth(), h = bmp.getHeight();
        int[] px = new int[w * h];
        bmp.getPixels(px, 0, w, 0, 0, w, h);
        // The pixels are read into an int array and decoded with ZXing. The decode throws if no QR
        // code can be found, which fails the test.
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)))).getText();
        assertTrue(content, content.endsWith("pay/page?order_id=1026&money=25.00"));
        // Showing the QR code leaves the order undelivered, with its label unchanged.
        assertEquals("确认送达", label("#43"));
        ((ViewGroup) card("#31")).getChildAt(0).performClick(); // a card under way opens its details
        assertEquals("1005", started(OrderDetailNewActivity.class).getStringExtra("order_id"));
    }
}
