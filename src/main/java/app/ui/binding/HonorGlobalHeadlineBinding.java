/*
 * Binds the six children of the layout_common_honor_global_headline layout, whose root is a
 * ConstraintLayout. inflate builds the tree and passes it to bind. bind looks up btn_play,
 * iv_avatar, svga_bg, tv_level, tv_upgrade and tv_user_name in that order and returns a binding
 * only when all six exist. Any missing ID ends the lookup at once and is reported by its resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HonorGlobalHeadlineBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnPlay;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final WeAnimView svgaBg;

  @NonNull
  public final GameTextView tvLevel;

  @NonNull
  public final AppCompatTextView tvUpgrade;

  @NonNull
  public final AppCompatTextView tvUserName;

  public HonorGlobalHeadlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnPlay, @NonNull AvatarView ivAvatar,
      @NonNull WeAnimView svgaBg, @NonNull GameTextView tvLevel,
      @NonNull AppCompatTextView tvUpgrade, @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.ivAvatar = ivAvatar;
    this.svgaBg = svgaBg;
    this.tvLevel = tvLevel;
    this.tvUpgrade = tvUpgrade;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HonorGlobalHeadlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attaching forced off, so parent only provides layout params. The addView below
    // then attaches the root, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_common_honor_global_headline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind is called whether or not the root was attached, and gives the same binding in both
    // cases.
    return bind(root);
  }

  @NonNull
  public static HonorGlobalHeadlineBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when a break occurs it identifies the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_play;
      AppCompatTextView btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      // Each lookup result is cast to its declared type on assignment. A view at svga_bg that is
      // not a WeAnimView throws ClassCastException, not the missing-ID error.
      WeAnimView svgaBg = ViewBindings.findChildViewById(rootView, id);
      if (svgaBg == null) {
        break missingId;
      }

      id = R.id.tv_level;
      GameTextView tvLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvLevel == null) {
        break missingId;
      }

      id = R.id.tv_upgrade;
      AppCompatTextView tvUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. Only the root is cast explicitly.
      return new HonorGlobalHeadlineBinding((ConstraintLayout) rootView, btnPlay, ivAvatar, svgaBg,
          tvLevel, tvUpgrade, tvUserName);
    }
    // Example: with tv_level absent, the first three lookups succeed and the message reports the
    // full resource name of tv_level.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
