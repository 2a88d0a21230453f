/*
 * Shows the current value of each order-related setting as a label and opens a separate screen for
 * a setting when its row is tapped. initView binds every row and label and sends row taps to
 * onClick; onResume then re-reads every setting, so a change made on a child screen shows up as
 * soon as the user comes back. Some values come from the logged-in user held in GlobalVariables,
 * and others come from SharedPreferenceUtil. The three button styles for arrive, leave and over
 * are read from preferences and also copied into GlobalVariables flags. Those three share one
 * generic selection screen, which is set up by a CommonSettingSelectBean that carries the
 * preference key and both option keys.
 */
package com.evsatro.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jisupt.distributor.R;
import com.evsatro.base.BaseActivity;
import com.evsatro.global.GlobalVariables;
import com.evsatro.util.SharedPreferenceUtil;

/**
 * Implements OnClickListener itself so that all ten rows share one handler that tells them apart
 * by view id; the back button uses its own lambda instead.
 */
public class OrderSettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton btnBack;
    private TextView tvTitle;

    private LinearLayout llHandRefresh;
    private TextView tvHandRefreshStatus;

    private LinearLayout llSetGroupListStyle;
    private TextView tvGroupListStyle;

    private LinearLayout llSetGrabButtonStyle;
    private TextView tvGrabButtonStyle;

    private LinearLayout llGroupOrder;
    private TextView tvGroupOrder;
    private LinearLayout llCourierOrder;
    private TextView tvCourierOrder;

    private LinearLayout llShowOrderNote;
    private TextView tvShowOrderNote;

    private LinearLayout llOpenChat;
    private TextView tvOpenChat;

    private LinearLayout llArriveOrder;
    private TextView tvArriveOrder;
    private LinearLayout llLeaveOrder;
    private TextView tvLeaveOrder;
    private LinearLayout llOverOrder;
    private TextView tvOverOrder;
    /**
     * Built in a field initializer, so the bean exists before any click can use it;
     * loadArriveOrder reads the same storage key and compares against the same swipe option key,
     * so these strings must stay in step with that method.
     */
    private final CommonSettingSelectBean arriveSelectBean = createCommonSettingSelectBean("到店取货"
            , "arrive_order_type"
            , "点击到店", "arrive_order_click_type", R.mipmap.iv_arrive_order_click
            , "滑动到店", "arrive_order_swipe_type", R.mipmap.iv_arrive_order_swipe);
    /**
     * Pairs with loadLeaveOrder through the leave_order_type key and the leave_order_swipe_type
     * value.
     */
    private final CommonSettingSelectBean leaveSelectBean = createCommonSettingSelectBean("离店配送"
            , "leave_order_type"
            , "点击离店", "leave_order_click_type", R.mipmap.iv_leave_order_click
            , "滑动离店", "leave_order_swipe_type", R.mipmap.iv_leave_order_swipe);
    /**
     * Pairs with loadOverOrder through the over_order_type key and the over_order_swipe_type
     * value.
     */
    private final CommonSettingSelectBean overSelectBean = createCommonSettingSelectBean("确认送达"
            , "over_order_type"
            , "点击送达", "over_order_click_type", R.mipmap.iv_over_order_click
            , "滑动送达", "over_order_swipe_type", R.mipmap.iv_over_order_swipe);

    @Override
    protected void initView() {
        // Must run before the findViewById calls below, because until the layout is inflated they
        // have nothing to find and return null.
        setContentView(R.layout.activity_order_setting);

        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);

        llHandRefresh = findViewById(R.id.ll_hand_refresh);
        tvHandRefreshStatus = findViewById(R.id.tv_hand_refresh_status);

        llSetGroupListStyle = findViewById(R.id.ll_set_group_list_style);
        tvGroupListStyle = findViewById(R.id.tv_group_list_style);

        llSetGrabButtonStyle = findViewById(R.id.ll_set_grab_button_style);
        tvGrabButtonStyle = findViewById(R.id.tv_grab_button_style);

        llGroupOrder = findViewById(R.id.ll_group_order);
        tvGroupOrder = findViewById(R.id.tv_group_order);
        llCourierOrder = findViewById(R.id.ll_courier_order);
        tvCourierOrder = findViewById(R.id.tv_courier_order);

        llShowOrderNote = findViewById(R.id.ll_show_order_note);
        tvShowOrderNote = findViewById(R.id.tv_show_order_note);

        llOpenChat = findViewById(R.id.ll_open_chat);
        tvOpenChat = findViewById(R.id.tv_open_chat);

        llArriveOrder = findViewById(R.id.ll_arrive_order_style);
        tvArriveOrder = findViewById(R.id.tv_arrive_order_button_style);
        llLeaveOrder = findViewById(R.id.ll_leave_order_style);
        tvLeaveOrder = findViewById(R.id.tv_leave_order_button_style);
        llOverOrder = findViewById(R.id.ll_over_order_style);
        tvOverOrder = findViewById(R.id.tv_over_order_button_style);

        tvTitle.setText("订单相关设置");

        // Back is handled here, not in onClick, so the onClick switch has no case for btn_back.
        btnBack.setOnClickListener(v -> finish());

        // Adding a row means registering it here and also adding a matching id case in onClick; an
        // id with no case is ignored.
        llSetGroupListStyle.setOnClickListener(this);
        llSetGrabButtonStyle.setOnClickListener(this);
        llHandRefresh.setOnClickListener(this);
        llGroupOrder.setOnClickListener(this);
        llCourierOrder.setOnClickListener(this);
        llShowOrderNote.setOnClickListener(this);
        llOpenChat.setOnClickListener(this);
        llArriveOrder.setOnClickListener(this);
        llLeaveOrder.setOnClickListener(this);
        llOverOrder.setOnClickListener(this);
    }

    /**
     * Left empty because every value on this screen is read in onResume instead.
     */
    @Override
    protected void fetchData() {
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void onResume() {
        // onResume runs on first display and again each time a child settings screen closes, so
        // this is the point where every label is refreshed. Only the three order-style loaders
        // write anything, namely the GlobalVariables flags; the rest only set text.
        super.onResume();
        loadHandRefreshStatus();
        loadGroupListStyle();
        loadGrabSwipeButton();
        loadGroupOrder();
        loadCourierOrder();
        loadShowOrderNote();
        loadOpenChat();
        loadArriveOrder();
        loadLeaveOrder();
        loadOverOrder();
    }

    private void loadOverOrder() {
        // A missing preference falls back to the click key, so a fresh install shows the click
        // style. The flag becomes true only for an exact match with over_order_swipe_type, and any
        // other stored string counts as click. Example: a stored over_order_swipe_type sets the
        // flag true, and the label then shows the swipe text.
        String buttonType = SharedPreferenceUtil.getString("over_order_type", "over_order_click_type");
        GlobalVariables.INSTANCE.setOverSwipeButton(buttonType.equals("over_order_swipe_type"));
        if (GlobalVariables.INSTANCE.isOverSwipeButton()) {
            tvOverOrder.setText("滑动送达");
        } else {
            tvOverOrder.setText("点击送达");
        }
    }

    private void loadLeaveOrder() {
        // Same pattern as loadOverOrder, applied to the leave step and its own keys.
        String buttonType = SharedPreferenceUtil.getString("leave_order_type", "leave_order_click_type");
        GlobalVariables.INSTANCE.setLeaveSwipeButton(buttonType.equals("leave_order_swipe_type"));
        if (GlobalVariables.INSTANCE.isLeaveSwipeButton()) {
            tvLeaveOrder.setText("滑动离店");
        } else {
            tvLeaveOrder.setText("点击离店");
        }
    }

    private void loadArriveOrder() {
        // Same pattern as loadOverOrder, applied to the arrive step and its own keys.
        String buttonType = SharedPreferenceUtil.getString("arrive_order_type", "arrive_order_click_type");
        GlobalVariables.INSTANCE.setArriveSwipeButton(buttonType.equals("arrive_order_swipe_type"));
        if (GlobalVariables.INSTANCE.isArriveSwipeButton()) {
            tvArriveOrder.setText("滑动到店");
        } else {
            tvArriveOrder.setText("点击到店");
        }
    }

    private void loadHandRefreshStatus() {
        // Only a value of exactly 1 gives the shown label; 0 or any other number gives the hidden
        // label.
        if (GlobalVariables.INSTANCE.getUser().getHand_refresh_group_order() == 1) {
            tvHandRefreshStatus.setText("显示");
        } else {
            tvHandRefreshStatus.setText("不显示");
        }
    }

    private void loadGroupListStyle() {
        // Defaults to 0 when nothing is stored. 0 picks the per-order label and 1 the per-group
        // label, and any other value leaves the label text as it already was.
        int groupListStyle = SharedPreferenceUtil.getInt("group_list_style", 0);
        if (groupListStyle == 0) {
            tvGroupListStyle.setText("按单显示");
        } else if (groupListStyle == 1) {
            tvGroupListStyle.setText("按群显示");
        }
    }

    private void loadGrabSwipeButton() {
        // Unlike the three order styles, this flag is read straight from GlobalVariables and not
        // from preferences here.
        if (GlobalVariables.INSTANCE.isGrabSwipeButton()) {
            tvGrabButtonStyle.setText("滑动抢单");
        } else {
            tvGrabButtonStyle.setText("点击抢单");
        }
    }

    private void loadGroupOrder() {
        String group_order = GlobalVariables.INSTANCE.getUser().getGroup_order();
        // group_order holds a code from "0" to "2", and the default branch repeats the "0" label,
        // so an unknown code looks the same as "0".
        switch (group_order) {
            case "0":
                tvGroupOrder.setText("最新优先");
                break;
            case "1":
                tvGroupOrder.setText("最早优先");
                break;
            case "2":
                tvGroupOrder.setText("最近优先");
                break;
            default:
                tvGroupOrder.setText("最新优先");
                break;
        }
    }

    private void loadCourierOrder() {
        String courier_order = GlobalVariables.INSTANCE.getUser().getCourier_order();
        // courier_order uses codes "0" to "4", and they map to labels differently from
        // group_order; for example "2" here is the label that "0" has for group_order. Unknown
        // codes fall back to the "0" label.
        switch (courier_order) {
            case "0":
                tvCourierOrder.setText("状态最新优先");
                break;
            case "1":
                tvCourierOrder.setText("最早优先");
                break;
            case "2":
                tvCourierOrder.setText("最新优先");
                break;
            case "3":
                tvCourierOrder.setText("最近优先");
                break;
            case "4":
                tvCourierOrder.setText("超时优先");
                break;
            default:
                tvCourierOrder.setText("状态最新优先");
                break;
        }
    }

    private void loadShowOrderNote() {
        // Checks the user and then the boxed Integer before comparing, because == 1 on a null
        // Integer would unbox it and throw; a missing user or an unset field both give the hidden
        // label.
        if (GlobalVariables.INSTANCE.getUser() != null && GlobalVariables.INSTANCE.getUser().getIs_show_order_note() != null && GlobalVariables.INSTANCE.getUser().getIs_show_order_note() == 1) {
            tvShowOrderNote.setText("显示");
        } else {
            tvShowOrderNote.setText("不显示");
        }
    }

    private void loadOpenChat() {
        // Like loadHandRefreshStatus, only 1 gives the shown label.
        if (GlobalVariables.INSTANCE.getUser().getOpen_chat_func() == 1) {
            tvOpenChat.setText("显示");
        } else {
            tvOpenChat.setText("不显示");
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the first seven rows opens its own screen. The last three open the same
        // CommonSettingSelectTagActivity and are told apart only by the bean passed under the
        // commonSelectBean extra.
        switch (v.getId()) {
            case R.id.ll_hand_refresh:
                startActivity(new Intent(this, HandRefreshSettingActivity.class));
                break;
            case R.id.ll_set_group_list_style:
                startActivity(new Intent(this, SetGroupListStyleActivity.class));
                break;
            case R.id.ll_group_order:
                startActivity(new Intent(this, GroupOrderSettingActivity.class));
                break;
            case R.id.ll_courier_order:
                startActivity(new Intent(this, CourierOrderSettingActivity.class));
                break;
            case R.id.ll_set_grab_button_style:
                startActivity(new Intent(this, GrabSwipeButtonSettingActivity.class));
                break;
            case R.id.ll_show_order_note:
                startActivity(new Intent(this, ShowOrderNoteSettingActivity.class));
                break;
            case R.id.ll_open_chat:
                startActivity(new Intent(this, OpenChatSettingActivity.class));
                break;
            case R.id.ll_arrive_order_style:
                startActivity(new Intent(this, CommonSettingSelectTagActivity.class).putExtra("commonSelectBean", arriveSelectBean));
                break;
            case R.id.ll_leave_order_style:
                startActivity(new Intent(this, CommonSettingSelectTagActivity.class).putExtra("commonSelectBean", leaveSelectBean));
                break;
            case R.id.ll_over_order_style:
                startActivity(new Intent(this, CommonSettingSelectTagActivity.class).putExtra("commonSelectBean", overSelectBean));
                break;
        }
    }

    private CommonSettingSelectBean createCommonSettingSelectBean(String pageTitle, String storageKey,
                                                                  String leftTitle, String leftKey, int leftImg,
                                                                  String rightTitle, String rightKey, int rightImg) {
        // The left item is always built from the click option and the right item from the swipe
        // option, as the three field initializers call it; the second argument is an empty string
        // for both items.
        ItemCommonSettingSelectBean itemLeftBean = new ItemCommonSettingSelectBean(leftTitle, "", leftKey, leftImg);
        ItemCommonSettingSelectBean itemRightBean = new ItemCommonSettingSelectBean(rightTitle, "", rightKey, rightImg);
        return new CommonSettingSelectBean(pageTitle, storageKey, itemLeftBean, itemRightBean);
    }
}
