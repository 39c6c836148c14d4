/*
 * Holds typed references to the close icon, the effect preview view and the image of the
 * dialog_preview_medal layout. inflate builds the layout and passes its root to bind, which finds
 * each child by id and throws if one is absent, so a returned binding always has all three
 * references set.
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
 * Binds dialog_preview_medal.
 */
public final class DialogPreviewMedalBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIcon;

  @NonNull
  public final EffectPreviewView effectView;

  @NonNull
  public final NetworkImageView ivImg;

  private DialogPreviewMedalBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView closeIcon, @NonNull EffectPreviewView effectView, @NonNull NetworkImageView ivImg) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.effectView = effectView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPreviewMedalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the layout root, not the parent, is returned and bound;
    // attaching happens through addView instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_preview_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPreviewMedalBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null, and the id left in id names that view in the exception
    // below. For example, with close_icon present but effect_view absent, the message names
    // effect_view, and iv_img is never looked up.
    missingId: {
      id = R.id.close_icon;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.effect_view;
      EffectPreviewView effectView = ViewBindings.findChildViewById(rootView, id);
      if (effectView == null) {
        break missingId;
      }

      id = R.id.iv_img;
      NetworkImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogPreviewMedalBinding((ConstraintLayout) rootView, closeIcon, effectView, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
