/*
 * Binds a user-enter banner that carries two parallel sets of views, a normal set and a VIP set.
 * Each set has its own avatar, container, text container, official icon, SVGA background, content
 * text and name text, and there is one extra SVIP level view. bind looks up all fifteen children
 * by ID in a fixed order and fails with a NullPointerException naming the first absent one, so the
 * layout must contain both sets. inflate builds the view from the banner layout and always passes
 * it through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.module.level.label.UserSVipLevelView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserEnterBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AvatarView avatar;

  /**
   * VIP counterpart of avatar, looked up by its own ID; the two are separate views and both must
   * be present.
   */
  @NonNull
  public final AvatarView avatarVip;

  /**
   * Container of the normal set; vipLayout is its VIP counterpart.
   */
  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final ConstraintLayout textLayout;

  @NonNull
  public final ConstraintLayout vipTextLayout;

  @NonNull
  public final ConstraintLayout vipLayout;

  @NonNull
  public final AppCompatImageView officialIcon;

  @NonNull
  public final AppCompatImageView vipOfficialIcon;

  @NonNull
  public final WenextSvgaView backgroundSvga;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final AppCompatTextView vipContentText;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatTextView vipNameText;

  /**
   * The only child without a twin in the other set.
   */
  @NonNull
  public final UserSVipLevelView svipLevelView;

  @NonNull
  public final WenextSvgaView vipBackgroundSvga;

  /**
   * Takes the root plus fifteen children. Many parameters share a type, so a swapped argument
   * still compiles; positions must match the field order.
   */
  public UserEnterBannerBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar,
      @NonNull AvatarView avatarVip, @NonNull ConstraintLayout normalLayout,
      @NonNull ConstraintLayout textLayout, @NonNull ConstraintLayout vipTextLayout,
      @NonNull ConstraintLayout vipLayout, @NonNull AppCompatImageView officialIcon,
      @NonNull AppCompatImageView vipOfficialIcon, @NonNull WenextSvgaView backgroundSvga,
      @NonNull AppCompatTextView contentText, @NonNull AppCompatTextView vipContentText,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView vipNameText,
      @NonNull UserSVipLevelView svipLevelView, @NonNull WenextSvgaView vipBackgroundSvga) {
    this.root = root;
    this.avatar = avatar;
    this.avatarVip = avatarVip;
    this.normalLayout = normalLayout;
    this.textLayout = textLayout;
    this.vipTextLayout = vipTextLayout;
    this.vipLayout = vipLayout;
    this.officialIcon = officialIcon;
    this.vipOfficialIcon = vipOfficialIcon;
    this.backgroundSvga = backgroundSvga;
    this.contentText = contentText;
    this.vipContentText = vipContentText;
    this.nameText = nameText;
    this.vipNameText = vipNameText;
    this.svipLevelView = svipLevelView;
    this.vipBackgroundSvga = vipBackgroundSvga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates without attaching, optionally adds the view to parent, then binds, so the ID checks
   * in bind always run.
   */
  @NonNull
  public static UserEnterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters, while attach stays false so the
    // inflated root, not parent, is returned.
    View root = inflater.inflate(R.layout.entereffect_layout_user_enter_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the fifteen IDs in field order. For example, if cl_text_vip is missing, avatar,
   * avatar_vip, cl_normal and cl_text have already been found, the lookups stop there, and the
   * error names cl_text_vip.
   */
  @NonNull
  public static UserEnterBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_vip;
      AvatarView avatarVip = ViewBindings.findChildViewById(rootView, id);
      if (avatarVip == null) {
        break missingId;
      }

      id = R.id.cl_normal;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.cl_text;
      ConstraintLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.cl_text_vip;
      ConstraintLayout vipTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipTextLayout == null) {
        break missingId;
      }

      id = R.id.cl_vip;
      ConstraintLayout vipLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipLayout == null) {
        break missingId;
      }

      id = R.id.iv_official;
      AppCompatImageView officialIcon = ViewBindings.findChildViewById(rootView, id);
      if (officialIcon == null) {
        break missingId;
      }

      id = R.id.iv_official_vip;
      AppCompatImageView vipOfficialIcon = ViewBindings.findChildViewById(rootView, id);
      if (vipOfficialIcon == null) {
        break missingId;
      }

      id = R.id.svga_bg;
      WenextSvgaView backgroundSvga = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSvga == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_content_vip;
      AppCompatTextView vipContentText = ViewBindings.findChildViewById(rootView, id);
      if (vipContentText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_name_vip;
      AppCompatTextView vipNameText = ViewBindings.findChildViewById(rootView, id);
      if (vipNameText == null) {
        break missingId;
      }

      id = R.id.v_s_vip_level;
      UserSVipLevelView svipLevelView = ViewBindings.findChildViewById(rootView, id);
      if (svipLevelView == null) {
        break missingId;
      }

      id = R.id.vip_svga_bg;
      WenextSvgaView vipBackgroundSvga = ViewBindings.findChildViewById(rootView, id);
      if (vipBackgroundSvga == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every lookup has succeeded.
      return new UserEnterBannerBinding((ConstraintLayout) rootView, avatar, avatarVip, normalLayout,
          textLayout, vipTextLayout, vipLayout, officialIcon, vipOfficialIcon, backgroundSvga,
          contentText, vipContentText, nameText, vipNameText, svipLevelView, vipBackgroundSvga);
    }
    // Reached only by a break from the block, with id set to the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
