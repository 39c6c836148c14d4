/*
 * Binds the lucky guide layout, which has a content area, a play button area, coin and entrance
 * images, a divider and four text views. inflate inflates layout_game_lucky_guide without
 * attaching it, adds it to parent only on request, and passes the inflated root to bind. bind
 * checks nine child ids one after another and stops at the first absent one, naming it in a
 * NullPointerException. When every id is present it casts the root to ConstraintLayout and fills
 * the ten fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

public final class LuckyGuideBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Nested ConstraintLayout found under cl_content. It is separate from rootView, which is the
   * inflated root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Found under fl_btn_play. The play button's text is the separate playButtonText, found under
   * tv_btn_play.
   */
  @NonNull
  public final FrameLayout playButtonLayout;

  @NonNull
  public final AppCompatImageView coinIcon;

  /**
   * Found under iv_entrance, and paired with entranceText under tv_entrance.
   */
  @NonNull
  public final NetworkImageView entranceIcon;

  /**
   * Found under iv_line.
   */
  @NonNull
  public final AppCompatImageView divider;

  @NonNull
  public final WenextTextView playButtonText;

  @NonNull
  public final WenextTextView coinCountText;

  @NonNull
  public final WenextTextView descText;

  @NonNull
  public final AppCompatTextView entranceText;

  public LuckyGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout playButtonLayout,
      @NonNull AppCompatImageView coinIcon, @NonNull NetworkImageView entranceIcon,
      @NonNull AppCompatImageView divider, @NonNull WenextTextView playButtonText,
      @NonNull WenextTextView coinCountText, @NonNull WenextTextView descText,
      @NonNull AppCompatTextView entranceText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.playButtonLayout = playButtonLayout;
    this.coinIcon = coinIcon;
    this.entranceIcon = entranceIcon;
    this.divider = divider;
    this.playButtonText = playButtonText;
    this.coinCountText = coinCountText;
    this.descText = descText;
    this.entranceText = entranceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false. Otherwise parent.addView throws a
   * NullPointerException before any binding happens.
   */
  @NonNull
  public static LuckyGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies parent-based layout params while keeping
    // root as the inflated view rather than parent.
    View root = inflater.inflate(R.layout.layout_game_lucky_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The check order is cl_content, fl_btn_play, iv_coin_icon, iv_entrance, iv_line, tv_btn_play,
   * tv_coin_count, tv_desc, tv_entrance.
   */
  @NonNull
  public static LuckyGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fl_btn_play;
      FrameLayout playButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (playButtonLayout == null) {
        break missingId;
      }

      id = R.id.iv_coin_icon;
      AppCompatImageView coinIcon = ViewBindings.findChildViewById(rootView, id);
      if (coinIcon == null) {
        break missingId;
      }

      id = R.id.iv_entrance;
      NetworkImageView entranceIcon = ViewBindings.findChildViewById(rootView, id);
      if (entranceIcon == null) {
        break missingId;
      }

      id = R.id.iv_line;
      AppCompatImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_btn_play;
      WenextTextView playButtonText = ViewBindings.findChildViewById(rootView, id);
      if (playButtonText == null) {
        break missingId;
      }

      id = R.id.tv_coin_count;
      WenextTextView coinCountText = ViewBindings.findChildViewById(rootView, id);
      if (coinCountText == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      WenextTextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_entrance;
      AppCompatTextView entranceText = ViewBindings.findChildViewById(rootView, id);
      if (entranceText == null) {
        break missingId;
      }

      // The constructor argument order must match the field order declared above, since all nine
      // found views share only a few types and the compiler cannot catch swaps among same-typed
      // ones. For example, the three text views of one type (play button, coin count, description)
      // could be exchanged without a compile error.
      return new LuckyGuideBinding((ConstraintLayout) rootView, contentLayout, playButtonLayout,
          coinIcon, entranceIcon, divider, playButtonText, coinCountText, descText, entranceText);
    }
    // Example: if iv_coin_icon and tv_desc are both absent, the block exits at iv_coin_icon, the
    // third check, so only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
