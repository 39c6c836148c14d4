/*
 * Collects the root ConstraintLayout and eight child views of a reward layout: two nested
 * containers, a background image, a diamond icon and four text views. Only bind is offered, so the
 * root must already be inflated. bind resolves every child before constructing anything. It either
 * returns a binding with all nine fields set or throws, so no partly filled binding exists.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RewardContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout rewardContainer;

  @NonNull
  public final AppCompatImageView backgroundImage;

  @NonNull
  public final AppCompatImageView diamondIcon;

  @NonNull
  public final AppCompatTextView confirmText;

  @NonNull
  public final AppCompatTextView descText;

  @NonNull
  public final AppCompatTextView diamondCountText;

  @NonNull
  public final MediumTextView titleText;

  public RewardContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout rewardContainer,
      @NonNull AppCompatImageView backgroundImage, @NonNull AppCompatImageView diamondIcon,
      @NonNull AppCompatTextView confirmText, @NonNull AppCompatTextView descText,
      @NonNull AppCompatTextView diamondCountText, @NonNull MediumTextView titleText) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.rewardContainer = rewardContainer;
    this.backgroundImage = backgroundImage;
    this.diamondIcon = diamondIcon;
    this.confirmText = confirmText;
    this.descText = descText;
    this.diamondCountText = diamondCountText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardContentBinding bind(@NonNull View rootView) {
    int id;
    // IDs are searched in the order content container, reward container, background, diamond icon,
    // confirm, description, diamond count, title. Because id is assigned before each search, a
    // layout lacking both iv_diamond and tv_title reports iv_diamond, the earlier one.
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.cl_reward_container;
      ConstraintLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      AppCompatImageView diamondIcon = ViewBindings.findChildViewById(rootView, id);
      if (diamondIcon == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_diamond_count;
      AppCompatTextView diamondCountText = ViewBindings.findChildViewById(rootView, id);
      if (diamondCountText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout. Any other root type throws a
      // ClassCastException here, even when all eight children were found.
      return new RewardContentBinding((ConstraintLayout) rootView, contentContainer,
          rewardContainer, backgroundImage, diamondIcon, confirmText, descText, diamondCountText,
          titleText);
    }
    // getResourceName turns the numeric ID into its full resource name in the package:type/entry
    // form, so the message names the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
