/*
 * Binds the home no-location item layout to its root and to a single NoLocationView found by id.
 * inflate builds the tree and calls bind. bind either wraps both views in a binding or throws,
 * naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.userlist.binder.NoLocationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoLocationItemBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only child the binding resolves. Other views in the layout, if any, are reachable only
   * through rootView.
   */
  @NonNull
  public final NoLocationView noLocationView;

  public NoLocationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NoLocationView noLocationView) {
    this.rootView = rootView;
    this.noLocationView = noLocationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoLocationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only provides layout params. Attachment is done by
    // hand below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_no_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoLocationItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // With a single lookup, a break can only mean no_location_view was not found, so the message
    // always names that id.
    missingId: {
      id = R.id.no_location_view;
      NoLocationView noLocationView = ViewBindings.findChildViewById(rootView, id);
      if (noLocationView == null) {
        break missingId;
      }

      // The root is cast only after the child is found, so a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new NoLocationItemBinding((ConstraintLayout) rootView, noLocationView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
