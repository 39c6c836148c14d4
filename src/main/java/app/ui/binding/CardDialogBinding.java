/*
 * Gives typed access to the eight children of a card dialog whose root is a ConstraintLayout. The
 * layout is inflated elsewhere. bind receives its root, looks up each child ID in a fixed order
 * and passes the results to the constructor. The fields are final, so a binding always refers to
 * the tree it was built from, and getRoot returns that same root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type that carries this ID satisfies the lookup.
   */
  @NonNull
  public final View btnHorizontalSpace;

  @NonNull
  public final CommonButton btnNegative;

  @NonNull
  public final CommonButton btnPositive;

  @NonNull
  public final ConstraintLayout clCard;

  @NonNull
  public final AppCompatImageView ivIllustration;

  @NonNull
  public final AppCompatTextView tvDesc;

  @NonNull
  public final WenextTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvWarning;

  public CardDialogBinding(@NonNull ConstraintLayout rootView, @NonNull View btnHorizontalSpace,
      @NonNull CommonButton btnNegative, @NonNull CommonButton btnPositive,
      @NonNull ConstraintLayout clCard, @NonNull AppCompatImageView ivIllustration,
      @NonNull AppCompatTextView tvDesc, @NonNull WenextTextView tvTitle,
      @NonNull AppCompatTextView tvWarning) {
    this.rootView = rootView;
    this.btnHorizontalSpace = btnHorizontalSpace;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.clCard = clCard;
    this.ivIllustration = ivIllustration;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDialogBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup and left alone when a lookup fails, so after a break it holds
    // the first ID that was not found.
    int id;
    // Each break skips the return and lands on the throw below. The block only finishes normally
    // through the return.
    missingId: {
      id = R.id.btn_horizontal_space;
      View btnHorizontalSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontalSpace == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      CommonButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      CommonButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.cl_card;
      ConstraintLayout clCard = ViewBindings.findChildViewById(rootView, id);
      if (clCard == null) {
        break missingId;
      }

      id = R.id.iv_illustration;
      AppCompatImageView ivIllustration = ViewBindings.findChildViewById(rootView, id);
      if (ivIllustration == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The lookup result is cast to the declared type here, so a different widget class at
      // tv_title fails with ClassCastException instead of the missing-ID error.
      WenextTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      AppCompatTextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root cast runs only after all eight children are found. A root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new CardDialogBinding((ConstraintLayout) rootView, btnHorizontalSpace, btnNegative,
          btnPositive, clCard, ivIllustration, tvDesc, tvTitle, tvWarning);
    }
    // Example: with btn_positive absent, id equals R.id.btn_positive, and getResourceName gives
    // its full name in package:id/btn_positive form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
