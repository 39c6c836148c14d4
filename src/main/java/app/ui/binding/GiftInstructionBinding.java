/*
 * Binds a small item layout that holds a marquee description and a network image icon. inflate
 * always inflates the gift_item_instruction layout without attaching it, optionally adds the new
 * root to parent itself, and then hands that root to bind. bind looks up desc and then icon,
 * throwing a NullPointerException with the resource name of the first absent one. It casts the
 * root to ConstraintLayout only after both lookups succeed.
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
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class GiftInstructionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AutoMarqueeTextView description;

  @NonNull
  public final NetworkImageView icon;

  public GiftInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutoMarqueeTextView description, @NonNull NetworkImageView icon) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater take layout params from parent
    // without adding the view. The return value is therefore the inflated root, never parent, and
    // bind always receives that root.
    View root = inflater.inflate(R.layout.gift_item_instruction, parent, false);
    // When attachToParent is true, parent must be non-null, or addView raises a
    // NullPointerException. With false, a null parent is allowed.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftInstructionBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.desc;
      AutoMarqueeTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      NetworkImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new GiftInstructionBinding((ConstraintLayout) rootView, description, icon);
    }
    // id holds desc if the description is absent, and icon only when desc was found but icon was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
