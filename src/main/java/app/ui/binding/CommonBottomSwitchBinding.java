/*
 * Connects the layout item_common_bottom_switch to typed fields. inflate builds the view tree, may
 * attach it to a parent, and then passes it to bind. bind looks up item_title and then switch_btn,
 * and either builds the binding or throws with the name of the first id it could not find. The
 * binding only holds references to these views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.switchbutton.SwitchButton;

public final class CommonBottomSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final SwitchButton switchBtn;

  public CommonBottomSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemTitle, @NonNull SwitchButton switchBtn) {
    // The constructor stores the views as given and checks nothing, so the non-null rule holds
    // only when callers go through bind.
    this.rootView = rootView;
    this.itemTitle = itemTitle;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonBottomSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply the root's layout params, while attaching
    // is left to the branch below. When attachToParent is true, parent must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.item_common_bottom_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonBottomSwitchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Every break from this block skips the return and reaches the throw, with id still holding
    // the lookup that failed. For example, if item_title is found but switch_btn is not, the
    // message ends with id/switch_btn.
    missingId: {
      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      SwitchButton switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      return new CommonBottomSwitchBinding((ConstraintLayout) rootView, itemTitle, switchBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
