/*
 * Holds typed references to the views of a confirmation dialog so callers can reach them without
 * repeated lookups. There is no inflate method here, so the caller must already have the inflated
 * view tree and pass it to bind. bind looks up each required child by ID in a fixed order and
 * hands them all to the constructor. The first child that cannot be found stops the process, and a
 * NullPointerException names its resource ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConfirmDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final FrameLayout flSubBlock;

    @NonNull
    public final NetworkImageView headerImage;

    @NonNull
    public final NetworkImageView topImage;

    @NonNull
    public final AppCompatImageView topBackground;

    /**
     * This is the same object as rootView. bind fills it by casting the root, not by looking up a
     * child ID.
     */
    @NonNull
    public final ConstraintLayout contentRoot;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final CommonButton cancelButton;

    @NonNull
    public final CommonButton confirmButton;

    @NonNull
    public final AppCompatTextView messageText;

    @NonNull
    public final AppCompatTextView titleText;

    public ConfirmDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout flSubBlock,
            @NonNull NetworkImageView headerImage, @NonNull NetworkImageView topImage,
            @NonNull AppCompatImageView topBackground, @NonNull ConstraintLayout contentRoot,
            @NonNull AppCompatImageView closeButton, @NonNull CommonButton cancelButton,
            @NonNull CommonButton confirmButton, @NonNull AppCompatTextView messageText,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.flSubBlock = flSubBlock;
        this.headerImage = headerImage;
        this.topImage = topImage;
        this.topBackground = topBackground;
        this.contentRoot = contentRoot;
        this.closeButton = closeButton;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmDialogBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. After a break it still names the view that was
        // not found, and the error path turns it into a resource name.
        int id;
        // Each failed lookup breaks out of this labeled block to the shared error path, so success
        // ends only at the return inside it. Example: if content_layout is found but flSubBlock is
        // not, id still equals R.id.flSubBlock when the block is left, and the message names that
        // resource.
        missingId: {
            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.flSubBlock;
            FrameLayout flSubBlock = ViewBindings.findChildViewById(rootView, id);
            if (flSubBlock == null) {
                break missingId;
            }

            id = R.id.header_iv;
            NetworkImageView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.ivTop;
            NetworkImageView topImage = ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.iv_top_bg;
            AppCompatImageView topBackground = ViewBindings.findChildViewById(rootView, id);
            if (topBackground == null) {
                break missingId;
            }

            // The root is cast here, partway through the lookups. A root that is not a
            // ConstraintLayout throws ClassCastException at this point, before the remaining IDs
            // are checked.
            ConstraintLayout contentRoot = (ConstraintLayout) rootView;

            id = R.id.top_close_btn;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            CommonButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // Reached only after all ten lookups have succeeded. The root is cast again to fill
            // the rootView field.
            return new ConfirmDialogBinding((ConstraintLayout) rootView, contentLayout, flSubBlock,
                    headerImage, topImage, topBackground, contentRoot, closeButton, cancelButton,
                    confirmButton, messageText, titleText);
        }
        // Converts the numeric ID into its full resource name, so the message shows a readable
        // name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
