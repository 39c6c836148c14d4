/*
 * Binds one member-select item for gifts: an avatar, an index text, an owner-index icon and a
 * selected-state icon under a ConstraintLayout root. Items can be inflated fresh through inflate,
 * which then calls bind, or bind can wrap a view inflated elsewhere. Either way, all four children
 * must exist. Otherwise a NullPointerException naming the first missing ID is thrown, and no
 * partial binding is returned.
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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftMemberSelectItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatTextView indexText;

  @NonNull
  public final AppCompatImageView ownerIndexIcon;

  @NonNull
  public final AppCompatImageView selectedIcon;

  /**
   * Keeps each view as given. All five references are final, so a binding points at the same views
   * for its whole lifetime.
   */
  public GiftMemberSelectItemBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar,
      @NonNull AppCompatTextView indexText, @NonNull AppCompatImageView ownerIndexIcon,
      @NonNull AppCompatImageView selectedIcon) {
    this.root = root;
    this.avatar = avatar;
    this.indexText = indexText;
    this.ownerIndexIcon = ownerIndexIcon;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GiftMemberSelectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only as a source of layout parameters here. Whether the item joins parent
    // depends solely on attachToParent.
    View root = inflater.inflate(R.layout.gift_item_member_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires avatar, index, owner_index and v_selected beneath rootView. The root itself is not
   * searched, only cast to ConstraintLayout at the end.
   */
  @NonNull
  public static GiftMemberSelectItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.index;
      AppCompatTextView indexText = ViewBindings.findChildViewById(rootView, id);
      if (indexText == null) {
        break missingId;
      }

      id = R.id.owner_index;
      AppCompatImageView ownerIndexIcon = ViewBindings.findChildViewById(rootView, id);
      if (ownerIndexIcon == null) {
        break missingId;
      }

      id = R.id.v_selected;
      AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      return new GiftMemberSelectItemBinding((ConstraintLayout) rootView, avatar, indexText,
          ownerIndexIcon, selectedIcon);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
