/*
 * Binds a ConstraintLayout root holding two FrameLayout containers plus an icon and a tag text for
 * avatar and for gender. inflate creates the layout and hands its root to bind, which finds the
 * six children by id below the root, casts the root and builds the instance; the first absent id
 * ends bind with a NullPointerException naming it.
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

import com.lanlatix.weparty.R;

public final class UserCertificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout avatarCertificationContainer;

  @NonNull
  public final AppCompatImageView avatarCertificationIcon;

  @NonNull
  public final AppCompatTextView avatarCertificationTag;

  @NonNull
  public final FrameLayout genderCertificationContainer;

  @NonNull
  public final AppCompatImageView genderCertificationIcon;

  @NonNull
  public final AppCompatTextView genderCertificationTag;

  /**
   * Parameter order differs from field order: icons and tags come first, the two containers last.
   * A direct call must follow it, and swapped arguments of the same type would still compile.
   */
  public UserCertificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarCertificationIcon,
      @NonNull AppCompatTextView avatarCertificationTag,
      @NonNull AppCompatImageView genderCertificationIcon,
      @NonNull AppCompatTextView genderCertificationTag,
      @NonNull FrameLayout avatarCertificationContainer,
      @NonNull FrameLayout genderCertificationContainer) {
    this.rootView = rootView;
    this.avatarCertificationContainer = avatarCertificationContainer;
    this.avatarCertificationIcon = avatarCertificationIcon;
    this.avatarCertificationTag = avatarCertificationTag;
    this.genderCertificationContainer = genderCertificationContainer;
    this.genderCertificationIcon = genderCertificationIcon;
    this.genderCertificationTag = genderCertificationTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCertificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets parent supply layout params; the root is added by hand
    // afterward, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_user_certification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCertificationBinding bind(@NonNull View rootView) {
    // Holds the id tried last, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.avatar_certification_icon;
      AppCompatImageView avatarCertificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (avatarCertificationIcon == null) {
        break missingId;
      }

      id = R.id.avatar_certification_tag;
      AppCompatTextView avatarCertificationTag = ViewBindings.findChildViewById(rootView, id);
      if (avatarCertificationTag == null) {
        break missingId;
      }

      id = R.id.gender_certification_icon;
      AppCompatImageView genderCertificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (genderCertificationIcon == null) {
        break missingId;
      }

      id = R.id.gender_certification_tag;
      AppCompatTextView genderCertificationTag = ViewBindings.findChildViewById(rootView, id);
      if (genderCertificationTag == null) {
        break missingId;
      }

      // Container ids carry a user_ prefix that the fields drop, and they are looked up only after
      // all four icons and tags.
      id = R.id.user_avatar_certification_container;
      FrameLayout avatarCertificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarCertificationContainer == null) {
        break missingId;
      }

      id = R.id.user_gender_certification_container;
      FrameLayout genderCertificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (genderCertificationContainer == null) {
        break missingId;
      }

      return new UserCertificationBinding((ConstraintLayout) rootView, avatarCertificationIcon,
          avatarCertificationTag, genderCertificationIcon, genderCertificationTag,
          avatarCertificationContainer, genderCertificationContainer);
    }
    // The message ends in the entry name, such as id/gender_certification_tag when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
