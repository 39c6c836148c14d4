/*
 * Holds typed references to the views of a captain-info layout so callers can reach them without
 * repeated lookups. A caller passes an already inflated root to bind, which resolves seven child
 * views by id in a fixed order. It then either builds the holder or throws, naming the first id it
 * could not find. The root and every child sit in public final fields, set once in the constructor
 * and read directly afterwards.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.level.label.UserSexView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CaptainInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCaptainInfo;

  @NonNull
  public final NetworkImageView ivAvatar;

  @NonNull
  public final AppCompatTextView tvCancel;

  @NonNull
  public final AppCompatTextView tvConfirm;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvUserName;

  @NonNull
  public final UserSexView userSexView;

  /**
   * Stores the given references without checking them. Only bind guarantees each view was actually
   * found, so a direct caller must supply non-null views itself.
   */
  public CaptainInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCaptainInfo, @NonNull NetworkImageView ivAvatar,
      @NonNull AppCompatTextView tvCancel, @NonNull AppCompatTextView tvConfirm,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvUserName,
      @NonNull UserSexView userSexView) {
    this.rootView = rootView;
    this.clCaptainInfo = clCaptainInfo;
    this.ivAvatar = ivAvatar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.userSexView = userSexView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptainInfoBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_captain_info;
      ConstraintLayout clCaptainInfo = ViewBindings.findChildViewById(rootView, id);
      if (clCaptainInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      NetworkImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.user_sex_view;
      UserSexView userSexView = ViewBindings.findChildViewById(rootView, id);
      if (userSexView == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null, so every constructor argument is
      // present.
      return new CaptainInfoBinding((ConstraintLayout) rootView, clCaptainInfo, ivAvatar, tvCancel,
          tvConfirm, tvTitle, tvUserName, userSexView);
    }
    // id still holds the value set just before the failing lookup. For example, if tv_title is
    // absent, cl_captain_info through tv_confirm were found and the message names the tv_title
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
