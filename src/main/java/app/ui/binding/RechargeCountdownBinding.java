/*
 * Binds a countdown view whose root ConstraintLayout contains a Guideline and a countdown text
 * view. inflate creates the root detached, optionally attaches it, and passes it to bind, which
 * resolves the two children by id. The root is exposed twice, as rootView and as container, both
 * pointing at the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RechargeCountdownBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both arguments, so changes
   * through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatTextView tvLiveTimeCountdown;

  public RechargeCountdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull Guideline guideline,
      @NonNull AppCompatTextView tvLiveTimeCountdown) {
    this.rootView = rootView;
    this.container = container;
    this.guideline = guideline;
    this.tvLiveTimeCountdown = tvLiveTimeCountdown;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_recharge_daily_down_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeCountdownBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      // container is the root itself rather than a looked-up child, so it cannot be missing and
      // sets no id. A root that is not a ConstraintLayout fails this cast before any lookup.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The Guideline is looked up like any other child and must exist in the layout.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.tv_live_time_countdown;
      AppCompatTextView tvLiveTimeCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTimeCountdown == null) {
        break missingId;
      }

      return new RechargeCountdownBinding(container, container, guideline, tvLiveTimeCountdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
