/*
 * Binds a tab item layout made of a dot indicator, a title and a line view. bind looks up
 * dot_view, tab_title and v_line in that order, throws a NullPointerException naming the first
 * absent one, and otherwise casts the root to ConstraintLayout. The caller must inflate the layout
 * before calling bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.dot.DotView;
import com.lanlatix.weparty.R;

public final class TabDotBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under dot_view.
   */
  @NonNull
  public final DotView dot;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Found under v_line. It is typed as a plain View, so no view-specific API is available without
   * a cast.
   */
  @NonNull
  public final View line;

  public TabDotBinding(@NonNull ConstraintLayout rootView, @NonNull DotView dot,
      @NonNull AppCompatTextView title, @NonNull View line) {
    this.rootView = rootView;
    this.dot = dot;
    this.title = title;
    this.line = line;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabDotBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Example: if tab_title is absent but dot_view is present, id is left at tab_title and the
    // exception names it.
    missingId: {
      id = R.id.dot_view;
      DotView dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.tab_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.v_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The cast happens only after all three lookups succeed, so a root that is not a
      // ConstraintLayout fails here with a ClassCastException.
      return new TabDotBinding((ConstraintLayout) rootView, dot, title, line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
