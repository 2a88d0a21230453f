/*
 * Wraps the activity_reward_punish_rule layout so its root and 18 LinearLayouts with known ids can
 * be used as typed fields instead of repeated lookups. Callers either inflate the layout through
 * one of the two inflate methods or pass an existing view tree to bind, and both paths end in
 * bind. bind looks up every required id under the given root in a fixed order, and it builds the
 * binding only when all are found. A single missing id aborts with a NullPointerException that
 * names it, so no partly filled instance is ever returned.
 */
package com.example.runfastpeisong.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.runfastpeisong.R;

public final class ActivityRewardPunishRuleBinding implements ViewBinding {
  /**
   * The same view object that was handed to bind, cast to LinearLayout; getRoot returns exactly
   * this instance.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor from a successful lookup in bind, so it is
   * non-null for the whole life of the binding.
   */
  @NonNull
  public final LinearLayout llBadComment;

  @NonNull
  public final LinearLayout llBadCommentItem;

  @NonNull
  public final LinearLayout llCompleteOrderCount;

  @NonNull
  public final LinearLayout llCompleteOrderCountItem;

  @NonNull
  public final LinearLayout llCompleteOrderTime;

  @NonNull
  public final LinearLayout llCompleteOrderTimeItem;

  @NonNull
  public final LinearLayout llGetDistanceOutPunish;

  @NonNull
  public final LinearLayout llGetDistanceOutPunishItem;

  @NonNull
  public final LinearLayout llGoodComment;

  @NonNull
  public final LinearLayout llGoodCommentItem;

  @NonNull
  public final LinearLayout llOverDistanceOutPunish;

  @NonNull
  public final LinearLayout llOverDistanceOutPunishItem;

  @NonNull
  public final LinearLayout llPunishmentGet;

  @NonNull
  public final LinearLayout llPunishmentGetItem;

  @NonNull
  public final LinearLayout llPunishmentOver;

  @NonNull
  public final LinearLayout llPunishmentOverItem;

  @NonNull
  public final LinearLayout llTransorderPunish;

  @NonNull
  public final LinearLayout llTransorderPunishItem;

