/*
 * Binds the single GameTextView of layout_zalvovo_quick_text_bubble_top together with its
 * ConstraintLayout root. inflate builds the tree, attaches it if asked, and passes it to bind.
 * bind finds the child by id or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for layout_zalvovo_quick_text_bubble_top with a single required child, tv_text.
 */
public final class QuickTextBubbleTopBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GameTextView textView;

  public QuickTextBubbleTopBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickTextBubbleTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag uses parent only for layout params. Attaching is done by addView, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextBubbleTopBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, this breaks out with its id.
    int id;
    missingId: {
      id = R.id.tv_text;
      GameTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after tv_text is found, so a wrong root type shows up as
      // ClassCastException rather than the missing-view error.
      return new QuickTextBubbleTopBinding((ConstraintLayout) rootView, textView);
    }
    // getResourceName converts R.id.tv_text into its full resource name, which the message carries
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
