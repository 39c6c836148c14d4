/*
 * Binds the three avatar views of a top-user ranking layout (avatar_center, avatar_left and
 * avatar_right) to typed final fields under a ConstraintLayout root. inflate builds the view tree
 * from rank_layout_top_user and hands it to bind. bind finds each avatar by ID, or throws naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout <b>rank_layout_top_user.xml</b>.
 */
public final class RankTopUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view with ID <tt>avatar_center</tt>.
   */
  @NonNull
  public final AvatarView avatarCenter;

  /**
   * The view with ID <tt>avatar_left</tt>.
   */
  @NonNull
  public final AvatarView avatarLeft;

  /**
   * The view with ID <tt>avatar_right</tt>.
   */
  @NonNull
  public final AvatarView avatarRight;

  public RankTopUserBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatarCenter,
      @NonNull AvatarView avatarLeft, @NonNull AvatarView avatarRight) {
    this.root = root;
    this.avatarCenter = avatarCenter;
    this.avatarLeft = avatarLeft;
    this.avatarRight = avatarRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Always inflates with attachToRoot false, so the returned view is the layout's own root, and
   * then adds it by hand. Passing parent still lets the inflater build layout params that match
   * it. A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static RankTopUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rank_layout_top_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankTopUserBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run in the order center, left, right. If both the left and right avatars are absent,
    // the message names avatar_left, and avatar_right is never looked up.
    missingId: {
      id = R.id.avatar_center;
      AvatarView avatarCenter = ViewBindings.findChildViewById(rootView, id);
      if (avatarCenter == null) {
        break missingId;
      }

      id = R.id.avatar_left;
      AvatarView avatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.avatar_right;
      AvatarView avatarRight = ViewBindings.findChildViewById(rootView, id);
      if (avatarRight == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ConstraintLayout.
      return new RankTopUserBinding((ConstraintLayout) rootView, avatarCenter, avatarLeft,
          avatarRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
