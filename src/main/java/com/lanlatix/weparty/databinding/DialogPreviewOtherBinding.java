/*
 * Holds typed references to the close button, the effect preview view and the image of the
 * dialog_preview_other layout. inflate builds the layout and passes its root to bind. bind looks
 * up the three children by id, in a fixed order, and throws naming the first one it cannot find,
 * so a returned binding always has all three references set.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.weparty.effect.EffectPreviewView;
import com.lanlatix.frame.image.view.NetworkImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds dialog_preview_other.
 */
public final class DialogPreviewOtherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final EffectPreviewView ivEffect;

  @NonNull
  public final NetworkImageView ivImg;

  private DialogPreviewOtherBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeButton, @NonNull EffectPreviewView ivEffect, @NonNull NetworkImageView ivImg) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.ivEffect = ivEffect;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because attachToRoot is false; if attachToParent is
    // true, the root is added to parent afterwards, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.dialog_preview_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewOtherBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a null breaks out of this block the
    // exception below reports exactly that id. Steps after the first missing view are skipped.
    missingId: {
      id = R.id.close_button;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_effect;
      EffectPreviewView ivEffect = ViewBindings.findChildViewById(rootView, id);
      if (ivEffect == null) {
        break missingId;
      }

      id = R.id.iv_img;
      NetworkImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed; the cast fails with a ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new DialogPreviewOtherBinding((ConstraintLayout) rootView, closeButton, ivEffect, ivImg);
    }
    // getResourceName gives the readable name behind the int id, so a missing iv_effect, say, is
    // reported by its name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
