/*
 * Maps dialog_complete_profile to typed fields: a close image, a complete CommonButton, a
 * ProgressBar with its tips text, a progress text, a reward icon and a tips text, all inside a
 * ConstraintLayout root. inflate inflates the layout and passes the root to bind, which can also
 * be called on its own with an existing tree. bind searches the seven child ids one after another
 * and constructs the binding only when every one was found. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

/**
 * Binds dialog_complete_profile.
 */
public final class DialogCompleteProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final CommonButton btnComplete;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView progressBarTips;

  @NonNull
  public final AppCompatImageView rewardIcon;

  @NonNull
  public final AppCompatTextView tipsText;

  @NonNull
  public final AppCompatTextView tvProgress;

  /**
   * Private and reached only from bind, so each argument has already been checked for null.
   */
  private DialogCompleteProfileBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull CommonButton btnComplete, @NonNull ProgressBar progressBar, @NonNull AppCompatTextView progressBarTips, @NonNull AppCompatImageView rewardIcon, @NonNull AppCompatTextView tipsText, @NonNull AppCompatTextView tvProgress) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnComplete = btnComplete;
    this.progressBar = progressBar;
    this.progressBarTips = progressBarTips;
    this.rewardIcon = rewardIcon;
    this.tipsText = tipsText;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so a non-null parent only supplies layout params. The real attach is
    // the addView below, which a null parent cannot take.
    View root = inflater.inflate(R.layout.dialog_complete_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteProfileBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step records its id before searching, and a null result jumps past the
    // constructor to the throw with that id.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_complete;
      CommonButton btnComplete = ViewBindings.findChildViewById(rootView, id);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_tips;
      AppCompatTextView progressBarTips = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTips == null) {
        break missingId;
      }

      id = R.id.reward_icon;
      AppCompatImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardIcon == null) {
        break missingId;
      }

      id = R.id.tips_text;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      AppCompatTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogCompleteProfileBinding((ConstraintLayout) rootView, btnClose, btnComplete, progressBar, progressBarTips, rewardIcon, tipsText, tvProgress);
    }
    // For instance, a layout lacking reward_icon passes four lookups, stops at the fifth and
    // reports a name ending in id/reward_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
