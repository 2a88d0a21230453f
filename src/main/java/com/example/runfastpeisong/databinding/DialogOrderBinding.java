/*
 * Wraps the dialog_order layout and exposes its root and ten child views (buttons, images, a list,
 * text views and a ClickSwipeButton) as typed fields. Both inflate methods end in bind, which
 * finds each required id under the root in a fixed order and builds the binding only when every
 * lookup succeeds. A missing id stops construction with a NullPointerException that names that id.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;
import com.evsatro.views.ClickSwipeButton;

public final class DialogOrderBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to LinearLayout, and is returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivQuestion;

  @NonNull
  public final ImageView ivSendTimeType;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout llSendTime;

  @NonNull
  public final ClickSwipeButton mainSwipeBtn;

  @NonNull
  public final TextView tvPayFee;

  @NonNull
  public final TextView tvSendTime;

  @NonNull
  public final TextView tvTip;

  /**
   * Only bind calls this, after every view has been found, so no field can be null.
   */
  private DialogOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnClose,
      @NonNull ImageView ivDown, @NonNull ImageView ivQuestion, @NonNull ImageView ivSendTimeType,
      @NonNull ListView listView, @NonNull LinearLayout llSendTime,
      @NonNull ClickSwipeButton mainSwipeBtn, @NonNull TextView tvPayFee,
      @NonNull TextView tvSendTime, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivDown = ivDown;
    this.ivQuestion = ivQuestion;
    this.ivSendTimeType = ivSendTimeType;
    this.listView = listView;
    this.llSendTime = llSendTime;
    this.mainSwipeBtn = mainSwipeBtn;
    this.tvPayFee = tvPayFee;
    this.tvSendTime = tvSendTime;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false, so the root returned is the dialog layout itself, and the parent
    // only affects its layout params.
    View root = inflater.inflate(R.layout.dialog_order, parent, false);
    // Callers passing true must supply a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree that has a LinearLayout root and all ten ids below it, including one that is
   * already attached to a window.
   */
  @NonNull
  public static DialogOrderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The lookup order fixes which id is named in the error when more than one view is absent.
      id = R.id.btn_close;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_question;
      ImageView ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = R.id.iv_send_time_type;
      ImageView ivSendTimeType = ViewBindings.findChildViewById(rootView, id);
      if (ivSendTimeType == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.ll_send_time;
      LinearLayout llSendTime = ViewBindings.findChildViewById(rootView, id);
      if (llSendTime == null) {
        break missingId;
      }

      id = R.id.main_swipe_btn;
      ClickSwipeButton mainSwipeBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainSwipeBtn == null) {
        break missingId;
      }

      id = R.id.tv_pay_fee;
      TextView tvPayFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPayFee == null) {
        break missingId;
      }

      id = R.id.tv_send_time;
      TextView tvSendTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTime == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root that is not a LinearLayout throws ClassCastException
      // even after all children are found.
      return new DialogOrderBinding((LinearLayout) rootView, btnClose, ivDown, ivQuestion,
          ivSendTimeType, listView, llSendTime, mainSwipeBtn, tvPayFee, tvSendTime, tvTip);
    }
    // id still holds the id that failed, for example R.id.tv_tip if only that view is missing, and
    // its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