  /**
   * Private so that bind is the only way to build an instance, which guarantees every argument has
   * already passed its null check.
   */
  private ActivityRewardPunishRuleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBadComment, @NonNull LinearLayout llBadCommentItem,
      @NonNull LinearLayout llCompleteOrderCount, @NonNull LinearLayout llCompleteOrderCountItem,
      @NonNull LinearLayout llCompleteOrderTime, @NonNull LinearLayout llCompleteOrderTimeItem,
      @NonNull LinearLayout llGetDistanceOutPunish,
      @NonNull LinearLayout llGetDistanceOutPunishItem, @NonNull LinearLayout llGoodComment,
      @NonNull LinearLayout llGoodCommentItem, @NonNull LinearLayout llOverDistanceOutPunish,
      @NonNull LinearLayout llOverDistanceOutPunishItem, @NonNull LinearLayout llPunishmentGet,
      @NonNull LinearLayout llPunishmentGetItem, @NonNull LinearLayout llPunishmentOver,
      @NonNull LinearLayout llPunishmentOverItem, @NonNull LinearLayout llTransorderPunish,
      @NonNull LinearLayout llTransorderPunishItem) {
    this.rootView = rootView;
    this.llBadComment = llBadComment;
    this.llBadCommentItem = llBadCommentItem;
    this.llCompleteOrderCount = llCompleteOrderCount;
    this.llCompleteOrderCountItem = llCompleteOrderCountItem;
    this.llCompleteOrderTime = llCompleteOrderTime;
    this.llCompleteOrderTimeItem = llCompleteOrderTimeItem;
    this.llGetDistanceOutPunish = llGetDistanceOutPunish;
    this.llGetDistanceOutPunishItem = llGetDistanceOutPunishItem;
    this.llGoodComment = llGoodComment;
    this.llGoodCommentItem = llGoodCommentItem;
    this.llOverDistanceOutPunish = llOverDistanceOutPunish;
    this.llOverDistanceOutPunishItem = llOverDistanceOutPunishItem;
    this.llPunishmentGet = llPunishmentGet;
    this.llPunishmentGetItem = llPunishmentGetItem;
    this.llPunishmentOver = llPunishmentOver;
    this.llPunishmentOverItem = llPunishmentOverItem;
    this.llTransorderPunish = llTransorderPunish;
    this.llTransorderPunishItem = llTransorderPunishItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top of the inflated or bound tree, which is the view a caller adds to a window
    // or parent.
    return rootView;
  }

  @NonNull
  public static ActivityRewardPunishRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root gets no layout params from a parent and
    // stays detached until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRewardPunishRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, even when the caller asked to attach, so the returned
    // root is the layout's own top view rather than the parent, and bind can cast it.
    View root = inflater.inflate(R.layout.activity_reward_punish_rule, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing id in the freshly inflated layout surfaces here as the NullPointerException
    // thrown by bind.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a LinearLayout and which holds all 18 ids somewhere below
   * it, not only on trees made by inflate.
   */
  @NonNull
  public static ActivityRewardPunishRuleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, keeping its id for the error message.
    int id;
    missingId: {
      // The ids are checked in the order written, so when several are absent the error reports the
      // first one in this sequence.
      id = R.id.ll_bad_comment;
      LinearLayout llBadComment = ViewBindings.findChildViewById(rootView, id);
      if (llBadComment == null) {
        break missingId;
      }

      id = R.id.ll_bad_comment_item;
      LinearLayout llBadCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (llBadCommentItem == null) {
        break missingId;
      }

      id = R.id.ll_complete_order_count;
      LinearLayout llCompleteOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteOrderCount == null) {
        break missingId;
      }

      id = R.id.ll_complete_order_count_item;
      LinearLayout llCompleteOrderCountItem = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteOrderCountItem == null) {
        break missingId;
      }

      id = R.id.ll_complete_order_time;
      LinearLayout llCompleteOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteOrderTime == null) {
        break missingId;
      }

      id = R.id.ll_complete_order_time_item;
      LinearLayout llCompleteOrderTimeItem = ViewBindings.findChildViewById(rootView, id);
      if (llCompleteOrderTimeItem == null) {
        break missingId;
      }

      id = R.id.ll_get_distance_out_punish;
      LinearLayout llGetDistanceOutPunish = ViewBindings.findChildViewById(rootView, id);
      if (llGetDistanceOutPunish == null) {
        break missingId;
      }

      id = R.id.ll_get_distance_out_punish_item;
      LinearLayout llGetDistanceOutPunishItem = ViewBindings.findChildViewById(rootView, id);
      if (llGetDistanceOutPunishItem == null) {
        break missingId;
      }

      id = R.id.ll_good_comment;
      LinearLayout llGoodComment = ViewBindings.findChildViewById(rootView, id);
      if (llGoodComment == null) {
        break missingId;
      }

      id = R.id.ll_good_comment_item;
      LinearLayout llGoodCommentItem = ViewBindings.findChildViewById(rootView, id);
      if (llGoodCommentItem == null) {
        break missingId;
      }

      id = R.id.ll_over_distance_out_punish;
      LinearLayout llOverDistanceOutPunish = ViewBindings.findChildViewById(rootView, id);
      if (llOverDistanceOutPunish == null) {
        break missingId;
      }

      id = R.id.ll_over_distance_out_punish_item;
      LinearLayout llOverDistanceOutPunishItem = ViewBindings.findChildViewById(rootView, id);
      if (llOverDistanceOutPunishItem == null) {
        break missingId;
      }

      id = R.id.ll_punishment_get;
      LinearLayout llPunishmentGet = ViewBindings.findChildViewById(rootView, id);
      if (llPunishmentGet == null) {
        break missingId;
      }

      id = R.id.ll_punishment_get_item;
      LinearLayout llPunishmentGetItem = ViewBindings.findChildViewById(rootView, id);
      if (llPunishmentGetItem == null) {
        break missingId;
      }

      id = R.id.ll_punishment_over;
      LinearLayout llPunishmentOver = ViewBindings.findChildViewById(rootView, id);
      if (llPunishmentOver == null) {
        break missingId;
      }

      id = R.id.ll_punishment_over_item;
      LinearLayout llPunishmentOverItem = ViewBindings.findChildViewById(rootView, id);
      if (llPunishmentOverItem == null) {
        break missingId;
      }

      id = R.id.ll_transorder_punish;
      LinearLayout llTransorderPunish = ViewBindings.findChildViewById(rootView, id);
      if (llTransorderPunish == null) {
        break missingId;
      }

      id = R.id.ll_transorder_punish_item;
      LinearLayout llTransorderPunishItem = ViewBindings.findChildViewById(rootView, id);
      if (llTransorderPunishItem == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another view type raises ClassCastException
      // here after all lookups succeed.
      return new ActivityRewardPunishRuleBinding((LinearLayout) rootView, llBadComment,
          llBadCommentItem, llCompleteOrderCount, llCompleteOrderCountItem, llCompleteOrderTime,
          llCompleteOrderTimeItem, llGetDistanceOutPunish, llGetDistanceOutPunishItem,
          llGoodComment, llGoodCommentItem, llOverDistanceOutPunish, llOverDistanceOutPunishItem,
          llPunishmentGet, llPunishmentGetItem, llPunishmentOver, llPunishmentOverItem,
          llTransorderPunish, llTransorderPunishItem);
    }
    // Reached only through a break, with id still holding the id that failed; for example, if
    // ll_good_comment is absent the message ends with the full resource name in the form
    // package:id/ll_good_comment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
