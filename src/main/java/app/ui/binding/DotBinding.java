/*
 * Binds a layout whose root is a ConstraintLayout and whose one required child, R.id.dot, may be
 * any View; bind finds that child or throws with its resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final View dot;

  public DotBinding(@NonNull ConstraintLayout root, @NonNull View dot) {
    this.root = root;
    this.dot = dot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DotBinding bind(@NonNull View rootView) {
    // With a single child there is no labelled block. A missing dot, or a root that is not a
    // ViewGroup, produces a message naming dot, and a ViewGroup root of another class fails at the
    // cast below.
    int id = R.id.dot;
    View dot = ViewBindings.findChildViewById(rootView, id);
    if (dot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new DotBinding((ConstraintLayout) rootView, dot);
  }
}
