/*
 * Holds typed references to an effect-image layout: an animation view, a close icon and a
 * network-loaded image under a ConstraintLayout root. Only bind is offered, so callers inflate the
 * layout themselves and pass in its root. bind either returns a complete binding or throws naming
 * the first missing child.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EffectImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WeAnimView effectView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final NetworkImageView ivImg;

  public EffectImageBinding(@NonNull ConstraintLayout rootView, @NonNull WeAnimView effectView,
      @NonNull AppCompatImageView ivClose, @NonNull NetworkImageView ivImg) {
    this.rootView = rootView;
    this.effectView = effectView;
    this.ivClose = ivClose;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EffectImageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order effect_view, iv_close, iv_img; the first absent one stops the
    // search and leaves its ID in id for the error.
    missingId: {
      id = R.id.effect_view;
      WeAnimView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_img;
      NetworkImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast fails.
      return new EffectImageBinding((ConstraintLayout) rootView, effectView, ivClose, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as this exception rather than as a null field, so every field is
    // non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
