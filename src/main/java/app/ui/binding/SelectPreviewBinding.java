/*
 * Binds a select-preview screen layout: top and bottom bars with back, cancel and confirm
 * controls, a text view bound from cl_svip_skip, and both a photo view and a video view. The
 * one-argument inflate delegates with no parent. The three-argument form inflates
 * activity_select_preview and passes the root to bind. bind resolves the eight children by id and
 * throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.effect.video.WeVideoView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.FusionPreviewImageView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class SelectPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final AppCompatImageView backButton;

    @NonNull
    public final AppCompatTextView cancelButton;

    @NonNull
    public final CommonButton confirmButton;

    @NonNull
    public final FusionPreviewImageView photoView;

    @NonNull
    public final ConstraintLayout topLayout;

    @NonNull
    public final AppCompatTextView skipSvipText;

    @NonNull
    public final WeVideoView videoView;

    /**
     * Constructor order (back, cancel, confirm, bottom, skip, top, photo, video) follows bind's id
     * order and differs from the field order. bottomLayout and topLayout are both
     * ConstraintLayout, so mixing them up would compile.
     */
    public SelectPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView backButton,
            @NonNull AppCompatTextView cancelButton, @NonNull CommonButton confirmButton,
            @NonNull ConstraintLayout bottomLayout, @NonNull AppCompatTextView skipSvipText,
            @NonNull ConstraintLayout topLayout, @NonNull FusionPreviewImageView photoView,
            @NonNull WeVideoView videoView) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.backButton = backButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.photoView = photoView;
        this.topLayout = topLayout;
        this.skipSvipText = skipSvipText;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so nothing is attached. With no parent, the inflater cannot
     * build LayoutParams from the root's layout_ attributes.
     */
    @NonNull
    public static SelectPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SelectPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false in this call, so the returned root is the layout's own view.
        // Attaching happens below only when asked for and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_preview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SelectPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Lookup order decides the reported id: if the layout had neither btn_confirm nor
        // video_view, the message names btn_confirm and video_view is never queried.
        missingId: {
            id = R.id.back;
            AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_cancel;
            AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.btn_confirm;
            CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.cl_bottom;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.cl_svip_skip;
            AppCompatTextView skipSvipText = ViewBindings.findChildViewById(rootView, id);
            if (skipSvipText == null) {
                break missingId;
            }

            id = R.id.cl_top;
            ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.iv_photo;
            FusionPreviewImageView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            id = R.id.video_view;
            WeVideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root; any other root type throws
            // ClassCastException.
            return new SelectPreviewBinding((ConstraintLayout) rootView, backButton, cancelButton,
                    confirmButton, bottomLayout, skipSvipText, topLayout, photoView, videoView);
        }
        // Reached only by a break, so id is the first absent child's id, turned here into a
        // resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
