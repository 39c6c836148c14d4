/*
 * Holds typed references to the views of an effect item layout: an effect view, a close icon, a
 * preview view and a network image. Only bind is offered, so the layout is inflated elsewhere and
 * its root, which must be a ConstraintLayout, is passed in.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.EffectPreviewView;

public final class EffectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final EffectView effectView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final EffectPreviewView effectPreview;

  @NonNull
  public final NetworkImageView effectImage;

  public EffectItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull EffectView effectView,
      @NonNull AppCompatImageView closeButton, @NonNull EffectPreviewView effectPreview,
      @NonNull NetworkImageView effectImage) {
    this.rootLayout = rootLayout;
    this.effectView = effectView;
    this.closeButton = closeButton;
    this.effectPreview = effectPreview;
    this.effectImage = effectImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Checks effect_view, iv_close, iv_effect and iv_img in that order. If all exist, the root is
   * cast to ConstraintLayout when the holder is built. Otherwise NullPointerException names the
   * first missing id, and the cast is never reached.
   */
  @NonNull
  public static EffectItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.effect_view;
      EffectView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      // findChildViewById is generic, so a view of another class under this id shows up as
      // ClassCastException at this assignment, not as the missing-id error.
      EffectPreviewView effectPreview = ViewBindings.findChildViewById(rootView, id);
      if (effectPreview == null) {
        break missingId;
      }

      id = R.id.iv_img;
      NetworkImageView effectImage = ViewBindings.findChildViewById(rootView, id);
      if (effectImage == null) {
        break missingId;
      }

      return new EffectItemBinding((ConstraintLayout) rootView, effectView, closeButton,
          effectPreview, effectImage);
    }
    // The name comes from the id left by the last assignment before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
