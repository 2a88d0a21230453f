/*
 * Covers the deposit flow from the personal centre. The deposit screen loads its status, and its
 * pay button opens a popup that proceeds only once the agreement is ticked. Confirming starts the
 * online payment screen for a result. That screen offers the payment methods the team allows and
 * loads a server pay page into a WebView. On returning from the payment app it checks the status
 * two seconds after resume and opens the success screen when paid. Tests mark payment logs paid
 * directly on the stub server, hand results back with receiveResult, then check the deposit
 * status.
 */
package com.jisupt.distributor;

import static com.jisupt.distributor.GetOrderByTelTest.call;
import static com.jisupt.distributor.GetOrderByTelTest.fromMine;
import static com.jisupt.distributor.GetOrderByTelTest.serverWith;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import com.evsatro.activity.DepositActivity;
import com.evsatro.activity.PayOnlineActivity;
import com.evsatro.activity.PaySuccessActivity;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** MineCenterActivity → 押金: DepositActivity, PaymentBailPop, PayOnlineActivity (team payment types 3, 1, 2), PaySuccessActivity. */
@RunWith(RobolectricTestRunner.class)
public class DepositPayTest {
    /**
     * Set by openDeposit and reused by later steps and assertions.
     */
    private DepositActivity deposit;
    /**
     * The intent the payment screen was started with, reused to hand its result back to the
     * deposit screen.
     */
    private Intent payIntent;
    private String tel; // the signed-in courier's phone (null: the seed courier)

    @Before
    public void start() throws Exception {
        TestServer.start();
    }

    @After
    public void data() {
        // Clears the stub.data system property after each test, so a value set while one test ran
        // does not reach the next.
        System.clearProperty("stub.data");
    }

