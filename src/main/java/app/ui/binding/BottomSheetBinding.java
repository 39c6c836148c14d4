/*
 * Holds typed references to the views of an already inflated bottom sheet layout, which callers
 * read through public final fields. The caller inflates the layout, and bind does no inflation.
 * bind looks up six child ids in a fixed order and stops at the first one that is absent, throwing
 * a NullPointerException that carries that id's resource name. Only when all six are found does it
 * cast the root to ConstraintLayout and build the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;

public final class BottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout itemList;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View titleBottomLine;

  /**
   * Stores the views exactly as given. All consistency checks happen in bind, so code that calls
   * this constructor directly must supply the matching views itself.
   */
  public BottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull View line, @NonNull LinearLayout itemList,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView titleText,
      @NonNull View titleBottomLine) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.line = line;
    this.itemList = itemList;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.titleBottomLine = titleBottomLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order (btn_cancel, line1, ll_item, scroll, tv_title, v_title_bottom) decides which
   * id is reported when several are absent.
   */
  @NonNull
  public static BottomSheetBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.line1;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.v_title_bottom;
      View titleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomLine == null) {
        break missingId;
      }

      // The cast comes only after every lookup has succeeded. A root of another type can therefore
      // pass all six id checks and then fail here with a ClassCastException instead of the
      // NullPointerException below.
      return new BottomSheetBinding((ConstraintLayout) rootView, cancelButton, line, itemList,
          scrollView, titleText, titleBottomLine);
    }
    // Example: if both tv_title and v_title_bottom are absent, the block is left at tv_title with
    // id still holding it, so the message names only tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
