/*
 * Gives typed access to a tab title made of a DotView and a text view inside a ConstraintLayout
 * root. These are resolved by bind from a view inflated elsewhere, and the binding exists only if
 * both children are present.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DotView dotView;

  @NonNull
  public final AppCompatTextView tabTitle;

  public TabTitleBinding(@NonNull ConstraintLayout rootView, @NonNull DotView dotView,
      @NonNull AppCompatTextView tabTitle) {
    this.rootView = rootView;
    this.dotView = dotView;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTitleBinding bind(@NonNull View rootView) {
    int id;
    // The dot is looked up before the title, so when both are missing the exception names
    // dot_view. The root must also be a ConstraintLayout for the final cast to succeed.
    missingId: {
      id = R.id.dot_view;
      DotView dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      id = R.id.tab_title;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new TabTitleBinding((ConstraintLayout) rootView, dotView, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
