/*
 * Gives typed, final references to the close image, confirm CommonButton and tips text of
 * activity_dialog_womem_diamond, under its ConstraintLayout root. inflate builds the view tree and
 * passes it to bind. bind finds the three children by id and builds the binding only when all are
 * present; otherwise it throws, naming the missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
 * Binds activity_dialog_womem_diamond.
 */
public final class ActivityDialogWomemDiamondBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final CommonButton btnConfirm;

  @NonNull
  public final AppCompatTextView tipsText;

  private ActivityDialogWomemDiamondBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView btnClose, @NonNull CommonButton btnConfirm, @NonNull AppCompatTextView tipsText) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.tipsText = tipsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDialogWomemDiamondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching but still lets a non-null parent supply
    // layout params. Attaching happens below, so parent may be null only when attachToParent is
    // false.
    View root = inflater.inflate(R.layout.activity_dialog_womem_diamond, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDialogWomemDiamondBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup and the block is left at the first null, so afterwards id names
    // that view and the later ones are never searched.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      CommonButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tips_text;
      AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
      if (tipsText == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityDialogWomemDiamondBinding((ConstraintLayout) rootView, btnClose, btnConfirm, tipsText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
