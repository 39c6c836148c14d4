package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.item_add.
 */
public final class AddItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  public AddItemBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.item_add and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   */
  @NonNull
  public static AddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if any, only supplies layout params here. Attaching happens in the addView call
    // below.
    View root = inflater.inflate(R.layout.item_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing root view of the layout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if root is null.
   */
  @NonNull
  public static AddItemBinding bind(@NonNull View root) {
    // No child views are bound, so this null check is the only validation. The message names the
    // argument rootView.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if root is not a ConstraintLayout.
    return new AddItemBinding((ConstraintLayout) root);
  }
}
