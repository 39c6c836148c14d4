/*
 * Binds the room level global headline layout, giving typed access to its play button, avatar,
 * animated background, level text, upgrade text and user name text. inflate creates the layout and
 * passes the root to bind. bind resolves six children in a fixed order and throws on the first
 * miss. A successful bind also needs the root to be a ConstraintLayout.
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
import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

public final class RoomLevelHeadlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView playButton;

  @NonNull
  public final NetworkImageView avatarView;

  @NonNull
  public final WeAnimView svgaBgView;

  @NonNull
  public final GameTextView levelView;

  @NonNull
  public final AppCompatTextView upgradeView;

  @NonNull
  public final AppCompatTextView userNameView;

  public RoomLevelHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView playButton, @NonNull NetworkImageView avatarView,
      @NonNull WeAnimView svgaBgView, @NonNull GameTextView levelView,
      @NonNull AppCompatTextView upgradeView, @NonNull AppCompatTextView userNameView) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.avatarView = avatarView;
    this.svgaBgView = svgaBgView;
    this.levelView = levelView;
    this.upgradeView = upgradeView;
    this.userNameView = userNameView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLevelHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated root. The separate addView attaches it only
    // when attachToParent is true, so that flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_room_level_global_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLevelHeadlineBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // The six lookups run in field order: btn_play, iv_avatar, svga_bg, tv_level, tv_upgrade,
    // tv_user_name. If svga_bg and tv_user_name are both absent, the block is left at svga_bg, and
    // the later ids are never checked.
    missingId: {
      id = R.id.btn_play;
      AppCompatTextView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NetworkImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      // A child found under svga_bg whose runtime type is not WeAnimView fails with
      // ClassCastException, not with the missing-id message.
      WeAnimView svgaBgView = ViewBindings.findChildViewById(rootView, id);
      if (svgaBgView == null) {
        break missingId;
      }

      id = R.id.tv_level;
      GameTextView levelView = ViewBindings.findChildViewById(rootView, id);
      if (levelView == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView upgradeView = ViewBindings.findChildViewById(rootView, id);
      if (upgradeView == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView userNameView = ViewBindings.findChildViewById(rootView, id);
      if (userNameView == null) {
        break missingId;
      }

      // The root cast is the final check, made only after every child has been found. A wrong root
      // type is therefore reported only when all six ids are present.
      return new RoomLevelHeadlineBinding((ConstraintLayout) rootView, playButton, avatarView,
          svgaBgView, levelView, upgradeView, userNameView);
    }
    // id still holds the failed lookup's resource id, so the message reports exactly that view's
    // full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
