/*
 * Holds typed references to a header layout made of a decorative image and a marquee text, and
 * offers inflate and bind to create it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class GiftCpHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView decorBackground;

  @NonNull
  public final AutoMarqueeTextView contentText;

  public GiftCpHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView decorBackground,
      @NonNull AutoMarqueeTextView contentText) {
    this.rootLayout = rootLayout;
    this.decorBackground = decorBackground;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Always inflates without attaching, then adds the root to parent itself when attachToParent is
   * true. parent may be null only when attachToParent is false, because addView is called on it
   * otherwise.
   */
  @NonNull
  public static GiftCpHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build the root's layout params
    // without attaching it.
    View root = inflater.inflate(R.layout.item_gift_cp_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds the inflated root, not parent, so the result's root is the new header view in both
    // cases.
    return bind(root);
  }

  /**
   * Requires decor_bg, then tv_content, under rootView, plus a ConstraintLayout root. The first
   * missing id is reported by name in a NullPointerException.
   */
  @NonNull
  public static GiftCpHeaderBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.decor_bg;
      AppCompatImageView decorBackground = ViewBindings.findChildViewById(rootView, id);
      if (decorBackground == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AutoMarqueeTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      return new GiftCpHeaderBinding((ConstraintLayout) rootView, decorBackground, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
