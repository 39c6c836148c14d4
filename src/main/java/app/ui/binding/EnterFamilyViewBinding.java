/*
 * Binds the user enter family view layout to its root and ten child views. These cover an avatar
 * with its frame and wrapping layout, a family cover, a tag group with an icon and two
 * backgrounds, and texts for the family and the nickname. inflate creates the tree and defers to
 * bind. bind resolves the children one at a time by id and builds the binding only when every
 * lookup succeeds; otherwise it throws with the name of the first absent id. The binding holds the
 * references and does nothing with the views itself.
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

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.effect.AvatarFrameView;
import com.lanlatix.weparty.module.family.view.FamilyCoverView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EnterFamilyViewBinding implements ViewBinding {

  /**
   * The outer root returned by getRoot. It is distinct from familyTagView, which is a second
   * ConstraintLayout found by id inside the tree.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarFrameView avatarFrame;

  /**
   * The container found by R.id.avatar_layout. It is typed as FrameLayout, so the layout must
   * declare a FrameLayout or a subclass under that id.
   */
  @NonNull
  public final FrameLayout avatarLayout;

  @NonNull
  public final AvatarView avatarView;

  @NonNull
  public final FamilyCoverView familyCoverView;

  /**
   * A nested ConstraintLayout, unlike the root, so code that needs the whole tree should use
   * rootView or getRoot instead.
   */
  @NonNull
  public final ConstraintLayout familyTagView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivBgFamily;

  @NonNull
  public final AppCompatTextView textFamily;

  @NonNull
  public final AppCompatTextView tvNickName;

  /**
   * Stores the given references as they are, without any lookup or check. bind is the path that
   * guarantees that all eleven come from one inflated tree.
   */
  public EnterFamilyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarFrameView avatarFrame, @NonNull FrameLayout avatarLayout,
      @NonNull AvatarView avatarView, @NonNull FamilyCoverView familyCoverView,
      @NonNull ConstraintLayout familyTagView, @NonNull AppCompatImageView icon,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivBgFamily,
      @NonNull AppCompatTextView textFamily, @NonNull AppCompatTextView tvNickName) {
    this.rootView = rootView;
    this.avatarFrame = avatarFrame;
    this.avatarLayout = avatarLayout;
    this.avatarView = avatarView;
    this.familyCoverView = familyCoverView;
    this.familyTagView = familyTagView;
    this.icon = icon;
    this.ivBg = ivBg;
    this.ivBgFamily = ivBgFamily;
    this.textFamily = textFamily;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterFamilyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attachment
    // follows below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.entereffect_layout_user_enter_family_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterFamilyViewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // Ten lookups run in the order the fields are declared. Each assigns id first, so after a
    // break id always holds the id whose lookup returned null.
    missingId: {
      id = R.id.avatar_frame;
      AvatarFrameView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatar_layout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      AvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.family_cover_view;
      FamilyCoverView familyCoverView = ViewBindings.findChildViewById(rootView, id);
      if (familyCoverView == null) {
        break missingId;
      }

      id = R.id.family_tag_view;
      ConstraintLayout familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      // The id is the generic R.id.icon, so a view with that id anywhere under the root is what
      // this lookup finds.
      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bg_family;
      AppCompatImageView ivBgFamily = ViewBindings.findChildViewById(rootView, id);
      if (ivBgFamily == null) {
        break missingId;
      }

      id = R.id.text_family;
      AppCompatTextView textFamily = ViewBindings.findChildViewById(rootView, id);
      if (textFamily == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      AppCompatTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      // The cast to ConstraintLayout comes only after all ten lookups. A wrong root type with all
      // children present therefore fails here with ClassCastException instead of the missing-view
      // message.
      return new EnterFamilyViewBinding((ConstraintLayout) rootView, avatarFrame, avatarLayout,
          avatarView, familyCoverView, familyTagView, icon, ivBg, ivBgFamily, textFamily,
          tvNickName);
    }
    // Example: if avatar_frame through iv_bg are present but iv_bg_family is absent, the exception
    // names iv_bg_family, and the later lookups for text_family and tv_nick_name never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
