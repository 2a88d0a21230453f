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
import com.evsatro.activity.LoginDeviceBean;

/**
 * Binding for the item_login_device layout: one device the courier signed in on, with a divider
 * below. Besides the views it carries the row's LoginDeviceBean, in the manner of data binding.
 */
public final class ItemLoginDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDeviceModel;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLoginTime;

  @NonNull
  public final View vLine;

  /**
   * The row's device, as data binding would hold it; setting it fills the row's texts.
   */
  @Nullable
  private LoginDeviceBean loginDeviceBean;

  /**
   * The bean is not a constructor argument. A new binding holds null until setLoginDeviceBean is
   * called.
   */
  private ItemLoginDeviceBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCurrent,
      @NonNull TextView tvDeviceModel, @NonNull TextView tvDeviceName,
      @NonNull TextView tvLoginTime, @NonNull View vLine) {
    this.rootView = rootView;
    this.tvCurrent = tvCurrent;
    this.tvDeviceModel = tvDeviceModel;
    this.tvDeviceName = tvDeviceName;
    this.tvLoginTime = tvLoginTime;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoginDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done below so that bind gets the row
    // root.
    View root = inflater.inflate(R.layout.item_login_device, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoginDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The first absent id in this order is the one named in the exception.
      id = R.id.tv_current;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tv_device_model;
      TextView tvDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceModel == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_login_time;
      TextView tvLoginTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginTime == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new ItemLoginDeviceBinding((LinearLayout) rootView, tvCurrent, tvDeviceModel,
          tvDeviceName, tvLoginTime, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the last value passed to the setter. After a null it returns null, while the texts
   * still show the earlier device.
   */
  @Nullable
  public LoginDeviceBean getLoginDeviceBean() {
    return loginDeviceBean;
  }

  /**
   * Shows the device's name, model and login time, and the "本机" mark when it is this device
   * (is_current 1). A null bean only clears the reference and leaves the texts as they were.
   */
  public void setLoginDeviceBean(@Nullable LoginDeviceBean loginDeviceBean) {
    this.loginDeviceBean = loginDeviceBean;
    if (loginDeviceBean == null) {
      return;
    }
    // The texts are rewritten on every call, so a binding reused for another device shows the new
    // one.
    tvDeviceName.setText(loginDeviceBean.getDevice_name());
    tvDeviceModel.setText(loginDeviceBean.getDevice_model());
    // The value is appended after the fixed prefix by string concatenation, as it comes from the
    // bean.
    tvLoginTime.setText("登录时间：" + loginDeviceBean.getLogin_time());
    // Any is_current other than 1, including 0, gives GONE, so the mark takes no space in the row.
    tvCurrent.setVisibility(loginDeviceBean.getIs_current() == 1 ? View.VISIBLE : View.GONE);
  }
}
