/*
 * Binds the identity label container views directly into a caller-supplied parent rather than
 * under a root of their own. inflate adds the layout's content to the parent and then binds
 * against the parent itself, so rootView is that parent and getRoot returns it. bind searches the
 * whole subtree under that view for the flag image, the auth image and the UserSexView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.level.label.UserSexView;

public final class IdentityLabelContainerBinding implements ViewBinding {
  /**
   * Typed as a plain View because the root is whatever parent the caller passed, not a view from
   * this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final NetworkImageView nationalFlagIv;

  @NonNull
  public final AppCompatImageView realPersonAuthIv;

  @NonNull
  public final UserSexView userSexView;

  public IdentityLabelContainerBinding(@NonNull View rootView,
      @NonNull NetworkImageView nationalFlagIv, @NonNull AppCompatImageView realPersonAuthIv,
      @NonNull UserSexView userSexView) {
    this.rootView = rootView;
    this.nationalFlagIv = nationalFlagIv;
    this.realPersonAuthIv = realPersonAuthIv;
    this.userSexView = userSexView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IdentityLabelContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with
    // an exception naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so no separate addView
    // step is needed.
    inflater.inflate(R.layout.layout_identity_label_container, parent);
    return bind(parent);
  }

  @NonNull
  public static IdentityLabelContainerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.national_flag_iv;
      NetworkImageView nationalFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (nationalFlagIv == null) {
        break missingId;
      }

      id = R.id.real_person_auth_iv;
      AppCompatImageView realPersonAuthIv = ViewBindings.findChildViewById(rootView, id);
      if (realPersonAuthIv == null) {
        break missingId;
      }

      id = R.id.user_sex_view;
      UserSexView userSexView = ViewBindings.findChildViewById(rootView, id);
      if (userSexView == null) {
        break missingId;
      }

      return new IdentityLabelContainerBinding(rootView, nationalFlagIv, realPersonAuthIv,
          userSexView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
