/*
 * Wraps an already inflated coin-fall reward layout and holds typed references to its FrameLayout
 * root, an animation view, and the popup's images, texts and buttons. The static bind method looks
 * up each child by resource ID beneath the root in a fixed order and hands the results to the
 * constructor. The first ID that is not found stops the lookups and is reported by name in a
 * NullPointerException. The root is stored twice, as root and as container. Once built, the
 * binding only holds final references and does no work of its own.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoinFallRewardBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout, and the one getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final WeAnimView coinFallAnim;

  @NonNull
  public final ConstraintLayout popup;

  @NonNull
  public final LinearLayout reward;

  @NonNull
  public final FrameLayout keepPlayingButton;

  /**
   * Not looked up by ID: bind fills it with the same root view object as root, so both fields
   * refer to one view.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView background;

  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView coinIcon;

  @NonNull
  public final AppCompatImageView titleImage;

  @NonNull
  public final WenextTextView playButtonText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final WenextTextView winAmountText;

  /**
   * Stores the given views unchanged; bind passes the root view in both the first and sixth
   * positions.
   */
  public CoinFallRewardBinding(@NonNull FrameLayout root, @NonNull WeAnimView coinFallAnim,
      @NonNull ConstraintLayout popup, @NonNull LinearLayout reward,
      @NonNull FrameLayout keepPlayingButton, @NonNull FrameLayout container,
      @NonNull AppCompatImageView background, @NonNull AppCompatImageView closeButton,
      @NonNull AppCompatImageView coinIcon, @NonNull AppCompatImageView titleImage,
      @NonNull WenextTextView playButtonText, @NonNull AppCompatTextView subtitleText,
      @NonNull WenextTextView winAmountText) {
    this.root = root;
    this.coinFallAnim = coinFallAnim;
    this.popup = popup;
    this.reward = reward;
    this.keepPlayingButton = keepPlayingButton;
    this.container = container;
    this.background = background;
    this.closeButton = closeButton;
    this.coinIcon = coinIcon;
    this.titleImage = titleImage;
    this.playButtonText = playButtonText;
    this.subtitleText = subtitleText;
    this.winAmountText = winAmountText;
  }

  /**
   * Meets the ViewBinding contract by returning the stored root, so callers can attach or show the
   * whole layout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Requires rootView to hold all eleven children with IDs. For example, if iv_close is absent,
   * the lookups stop there and iv_title and later IDs are never searched.
   */
  @NonNull
  public static CoinFallRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID just tried,
    // which is how the code after the block knows which view was missing.
    missingId: {
      id = R.id.anim_coin_fall_container;
      WeAnimView coinFallAnim = ViewBindings.findChildViewById(rootView, id);
      if (coinFallAnim == null) {
        break missingId;
      }

      id = R.id.cl_popup;
      ConstraintLayout popup = ViewBindings.findChildViewById(rootView, id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.cl_reward;
      LinearLayout reward = ViewBindings.findChildViewById(rootView, id);
      if (reward == null) {
        break missingId;
      }

      id = R.id.fl_btn_keep_playing;
      FrameLayout keepPlayingButton = ViewBindings.findChildViewById(rootView, id);
      if (keepPlayingButton == null) {
        break missingId;
      }

      // This is a cast, not a lookup, so id is not updated here. If the first four lookups succeed
      // but the root is not a FrameLayout, this line throws ClassCastException.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_bg;
      AppCompatImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_coin;
      AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.iv_title;
      AppCompatImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      WenextTextView playButtonText = ViewBindings.findChildViewById(rootView, id);
      if (playButtonText == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_win_amount;
      WenextTextView winAmountText = ViewBindings.findChildViewById(rootView, id);
      if (winAmountText == null) {
        break missingId;
      }

      return new CoinFallRewardBinding((FrameLayout) rootView, coinFallAnim, popup, reward,
          keepPlayingButton, container, background, closeButton, coinIcon, titleImage,
          playButtonText, subtitleText, winAmountText);
    }
    // Turns the numeric ID into its full resource name so the message names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with NullPointerException; no binding is returned when any required child is
    // absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
