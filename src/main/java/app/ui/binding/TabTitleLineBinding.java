/*
 * Binds a tab title text and a line view that sit under a ConstraintLayout root. There is no
 * inflate method, so callers pass an already inflated root to bind. bind finds tab_title and then
 * v_line, and builds the binding only when both exist.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TabTitleLineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tabTitle;

  /**
   * A plain View, so any view class at v_line is accepted.
   */
  @NonNull
  public final View vLine;

  public TabTitleLineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tabTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.tabTitle = tabTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTitleLineBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tab_title;
      AppCompatTextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The explicit root cast comes last, after both children have been located.
      return new TabTitleLineBinding((ConstraintLayout) rootView, tabTitle, vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
