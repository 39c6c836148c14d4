/*
 * Holds typed references to the fifteen child views of a guard-user dialog layout, plus its
 * ConstraintLayout root, so callers can reach each view without repeated lookups. The static bind
 * method walks an already-inflated view tree, finds each child by resource ID, and returns a fully
 * populated binding. If a child cannot be found, it throws instead, naming the first ID it could
 * not find. Every field is final and set once in the constructor, so a binding never changes after
 * it is created.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for a guard user layout.
 */
public final class GuardUserDialogBinding implements ViewBinding {
  /**
   * The top-level view of the layout. bind sets it to the exact view it was given and getRoot
   * returns it, so this is the view a caller adds to a window or parent.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view with ID <tt>av_avatar_left</tt>.
   */
  @NonNull
  public final AvatarView avatarLeft;

  /**
   * The view with ID <tt>av_avatar_left_1</tt>.
   */
  @NonNull
  public final AvatarView avatarLeft1;

  /**
   * The view with ID <tt>av_avatar_right_1</tt>.
   */
  @NonNull
  public final AvatarView avatarRight1;

  /**
   * The view with ID <tt>cl_guard_guard_user_bg</tt>.
   */
  @NonNull
  public final ConstraintLayout guardUserBg;

  /**
   * The view with ID <tt>cl_user_info</tt>.
   */
  @NonNull
  public final ConstraintLayout userInfo;

  /**
   * The view with ID <tt>iv_close</tt>.
   */
  @NonNull
  public final AppCompatImageView closeIcon;

  /**
   * The view with ID <tt>iv_guard_guard_user_bg</tt>.
   */
  @NonNull
  public final AppCompatImageView guardUserBgIcon;

  /**
   * The view with ID <tt>tv_cancel</tt>.
   */
  @NonNull
  public final GameTextView cancelButton;

  /**
   * The view with ID <tt>tv_confirm</tt>.
   */
  @NonNull
  public final GameTextView confirmButton;

  /**
   * The view with ID <tt>tv_guard_user_text</tt>.
   */
  @NonNull
  public final AppCompatTextView guardUserText;

  /**
   * The view with ID <tt>tv_id</tt>.
   */
  @NonNull
  public final AppCompatTextView idText;

  /**
   * The view with ID <tt>tv_name</tt>.
   */
  @NonNull
  public final AppCompatTextView nameText;

  /**
   * The view with ID <tt>tv_name_1</tt>.
   */
  @NonNull
  public final AppCompatTextView nameText1;

  /**
   * The view with ID <tt>tv_name_2</tt>.
   */
  @NonNull
  public final AppCompatTextView nameText2;

  /**
   * The view with ID <tt>tv_title</tt>.
   */
  @NonNull
  public final AutoMarqueeTextView titleText;

  /**
   * Stores each reference as given, with no checks. The NonNull marks are annotations only, so a
   * null passed here directly would show up later when the field is used. Going through bind is
   * what guarantees every argument is non-null.
   */
  public GuardUserDialogBinding(@NonNull ConstraintLayout root, @NonNull AvatarView avatarLeft,
      @NonNull AvatarView avatarLeft1, @NonNull AvatarView avatarRight1,
      @NonNull ConstraintLayout guardUserBg, @NonNull ConstraintLayout userInfo,
      @NonNull AppCompatImageView closeIcon, @NonNull AppCompatImageView guardUserBgIcon,
      @NonNull GameTextView cancelButton, @NonNull GameTextView confirmButton,
      @NonNull AppCompatTextView guardUserText, @NonNull AppCompatTextView idText,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView nameText1,
      @NonNull AppCompatTextView nameText2, @NonNull AutoMarqueeTextView titleText) {
    this.root = root;
    this.avatarLeft = avatarLeft;
    this.avatarLeft1 = avatarLeft1;
    this.avatarRight1 = avatarRight1;
    this.guardUserBg = guardUserBg;
    this.userInfo = userInfo;
    this.closeIcon = closeIcon;
    this.guardUserBgIcon = guardUserBgIcon;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.guardUserText = guardUserText;
    this.idText = idText;
    this.nameText = nameText;
    this.nameText1 = nameText1;
    this.nameText2 = nameText2;
    this.titleText = titleText;
  }

  /**
   * Narrows the View return type of ViewBinding to ConstraintLayout, so callers can use
   * layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout whose descendants include every ID below, or
   * the final cast throws ClassCastException. Nothing is returned partially filled: a missing
   * child ends the lookup at once with a NullPointerException.
   */
  @NonNull
  public static GuardUserDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets any failed lookup jump past the return to the error path. Because id
    // is assigned just before each lookup, it still holds the failing ID when control leaves the
    // block. Example: if av_avatar_left is found but av_avatar_left_1 is not, id equals
    // R.id.av_avatar_left_1 at the break, and the lookups from av_avatar_right_1 onward never run.
    missingId: {
      id = R.id.av_avatar_left;
      // findChildViewById searches the children of rootView and their subtrees, so the root's own
      // ID never satisfies a lookup. Its generic result is assigned without a type check, so a
      // view of another type at this ID fails here with ClassCastException.
      AvatarView avatarLeft = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeft == null) {
        break missingId;
      }

      id = R.id.av_avatar_left_1;
      AvatarView avatarLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLeft1 == null) {
        break missingId;
      }

      id = R.id.av_avatar_right_1;
      AvatarView avatarRight1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarRight1 == null) {
        break missingId;
      }

      id = R.id.cl_guard_guard_user_bg;
      ConstraintLayout guardUserBg = ViewBindings.findChildViewById(rootView, id);
      if (guardUserBg == null) {
        break missingId;
      }

      id = R.id.cl_user_info;
      ConstraintLayout userInfo = ViewBindings.findChildViewById(rootView, id);
      if (userInfo == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_guard_guard_user_bg;
      AppCompatImageView guardUserBgIcon = ViewBindings.findChildViewById(rootView, id);
      if (guardUserBgIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      GameTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      GameTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_guard_user_text;
      AppCompatTextView guardUserText = ViewBindings.findChildViewById(rootView, id);
      if (guardUserText == null) {
        break missingId;
      }

      id = R.id.tv_id;
      AppCompatTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      AppCompatTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tv_name_1;
      AppCompatTextView nameText1 = ViewBindings.findChildViewById(rootView, id);
      if (nameText1 == null) {
        break missingId;
      }

      id = R.id.tv_name_2;
      AppCompatTextView nameText2 = ViewBindings.findChildViewById(rootView, id);
      if (nameText2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoMarqueeTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The cast relies on the layout's top element
      // being a ConstraintLayout, which bind does not check before casting.
      return new GuardUserDialogBinding((ConstraintLayout) rootView, avatarLeft, avatarLeft1,
          avatarRight1, guardUserBg, userInfo, closeIcon, guardUserBgIcon, cancelButton,
          confirmButton, guardUserText, idText, nameText, nameText1, nameText2, titleText);
    }
    // Turns the numeric ID into its full resource name, in package:type/entry form, so the message
    // points at the layout entry rather than at an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the NonNull promise on the return of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
