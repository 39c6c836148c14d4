package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;

/**
 * View binding for R.layout.item_common_text_action.
 */
public final class CommonTextActionBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView root;

  public CommonTextActionBinding(@NonNull AppCompatTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.item_common_text_action and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   */
  @NonNull
  public static CommonTextActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root view is itself the text view, so there are no children to look up.
    View root = inflater.inflate(R.layout.item_common_text_action, parent, false);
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
  public static CommonTextActionBinding bind(@NonNull View root) {
    // Null is the only case checked. The message names the argument rootView.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if root is not an AppCompatTextView.
    return new CommonTextActionBinding((AppCompatTextView) root);
  }
}
