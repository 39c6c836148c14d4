/*
 * Holds the seven views of dialog_common_prompt: the title, desc and tvWarning texts, the negative
 * and positive CommonButtons, the view between the buttons, and the ConstraintLayout root. inflate
 * makes the tree and calls bind. bind resolves the six child ids in a fixed order and throws at
 * the first one that is absent, so a returned binding has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

/**
 * Binds dialog_common_prompt.
 */
public final class DialogCommonPromptBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View btnHorizontalSpace;

  @NonNull
  public final CommonButton btnNegative;

  @NonNull
  public final CommonButton btnPositive;

  @NonNull
  public final AppCompatTextView desc;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView tvWarning;

  /**
   * Reached only from bind, after all six lookups returned views.
   */
  private DialogCommonPromptBinding(@NonNull ConstraintLayout rootView, @NonNull View btnHorizontalSpace, @NonNull CommonButton btnNegative, @NonNull CommonButton btnPositive, @NonNull AppCompatTextView desc, @NonNull AppCompatTextView title, @NonNull AppCompatTextView tvWarning) {
    this.rootView = rootView;
    this.btnHorizontalSpace = btnHorizontalSpace;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.desc = desc;
    this.title = title;
    this.tvWarning = tvWarning;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonPromptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent. Attaching,
    // when asked, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonPromptBinding bind(@NonNull View rootView) {
    int id;
    // The id variable is updated before every lookup; breaking out at a null lets the code after
    // the block report exactly that id.
    missingId: {
      id = R.id.btn_horizontal_space;
      View btnHorizontalSpace = ViewBindings.findChildViewById(rootView, id);
      if (btnHorizontalSpace == null) {
        break missingId;
      }

      id = R.id.btn_negative;
      CommonButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      CommonButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.desc;
      AppCompatTextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_warning;
      AppCompatTextView tvWarning = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a layout with another root type fails here with
      // ClassCastException.
      return new DialogCommonPromptBinding((ConstraintLayout) rootView, btnHorizontalSpace, btnNegative, btnPositive, desc, title, tvWarning);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: without tv_warning, the first five lookups succeed, the sixth breaks, and the
    // message ends in id/tv_warning.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
