/*
 * Wraps a layout with a ConstraintLayout root and three required children: an AppCompatImageView,
 * a WenextTextView and a WeAnimView. inflate creates the layout and passes its root to bind. bind
 * finds each child by id in order and either builds the binding or throws, naming the first
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MiniVipLevelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView ivVipIcon;

  @NonNull
  public final WenextTextView tvVipLevel;

  @NonNull
  public final WeAnimView wvVipLevelAnim;

  public MiniVipLevelBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView ivVipIcon,
      @NonNull WenextTextView tvVipLevel, @NonNull WeAnimView wvVipLevelAnim) {
    this.root = root;
    this.ivVipIcon = ivVipIcon;
    this.tvVipLevel = tvVipLevel;
    this.wvVipLevelAnim = wvVipLevelAnim;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * When attachToParent is true, parent must be non-null because parent.addView is called on it; a
   * null parent with true throws NullPointerException after the layout is already inflated.
   */
  @NonNull
  public static MiniVipLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent's layout params apply while inflate returns the
    // layout's own root rather than parent, which is the view bind must receive; attaching is then
    // done by hand below.
    View root = inflater.inflate(R.layout.layout_mini_vip_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniVipLevelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break jumps past the return with id set to the lookup that failed. When several children
    // are missing, the first in the order iv_vip_icon, tv_vip_level, wv_vip_level_anim is the one
    // named.
    missingId: {
      id = R.id.iv_vip_icon;
      AppCompatImageView ivVipIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon == null) {
        break missingId;
      }

      id = R.id.tv_vip_level;
      WenextTextView tvVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvVipLevel == null) {
        break missingId;
      }

      id = R.id.wv_vip_level_anim;
      WeAnimView wvVipLevelAnim = ViewBindings.findChildViewById(rootView, id);
      if (wvVipLevelAnim == null) {
        break missingId;
      }

      return new MiniVipLevelBinding((ConstraintLayout) rootView, ivVipIcon, tvVipLevel,
          wvVipLevelAnim);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
