package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.operation.view.RechargeDailyDownTimeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for R.layout.item_home_banner_entrance_day_recharge_view.
 */
public final class RechargeDownTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RechargeDailyDownTimeView rechargeDailyDownTimeView;

  public RechargeDownTimeBinding(@NonNull ConstraintLayout root,
      @NonNull RechargeDailyDownTimeView rechargeDailyDownTimeView) {
    this.root = root;
    this.rechargeDailyDownTimeView = rechargeDailyDownTimeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.item_home_banner_entrance_day_recharge_view and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static RechargeDownTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false, so parent only supplies layout params, and addView attaches it
    // afterwards. With attachToParent true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_home_banner_entrance_day_recharge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing root view of the layout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static RechargeDownTimeBinding bind(@NonNull View root) {
    
    RechargeDailyDownTimeView rechargeDailyDownTimeView;
    int id;
    // Only one child is required. If it is missing, the break skips the return and its id is
    // reported below.
    missingId: {
    
    int rechargeDailyDownTimeViewId = R.id.recharge_daily_down_time_view;
    rechargeDailyDownTimeView = ViewBindings.findChildViewById(root, rechargeDailyDownTimeViewId);
    if (rechargeDailyDownTimeView == null) {
      id = rechargeDailyDownTimeViewId;
      break missingId;
    }
    
    // Casting root to ConstraintLayout throws ClassCastException for any other root type, after
    // the child lookup has already succeeded.
    return new RechargeDownTimeBinding((ConstraintLayout) root, rechargeDailyDownTimeView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
