/*
 * Gives typed access to the thirteen child views of a reward dialog layout. These include a
 * Barrier, a RecyclerView, an animation view, a network image view, a nested content layout and
 * two text buttons. bind takes an already-inflated tree, resolves each child by ID in a fixed
 * order, and returns a binding whose final fields never change. If any child is absent, it throws
 * with the name of the first missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for a reward layout.
 */
public final class RewardDialogBinding2 implements ViewBinding {
  /**
   * The dialog's outermost layout. It is a different object from dialogContent, which is a nested
   * ConstraintLayout found by ID inside it.
   */
  @NonNull
  public final ConstraintLayout root;

  /**
   * The view with ID <tt>barrier</tt>.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * The view with ID <tt>btn_close</tt>.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  /**
   * The view with ID <tt>btn_first</tt>.
   */
  @NonNull
  public final AppCompatTextView firstButton;

  /**
   * The view with ID <tt>btn_second</tt>.
   */
  @NonNull
  public final AppCompatTextView secondButton;

  /**
   * The view with ID <tt>dialog_content</tt>.
   */
  @NonNull
  public final ConstraintLayout dialogContent;

  /**
   * The view with ID <tt>iv_one_reward</tt>.
   */
  @NonNull
  public final NetworkImageView rewardImage;

  /**
   * The view with ID <tt>iv_task_reward_title</tt>.
   */
  @NonNull
  public final AppCompatImageView taskRewardTitleIcon;

  /**
   * The view with ID <tt>one_reward_layout</tt>.
   */
  @NonNull
  public final ConstraintLayout oneRewardLayout;

  /**
   * The view with ID <tt>reward_list</tt>.
   */
  @NonNull
  public final RecyclerView rewardList;

  /**
   * The view with ID <tt>svga_one_reward</tt>.
   */
  @NonNull
  public final WenextSvgaView oneRewardSvga;

  /**
   * The view with ID <tt>tv_one_reward</tt>.
   */
  @NonNull
  public final AppCompatTextView oneRewardText;

  /**
   * The view with ID <tt>tv_reward_message</tt>.
   */
  @NonNull
  public final AppCompatTextView rewardMessageText;

  /**
   * The view with ID <tt>tv_title</tt>.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Assigns each argument to its field with no checks. Only bind guarantees that every view is
   * present and non-null.
   */
  public RewardDialogBinding2(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull AppCompatImageView closeButton, @NonNull AppCompatTextView firstButton,
      @NonNull AppCompatTextView secondButton, @NonNull ConstraintLayout dialogContent,
      @NonNull NetworkImageView rewardImage, @NonNull AppCompatImageView taskRewardTitleIcon,
      @NonNull ConstraintLayout oneRewardLayout, @NonNull RecyclerView rewardList,
      @NonNull WenextSvgaView oneRewardSvga, @NonNull AppCompatTextView oneRewardText,
      @NonNull AppCompatTextView rewardMessageText, @NonNull AppCompatTextView titleText) {
    this.root = root;
    this.barrier = barrier;
    this.closeButton = closeButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.dialogContent = dialogContent;
    this.rewardImage = rewardImage;
    this.taskRewardTitleIcon = taskRewardTitleIcon;
    this.oneRewardLayout = oneRewardLayout;
    this.rewardList = rewardList;
    this.oneRewardSvga = oneRewardSvga;
    this.oneRewardText = oneRewardText;
    this.rewardMessageText = rewardMessageText;
    this.titleText = titleText;
  }

  /**
   * Returns the outermost layout typed as ConstraintLayout, never dialogContent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Works only on a view that is already inflated. rootView must be a ConstraintLayout containing
   * all thirteen IDs; otherwise a NullPointerException names the first missing ID, or the final
   * cast throws.
   */
  @NonNull
  public static RewardDialogBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block with id still set to the ID just tried, so the
    // error path reports exactly that one.
    missingId: {
      id = R.id.barrier;
      // A Barrier is a ConstraintLayout helper rather than a visible view, yet it is still
      // required: bind fails if the layout lacks the barrier ID.
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_first;
      AppCompatTextView firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.btn_second;
      AppCompatTextView secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.dialog_content;
      ConstraintLayout dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.iv_one_reward;
      NetworkImageView rewardImage = ViewBindings.findChildViewById(rootView, id);
      if (rewardImage == null) {
        break missingId;
      }

      id = R.id.iv_task_reward_title;
      AppCompatImageView taskRewardTitleIcon = ViewBindings.findChildViewById(rootView, id);
      if (taskRewardTitleIcon == null) {
        break missingId;
      }

      id = R.id.one_reward_layout;
      ConstraintLayout oneRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardLayout == null) {
        break missingId;
      }

      id = R.id.reward_list;
      // Only the view reference is taken. No adapter or layout manager is set here, so the caller
      // must supply them before the list shows anything.
      RecyclerView rewardList = ViewBindings.findChildViewById(rootView, id);
      if (rewardList == null) {
        break missingId;
      }

      id = R.id.svga_one_reward;
      // Found by svga_one_reward and typed as the animation view. Its generic lookup result is
      // cast on assignment, so a different view type at this ID throws ClassCastException.
      WenextSvgaView oneRewardSvga = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardSvga == null) {
        break missingId;
      }

      id = R.id.tv_one_reward;
      AppCompatTextView oneRewardText = ViewBindings.findChildViewById(rootView, id);
      if (oneRewardText == null) {
        break missingId;
      }

      id = R.id.tv_reward_message;
      AppCompatTextView rewardMessageText = ViewBindings.findChildViewById(rootView, id);
      if (rewardMessageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed, so every argument is non-null. The root
      // cast still assumes the layout's top element is a ConstraintLayout.
      return new RewardDialogBinding2((ConstraintLayout) rootView, barrier, closeButton, firstButton,
          secondButton, dialogContent, rewardImage, taskRewardTitleIcon, oneRewardLayout,
          rewardList, oneRewardSvga, oneRewardText, rewardMessageText, titleText);
    }
    // Converts the failing numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so the NonNull return of bind always holds.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
