/*
 * Gives typed access to an exception log row's LinearLayout root, six LinearLayout groups and
 * seven TextViews. Rows come from inflate, which inflates item_exception_nor and passes the root
 * to bind, or from bind on a view already inflated. bind resolves the thirteen ids one after
 * another and returns a binding only when all are present; the first absent id ends it with a
 * NullPointerException carrying that id's resource name. Every field is final, so a binding stays
 * tied to the views found when it was built.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for the item_exception_nor layout: one abnormal-order log with its reporter, description,
 * changed distance, fee and addresses, and the link to its proof pictures.
 */
public final class ItemExceptionNorBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it as a LinearLayout so callers can add it to a parent
   * or change it without casting.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChangeCustomerAddress;

  @NonNull
  public final LinearLayout llChangeDistance;

  @NonNull
  public final LinearLayout llChangeGetAddress;

  @NonNull
  public final LinearLayout llChangePayFee;

  @NonNull
  public final LinearLayout llDescription;

  @NonNull
  public final LinearLayout llExceptionUpload;

  @NonNull
  public final TextView tvChangeDistance;

  @NonNull
  public final TextView tvChangePayFee;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLookImg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTel;

  @NonNull
  public final TextView tvTime;

  /**
   * Private so only bind, after all thirteen lookups succeed, can build one; the six LinearLayout
   * and seven TextView parameters come in runs of one type, so the call in bind must keep this
   * order.
   */
  private ItemExceptionNorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChangeCustomerAddress, @NonNull LinearLayout llChangeDistance,
      @NonNull LinearLayout llChangeGetAddress, @NonNull LinearLayout llChangePayFee,
      @NonNull LinearLayout llDescription, @NonNull LinearLayout llExceptionUpload,
      @NonNull TextView tvChangeDistance, @NonNull TextView tvChangePayFee,
      @NonNull TextView tvDescription, @NonNull TextView tvLookImg, @NonNull TextView tvName,
      @NonNull TextView tvTel, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.llChangeCustomerAddress = llChangeCustomerAddress;
    this.llChangeDistance = llChangeDistance;
    this.llChangeGetAddress = llChangeGetAddress;
    this.llChangePayFee = llChangePayFee;
    this.llDescription = llDescription;
    this.llExceptionUpload = llExceptionUpload;
    this.tvChangeDistance = tvChangeDistance;
    this.tvChangePayFee = tvChangePayFee;
    this.tvDescription = tvDescription;
    this.tvLookImg = tvLookImg;
    this.tvName = tvName;
    this.tvTel = tvTel;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExceptionNorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the row's layout_ attributes yield no layout params until it is
    // added to a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExceptionNorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the row itself is returned; parent, when given, still
    // supplies its layout params.
    View root = inflater.inflate(R.layout.item_exception_nor, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExceptionNorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so with ll_change_distance and tv_tel both absent bind stops at
      // ll_change_distance and the message names it, never tv_tel.
      id = R.id.ll_change_customer_address;
      // The generic lookup is cast by this assignment, so a view with this id but another class
      // throws ClassCastException, not the missing-view error.
      LinearLayout llChangeCustomerAddress = ViewBindings.findChildViewById(rootView, id);
      if (llChangeCustomerAddress == null) {
        break missingId;
      }

      id = R.id.ll_change_distance;
      LinearLayout llChangeDistance = ViewBindings.findChildViewById(rootView, id);
      if (llChangeDistance == null) {
        break missingId;
      }

      id = R.id.ll_change_get_address;
      LinearLayout llChangeGetAddress = ViewBindings.findChildViewById(rootView, id);
      if (llChangeGetAddress == null) {
        break missingId;
      }

      id = R.id.ll_change_pay_fee;
      LinearLayout llChangePayFee = ViewBindings.findChildViewById(rootView, id);
      if (llChangePayFee == null) {
        break missingId;
      }

      id = R.id.ll_description;
      LinearLayout llDescription = ViewBindings.findChildViewById(rootView, id);
      if (llDescription == null) {
        break missingId;
      }

      id = R.id.ll_exception_upload;
      LinearLayout llExceptionUpload = ViewBindings.findChildViewById(rootView, id);
      if (llExceptionUpload == null) {
        break missingId;
      }

      id = R.id.tv_change_distance;
      TextView tvChangeDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeDistance == null) {
        break missingId;
      }

      id = R.id.tv_change_pay_fee;
      TextView tvChangePayFee = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePayFee == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_look_img;
      TextView tvLookImg = ViewBindings.findChildViewById(rootView, id);
      if (tvLookImg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_tel;
      TextView tvTel = ViewBindings.findChildViewById(rootView, id);
      if (tvTel == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The cast requires the row's root to be a LinearLayout; any other root class throws
      // ClassCastException.
      return new ItemExceptionNorBinding((LinearLayout) rootView, llChangeCustomerAddress,
          llChangeDistance, llChangeGetAddress, llChangePayFee, llDescription, llExceptionUpload,
          tvChangeDistance, tvChangePayFee, tvDescription, tvLookImg, tvName, tvTel, tvTime);
    }
    // getResourceName gives the id's package:type/entry name; an id these resources do not know
    // would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break from the labelled block, so a partly found set of views is never
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
