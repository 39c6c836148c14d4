/*
 * Binds an existing share view tree to its ConstraintLayout root, a share image and a share text
 * found by id. No inflate is offered, so the caller must supply a view that is already inflated to
 * bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * getRoot returns the same view that was given to bind, cast to ConstraintLayout.
 */
public final class ShareViewBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView shareIv;

  @NonNull
  public final AppCompatTextView shareTv;

  public ShareViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView shareIv, @NonNull AppCompatTextView shareTv) {
    this.rootView = rootView;
    this.shareIv = shareIv;
    this.shareTv = shareTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Lookups run as share_iv then share_tv. id is set before each, so when both are absent the
    // exception names share_iv.
    missingId: {
      id = R.id.share_iv;
      AppCompatImageView shareIv = ViewBindings.findChildViewById(rootView, id);
      if (shareIv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      AppCompatTextView shareTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTv == null) {
        break missingId;
      }

      // The cast follows both lookups, so a root of another type with both children present fails
      // with ClassCastException.
      return new ShareViewBinding((ConstraintLayout) rootView, shareIv, shareTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
