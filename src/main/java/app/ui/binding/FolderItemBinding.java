/*
 * Wraps the views of one image-folder list row. inflate builds the row from its layout and passes
 * it to bind, which finds the four required children by ID and stores them together with the root.
 * Callers either inflate a new row or bind one that already exists. A missing child aborts with a
 * NullPointerException that names its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FolderItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView folderImageCountText;

    @NonNull
    public final NetworkImageView folderImage;

    @NonNull
    public final AppCompatTextView folderNameText;

    @NonNull
    public final ImageView arrowRightIcon;

    public FolderItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView folderImageCountText,
            @NonNull NetworkImageView folderImage, @NonNull AppCompatTextView folderNameText,
            @NonNull ImageView arrowRightIcon) {
        this.rootView = rootView;
        this.folderImageCountText = folderImageCountText;
        this.folderImage = folderImage;
        this.folderNameText = folderNameText;
        this.arrowRightIcon = arrowRightIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FolderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build layout parameters
        // from parent while leaving the view detached. Whether it gets attached is then decided
        // only by the flag below.
        View root = inflater.inflate(R.layout.item_image_folder, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FolderItemBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out here with id still holding the missing view's ID. Example: if
        // folder_iv is absent, the error names folder_iv and the name and arrow lookups are never
        // tried.
        missingId: {
            id = R.id.folder_image_count_tv;
            AppCompatTextView folderImageCountText = ViewBindings.findChildViewById(rootView, id);
            if (folderImageCountText == null) {
                break missingId;
            }

            id = R.id.folder_iv;
            NetworkImageView folderImage = ViewBindings.findChildViewById(rootView, id);
            if (folderImage == null) {
                break missingId;
            }

            id = R.id.folder_name_tv;
            AppCompatTextView folderNameText = ViewBindings.findChildViewById(rootView, id);
            if (folderNameText == null) {
                break missingId;
            }

            id = R.id.ic_arrow_right;
            ImageView arrowRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (arrowRightIcon == null) {
                break missingId;
            }

            // The root is cast only at this point. A root that is not a ConstraintLayout fails
            // with ClassCastException even when all four children were found.
            return new FolderItemBinding((ConstraintLayout) rootView, folderImageCountText,
                    folderImage, folderNameText, arrowRightIcon);
        }
        // getResourceName turns the numeric ID into a readable resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
