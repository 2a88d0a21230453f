/*
 * Shows the courier's personal center: a profile header, today's count, money and balance figures,
 * the real-name, insurance and location badges, and a grid of entries that open other screens.
 * initView binds the views and registers with EventBus. initVariables reads the work mode from the
 * launching intent. fetchData draws the header from the cached global user, then refreshes that
 * user and the day's figures from the server, and onResume re-checks the GPS tag state. Every
 * request is tagged with this class so onDestroy can cancel them together with the EventBus
 * registration, and the mode dialog posts a new mode and on success restarts into the matching
 * main screen.
 */
package com.evsatro.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.binioter.guideview.Guide;
import com.binioter.guideview.GuideBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.jisupt.distributor.R;
import com.evsatro.activity.insurance.InsuranceIntroductionActivity;
import com.evsatro.activity.insurance.InsuranceNew2Activity;
import com.evsatro.base.BaseActivity;
import com.evsatro.campus.activities.CampusMainActivity;
import com.evsatro.center.activity.CenterMainActivity;
import com.evsatro.center.activity.WarningActivity;
import com.evsatro.enums.InsureEnum;
import com.evsatro.global.GlobalVariables;
import com.evsatro.http.JSONCallBack;
import com.evsatro.http.UrlConstants;
import com.evsatro.image.ImageLoader;
import com.evsatro.model.MessageEvent;
import com.evsatro.model.User;
import com.evsatro.normalMode.activities.NormalModeActivity;
import com.evsatro.util.CommonUtils;
import com.evsatro.util.DialogUtils;
import com.evsatro.util.SharedPreferenceUtil;
import com.evsatro.util.ToastUtils;
import com.evsatro.util.ViewKt;
import com.evsatro.views.InsuranceNewFunction;
import com.zhy.http.okhttp.OkHttpUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Plain entries are routed through onClick by view id, while the location and scheduling rows get
 * their own listeners through ViewKt.throttleClicks with a 500 ms window.
 */
