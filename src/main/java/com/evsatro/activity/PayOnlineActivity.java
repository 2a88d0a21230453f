/*
 * Takes an amount from the calling screen, pays it through a pay page loaded in an embedded
 * WebView, then asks the server whether the payment went through. initVariables reads the money
 * extra and uses the team's payment_type to choose which payment rows show. The pay button asks
 * the server for a pay URL and a log id for the chosen pay_type, loads the URL and sets goToPay.
 * When the activity resumes with goToPay set, a delayed status check uses log_id; if the status
 * shows payment, it opens PaySuccessActivity, whose OK result closes this screen with RESULT_OK.
 * The WebViewClient passes app schemes to other apps and adds the redirect_url and Referer that
 * wx.tenpay.com pages are given.
 */
package com.evsatro.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.alibaba.fastjson.JSONObject;
import com.jisupt.distributor.R;
import com.evsatro.base.BaseActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class PayOnlineActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btnBack;
    private TextView tvTitle;

    private TextView tvMoney;

    private TextView tvId;

    private LinearLayoutCompat llWxpay;
    private ImageView ivWxpay;

    private LinearLayoutCompat llAlipay;
    private ImageView ivAlipay;

    private Button btnPay;

    private String money = "";

    /**
     * Sent as the pay_type query parameter: tapping the ll_wxpay row sets "1" and the ll_alipay
     * row sets "2". It stays "1" until setPayType or a row tap changes it.
     */
    private String pay_type = "1";

    private WebView wvPay;

    /**
     * Bound to the main looper, so the delayed status check starts on the UI thread.
     */
    private Handler mHandler;

    /**
     * One-time switch for the 4.4.3/4.4.4 route in shouldOverrideUrlLoading: it is cleared after
     * the script redirect is injected and set again by pay() for each new attempt with pay_type
     * "1".
     */
    boolean firstVisitWXH5PayUrl = true;

    /**
     * Set when a pay URL is loaded; onResume checks the status only while this is true, and
     * onAfter of the check clears it so a later resume does not check again.
     */
    private boolean goToPay = false;

    /**
     * Returned together with the pay URL and sent to the status check; it is reset to empty after
     * each check.
     */
    private String log_id = "";

    @Override
    protected void initView() {
        setContentView(R.layout.activity_pay_online);
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvMoney = findViewById(R.id.tv_money);
        tvId = findViewById(R.id.tv_id);
        llWxpay = findViewById(R.id.ll_wxpay);
        ivWxpay = findViewById(R.id.iv_wxpay);
        llAlipay = findViewById(R.id.ll_alipay);
        ivAlipay = findViewById(R.id.iv_alipay);
        btnPay = findViewById(R.id.btn_pay);
        wvPay = findViewById(R.id.wv_pay);

        tvTitle.setText("订单支付");

        btnBack.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        llWxpay.setOnClickListener(this);
        llAlipay.setOnClickListener(this);

        // Configured in initView so the WebViewClient is in place before pay() calls loadUrl.
        setWebViewPay();

    }

    @Override
    protected void fetchData() {

    }

    @Override
    protected void initVariables() {
        // Writes to tvMoney and btnPay, so this relies on initView having already bound those
        // views.
        mHandler = new Handler(Looper.getMainLooper());
        money = getIntent().getStringExtra("money");

        tvMoney.setText("￥" + money);

        btnPay.setText("立即支付￥" + money);

        setPayType();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Example: the user taps pay, finishes in the external app and returns. onResume then sees
        // goToPay true and asks for the status 2000 ms later. On first display goToPay is false
        // and nothing happens.
        if (goToPay) {
            mHandler.postDelayed(() -> checkPayLogStatus(), 2000);
        }
    }

    private void setPayType() {
        // "1" shows only the ll_wxpay row, "2" only the ll_alipay row, and "3" both with ll_wxpay
        // preselected. Any other value keeps the layout's visibility and leaves pay_type at "1".
        String payment_type = GlobalVariables.INSTANCE.getUser().getTeam().getPayment_type();
        switch (payment_type) {
            case "1":
                llWxpay.setVisibility(View.VISIBLE);
                llAlipay.setVisibility(View.GONE);

                ivWxpay.setImageResource(R.drawable.selected_on);

                pay_type = "1";
                break;
            case "2":
                llWxpay.setVisibility(View.GONE);
                llAlipay.setVisibility(View.VISIBLE);

                ivAlipay.setImageResource(R.drawable.selected_on);

                pay_type = "2";

                break;
            case "3":
                llWxpay.setVisibility(View.VISIBLE);
                llAlipay.setVisibility(View.VISIBLE);

                ivWxpay.setImageResource(R.drawable.selected_on);
                ivAlipay.setImageResource(R.drawable.select_off);

                pay_type = "1";

                break;
        }
    }

    private void checkPayLogStatus() {
        OkHttpUtils.get().url(UrlConstants.CHECK_PAY_LOG_STATUS).headers(CommonUtils.getHeader())
                .addParams("log_id", log_id)
                .build().execute(new JSONCallBack() {
            @Override
            public void onAfter(int id) {
                // onAfter runs after both success and error, so log_id and goToPay are cleared
                // whatever the outcome and each pay attempt is checked once.
                super.onAfter(id);
                dismissProgressDialog();
                log_id = "";
                goToPay = false;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                CommonUtils.toast("网络异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null) {
                    dismissProgressDialog();
                    CommonUtils.toast("网络异常");
                    return;
                }
                if (response.getIntValue("code") != 200) {
                    dismissProgressDialog();
                    CommonUtils.toast(response.getString("message"));
                    return;
                }
                // Only "-1" counts as unpaid; any other status is treated as paid and opens
                // PaySuccessActivity with the PAY request code, which onActivityResult looks for.
                String status = response.getJSONObject("data").getString("status");
                if (status.equals("-1")) {
                    CommonUtils.toast("未支付");
                } else {
                    Intent intent = new Intent(PayOnlineActivity.this, PaySuccessActivity.class);
                    startActivityForResult(intent, PaySuccessActivity.PAY);
                }
            }
        });
    }

    private void pay() {
        // The dialog shown here is dismissed in onError and again at the start of onResponse, so
        // every outcome closes it.
        showProgressDialog();
        OkHttpUtils.get().url(UrlConstants.GET_APP_PAY_URL).headers(CommonUtils.getHeader())
                .addParams("pay_type", pay_type)
                .tag(DepositActivity.class)
                .build().execute(new JSONCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                CommonUtils.toast("网络异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                dismissProgressDialog();
                if (response == null) {
                    CommonUtils.toast("网络异常");
                    return;
                }
                if (response.getIntValue("code") != 200) {
                    CommonUtils.toast(response.getString("message"));
                    return;
                }
                JSONObject jsonObject = response.getJSONObject("data");
                CommonUtils.tag("pay_url", jsonObject.getString("pay_url"));

                // Arms the one-time script redirect again, but only for pay_type "1".
                if (pay_type.equals("1")) {
                    firstVisitWXH5PayUrl = true;
                }

                // goToPay is set in the same callback that loads the page and stores log_id, so
                // the next onResume has an id to check.
                goToPay = true;
                wvPay.loadUrl(jsonObject.getString("pay_url"));
                log_id = jsonObject.getString("log_id");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the PAY request is passed on to this screen's caller before
        // finishing; any other result leaves the screen open.
        if (resultCode == RESULT_OK && requestCode == PaySuccessActivity.PAY) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_pay:
                pay();
                break;
            case R.id.ll_wxpay:
                // Selecting a row swaps both check icons and sets pay_type. A row hidden by
                // setPayType cannot be tapped, so it cannot be chosen.
                ivWxpay.setImageResource(R.drawable.selected_on);
                ivAlipay.setImageResource(R.drawable.select_off);
                pay_type = "1";
                break;
            case R.id.ll_alipay:
                ivWxpay.setImageResource(R.drawable.select_off);
                ivAlipay.setImageResource(R.drawable.selected_on);
                pay_type = "2";
                break;
        }
    }

    /**
     * WebView相关设置
     */
    private void setWebViewPay() {

        WebSettings settings = wvPay.getSettings();
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);// 是否加载js，开启js支持
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 是否打开窗口通过JS

        settings.setDomStorageEnabled(true);// 开启DOM存储
        settings.setAllowContentAccess(true);//是否可访问Content Provider的资源，默认值 true
        settings.setSupportZoom(true);// 是否支持缩放

        // Appends a marker to the existing user agent instead of replacing it, so the WebView's
        // normal identification is kept.
        settings.setUserAgentString(settings.getUserAgentString() + " " + "/APPBT_ANDROID");//设置请求头

        settings.setBuiltInZoomControls(true);   // 设置支持缩放
        settings.setDisplayZoomControls(false); // 隐藏view缩放图标
        // An HTTPS pay page loads no plain-HTTP parts (Android 5.0 and later refuse them by default).

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        wvPay.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.INSTANCE.toast("该手机没有安装微信");
                    }
                    return true;
                } else if (url.startsWith("alipays://")) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        ToastUtils.INSTANCE.toast("该手机没有安装支付宝");
                    }
                    return true;
                } else if (url.contains("wx.tenpay.com")) {
                    //微信H5支付需要带上Referer和redirect_url
                    String backHost = getString(R.string.pay_url);
                    // The Android release string picks the route. On 4.4.3 or 4.4.4, the first
                    // visit loads a small page with backHost as its base URL, and its script
                    // navigates to the URL with redirect_url appended. The flag keeps this from
                    // repeating when that URL, which still contains wx.tenpay.com, comes back
                    // through this method. Every other release loads the URL with redirect_url and
                    // an explicit Referer header and returns true to cancel the original load.
                    // Appending with "&" requires the URL to already have a query string.
                    String currentVersion = Build.VERSION.RELEASE;
                    if ("4.4.3".equals(currentVersion) || "4.4.4".equals(currentVersion)) {
                        if (firstVisitWXH5PayUrl) {
                            String html = "<script>window.location.href=\"" + url + "&redirect_url=" + backHost + "\";</script>";
                            view.loadDataWithBaseURL(backHost, html, "text/html", "utf-8", null);
                            firstVisitWXH5PayUrl = false;
                        }
                        return false;
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>(1);
                        extraHeaders.put("Referer", backHost);
                        view.loadUrl(url + "&redirect_url=" + backHost, extraHeaders);
                        return true;
                    }
                }

                // The "http" prefix also matches https, so every web URL goes to the default
                // handling and loads in the WebView. Any other scheme is offered to an external
                // app first, and if no app takes it the default handling is used.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return super.shouldOverrideUrlLoading(view, url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        return true;
                    } catch (Exception e) {
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24 and later the request-based overload is called, so it passes the URL
                // string on and both overloads share one set of rules.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Runs after every page finishes, not only the first, so each loaded page switches
                // the view to a hardware layer.
                view.setLayerType(View.LAYER_TYPE_HARDWARE, null);

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel(); // 证书无效时不继续加载
            }
        });

    }


}
