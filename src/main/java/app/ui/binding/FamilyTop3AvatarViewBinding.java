/*
 * Binds family_top3_avatar_view. Three avatar views and a more button are found by id, and the
 * root itself serves as the content layout. inflate creates the tree, attaches it only when asked,
 * then binds it. bind throws as soon as one child is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FamilyTop3AvatarViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar1;

  @NonNull
  public final AvatarView avatar2;

  @NonNull
  public final AvatarView avatar3;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView moreButton;

  /**
   * Built through bind, contentLayout is the same object as rootView. The constructor itself does
   * not check this and simply stores what it is given.
   */
  public FamilyTop3AvatarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AvatarView avatar1, @NonNull AvatarView avatar2, @NonNull AvatarView avatar3,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView moreButton) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.contentLayout = contentLayout;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyTop3AvatarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is a separate addView call, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.family_top3_avatar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyTop3AvatarViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The lookup order decides which id gets reported. With avatar2 and btn_more both absent,
      // the break happens at avatar2, and the message names only that id.
      id = R.id.avatar1;
      AvatarView avatar1 = ViewBindings.findChildViewById(rootView, id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.avatar2;
      AvatarView avatar2 = ViewBindings.findChildViewById(rootView, id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.avatar3;
      AvatarView avatar3 = ViewBindings.findChildViewById(rootView, id);
      if (avatar3 == null) {
        break missingId;
      }

      // contentLayout comes from casting the root, not from a lookup, so it and rootView are one
      // object. This cast runs before btn_more is looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException even when btn_more is also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.btn_more;
      AppCompatImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      return new FamilyTop3AvatarViewBinding((ConstraintLayout) rootView, avatar1, avatar2, avatar3,
          contentLayout, moreButton);
    }
    // getResourceName converts the int id held at the break into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
