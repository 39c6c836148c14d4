/*
 * Holds typed references to the ten required children of the layout_common_dialog layout: the
 * title and message text, the confirm and cancel buttons, the top close button, the images and
 * background, a nested content layout and a frame block. inflate builds the layout and passes its
 * root to bind. bind checks each child in a fixed order and throws naming the first one it cannot
 * find, so a returned binding has every field set. Several fields share a type (two CommonButtons,
 * two NetworkImageViews, two AppCompatImageViews, two AppCompatTextViews), so they are told apart
 * only by the ids they were found under.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds layout_common_dialog.
 */
public final class LayoutCommonDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonButton cancelButton;

  /**
   * A ConstraintLayout like the root, but a separate child found by the id content_layout; it is
   * not the same view as rootView.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout flSubBlock;

  @NonNull
  public final NetworkImageView headerImage;

  @NonNull
  public final AppCompatImageView topBackground;

  @NonNull
  public final AppCompatImageView topCloseBtn;

  @NonNull
  public final NetworkImageView topImage;

  @NonNull
  public final CommonButton tvConfirm;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutCommonDialogBinding(@NonNull ConstraintLayout rootView, @NonNull CommonButton cancelButton, @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout flSubBlock, @NonNull NetworkImageView headerImage, @NonNull AppCompatImageView topBackground, @NonNull AppCompatImageView topCloseBtn, @NonNull NetworkImageView topImage, @NonNull CommonButton tvConfirm, @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.flSubBlock = flSubBlock;
    this.headerImage = headerImage;
    this.topBackground = topBackground;
    this.topCloseBtn = topCloseBtn;
    this.topImage = topImage;
    this.tvConfirm = tvConfirm;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not the parent, comes back and is bound; when
    // attachToParent is true, it is then added through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // The ten lookups run in the order below, and the first null breaks out of this block with id
    // still set to that view. For example, if only top_image is absent, the views before it are
    // found, the views after it are never searched, and the exception names top_image.
    missingId: {
      id = R.id.cancel_button;
      CommonButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Looked up under rootView by id like every other view; its own children, such as those
      // found later in this method, are also searched by id from rootView.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_sub_block;
      FrameLayout flSubBlock = ViewBindings.findChildViewById(rootView, id);
      if (flSubBlock == null) {
        break missingId;
      }

      id = R.id.header_image;
      NetworkImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.top_background;
      AppCompatImageView topBackground = ViewBindings.findChildViewById(rootView, id);
      if (topBackground == null) {
        break missingId;
      }

      id = R.id.top_close_btn;
      AppCompatImageView topCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (topCloseBtn == null) {
        break missingId;
      }

      id = R.id.top_image;
      NetworkImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CommonButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The arguments must match the constructor's parameter order; because several share a type,
      // a swap between, say, tvMessage and tvTitle would still compile and silently bind the wrong
      // views. The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new LayoutCommonDialogBinding((ConstraintLayout) rootView, cancelButton, contentLayout, flSubBlock, headerImage, topBackground, topCloseBtn, topImage, tvConfirm, tvMessage, tvTitle);
    }
    // Maps the id of the missing view to its resource name so the exception says which view was
    // absent rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
