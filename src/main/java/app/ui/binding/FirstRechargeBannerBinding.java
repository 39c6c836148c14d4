/*
 * Wraps the root of the item_home_banner_entrance_first_recharge_view layout and looks up no child
 * views. inflate creates the view and hands it to bind, which only null-checks the root and casts
 * it to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lanlatix.weparty.R;

public final class FirstRechargeBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public FirstRechargeBannerBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstRechargeBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params; the root is then added by hand,
    // so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_banner_entrance_first_recharge_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstRechargeBannerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FirstRechargeBannerBinding((ConstraintLayout) rootView);
  }
}
