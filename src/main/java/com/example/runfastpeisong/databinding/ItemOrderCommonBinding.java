/*
 * Binds the children of the item_order_common layout to typed final fields, so callers reach each
 * view through a field instead of a separate id lookup. Callers either call one of the two inflate
 * methods, which inflate the layout and pass the new root to bind, or call bind directly on a view
 * that is already inflated. bind looks up every required child by id in a fixed order and builds
 * the binding only when all of them are found. The first missing id stops the search and is turned
 * into a NullPointerException that names that resource. A finished instance only holds fixed
 * references to the root and its children and keeps no other state.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.evsatro.views.ClickSwipeButton;
import com.evsatro.views.RCLayout.RCRelativeLayout;

/**
 * Every field is final and set once by the private constructor, so bind is the only way to get an
 * instance. The child fields are public for direct use, as in binding.tvNum.setText(text), while
 * the root is reached through getRoot.
 */
public final class ItemOrderCommonBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is typed as RCRelativeLayout because bind casts the
   * root view to that class before calling the constructor.
   */
  @NonNull
  private final RCRelativeLayout rootView;

  /**
   * Declared as TextView, so only TextView methods are reachable through this field without a
   * cast; bind assigns whatever view carries the btn_1 id to it.
   */
  @NonNull
  public final TextView btn1;

  @NonNull
  public final TextView btn2;

  @NonNull
  public final Button btnCancelPutMeal;

  /**
   * This end control is an ImageView while btnNavigateStart is an ImageButton; each field type
   * must match the class the layout uses for that id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView btnNavigateEnd;

  @NonNull
  public final ImageButton btnNavigateStart;

  @NonNull
  public final TextView btnPutMeal;

  /**
   * The three photo views are separate required fields, so all three ids must exist in the layout
   * even when fewer photos are shown.
   */
  @NonNull
  public final ImageView ivPhoto1;

  @NonNull
  public final ImageView ivPhoto2;

  @NonNull
  public final ImageView ivPhoto3;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivSendTimeType;

  @NonNull
  public final LinearLayout llBtn1;

  @NonNull
  public final LinearLayout llBtn2;

  @NonNull
  public final LinearLayout llCupboardInfo;

  @NonNull
  public final LinearLayout llCustomerAddress;

  @NonNull
  public final LinearLayout llCustomerDistance;

  @NonNull
  public final LinearLayout llCustomerName;

  @NonNull
  public final LinearLayout llGetDistance;

  @NonNull
  public final LinearLayout llNeedPay;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llOutTime;

  @NonNull
  public final LinearLayout llPayAndNeedPay;

  @NonNull
  public final LinearLayout llPhotos;

  @NonNull
  public final LinearLayout llPutMeal;

  @NonNull
  public final LinearLayout llSendTime;

  /**
   * Exposes the custom swipe control with its own type, so its own methods can be called without a
   * cast.
   */
  @NonNull
  public final ClickSwipeButton mainSwipeBtn;

  /**
   * Typed as plain View, so any view class under this id satisfies the lookup; the same holds for
   * the other plain View fields.
   */
  @NonNull
  public final View noCustomerAddressView;

  @NonNull
  public final View noCustomerDistanceView;

  @NonNull
  public final View noGetDistanceView;

  @NonNull
  public final TextView tvAbnormalLabel;

  @NonNull
  public final TextView tvAdditionTime;

  @NonNull
  public final TextView tvBoxName;

  @NonNull
  public final TextView tvBoxStatus;

  @NonNull
  public final TextView tvCustomerAddress;

  @NonNull
  public final TextView tvCustomerDistance;

  @NonNull
  public final TextView tvCustomerName;

  @NonNull
  public final TextView tvDispatchType;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvGetAddress;

  @NonNull
  public final TextView tvGetDistance;

  @NonNull
  public final TextView tvGetName;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvMealOut;

  @NonNull
  public final TextView tvNeedPay;

  @NonNull
  public final TextView tvNote;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvOutTime;

  @NonNull
  public final TextView tvPayFee2;

  @NonNull
  public final TextView tvRefundStatus;

  @NonNull
  public final TextView tvRefuse;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvTipAddition;

  @NonNull
  public final View viewNameBottom;

  @NonNull
  public final View viewNameTop;

  /**
   * Private, and called only from bind. Many parameters share the type TextView or LinearLayout,
   * so swapping two of them in the call from bind would still compile but would bind views to the
   * wrong fields; the argument order there must follow this parameter list.
   */
  private ItemOrderCommonBinding(@NonNull RCRelativeLayout rootView, @NonNull TextView btn1,
      @NonNull TextView btn2, @NonNull Button btnCancelPutMeal, @NonNull ImageView btnNavigateEnd,
      @NonNull ImageButton btnNavigateStart, @NonNull TextView btnPutMeal,
      @NonNull ImageView ivPhoto1, @NonNull ImageView ivPhoto2, @NonNull ImageView ivPhoto3,
      @NonNull ImageView ivSelect, @NonNull ImageView ivSendTimeType,
      @NonNull LinearLayout llBtn1, @NonNull LinearLayout llBtn2,
      @NonNull LinearLayout llCupboardInfo, @NonNull LinearLayout llCustomerAddress,
      @NonNull LinearLayout llCustomerDistance, @NonNull LinearLayout llCustomerName,
      @NonNull LinearLayout llGetDistance, @NonNull LinearLayout llNeedPay,
      @NonNull LinearLayout llNote, @NonNull LinearLayout llOutTime,
      @NonNull LinearLayout llPayAndNeedPay, @NonNull LinearLayout llPhotos,
      @NonNull LinearLayout llPutMeal, @NonNull LinearLayout llSendTime,
      @NonNull ClickSwipeButton mainSwipeBtn, @NonNull View noCustomerAddressView,
      @NonNull View noCustomerDistanceView, @NonNull View noGetDistanceView,
      @NonNull TextView tvAbnormalLabel, @NonNull TextView tvAdditionTime,
      @NonNull TextView tvBoxName, @NonNull TextView tvBoxStatus,
      @NonNull TextView tvCustomerAddress, @NonNull TextView tvCustomerDistance,
      @NonNull TextView tvCustomerName, @NonNull TextView tvDispatchType, @NonNull TextView tvFrom,
      @NonNull TextView tvGetAddress, @NonNull TextView tvGetDistance,
      @NonNull TextView tvGetName, @NonNull TextView tvMark, @NonNull TextView tvMealOut,
      @NonNull TextView tvNeedPay, @NonNull TextView tvNote, @NonNull TextView tvNum,
      @NonNull TextView tvOutTime, @NonNull TextView tvPayFee2, @NonNull TextView tvRefundStatus,
      @NonNull TextView tvRefuse, @NonNull TextView tvSendTime, @NonNull TextView tvTipAddition,
      @NonNull View viewNameBottom, @NonNull View viewNameTop) {
    // Each argument is stored as given; null checks on these values happen in bind, before this
    // constructor is reached.
    this.rootView = rootView;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.btnCancelPutMeal = btnCancelPutMeal;
    this.btnNavigateEnd = btnNavigateEnd;
    this.btnNavigateStart = btnNavigateStart;
    this.btnPutMeal = btnPutMeal;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.ivSelect = ivSelect;
    this.ivSendTimeType = ivSendTimeType;
    this.llBtn1 = llBtn1;
    this.llBtn2 = llBtn2;
    this.llCupboardInfo = llCupboardInfo;
    this.llCustomerAddress = llCustomerAddress;
    this.llCustomerDistance = llCustomerDistance;
    this.llCustomerName = llCustomerName;
    this.llGetDistance = llGetDistance;
    this.llNeedPay = llNeedPay;
    this.llNote = llNote;
    this.llOutTime = llOutTime;
    this.llPayAndNeedPay = llPayAndNeedPay;
    this.llPhotos = llPhotos;
    this.llPutMeal = llPutMeal;
    this.llSendTime = llSendTime;
    this.mainSwipeBtn = mainSwipeBtn;
    this.noCustomerAddressView = noCustomerAddressView;
    this.noCustomerDistanceView = noCustomerDistanceView;
    this.noGetDistanceView = noGetDistanceView;
    this.tvAbnormalLabel = tvAbnormalLabel;
    this.tvAdditionTime = tvAdditionTime;
    this.tvBoxName = tvBoxName;
    this.tvBoxStatus = tvBoxStatus;
    this.tvCustomerAddress = tvCustomerAddress;
    this.tvCustomerDistance = tvCustomerDistance;
    this.tvCustomerName = tvCustomerName;
    this.tvDispatchType = tvDispatchType;
    this.tvFrom = tvFrom;
    this.tvGetAddress = tvGetAddress;
    this.tvGetDistance = tvGetDistance;
    this.tvGetName = tvGetName;
    this.tvMark = tvMark;
    this.tvMealOut = tvMealOut;
    this.tvNeedPay = tvNeedPay;
    this.tvNote = tvNote;
    this.tvNum = tvNum;
    this.tvOutTime = tvOutTime;
    this.tvPayFee2 = tvPayFee2;
    this.tvRefundStatus = tvRefundStatus;
    this.tvRefuse = tvRefuse;
    this.tvSendTime = tvSendTime;
    this.tvTipAddition = tvTipAddition;
    this.viewNameBottom = viewNameBottom;
    this.viewNameTop = viewNameTop;
  }

  /**
   * Returns the narrower RCRelativeLayout instead of View, which Java allows for an overriding
   * method, so callers of this class get the subtype without a cast.
   */
  @Override
  @NonNull
  public RCRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. With a null parent LayoutInflater builds no LayoutParams from the
   * root's layout attributes, so the caller must supply them when it adds the view.
   */
  @NonNull
  public static ItemOrderCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null.
   */
  @NonNull
  public static ItemOrderCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. The parent only supplies LayoutParams here, and inflate
    // returns the inflated root itself; attaching through inflate would return the parent instead,
    // and bind needs the item root.
    View root = inflater.inflate(R.layout.item_order_common, parent, false);
    // Attaching happens here, before bind. With attachToParent true and a null parent,
    // parent.addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Because addView ran first, a missing child makes bind throw while the root is already
    // attached to the parent.
    return bind(root);
  }

  /**
   * rootView must be an RCRelativeLayout holding every required id beneath it. A missing id gives
   * a NullPointerException, and a root of another class gives a ClassCastException at the
   * constructor call after all lookups succeed.
   */
  @NonNull
  public static ItemOrderCommonBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    // The labeled block is left by break as soon as a lookup returns null, and id still holds the
    // id that failed. The success path returns from inside the block, so the code after it runs
    // only on failure.
    missingId: {
      // The lookup order decides which id is reported. If both btn_2 and tv_note are missing, the
      // search stops at btn_2, which comes first, and tv_note is never looked up.
      id = R.id.btn_1;
      TextView btn1 = ViewBindings.findChildViewById(rootView, id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn_2;
      TextView btn2 = ViewBindings.findChildViewById(rootView, id);
      if (btn2 == null) {
        break missingId;
      }

      // Typed as Button, unlike the TextView used for btn_put_meal, so the layout must use Button
      // or a subclass under this id.
      id = R.id.btn_cancel_put_meal;
      Button btnCancelPutMeal = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelPutMeal == null) {
        break missingId;
      }

      id = R.id.btn_navigate_end;
      ImageView btnNavigateEnd = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateEnd == null) {
        break missingId;
      }

      id = R.id.btn_navigate_start;
      ImageButton btnNavigateStart = ViewBindings.findChildViewById(rootView, id);
      if (btnNavigateStart == null) {
        break missingId;
      }

      id = R.id.btn_put_meal;
      TextView btnPutMeal = ViewBindings.findChildViewById(rootView, id);
      if (btnPutMeal == null) {
        break missingId;
      }

      id = R.id.iv_photo1;
      ImageView ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.iv_photo2;
      ImageView ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.iv_photo3;
      ImageView ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.iv_send_time_type;
      ImageView ivSendTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivSendTimeType == null) {
        break missingId;
      }

      // The containers are looked up like the leaf views, so removing a container from the layout
      // also fails here, even when its children are still present.
      id = R.id.ll_btn_1;
      LinearLayout llBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn1 == null) {
        break missingId;
      }

      id = R.id.ll_btn_2;
      LinearLayout llBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (llBtn2 == null) {
        break missingId;
      }

      id = R.id.ll_cupboard_info;
      LinearLayout llCupboardInfo = ViewBindings.findChildViewById(rootView, id);
      if (llCupboardInfo == null) {
        break missingId;
      }

      id = R.id.ll_customer_address;
      LinearLayout llCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerAddress == null) {
        break missingId;
      }

      id = R.id.ll_customer_distance;
      LinearLayout llCustomerDistance = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerDistance == null) {
        break missingId;
      }

      id = R.id.ll_customer_name;
      LinearLayout llCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerName == null) {
        break missingId;
      }

      id = R.id.ll_get_distance;
      LinearLayout llGetDistance = ViewBindings.findChildViewById(rootView, id);
      if (llGetDistance == null) {
        break missingId;
      }

      id = R.id.ll_need_pay;
      LinearLayout llNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (llNeedPay == null) {
        break missingId;
      }

      id = R.id.ll_note;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.ll_out_time;
      LinearLayout llOutTime = ViewBindings.findChildViewById(rootView, id);
      if (llOutTime == null) {
        break missingId;
      }

      id = R.id.ll_pay_and_need_pay;
      LinearLayout llPayAndNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (llPayAndNeedPay == null) {
        break missingId;
      }

      id = R.id.ll_photos;
      LinearLayout llPhotos = ViewBindings.findChildViewById(rootView, id);
      if (llPhotos == null) {
        break missingId;
      }

      id = R.id.ll_put_meal;
      LinearLayout llPutMeal = ViewBindings.findChildViewById(rootView, id);
      if (llPutMeal == null) {
        break missingId;
      }

      id = R.id.ll_send_time;
      LinearLayout llSendTime = ViewBindings.findChildViewById(rootView, id);
      if (llSendTime == null) {
        break missingId;
      }

      // A custom view type; if the layout swaps it for another class under the same id, the
      // assignment below fails at once with a ClassCastException.
      id = R.id.main_swipe_btn;
      ClickSwipeButton mainSwipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeBtn == null) {
        break missingId;
      }

      // These three lookups accept any View, so only a missing id can fail them, never a view of
      // the wrong class.
      id = R.id.no_customer_address_view;
      View noCustomerAddressView = ViewBindings.findChildViewById(rootView, id);
      if (noCustomerAddressView == null) {
        break missingId;
      }

      id = R.id.no_customer_distance_view;
      View noCustomerDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (noCustomerDistanceView == null) {
        break missingId;
      }

      id = R.id.no_get_distance_view;
      View noGetDistanceView = ViewBindings.findChildViewById(rootView, id);
      if (noGetDistanceView == null) {
        break missingId;
      }

      id = R.id.tv_abnormal_label;
      TextView tvAbnormalLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormalLabel == null) {
        break missingId;
      }

      id = R.id.tv_addition_time;
      TextView tvAdditionTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAdditionTime == null) {
        break missingId;
      }

      id = R.id.tv_box_name;
      TextView tvBoxName = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxName == null) {
        break missingId;
      }

      id = R.id.tv_box_status;
      TextView tvBoxStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBoxStatus == null) {
        break missingId;
      }

      id = R.id.tv_customer_address;
      TextView tvCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerAddress == null) {
        break missingId;
      }

      id = R.id.tv_customer_distance;
      TextView tvCustomerDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerDistance == null) {
        break missingId;
      }

      id = R.id.tv_customer_name;
      TextView tvCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName == null) {
        break missingId;
      }

      id = R.id.tv_dispatch_type;
      TextView tvDispatchType = ViewBindings.findChildViewById(rootView, id);
      if (tvDispatchType == null) {
        break missingId;
      }

      id = R.id.tv_from;
      TextView tvFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvFrom == null) {
        break missingId;
      }

      id = R.id.tv_get_address;
      TextView tvGetAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvGetAddress == null) {
        break missingId;
      }

      id = R.id.tv_get_distance;
      TextView tvGetDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvGetDistance == null) {
        break missingId;
      }

      id = R.id.tv_get_name;
      TextView tvGetName = ViewBindings.findChildViewById(rootView, id);
      if (tvGetName == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewBindings.findChildViewById(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_meal_out;
      TextView tvMealOut = ViewBindings.findChildViewById(rootView, id);
      if (tvMealOut == null) {
        break missingId;
      }

      id = R.id.tv_need_pay;
      TextView tvNeedPay = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedPay == null) {
        break missingId;
      }

      id = R.id.tv_note;
      TextView tvNote = ViewBindings.findChildViewById(rootView, id);
      if (tvNote == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_out_time;
      TextView tvOutTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOutTime == null) {
        break missingId;
      }

      // Only tv_pay_fee2 is looked up here; no view under another fee id is bound by this class.
      id = R.id.tv_pay_fee2;
      TextView tvPayFee2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayFee2 == null) {
        break missingId;
      }

      id = R.id.tv_refund_status;
      TextView tvRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundStatus == null) {
        break missingId;
      }

      id = R.id.tv_refuse;
      TextView tvRefuse = ViewBindings.findChildViewById(rootView, id);
      if (tvRefuse == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tv_tip_addition;
      TextView tvTipAddition = ViewBindings.findChildViewById(rootView, id);
      if (tvTipAddition == null) {
        break missingId;
      }

      id = R.id.view_name_bottom;
      View viewNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewNameBottom == null) {
        break missingId;
      }

      // This is the last lookup, and once it passes all required children are known to be
      // non-null.
      id = R.id.view_name_top;
      View viewNameTop = ViewBindings.findChildViewById(rootView, id);
      if (viewNameTop == null) {
        break missingId;
      }

      // The root cast happens only here, after every child lookup has passed. The arguments follow
      // the constructor's parameter order field by field.
      return new ItemOrderCommonBinding((RCRelativeLayout) rootView, btn1, btn2, btnCancelPutMeal,
          btnNavigateEnd, btnNavigateStart, btnPutMeal, ivPhoto1, ivPhoto2, ivPhoto3, ivSelect,
          ivSendTimeType, llBtn1, llBtn2, llCupboardInfo, llCustomerAddress, llCustomerDistance,
          llCustomerName, llGetDistance, llNeedPay, llNote, llOutTime, llPayAndNeedPay, llPhotos,
          llPutMeal, llSendTime, mainSwipeBtn, noCustomerAddressView, noCustomerDistanceView,
          noGetDistanceView, tvAbnormalLabel, tvAdditionTime, tvBoxName, tvBoxStatus,
          tvCustomerAddress, tvCustomerDistance, tvCustomerName, tvDispatchType, tvFrom,
          tvGetAddress, tvGetDistance, tvGetName, tvMark, tvMealOut, tvNeedPay, tvNote, tvNum,
          tvOutTime, tvPayFee2, tvRefundStatus, tvRefuse, tvSendTime, tvTipAddition, viewNameBottom,
          viewNameTop);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/entry
    // name, so a missing tv_num is reported with the entry name tv_num rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so the
    // error names the id, not just the failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
