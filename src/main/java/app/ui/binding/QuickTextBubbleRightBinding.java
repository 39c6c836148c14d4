/*
 * Inflates layout_zalvovo_quick_text_bubble_right, optionally attaches it to parent, and binds it.
 * bind has a single lookup, for tv_text. It either returns a binding that holds the root and that
 * view, or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

/**
 * Binds layout_zalvovo_quick_text_bubble_right, whose only required child is tv_text.
 */
public final class QuickTextBubbleRightBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final GameTextView textView;

  public QuickTextBubbleRightBinding(@NonNull ConstraintLayout rootView,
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
  public static QuickTextBubbleRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root matching layout params without attaching it. The
    // addView below attaches it, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextBubbleRightBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // With only one lookup, the error message can only ever name id/tv_text.
    missingId: {
      id = R.id.tv_text;
      GameTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The field named textView holds the view found under tv_text. The root must be a
      // ConstraintLayout for this cast.
      return new QuickTextBubbleRightBinding((ConstraintLayout) rootView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
