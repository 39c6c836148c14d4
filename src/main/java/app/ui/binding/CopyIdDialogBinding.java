/*
 * Gives typed access to a dialog layout whose ConstraintLayout root holds thirteen named child
 * views, including three CommonButtons, text views, LinearLayoutCompat rows, a close image, a
 * title and a tips line. The static bind takes a root that is already inflated and looks up every
 * child by resource id in a fixed order. Only when all of them are found does it hand them to the
 * constructor. Callers then reach the views through the public final fields or getRoot. Nothing
 * here attaches listeners or text, and an instance's references never change after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CopyIdDialogBinding implements ViewBinding {
    /**
     * The exact view passed to bind, narrowed to ConstraintLayout; getRoot returns this same
     * object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CommonButton btnCopyCustomId;

    @NonNull
    public final CommonButton btnCopyRawId;

    @NonNull
    public final CommonButton btnCopySId;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final AppCompatTextView customId;

    @NonNull
    public final LinearLayoutCompat customIdLayout;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatTextView rawId;

    @NonNull
    public final LinearLayoutCompat rawIdLayout;

    @NonNull
    public final AppCompatTextView sId;

    @NonNull
    public final LinearLayoutCompat sIdLayout;

    @NonNull
    public final AppCompatTextView tvTips;

    @NonNull
    public final AppCompatTextView tvTitle;

    public CopyIdDialogBinding(@NonNull ConstraintLayout rootView,
                               @NonNull CommonButton btnCopyCustomId, @NonNull CommonButton btnCopyRawId,
                               @NonNull CommonButton btnCopySId, @NonNull ConstraintLayout clContent,
                               @NonNull AppCompatTextView customId,
                               @NonNull LinearLayoutCompat customIdLayout,
                               @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView rawId,
                               @NonNull LinearLayoutCompat rawIdLayout, @NonNull AppCompatTextView sId,
                               @NonNull LinearLayoutCompat sIdLayout, @NonNull AppCompatTextView tvTips,
                               @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.btnCopyCustomId = btnCopyCustomId;
        this.btnCopyRawId = btnCopyRawId;
        this.btnCopySId = btnCopySId;
        this.clContent = clContent;
        this.customId = customId;
        this.customIdLayout = customIdLayout;
        this.ivClose = ivClose;
        this.rawId = rawId;
        this.rawIdLayout = rawIdLayout;
        this.sId = sId;
        this.sIdLayout = sIdLayout;
        this.tvTips = tvTips;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root must be a ConstraintLayout whose subtree contains all thirteen ids; otherwise the
     * cast in the return throws ClassCastException. Lookups run in the order written, and the
     * first null ends the search, so only one missing id is reported even when several are absent.
     */
    @NonNull
    public static CopyIdDialogBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed and can be named in the error.
        int id;
        // The block is left either by the return at its end or by a break, so control reaching the
        // code after it always means some lookup returned null.
        missingId:
        {
            id = R.id.btn_copy_custom_id;
            CommonButton btnCopyCustomId = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyCustomId == null) {
                break missingId;
            }

            id = R.id.btn_copy_raw_id;
            CommonButton btnCopyRawId = ViewBindings.findChildViewById(rootView, id);
            if (btnCopyRawId == null) {
                break missingId;
            }

            id = R.id.btn_copy_s_id;
            CommonButton btnCopySId = ViewBindings.findChildViewById(rootView, id);
            if (btnCopySId == null) {
                break missingId;
            }

            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            // Example: if the layout lacks custom_id, the four lookups above succeed, this one
            // returns null, and id keeps R.id.custom_id. The thrown message then ends with that
            // id's resource name.
            id = R.id.custom_id;
            AppCompatTextView customId = ViewBindings.findChildViewById(rootView, id);
            if (customId == null) {
                break missingId;
            }

            id = R.id.custom_id_layout;
            LinearLayoutCompat customIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (customIdLayout == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.raw_id;
            AppCompatTextView rawId = ViewBindings.findChildViewById(rootView, id);
            if (rawId == null) {
                break missingId;
            }

            id = R.id.raw_id_layout;
            LinearLayoutCompat rawIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (rawIdLayout == null) {
                break missingId;
            }

            id = R.id.s_id;
            AppCompatTextView sId = ViewBindings.findChildViewById(rootView, id);
            if (sId == null) {
                break missingId;
            }

            id = R.id.s_id_layout;
            LinearLayoutCompat sIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (sIdLayout == null) {
                break missingId;
            }

            id = R.id.tv_tips;
            AppCompatTextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order; swapping two of the same
            // type, such as the three CommonButtons, would still compile but put views in the
            // wrong fields.
            return new CopyIdDialogBinding((ConstraintLayout) rootView, btnCopyCustomId, btnCopyRawId,
                    btnCopySId, clContent, customId, customIdLayout, ivClose, rawId, rawIdLayout, sId,
                    sIdLayout, tvTips, tvTitle);
        }
        // getResourceName turns the int id into its full resource name, and it throws
        // Resources.NotFoundException if the id is not in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, means code holding an instance can use every field without a
        // null check.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
