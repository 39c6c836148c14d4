/*
 * Gives code typed, non-null references to the views of a camera preview screen, so callers reach
 * them without their own lookups. The static bind takes an already inflated root and looks up
 * twelve children by id in a fixed order. It passes them to the constructor, which only stores
 * them. If any child is absent, bind throws an exception naming that child. If the root is not a
 * ConstraintLayout, bind fails at its final cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CircleProgressButtonView;

public final class CameraPreviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final View backgroundView;

    /**
     * A ConstraintLayout Group passes its visibility and elevation on to the views it references,
     * so one call on it can change several views at once.
     */
    @NonNull
    public final Group gridLines;

    @NonNull
    public final ImageButton flashButton;

    @NonNull
    public final ImageButton galleryButton;

    @NonNull
    public final ImageButton gridButton;

    @NonNull
    public final View gridHorizontal1;

    @NonNull
    public final View gridHorizontal2;

    @NonNull
    public final View gridVertical1;

    @NonNull
    public final View gridVertical2;

    @NonNull
    public final CircleProgressButtonView recordButton;

    /**
     * A CameraX PreviewView; camera frames appear in it only after a Preview use case is connected
     * to it elsewhere.
     */
    @NonNull
    public final PreviewView finderView;

    @NonNull
    public final ImageButton switchCameraButton;

    /**
     * Parameters come in a different order from the field declarations: buttons first, then the
     * four grid views, the group, the background and the preview view. Several parameters share
     * the type ImageButton or View, so a swapped argument would still compile; callers must keep
     * exactly this order.
     */
    public CameraPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton flashButton,
            @NonNull ImageButton galleryButton, @NonNull ImageButton gridButton,
            @NonNull CircleProgressButtonView recordButton, @NonNull ImageButton switchCameraButton,
            @NonNull View gridHorizontal1, @NonNull View gridHorizontal2, @NonNull View gridVertical1,
            @NonNull View gridVertical2, @NonNull Group gridLines, @NonNull View backgroundView,
            @NonNull PreviewView finderView) {
        this.rootView = rootView;
        this.flashButton = flashButton;
        this.galleryButton = galleryButton;
        this.gridButton = gridButton;
        this.recordButton = recordButton;
        this.switchCameraButton = switchCameraButton;
        this.gridHorizontal1 = gridHorizontal1;
        this.gridHorizontal2 = gridHorizontal2;
        this.gridVertical1 = gridVertical1;
        this.gridVertical2 = gridVertical2;
        this.gridLines = gridLines;
        this.backgroundView = backgroundView;
        this.finderView = finderView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Fails fast: the first lookup that returns null breaks out of the labeled block, and control
     * falls to the code after it, which reports that id. A binding is returned only when all
     * twelve lookups succeed.
     */
    @NonNull
    public static CameraPreviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // The lookups run in this fixed order. If both btn_flash and view_finder were missing,
            // only btn_flash would be named in the exception, and the later lookups would never
            // run.
            id = R.id.btn_flash;
            ImageButton flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.id.btn_gallery;
            ImageButton galleryButton = ViewBindings.findChildViewById(rootView, id);
            if (galleryButton == null) {
                break missingId;
            }

            id = R.id.btn_grid;
            ImageButton gridButton = ViewBindings.findChildViewById(rootView, id);
            if (gridButton == null) {
                break missingId;
            }

            id = R.id.btn_record_video;
            // findChildViewById is generic in its return type, so a view with this id but of
            // another class fails here with ClassCastException, not with the missing-view error.
            CircleProgressButtonView recordButton = ViewBindings.findChildViewById(rootView, id);
            if (recordButton == null) {
                break missingId;
            }

            id = R.id.btn_switch_camera;
            ImageButton switchCameraButton = ViewBindings.findChildViewById(rootView, id);
            if (switchCameraButton == null) {
                break missingId;
            }

            id = R.id.grid_horizontal1;
            View gridHorizontal1 = ViewBindings.findChildViewById(rootView, id);
            if (gridHorizontal1 == null) {
                break missingId;
            }

            id = R.id.grid_horizontal2;
            View gridHorizontal2 = ViewBindings.findChildViewById(rootView, id);
            if (gridHorizontal2 == null) {
                break missingId;
            }

            id = R.id.grid_vertical1;
            View gridVertical1 = ViewBindings.findChildViewById(rootView, id);
            if (gridVertical1 == null) {
                break missingId;
            }

            id = R.id.grid_vertical2;
            View gridVertical2 = ViewBindings.findChildViewById(rootView, id);
            if (gridVertical2 == null) {
                break missingId;
            }

            id = R.id.group_grid_lines;
            Group gridLines = ViewBindings.findChildViewById(rootView, id);
            if (gridLines == null) {
                break missingId;
            }

            id = R.id.view_bg2;
            View backgroundView = ViewBindings.findChildViewById(rootView, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.view_finder;
            PreviewView finderView = ViewBindings.findChildViewById(rootView, id);
            if (finderView == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; any other root type throws ClassCastException
            // here, even though every child was found.
            return new CameraPreviewBinding((ConstraintLayout) rootView, flashButton, galleryButton,
                    gridButton, recordButton, switchCameraButton, gridHorizontal1, gridHorizontal2,
                    gridVertical1, gridVertical2, gridLines, backgroundView, finderView);
        }
        // Reached only through a break, so id holds the first id whose lookup failed.
        // getResourceName turns it into a full resource name for the message, and throws
        // Resources.NotFoundException if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
