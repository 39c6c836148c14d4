/*
 * Binds the merchant label layout, whose LinearLayout root holds an agency view and a merchant
 * view. inflate creates the layout and passes the root to bind. bind finds both children by id and
 * builds the binding, or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.level.label.AgencyView;
import com.lanlatix.weparty.module.level.label.MerchantView;

public final class MerchantLabelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AgencyView agencyView;

  @NonNull
  public final MerchantView merchantView;

  public MerchantLabelBinding(@NonNull LinearLayout rootView, @NonNull AgencyView agencyView,
      @NonNull MerchantView merchantView) {
    this.rootView = rootView;
    this.agencyView = agencyView;
    this.merchantView = merchantView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root.
    // The explicit addView then attaches it only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_merchat_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantLabelBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // cl_agent is checked before cl_merchant. When both are absent, the error names cl_agent
      // only.
      id = R.id.cl_agent;
      AgencyView agencyView = ViewBindings.findChildViewById(rootView, id);
      if (agencyView == null) {
        break missingId;
      }

      id = R.id.cl_merchant;
      MerchantView merchantView = ViewBindings.findChildViewById(rootView, id);
      if (merchantView == null) {
        break missingId;
      }

      // Unlike the sibling bindings, this root must be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MerchantLabelBinding((LinearLayout) rootView, agencyView, merchantView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
