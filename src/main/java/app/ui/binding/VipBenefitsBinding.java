/*
 * Binds an icon and a benefits text from layout_vip_benefits, whose root is a ConstraintLayout.
 * inflate creates the tree, attaches it to parent only on request and passes it to bind. bind
 * resolves iv_vip_icon and then tv_vip_benefits, and throws on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VipBenefitsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivVipIcon;

  @NonNull
  public final WenextTextView tvVipBenefits;

  public VipBenefitsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivVipIcon, @NonNull WenextTextView tvVipBenefits) {
    this.rootView = rootView;
    this.ivVipIcon = ivVipIcon;
    this.tvVipBenefits = tvVipBenefits;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root proper layout params without adding it. parent may
    // be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_vip_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipBenefitsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_vip_icon;
      AppCompatImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.tv_vip_benefits;
      // Cast to WenextTextView on assignment, so a plain text view at this ID throws
      // ClassCastException.
      WenextTextView tvVipBenefits = ViewBindings.findChildViewById(rootView, id);
      if (tvVipBenefits == null) {
        break missingId;
      }

      return new VipBenefitsBinding((ConstraintLayout) rootView, ivVipIcon, tvVipBenefits);
    }
    // id still refers to the lookup that failed, since no later assignment ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
