/*
 * Holds typed references to the views of a two-button dialog layout, so callers can reach them
 * without repeated lookups. The static bind method searches the given root for each required child
 * by resource id, in a fixed order. It builds the holder only when all of them are found. The root
 * itself must be a ConstraintLayout and fills both rootLayout and rootContainer. There is no
 * inflate method here, so callers inflate the layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class CancelConfirmDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView bottomBackgroundImage;

  @NonNull
  public final AppCompatImageView topBackgroundImage;

  /**
   * Same object as rootLayout: bind passes the cast root view for both, so the two fields refer to
   * one view.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final CommonButton cancelButton;

  @NonNull
  public final CommonButton confirmButton;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  public CancelConfirmDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView bottomBackgroundImage,
      @NonNull AppCompatImageView topBackgroundImage, @NonNull ConstraintLayout rootContainer,
      @NonNull CommonButton cancelButton, @NonNull CommonButton confirmButton,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.bottomBackgroundImage = bottomBackgroundImage;
    this.topBackgroundImage = topBackgroundImage;
    this.rootContainer = rootContainer;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  /**
   * Returns the root passed at construction; for an instance made by bind, this is the view that
   * was given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Looks up content_layout, both background images, both buttons, the message and the title in
   * that order. A missing view makes it throw NullPointerException naming the first missing id. A
   * root that is not a ConstraintLayout fails with ClassCastException, but only once the first
   * three lookups have succeeded.
   */
  @NonNull
  public static CancelConfirmDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_bg_bottom;
      AppCompatImageView bottomBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_bg_top;
      AppCompatImageView topBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (topBackgroundImage == null) {
        break missingId;
      }

      // Uses the root itself rather than a child lookup and sets no id, so a failed cast here does
      // not go through the missing-id path.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tvCancel;
      CommonButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CancelConfirmDialogBinding((ConstraintLayout) rootView, contentLayout,
          bottomBackgroundImage, topBackgroundImage, rootContainer, cancelButton, confirmButton,
          messageText, titleText);
    }
    // Reached only through a break, when id holds the resource id of the view that was not found;
    // getResourceName turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
