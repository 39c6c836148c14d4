/*
 * Binds the dialog_common_action layout to typed fields: a title text and the view under it, a
 * ScrollView, a LinearLayout item list and a cancel text, all under a ConstraintLayout root. Use
 * inflate to build the views or bind for a tree already inflated. Either way the binding exists
 * only when all five ids were found, so none of its fields is null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds dialog_common_action.
 */
public final class DialogCommonActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final LinearLayout itemList;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View vTitleBottom;

  /**
   * Private, so every instance comes from bind after its null checks.
   */
  private DialogCommonActionBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView cancelButton, @NonNull LinearLayout itemList, @NonNull ScrollView scroll, @NonNull AppCompatTextView tvTitle, @NonNull View vTitleBottom) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.itemList = itemList;
    this.scroll = scroll;
    this.tvTitle = tvTitle;
    this.vTitleBottom = vTitleBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, a given parent only lends layout params. A null parent is fine unless
    // attachToParent is true, in which case addView is called on it.
    View root = inflater.inflate(R.layout.dialog_common_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonActionBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this labelled block skips the constructor and lands on the throw below, with
    // id still set to the first lookup that returned null.
    missingId: {
      id = R.id.cancel_button;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.item_list;
      LinearLayout itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_title_bottom;
      View vTitleBottom = ViewBindings.findChildViewById(rootView, id);
      if (vTitleBottom == null) {
        break missingId;
      }

      // Throws ClassCastException when the root view is not a ConstraintLayout.
      return new DialogCommonActionBinding((ConstraintLayout) rootView, cancelButton, itemList, scroll, tvTitle, vTitleBottom);
    }
    // getResourceName gives the package:type/entry form, so a missing scroll yields a message
    // ending in id/scroll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
