/*
 * Holds typed references to a banner layout's root, avatar, SVGA background and name text. It is
 * created either by inflating the banner layout through inflate or by wrapping an existing view
 * through bind. inflate always ends in bind, so both paths share the same ID checks and the same
 * missing-view error.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CpEnterBannerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final WenextSvgaView backgroundSvga;

  @NonNull
  public final AppCompatTextView nameText;

  public CpEnterBannerBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar,
      @NonNull WenextSvgaView backgroundSvga, @NonNull AppCompatTextView nameText) {
    this.root = root;
    this.avatar = avatar;
    this.backgroundSvga = backgroundSvga;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is then called on it.
   */
  @NonNull
  public static CpEnterBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets the inflater use parent for layout parameters.
    // The explicit addView below decides whether the view is actually added.
    View root = inflater.inflate(R.layout.entereffect_layout_cp_enter_banner_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the three children in the order avatar, background, name. rootView must be a
   * ConstraintLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static CpEnterBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.siv_bg;
      WenextSvgaView backgroundSvga = ViewBindings.findChildViewById(rootView, id);
      if (backgroundSvga == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      return new CpEnterBannerBinding((ConstraintLayout) rootView, avatar, backgroundSvga,
          nameText);
    }
    // Reached only through a break, with id holding the first ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