    private static String text(Object parent, int id) {
        // Accepts an Activity or a Dialog so popups and screens share the same lookups. Anything
        // else fails the cast to Dialog.
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    private static int tick(Object parent, int id) {
        View v = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((Dialog) parent).findViewById(id);
        // Returns the resource id the ImageView's drawable was created from, so a tick state
        // compares directly with selected_on or select_off.
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)); // past the 500 ms click throttle
    }

    private void openDeposit() throws Exception {
        // fromMine opens the personal centre signed in as tel and returns the intent the deposit
        // entry started. The wait holds until the status text has loaded.
        Intent next = fromMine(R.id.tv_deposit, tel);
        assertEquals(DepositActivity.class.getName(), next.getComponent().getClassName());
        deposit = Robolectric.buildActivity(DepositActivity.class, next).setup().get();
        TestServer.waitFor(() -> !text(deposit, R.id.tv_deposit_status).isEmpty());
    }

    private Dialog pop() {
        deposit.findViewById(R.id.btn_pay).performClick();
        // The pay button shows the payment popup, read back as the latest dialog Robolectric
        // recorded.
        return ShadowDialog.getLatestDialog();
    }

    /** Deposit → pop → tick → 确认: the PayOnlineActivity it opens. */
    private ActivityController<PayOnlineActivity> payScreen() throws Exception {
        openDeposit();
        Dialog pop = pop();
        pop.findViewById(R.id.cl_agreement).performClick();
        // Waiting past the click throttle keeps the confirm click from being ignored right after
        // the tick.
        later();
        pop.findViewById(R.id.tv_confirm).performClick();
        // The payment screen is started for a result, which is later returned to the deposit
        // screen with receiveResult.
        payIntent = shadowOf(deposit).getNextStartedActivityForResult().intent;
        assertEquals(PayOnlineActivity.class.getName(), payIntent.getComponent().getClassName());
        shadowOf(deposit).clearNextStartedActivities(); // the record of started screens is app-wide
        return Robolectric.buildActivity(PayOnlineActivity.class, payIntent).setup();
    }

    /** 立即支付: waits for the pay URL to load and returns its log id. */
    private String pay(Activity pay) throws Exception {
        pay.findViewById(R.id.btn_pay).performClick();
        WebView wv = pay.findViewById(R.id.wv_pay);
        TestServer.waitFor(() -> shadowOf(wv).getLastLoadedUrl() != null);
        String url = shadowOf(wv).getLastLoadedUrl();
        // The pay URL must sit under the api.base property. Its status page, fetched by the path
        // from pay/ on, still shows 200.00 unpaid.
        assertTrue(url, url.startsWith(System.getProperty("api.base") + "pay/page?log_id="));
        assertTrue(call(url.substring(url.indexOf("pay/")), null).contains("金额 ￥200.00，未支付"));
        // The log id is everything after the first '=', for example …pay/page?log_id=42 gives 42.
        return url.substring(url.indexOf('=') + 1);
    }

    /** Back from the payment app: the status check runs 2 s after onResume. */
    private static void comeBack(ActivityController<PayOnlineActivity> c) {
        // Pausing through resuming stands in for leaving to the payment app and coming back. The
        // two-second idle lets the delayed check fire.
        c.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void depositIsPaidOnlineAndShowsPaid() throws Exception {
        ActivityController<PayOnlineActivity> c = payScreen();
        // The amount reaches the payment screen as the text 200.00.
        assertEquals("200.00", payIntent.getStringExtra("money"));
        assertEquals("状态：未缴纳", text(deposit, R.id.tv_deposit_status));
        PayOnlineActivity pay = c.get();
        assertEquals("立即支付￥200.00", text(pay, R.id.btn_pay));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_wxpay).getVisibility()); // team type 3: both, WeChat first
        assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_alipay).getVisibility());
        assertEquals(R.drawable.selected_on, tick(pay, R.id.iv_wxpay));
        // Choosing the second method moves the tick from one row to the other.
        pay.findViewById(R.id.ll_alipay).performClick();
        assertEquals(R.drawable.select_off, tick(pay, R.id.iv_wxpay));
        assertEquals(R.drawable.selected_on, tick(pay, R.id.iv_alipay));
        String log = pay(pay);
        WebView page = pay.findViewById(R.id.wv_pay); // the pay page loads no plain-HTTP parts into an HTTPS page
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
        // Marking the log paid on the server reports pay_type 2, the method chosen just before
        // paying.
        assertTrue(call("pay/markPaid", "log_id=" + log).contains("\"pay_type\":\"2\""));
        comeBack(c);
        // The status check runs asynchronously, so the wait holds until the success screen has
        // been started.
        TestServer.waitFor(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult success = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(PaySuccessActivity.class.getName(), success.intent.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, success.intent).setup().get();
        done.findViewById(R.id.btn_finish).performClick();
        assertTrue(done.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(done).getResultCode());
        // Hands the success result to the payment screen, which then finishes with RESULT_OK. The
        // deposit screen receives the same result in turn and reloads its status.
        shadowOf(pay).receiveResult(success.intent, Activity.RESULT_OK, null);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        shadowOf(deposit).receiveResult(payIntent, Activity.RESULT_OK, null);
        TestServer.waitFor(() -> text(deposit, R.id.tv_deposit_status).equals("状态：已缴纳"));
        // Once the deposit is paid, the pay button is hidden.
        assertEquals(View.GONE, deposit.findViewById(R.id.btn_pay).getVisibility());
    }

    @Test
    public void popupShowsTheFeeAndPaysOnlyOnceTheAgreementIsTicked() throws Exception {
        openDeposit();
        assertEquals("费用项：骑手押金", text(deposit, R.id.tv_deposit_name));
        assertEquals("金额：￥200.00", text(deposit, R.id.tv_deposit_money));
        Dialog pop = pop();
        // The popup lists payee, fee item and amount on three lines.
        assertEquals("收款方：西湖配送队\n费用项：骑手押金\n支付金额：￥200.00", text(pop, R.id.tv_content));
        View hint = pop.findViewById(R.id.tv_confirm_agree);
        // The agree hint starts hidden. Confirming before ticking reveals it, starts nothing and
        // keeps the popup open.
        assertEquals(View.INVISIBLE, hint.getVisibility());
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertNull(shadowOf(deposit).getNextStartedActivity());
        assertTrue(pop.isShowing());
        // Each click on the agreement row toggles the tick: on, off, on. The hint is hidden
        // exactly while the tick is on, and every click first waits past the throttle.
        int[] ticks = {R.drawable.selected_on, R.drawable.select_off, R.drawable.selected_on};
        for (int t : ticks) {
            later();
            pop.findViewById(R.id.cl_agreement).performClick();
            assertEquals(t, tick(pop, R.id.iv_agree));
            assertEquals(t == R.drawable.selected_on ? View.INVISIBLE : View.VISIBLE, hint.getVisibility());
        }
        later();
        pop.findViewById(R.id.tv_confirm).performClick();
        assertFalse(pop.isShowing());
        // With the tick on, confirm closes the popup and starts the payment screen with the
        // amount.
        assertEquals("200.00", shadowOf(deposit).getNextStartedActivity().getStringExtra("money"));
    }

    @Test
    public void popupCancelClosesAndTheAgreementLinksOpenTheirPages() throws Exception {
        openDeposit();
        Dialog pop = pop();
        // Cancel closes the popup without starting anything. pop then shows a fresh popup for the
        // link checks.
        pop.findViewById(R.id.tv_cancel).performClick();
        assertFalse(pop.isShowing());
        assertNull(shadowOf(deposit).getNextStartedActivity());
        TextView links = pop().findViewById(R.id.tv_agreement);
        assertEquals("请阅读并同意《骑手押金协议》与《配送员免责协议》", links.getText().toString());
        // The spans are taken in the order getSpans returns them, each paired with the page text
        // expected behind it.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        String[] pages = {"骑手押金协议：向西湖配送队缴纳 ￥200.00", "配送员免责协议：李明"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(links);
            Intent page = shadowOf(deposit).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            String url = page.getDataString();
            // Each span opens a VIEW intent. Its URL, minus the api.base prefix, is fetched from
            // the stub server to check the page content.
            assertTrue(call(url.substring(System.getProperty("api.base").length()), null).contains(pages[i]));
        }
    }

    @Test
    public void unpaidIsToastedAndCheckedOnlyOnce() throws Exception {
        ActivityController<PayOnlineActivity> c = payScreen();
        pay(c.get());
        comeBack(c);
        // The first return finds the log unpaid and shows a toast.
        TestServer.waitFor(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
        int toasts = ShadowToast.shownToastCount();
        comeBack(c);
        // The real half-second sleep gives any background request time to return before the final
        // idle. After that, the second return must show no new toast, start nothing and leave the
        // payment screen open.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        assertFalse(c.get().isFinishing());
    }

    @Test
    public void teamPaymentTypeOneIsWeChatOnlyAndTwoIsAlipayOnly() throws Exception {
        // The seed team's JSON fragment. serverWith gets it along with a copy in which each 3 is
        // replaced by the type, so payment_type becomes 1 or 2.
        String seedTeam = "\"payment_type\":\"3\",\"team_contact_tel\":\"13900001111\"";
        for (String type : new String[]{"1", "2"}) {
            serverWith(seedTeam, seedTeam.replace("3", type));
            // A null tel signs in as the seed courier, whose team now allows only one method.
            tel = null;
            PayOnlineActivity pay = payScreen().get();
            assertEquals(type.equals("1") ? View.VISIBLE : View.GONE, pay.findViewById(R.id.ll_wxpay).getVisibility());
            assertEquals(type.equals("2") ? View.VISIBLE : View.GONE, pay.findViewById(R.id.ll_alipay).getVisibility());
            // The single method shown is the one ticked.
            assertEquals(R.drawable.selected_on, tick(pay, type.equals("1") ? R.id.iv_wxpay : R.id.iv_alipay));
            String log = pay(pay); // the server refuses a method the team does not allow

            tel = "13900002222"; // another courier, whose team allows both: pays by the method the seed's lacks
            pay = payScreen().get();
            pay.findViewById(type.equals("1") ? R.id.ll_alipay : R.id.ll_wxpay).performClick();
            String other = pay(pay);
            // Each log keeps the method it was created with: the seed courier's log reports the
            // type, and the other courier's reports the remaining method.
            assertTrue(call("pay/markPaid", "log_id=" + log).contains("\"pay_type\":\"" + type + "\""));
            assertTrue(call("pay/markPaid", "log_id=" + other).contains("\"pay_type\":\"" + (type.equals("1") ? "2" : "1") + "\""));
        }
    }

    @Test
    public void payAppLinksOpenTheAppOrToastItIsMissing() throws Exception {
        PayOnlineActivity pay = payScreen().get();
        WebView wv = pay.findViewById(R.id.wv_pay);
        // checkActivities makes Robolectric refuse to start intents that nothing resolves, as on a
        // phone without the app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The WebView client takes over a weixin: link and, with no app to open it, shows a toast
        // instead.
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, "weixin://wap/pay?prepayid=7"));
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());
        String ali = "alipays://platformapi/startapp?appId=20000067";
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.eg.android.AlipayGphone";
        app.activityInfo.name = "AlipayEntry";
        // Registers an activity for the alipays: link so it resolves. The client then starts it
        // with the same data.
        shadowOf(pay.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(ali)), app);
        assertTrue(shadowOf(wv).getWebViewClient().shouldOverrideUrlLoading(wv, ali));
        assertEquals(ali, shadowOf(pay).getNextStartedActivity().getDataString());
        // The latest toast is still the earlier one, so opening the installed app showed no toast.
        assertEquals("该手机没有安装微信", ShadowToast.getTextOfLatestToast());
    }
}