public class MineCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the count-up animation built in getData; each successful response replaces it with a
     * new one.
     */
    private ValueAnimator animator;
    private View topView;
    private ImageButton btnBack;
    private ImageButton btnSetting;
    private CircleImageView ivAvatar;
    private TextView tvName, tvTel, tvRole, tvLevelName;
    private ImageView ivLevel;
    private RelativeLayout llLevel;
    private LinearLayout llMyScheduling;
    private LinearLayout llPersonalInfo, llInfo;
    private TextView tvMode, tvLevel, tvRewardPunish, tvMyAppeal, tvSendStatistics, tvAccountBalance, tvReceiptPayment,
            tvDeposit, tvPayrollRecord, tvGetOrder, tvSelfEntry, tvCooperationTeam, tvRanking, tvPartner, tvInsurance,
            tvVerified, tvInsuranceStatus, tvRealNameStatus, tvLocationStatus, tvMyScheduling;
    private LinearLayout llHistoryOrders, llItem, llGetOrder, llSelfEntry, llCooperationTeam, llCount, llMoney,
            llBalance, llLocationStatus;
    private View vGetOrder;
    private View viewBottom;
    private BottomSheetDialog changeModeDialog;
    /**
     * Current work mode code taken from the intent extra "mode"; changeMode compares the dialog's
     * choice against it so an unchanged choice sends no request.
     */
    private int mode = 0;
    /**
     * Check marks inside the mode dialog; they stay null until showChangeModeDialog first builds
     * the dialog, so modeSelect and changeMode can only run after that.
     */
    private ImageView ivTrans, ivNormal, ivCenter;
    private TextView tvCount, tvMoney, tvBalance;
    /**
     * Indexed by level minus one, so levels 1 to 5 map to the five icons, for example level 3 uses
     * index 2; a level outside 1 to 5 would index past the array.
     */
    private int[] levelIcons = {R.drawable.level1, R.drawable.level2, R.drawable.level3, R.drawable.level4, R.drawable.level5};
    private ImageView ivInsuranceStatus;;

    /**
     * GPS tag state from getCourierLocationStatus, where 0 is shown as normal; it and tagRemind
     * are forwarded to LocationPassBackActivity and stay 0 and null until the first successful
     * response.
     */
    private int tagState;
    private String tagRemind;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_mine_center);

        // Paired with the unregister in onDestroy; without it fetchUser never receives the
        // "getUserInfo" event.
        EventBus.getDefault().register(this);

        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .transparentBar()
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();

        topView = findViewById(R.id.top_view);
        btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(this);
        btnSetting = findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(this);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvName = findViewById(R.id.tv_name);
        tvTel = findViewById(R.id.tv_tel);
        tvRole = findViewById(R.id.tv_role);
        tvLevelName = findViewById(R.id.tv_level_name);
        ivLevel = findViewById(R.id.iv_level);
        llLevel = findViewById(R.id.ll_level);
        llPersonalInfo = findViewById(R.id.ll_personal_info);
        llPersonalInfo.setOnClickListener(this);
        llInfo = findViewById(R.id.ll_info);
        tvMode = findViewById(R.id.tv_mode);
        tvMode.setOnClickListener(this);
        tvLevel = findViewById(R.id.tv_level);
        tvLevel.setOnClickListener(this);
        tvRewardPunish = findViewById(R.id.tv_reward_punish);
        tvRewardPunish.setOnClickListener(this);
        tvMyAppeal = findViewById(R.id.tv_my_appeal);
        tvMyAppeal.setOnClickListener(this);
        tvSendStatistics = findViewById(R.id.tv_send_statistics);
        tvSendStatistics.setOnClickListener(this);
        tvAccountBalance = findViewById(R.id.tv_account_balance);
        tvAccountBalance.setOnClickListener(this);
        tvReceiptPayment = findViewById(R.id.tv_receipt_payment);
        tvReceiptPayment.setOnClickListener(this);
        tvDeposit = findViewById(R.id.tv_deposit);
        tvDeposit.setOnClickListener(this);
        tvPayrollRecord = findViewById(R.id.tv_payroll_record);
        tvPayrollRecord.setOnClickListener(this);

        llItem = findViewById(R.id.ll_item);
        tvGetOrder = findViewById(R.id.tv_get_order);
        llGetOrder = findViewById(R.id.ll_get_order);
        vGetOrder = findViewById(R.id.v_get_order);
        llGetOrder.setOnClickListener(this);
        tvSelfEntry = findViewById(R.id.tv_self_entry);
        llSelfEntry = findViewById(R.id.ll_self_entry);
        llSelfEntry.setOnClickListener(this);
        tvCooperationTeam = findViewById(R.id.tv_cooperation_team);
        llCooperationTeam = findViewById(R.id.ll_cooperation_team);


        // Any oem string other than "0" hides the team row; its listener is still attached, but a
        // gone row cannot be tapped.
        if (!Objects.equals(getString(R.string.oem), "0")) {
            llCooperationTeam.setVisibility(View.GONE);
        }
        llCooperationTeam.setOnClickListener(this);


        llHistoryOrders = findViewById(R.id.ll_history_orders);
        llHistoryOrders.setOnClickListener(this);

        tvRanking = findViewById(R.id.tv_ranking);
        tvRanking.setOnClickListener(this);
        tvPartner = findViewById(R.id.tv_partner);
        tvPartner.setOnClickListener(this);
        tvInsurance = findViewById(R.id.tv_insurance);
        tvInsurance.setOnClickListener(this);
        tvVerified = findViewById(R.id.tv_verified);
        tvVerified.setOnClickListener(this);
        tvCount = findViewById(R.id.tv_count);
        tvMoney = findViewById(R.id.tv_money);
        tvBalance = findViewById(R.id.tv_balance);
        llCount = findViewById(R.id.ll_count);
        llCount.setOnClickListener(this);
        llMoney = findViewById(R.id.ll_money);
        llMoney.setOnClickListener(this);
        llBalance = findViewById(R.id.ll_balance);
        llBalance.setOnClickListener(this);

        ivInsuranceStatus = findViewById(R.id.iv_insurance_status);
        tvInsuranceStatus = findViewById(R.id.tv_insurance_status);

        tvRealNameStatus = findViewById(R.id.tv_real_name_status);

        findViewById(R.id.llWarning).setOnClickListener(this);
        llLocationStatus = findViewById(R.id.ll_location_status);
        tvLocationStatus = findViewById(R.id.tv_location_status);
        llMyScheduling = findViewById(R.id.ll_my_scheduling);
        tvMyScheduling = findViewById(R.id.tv_my_scheduling);

        // Reads tagState and tagRemind at tap time, so a tap before the status request returns
        // sends 0 and null.
        ViewKt.throttleClicks(llLocationStatus, 500L, new Function1<View, Unit>() {
            @Override
            public Unit invoke(View view) {
                Intent intent = new Intent(MineCenterActivity.this, LocationPassBackActivity.class);
                intent.putExtra("tagState", tagState);
                intent.putExtra("tagRemind", tagRemind);
                startActivity(intent);
                return null;
            }
        });

        ViewKt.throttleClicks(llMyScheduling, 500L, view -> {
            startActivity(new Intent(this, WorkingScheduleActivity.class));
            return null;
        });

        viewBottom = findViewById(R.id.view_bottom);

        // The bottom spacer is shown only on devices that report a navigation bar.
        if (ImmersionBar.hasNavigationBar(this)) {
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }

        // Reads the global user directly, so unlike loadUserInfo this line needs a user to be
        // cached already.
        tvMyScheduling.setText(GlobalVariables.INSTANCE.getUser().getScheduling_name());
    }

    @Override
    protected void initVariables() {
        // A missing extra gives 0; only codes 0, 1 and 5 get a label, any other code leaves
        // tvMode's text as laid out. tvMode must already be bound by initView.
        mode = getIntent().getIntExtra("mode", 0);

        switch (mode) {
            case 0:
                tvMode.setText("抢派模式");
                break;
            case 1:
                tvMode.setText("中转模式");
                break;
            case 5:
                tvMode.setText("校园配送模式");
                break;
            default:
                break;
        }

        // Only a stored partner_master of 1 shows the partner entry; every other value, including
        // the default 0, hides it and makes it unclickable.
        if (SharedPreferenceUtil.getInt("partner_master", 0) == 1) {
            tvPartner.setVisibility(View.VISIBLE);
        } else {
            tvPartner.setVisibility(View.GONE);
            tvPartner.setClickable(false);
        }
    }

    @Override
    protected void fetchData() {
        // loadUserInfo draws from the cached user right away; getInfo then replaces the cache and
        // calls loadUserInfo again, so the header redraws when that response arrives. getData runs
        // independently.
        loadUserInfo();
        getData();
        getInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the location badge also refreshes when the user comes back from
        // another screen.
        getCourierLocationStatus();
    }


    /**
     * 获取数据
     */
    private void getData() {
        // Network errors and non-200 codes are ignored, leaving the three figures as they were.
        OkHttpUtils.get().url(UrlConstants.GET_TODAY_MONEY_STAT).headers(CommonUtils.getHeader()).tag(MineCenterActivity.class).build().execute(new JSONCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null)
                    return;
                if (response.getIntValue("code") == 200) {
                    JSONObject data = response.getJSONObject("data");
                    // Values are read once; each frame multiplies them by the animated fraction 0
                    // to 1 and truncates to int, so money 12.5 shows 6 at fraction 0.5 and 12 on
                    // the last frame.
                    int countValue = data.getIntValue("count");
                    float moneyValue = data.getFloatValue("money");
                    float balanceValue = data.getFloatValue("balance");
                    animator = ValueAnimator.ofFloat(0, 1);
                    animator.setDuration(1000); // 动画持续时间，单位为毫秒
                    animator.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器
                    animator.addUpdateListener(valueAnimator -> {
                        float value = (float) valueAnimator.getAnimatedValue();
                        tvCount.setText(String.valueOf((int) (countValue * value)));
                        tvMoney.setText(String.valueOf((int) (moneyValue * value)));
                        tvBalance.setText(String.valueOf((int) (balanceValue * value)));
                    });
                    animator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Replaces the truncated animated numbers with the exact server
                            // strings, so money ends as "12.5" instead of "12".
                            tvCount.setText(data.getString("count"));
                            tvMoney.setText(data.getString("money"));
                            tvBalance.setText(data.getString("balance"));
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animator.start();
                }
            }
        });
    }

    private void changeMode() {
        // The target starts at the current mode and is overridden by whichever check mark is
        // visible: ivTrans gives 1, ivNormal gives 0, ivCenter gives 5. modeSelect leaves exactly
        // one mark visible, so one branch applies.
        int targetMode = this.mode;
        if (ivTrans.getVisibility() == View.VISIBLE) {
            targetMode = 1;
        }
        if (ivNormal.getVisibility() == View.VISIBLE) {
            targetMode = 0;
        }
        if (ivCenter.getVisibility() == View.VISIBLE) {
            targetMode = 5;
        }
        if (this.mode == targetMode) {
            return;
        }
        showProgressDialog();
        // The string form is both sent as the "mode" parameter and reused to pick the destination
        // screen after success.
        String targetModeStr = String.valueOf(targetMode);
        OkHttpUtils.post().url(UrlConstants.OPEN_OTHER_MODE).headers(CommonUtils.getHeader()).addParams("mode", targetModeStr).tag(MineCenterActivity.class).build().execute(new JSONCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                CommonUtils.toast("网络异常");
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                dismissProgressDialog();
                if (response == null) {
                    dismissProgressDialog();
                    CommonUtils.toast("网络异常");
                    return;
                }
                if (response.getIntValue("code") != 200) {
                    CommonUtils.toast(response.getString("message"));
                    return;
                }
                Intent intent = new Intent();
                // "0" opens NormalModeActivity, "1" CampusMainActivity and "5" CenterMainActivity;
                // the screen only switches after the server answers code 200.
                switch (targetModeStr) {
                    case "0":
                        intent.setClass(MineCenterActivity.this, NormalModeActivity.class);
                        break;
                    case "1":
                        intent.setClass(MineCenterActivity.this, CampusMainActivity.class);
                        break;
                    case "5":
                        intent.setClass(MineCenterActivity.this, CenterMainActivity.class);
                        break;
                    default:
                        break;
                }
                // NEW_TASK with CLEAR_TASK empties the existing task, so the new main screen
                // starts fresh with this screen and those under it finished.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Returns with the layout untouched when no user is cached.
        if (GlobalVariables.INSTANCE.getUser() == null) {
            return;
        }
        // The try keeps an image load failure from stopping the rest of the header from being
        // filled.
        try {
            ImageLoader.loadImageFromHttp(this, GlobalVariables.INSTANCE.getUser().getPhoto(), R.drawable.avatar_default, ivAvatar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvName.setText(GlobalVariables.INSTANCE.getUser().getUser_name());
        // Keeps the first three characters and everything from index 7, so an 11-digit number like
        // 13800001234 becomes 138****1234; a number shorter than 7 characters would throw here.
        tvTel.setText(String.format("%s****%s", GlobalVariables.INSTANCE.getUser().getTel().substring(0, 3), GlobalVariables.INSTANCE.getUser().getTel().substring(7)));

        // The level row is changed only when open_level_func exists; status "1" shows the icon and
        // name, any other status hides it, and a missing object leaves the row as laid out.
        if (GlobalVariables.INSTANCE.getUser().getOpen_level_func() != null) {
            if ("1".equals(GlobalVariables.INSTANCE.getUser().getOpen_level_func().getStatus())) {
                llLevel.setVisibility(View.VISIBLE);
                ivLevel.setImageResource(levelIcons[GlobalVariables.INSTANCE.getUser().getOpen_level_func().getLevel_info().getLevel() - 1]);
                tvLevelName.setText(GlobalVariables.INSTANCE.getUser().getOpen_level_func().getLevel_info().getLevel_name());
            }else{
                llLevel.setVisibility(View.GONE);
            }
        }

        // allow_quick_collect 1 shows the quick collect row and its divider and hides tvGetOrder;
        // any other value does the reverse. onClick checks the same flag again before opening the
        // page.
        if (GlobalVariables.INSTANCE.getUser().getAllow_quick_collect() == 1) {
            tvGetOrder.setVisibility(View.GONE);
            llGetOrder.setVisibility(View.VISIBLE);
            vGetOrder.setVisibility(View.VISIBLE);
        } else {
            tvGetOrder.setVisibility(View.VISIBLE);
            llGetOrder.setVisibility(View.GONE);
            vGetOrder.setVisibility(View.GONE);
        }
        // show_send_page 1 hides tvSelfEntry; onClick checks the same flag before opening the
        // self-entry page.
        if (GlobalVariables.INSTANCE.getUser().getShow_send_page() == 1) {
            tvSelfEntry.setVisibility(View.GONE);
        } else {
            tvSelfEntry.setVisibility(View.VISIBLE);
        }

        // A team_id of "0" shows the no-team text, otherwise the team name; the user must carry a
        // non-null team.
        if (GlobalVariables.INSTANCE.getUser().getTeam().getTeam_id().equals("0")) {
            tvCooperationTeam.setText("暂无团队");
        } else {
            tvCooperationTeam.setText(GlobalVariables.INSTANCE.getUser().getTeam().getTeam_name());
        }
        // An empty role hides the label; "1" and "2" get their own text, and any other non-empty
        // role shows tvRole with whatever text it held before.
        if (TextUtils.isEmpty(GlobalVariables.INSTANCE.getUser().getRole())) {
            tvRole.setVisibility(View.GONE);
        } else {
            tvRole.setVisibility(View.VISIBLE);
            if (GlobalVariables.INSTANCE.getUser().getRole().equals("1")) {
                tvRole.setText("专送");
            } else if (GlobalVariables.INSTANCE.getUser().getRole().equals("2")) {
                tvRole.setText("众包");
            }
        }

        // The insurance title is always shown, taken as-is from the user.
        tvInsuranceStatus.setVisibility(View.VISIBLE);
        tvInsuranceStatus.setText(GlobalVariables.INSTANCE.getUser().getInsure_title());
        InsureEnum.Companion.getEnum4Key(GlobalVariables.INSTANCE.getUser().getInsure_status());


        // Status 1 hides the badge and 0, 2, 3 and 4 show it. Any status outside 0 to 4 leaves the
        // badge as it was.
        switch (GlobalVariables.INSTANCE.getUser().getReal_name_auth().getAuth_status()) {
            case 0:
                tvRealNameStatus.setVisibility(View.VISIBLE);
                tvRealNameStatus.setText("认证中");
                break;
            case 1:
                tvRealNameStatus.setVisibility(View.GONE);
                break;
            case 2:
                tvRealNameStatus.setVisibility(View.VISIBLE);
                tvRealNameStatus.setText("未通过");
                break;
            case 3:
                tvRealNameStatus.setVisibility(View.VISIBLE);
                tvRealNameStatus.setText("已失效");
                break;
            case 4:
                tvRealNameStatus.setVisibility(View.VISIBLE);
                tvRealNameStatus.setText("未实名");
                break;
            default:
                break;
        }

        tvDeposit.setText(GlobalVariables.INSTANCE.getUser().getDeposit_name());
    }

    /**
     * 获取用户信息
     */
    private void getInfo() {
        // On code 200 the data object becomes the new global User, its tel and state are copied to
        // the global phone and the "state" preference, the raw JSON is stored under "user", and
        // loadUserInfo redraws the header. Errors are ignored.
        OkHttpUtils.get().url(UrlConstants.GET_INFO).headers(CommonUtils.getHeader()).tag(MineCenterActivity.class).build().execute(new JSONCallBack() {

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null)
                    return;
                if (response.getIntValue("code") == 200) {
                    GlobalVariables.INSTANCE.setUser(JSON.parseObject(response.getString("data"), User.class));
                    GlobalVariables.INSTANCE.setUserTel(GlobalVariables.INSTANCE.getUser().getTel());
                    SharedPreferenceUtil.putString("user", response.getString("data"));
                    SharedPreferenceUtil.putString("state", GlobalVariables.INSTANCE.getUser().getState());
                    loadUserInfo();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Dims the screen at alpha 192 around tvInsurance; outside touches and auto dismiss are off,
     * so only the component's click closes it, which opens the introduction and stores true under
     * "showInsuranceNewFunction" in a private preferences file of the same name.
     */
    private void showInsuranceNewFunction() {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(tvInsurance).setAlpha(192).setAutoDismiss(false)
                .setOutsideTouchable(false)
                .setHighTargetGraphStyle(1)
                .setHighTargetPadding(-8);
        InsuranceNewFunction function = new InsuranceNewFunction();
        builder.addComponent(function);
        Guide guide = builder.createGuide();
        guide.show(this);
        function.setOnClick(() -> {
            startActivity(new Intent(this, InsuranceIntroductionActivity.class));
            guide.dismiss();
            getSharedPreferences("showInsuranceNewFunction", MODE_PRIVATE).edit().putBoolean("showInsuranceNewFunction", true).apply();
        });
    }

    /**
     * 显示修改模式布局
     */
    private void showChangeModeDialog() {
        // The dialog and its check marks are built once, on first open, and reused afterwards.
        if (changeModeDialog == null) {

            changeModeDialog = new BottomSheetDialog(this);
            changeModeDialog.setCanceledOnTouchOutside(true);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_mode_change, null);
            RelativeLayout rlTrans = view.findViewById(R.id.rl_trans);
            ivTrans = view.findViewById(R.id.iv_trans);
            RelativeLayout rlNormal = view.findViewById(R.id.rl_normal);
            ivNormal = view.findViewById(R.id.iv_normal);
            RelativeLayout rlCenter = view.findViewById(R.id.rl_center);
            ivCenter = view.findViewById(R.id.iv_center);
            TextView tvConfirm = view.findViewById(R.id.tv_confirm);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            changeModeDialog.setContentView(view);

            // The three rows pass 0, 1 and 2 to modeSelect as indexes into ivTrans, ivNormal and
            // ivCenter; changeMode later turns the visible mark back into a mode code.
            rlTrans.setOnClickListener(v -> modeSelect(0));

            rlNormal.setOnClickListener(v -> modeSelect(1));

            rlCenter.setOnClickListener(v -> modeSelect(2));

            tvConfirm.setOnClickListener(v -> {
                changeMode();
                changeModeDialog.dismiss();
            });

            tvCancel.setOnClickListener(v -> {
                changeModeDialog.dismiss();
            });
        }
        // Preselects the mark for the current mode: mode 1 selects position 0, mode 0 position 1,
        // mode 5 position 2, the reverse of changeMode's mapping, so confirming without a change
        // sends nothing. Other modes keep whatever marks were visible.
        switch (mode) {
            case 1:
                modeSelect(0);
                break;
            case 0:
                modeSelect(1);
                break;
            case 5:
                modeSelect(2);
                break;
            default:
                break;
        }
        changeModeDialog.show();
    }

    /**
     * Hides all three marks, then shows the one at position, so afterwards exactly one is visible;
     * position must be 0, 1 or 2.
     */
    private void modeSelect(int position) {
        ImageView[] ivs = new ImageView[]{ivTrans, ivNormal, ivCenter};
        for (int i = 0; i < ivs.length; i++) {
            ivs[i].setVisibility(View.GONE);
        }
        ivs[position].setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.llWarning:
                intent = new Intent(this, WarningActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_setting:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_personal_info:
                intent = new Intent(this, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mode:
                showChangeModeDialog();
                break;
            case R.id.tv_level:
                // The level center opens only when open_level_func exists with status "1"; a
                // missing object and any other status both show the same toast.
                if (GlobalVariables.INSTANCE.getUser().getOpen_level_func() != null) {
                    if ("1".equals(GlobalVariables.INSTANCE.getUser().getOpen_level_func().getStatus())) {
                        startActivity(new Intent(this, LevelCenterActivity.class));
                    }else{
                        CommonUtils.toast("暂未开启等级功能");
                    }
                }else{
                    CommonUtils.toast("暂未开启等级功能");
                }
                break;
            case R.id.tv_reward_punish:
                startActivity(new Intent(this, RewardPunishCenterActivity.class));
                break;
            case R.id.tv_my_appeal:
                startActivity(new Intent(this, MyAppealActivity.class));
                break;
            case R.id.tv_send_statistics:
            // The count and money figures share the statistics page with the text entry.
            case R.id.ll_count:
            case R.id.ll_money:
                intent = new Intent(this, SendStatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_account_balance:
            // The balance figure opens the same page as the account balance entry.
            case R.id.ll_balance:
                startActivity(new Intent(this, AccountBalanceActivity.class));
                break;
            case R.id.tv_receipt_payment:
                startActivity(new Intent(this, ReceiptPaymentActivity.class));
                break;
            case R.id.tv_deposit:
                startActivity(new Intent(this, DepositActivity.class));
                break;
            case R.id.tv_payroll_record:
                startActivity(new Intent(this, XinZhiJieSuanActivity.class));
                break;
            case R.id.ll_get_order:
                // The same flag that decided visibility in loadUserInfo is checked again here.
                if (GlobalVariables.INSTANCE.getUser().getAllow_quick_collect() == 1) {
                    intent = new Intent(this, GetOrderActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toast("没有操作权限");
                }
                break;
            case R.id.ll_self_entry:
                if (GlobalVariables.INSTANCE.getUser().getShow_send_page() == 1) {
                    intent = new Intent(this, SelfEntryActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toast("没有操作权限");
                }
                break;
            case R.id.ll_cooperation_team:
                // Only a user with team_id "0" and a spread_id other than "0" goes to
                // NoTeamSpreadActivity; every other combination opens CooperationTeamActivity.
                if (GlobalVariables.INSTANCE.getUser().getTeam().getTeam_id().equals("0") && !GlobalVariables.INSTANCE.getUser().getSpread().getSpread_id().equals("0")) {
                    intent = new Intent(this, NoTeamSpreadActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, CooperationTeamActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_history_orders:
                intent = new Intent(this, HistoryOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_ranking:
                // Only open_rank_func 1 opens the ranking page; any other value shows a toast.
                if (GlobalVariables.INSTANCE.getUser().getOpen_rank_func() == 1) {
                    intent = new Intent(this, RankingActivity.class);
                    startActivity(intent);
                } else {
                    CommonUtils.toast("团队未开启排行榜");
                }
                break;
            case R.id.tv_partner:
                intent = new Intent(this, PartnerWebActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_insurance:
                intent = new Intent(this, InsuranceNew2Activity.class);
                startActivity(intent);
                break;
            case R.id.tv_verified:
                // Passes the current auth status so the dialog can match the badge set in
                // loadUserInfo.
                DialogUtils.INSTANCE.showRealNameAuthDialog(this, GlobalVariables.INSTANCE.getUser().getReal_name_auth().getAuth_status(), null);
                break;
        }
    }

    /**
     * Runs on the main thread; only the "getUserInfo" action triggers a refetch, all other actions
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void fetchUser(MessageEvent event) {
        if ("getUserInfo".equals(event.action)) {
            getInfo();
        }
    }

    public void getCourierLocationStatus() {
        OkHttpUtils.get().url(UrlConstants.CHECK_COURIER_GPS_STATE).headers(CommonUtils.getHeader()).tag(MineCenterActivity.class).build().execute(new JSONCallBack() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(JSONObject response, int id) {
                if (response == null)
                    return;
                if (response.getIntValue("code") == 200) {
                    try {
                        JSONObject jsonObject = response.getJSONObject("data");
                        // Saved before the visibility check, so the values reach the location
                        // screen even when the row ends up hidden.
                        tagState = jsonObject.getIntValue("tag_state");
                        tagRemind = jsonObject.getString("tag_remind");

                        String isUploadOn = jsonObject.getString("is_upload_on");

                        if (Objects.equals(GlobalVariables.INSTANCE.getUser().getState(), "-1") || Objects.equals(isUploadOn, "-1")) {
                            // 状态或上传标记为-1时隐藏定位状态
                            llLocationStatus.setVisibility(View.GONE);
                        } else {
                            // A tagState of 0 shows the normal text in dark grey; any other value
                            // shows the abnormal text in red.
                            llLocationStatus.setVisibility(View.VISIBLE);
                            if (tagState == 0) {
                                tvLocationStatus.setText("正常");
                                tvLocationStatus.setTextColor(getResources().getColor(R.color.color_333333));
                            } else {
                                tvLocationStatus.setText("异常");
                                tvLocationStatus.setTextColor(getResources().getColor(R.color.color_ff5f5f));
                            }
                        }
                    } catch (Exception exception) {
                        // A missing data object or field only prints the stack trace, leaving the
                        // row as it was.
                        exception.printStackTrace();
                    }

                } else {
                    // Non-200 codes show the server's message; network errors stay silent.
                    ToastUtils.INSTANCE.toast(response.getString("message"));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters and cancels every request tagged with this class before super.onDestroy, so
        // no callback updates views of a destroyed screen.
        EventBus.getDefault().unregister(this);//反注册EventBus
        OkHttpUtils.getInstance().cancelTag(MineCenterActivity.class);
        super.onDestroy();
    }
}
