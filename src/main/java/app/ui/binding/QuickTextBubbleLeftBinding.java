/*
 * Binds a single GameTextView inside a ConstraintLayout root for the
 * layout_zalvovo_quick_text_bubble_left layout. inflate creates that layout and passes it to bind.
 * bind finds the text view and returns both references, or throws naming the missing ID.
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

public final class QuickTextBubbleLeftBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Exposed as text, but bind looks it up under R.id.tv_text, so layout edits must keep that ID.
   */
  @NonNull
  public final GameTextView text;

  public QuickTextBubbleLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickTextBubbleLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_zalvovo_quick_text_bubble_left, parent, false);
    // parent must be non-null here, since attachment happens through addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickTextBubbleLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_text;
      GameTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new QuickTextBubbleLeftBinding((ConstraintLayout) rootView, text);
    }
    // Only tv_text can be missing at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
