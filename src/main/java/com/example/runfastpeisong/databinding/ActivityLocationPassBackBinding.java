/*
 * Binds the views of the activity_location_pass_back layout to typed fields. Both inflate paths
 * finish in bind. bind looks up each required view under the root, turns the included header into
 * its own binding, and only then builds the instance. A missing view ends bind with an exception
 * naming that view's id, so no partly filled binding ever exists.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

/**
 * Binding for the activity_location_pass_back layout: the location upload state, its cause when
 * abnormal, and the permission and log upload actions.
 */
public final class ActivityLocationPassBackBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, where it is typed as the LinearLayout the layout uses as its
   * root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCause;

  @NonNull
  public final TextView tvCause;

  @NonNull
  public final TextView tvCauseLabel;

  @NonNull
  public final TextView tvOpenPermission;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvUploadLog;

  /**
   * The included header is held as its own binding, so its inner views are reached through it
   * rather than through this class.
   */
  @NonNull
  public final LayoutCommonHeadBinding vHead;

  private ActivityLocationPassBackBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCause, @NonNull TextView tvCause, @NonNull TextView tvCauseLabel,
      @NonNull TextView tvOpenPermission, @NonNull TextView tvStatus, @NonNull TextView tvUploadLog,
      @NonNull LayoutCommonHeadBinding vHead) {
    this.rootView = rootView;
    this.clCause = clCause;
    this.tvCause = tvCause;
    this.tvCauseLabel = tvCauseLabel;
    this.tvOpenPermission = tvOpenPermission;
    this.tvStatus = tvStatus;
    this.tvUploadLog = tvUploadLog;
    this.vHead = vHead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPassBackBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached root with no parent layout params. The caller has to add it to a hierarchy
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationPassBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params. Attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_location_pass_back, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true. The root is attached before
      // bind checks its views.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPassBackBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The checks follow id-name order, from cl_cause to v_head. Only the first missing view in
      // that order is reported.
      id = R.id.cl_cause;
      ConstraintLayout clCause = ViewBindings.findChildViewById(rootView, id);
      if (clCause == null) {
        break missingId;
      }

      id = R.id.tv_cause;
      TextView tvCause = ViewBindings.findChildViewById(rootView, id);
      if (tvCause == null) {
        break missingId;
      }

      id = R.id.tv_cause_label;
      TextView tvCauseLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCauseLabel == null) {
        break missingId;
      }

      id = R.id.tv_open_permission;
      TextView tvOpenPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenPermission == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_upload_log;
      TextView tvUploadLog = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadLog == null) {
        break missingId;
      }

      id = R.id.v_head;
      View vHead = ViewBindings.findChildViewById(rootView, id);
      if (vHead == null) {
        break missingId;
      }
      // The header's own bind checks the views inside it and may throw before this binding is
      // built.
      LayoutCommonHeadBinding binding_vHead = LayoutCommonHeadBinding.bind(vHead);

      // The cast only succeeds when the layout's root is a LinearLayout.
      return new ActivityLocationPassBackBinding((LinearLayout) rootView, clCause, tvCause,
          tvCauseLabel, tvOpenPermission, tvStatus, tvUploadLog, binding_vHead);
    }
    // Resolves the id kept from the failed lookup into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
