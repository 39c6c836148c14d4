/*
 * Holds typed references to a close image, a CommonButton confirm button, an icon image, a
 * MediumTextView and a tips text under a ConstraintLayout root. bind searches the root's
 * descendants for the five children in a fixed order and checks each one for null. If all are
 * found, bind hands them to the constructor. Otherwise it stops at the first missing id and throws
 * a NullPointerException naming that id, instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import com.lanlatix.weparty.commonui.widget.MediumTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DiamondDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final CommonButton confirmButton;

    @NonNull
    public final AppCompatImageView diamondIcon;

    @NonNull
    public final MediumTextView diamondText;

    @NonNull
    public final AppCompatTextView tipsText;

    public DiamondDialogBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatImageView closeButton,
        @NonNull CommonButton confirmButton,
        @NonNull AppCompatImageView diamondIcon,
        @NonNull MediumTextView diamondText,
        @NonNull AppCompatTextView tipsText) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.diamondIcon = diamondIcon;
        this.diamondText = diamondText;
        this.tipsText = tipsText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DiamondDialogBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so that a break leaves it holding the id that failed,
        // which the code after the block reports.
        int id;
        // Checks run btn_close, btn_confirm, icon_diamond, tv_diamond, tv_diamond_tips, and the
        // earliest absent id is the one reported. For example, with both icon_diamond and
        // tv_diamond missing, the message names icon_diamond only.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            // The generic lookup is assigned to CommonButton here, so a view of another type under
            // btn_confirm fails with ClassCastException at this line rather than returning null.
            CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.icon_diamond;
            AppCompatImageView diamondIcon = ViewBindings.findChildViewById(rootView, id);
            if (diamondIcon == null) {
                break missingId;
            }

            id = R.id.tv_diamond;
            MediumTextView diamondText = ViewBindings.findChildViewById(rootView, id);
            if (diamondText == null) {
                break missingId;
            }

            id = R.id.tv_diamond_tips;
            AppCompatTextView tipsText = ViewBindings.findChildViewById(rootView, id);
            if (tipsText == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed. The cast means bind accepts only a
            // ConstraintLayout root.
            return new DiamondDialogBinding((ConstraintLayout) rootView, closeButton, confirmButton,
                diamondIcon, diamondText, tipsText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
