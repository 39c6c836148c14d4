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

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for R.layout.popup_home_message_reply.
 */
public final class MessageReplyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AvatarView avatar1;

  @NonNull
  public final AvatarView avatar2;

  @NonNull
  public final AvatarView avatar3;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView tvTitle;

  public MessageReplyBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatar1,
      @NonNull AvatarView avatar2, @NonNull AvatarView avatar3,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView tvTitle) {
    this.root = root;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.contentLayout = contentLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.popup_home_message_reply and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static MessageReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params. With attachToParent true and a null parent, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.popup_home_message_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing root view of the layout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static MessageReplyBinding bind(@NonNull View root) {
    
    AvatarView avatar1;
    AvatarView avatar2;
    AvatarView avatar3;
    ConstraintLayout contentLayout;
    AppCompatTextView tvTitle;
    int id;
    // All five views are required, checked as avatar1, avatar2, avatar3, content_layout, tv_title.
    // The first missing one breaks out with its id and stops the remaining lookups.
    missingId: {
    
    // Each avatar has its own id and is found and reported on its own. A layout with fewer than
    // three avatars fails here.
    int avatar1Id = R.id.avatar1;
    avatar1 = ViewBindings.findChildViewById(root, avatar1Id);
    if (avatar1 == null) {
      id = avatar1Id;
      break missingId;
    }
    
    int avatar2Id = R.id.avatar2;
    avatar2 = ViewBindings.findChildViewById(root, avatar2Id);
    if (avatar2 == null) {
      id = avatar2Id;
      break missingId;
    }
    
    int avatar3Id = R.id.avatar3;
    avatar3 = ViewBindings.findChildViewById(root, avatar3Id);
    if (avatar3 == null) {
      id = avatar3Id;
      break missingId;
    }
    
    int contentLayoutId = R.id.content_layout;
    contentLayout = ViewBindings.findChildViewById(root, contentLayoutId);
    if (contentLayout == null) {
      id = contentLayoutId;
      break missingId;
    }
    
    int tvTitleId = R.id.tv_title;
    tvTitle = ViewBindings.findChildViewById(root, tvTitleId);
    if (tvTitle == null) {
      id = tvTitleId;
      break missingId;
    }
    
    // root must be a ConstraintLayout or the cast throws ClassCastException. contentLayout is a
    // separate ConstraintLayout found by id, not the root.
    return new MessageReplyBinding((ConstraintLayout) root, avatar1, avatar2, avatar3, contentLayout, tvTitle);
    }
    // Only reachable through a break, which always sets id first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
