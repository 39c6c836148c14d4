/*
 * Gives typed access to the five child views of a cost-confirmation layout. bind looks each one up
 * by id under a given inflated root, in the order coin icon, cancel, confirm, cost text, tips. It
 * wraps them with the root in one immutable holder. A missing view stops the lookup at once with
 * an exception that names it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CostConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivCoin;

  /**
   * Cancel and confirm are found under the camel-case ids tvCancel and tvConfirm, unlike the
   * snake-case ids of the other views. A layout change must keep those exact ids.
   */
  @NonNull
  public final CommonButton tvCancel;

  @NonNull
  public final CommonButton tvConfirm;

  @NonNull
  public final AppCompatTextView tvCost;

  @NonNull
  public final AppCompatTextView tvTips;

  public CostConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivCoin, @NonNull CommonButton tvCancel,
      @NonNull CommonButton tvConfirm, @NonNull AppCompatTextView tvCost,
      @NonNull AppCompatTextView tvTips) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvCost = tvCost;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CostConfirmBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iv_coin;
      AppCompatImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      CommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cost;
      AppCompatTextView tvCost = ViewBindings.findChildViewById(rootView, id);
      if (tvCost == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new CostConfirmBinding((ConstraintLayout) rootView, ivCoin, tvCancel, tvConfirm, tvCost,
          tvTips);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
