/*
 * Binds the rolling gift info row, exposing the avatar, gift image, info text and count text as
 * typed final fields. inflate creates the row from its layout and passes the root to bind. bind
 * looks up the four children in a fixed order and throws on the first one it cannot find. Both
 * giftRowLayout and rootView end up as the same ConstraintLayout instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

public final class GiftRollItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout giftRowLayout;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final NetworkImageView giftImageView;

  @NonNull
  public final AppCompatTextView giftInfoView;

  @NonNull
  public final GameTextView giftNumView;

  public GiftRollItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout giftRowLayout, @NonNull AvatarView avatarView,
      @NonNull NetworkImageView giftImageView, @NonNull AppCompatTextView giftInfoView,
      @NonNull GameTextView giftNumView) {
    this.rootView = rootView;
    this.giftRowLayout = giftRowLayout;
    this.avatarView = avatarView;
    this.giftImageView = giftImageView;
    this.giftInfoView = giftInfoView;
    this.giftNumView = giftNumView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftRollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching is a separate addView. A true
    // attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_zalvovo_send_gift_info_roll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftRollItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // giftRowLayout is the root itself, taken by cast rather than by an id lookup. It is
      // therefore the same object as rootView, and the cast throws if the root is not a
      // ConstraintLayout.
      ConstraintLayout giftRowLayout = (ConstraintLayout) rootView;

      // The lookups run avatar, gift, info, then count. If both iv_gift and tv_gift_num are
      // absent, only iv_gift is reported, because the block is left at the first miss.
      id = R.id.iv_avtar_gift;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      NetworkImageView giftImageView = ViewBindings.findChildViewById(rootView, id);
      if (giftImageView == null) {
        break missingId;
      }

      id = R.id.tv_gift_info;
      AppCompatTextView giftInfoView = ViewBindings.findChildViewById(rootView, id);
      if (giftInfoView == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      GameTextView giftNumView = ViewBindings.findChildViewById(rootView, id);
      if (giftNumView == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter. Both casts hit the same object,
      // so they succeed or fail together.
      return new GiftRollItemBinding((ConstraintLayout) rootView, giftRowLayout, avatarView,
          giftImageView, giftInfoView, giftNumView);
    }
    // id holds whichever lookup failed last, so the exception message names exactly that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
