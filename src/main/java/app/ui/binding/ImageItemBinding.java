/*
 * Gives typed access to the views of one image grid cell: the picture, a GIF tag, a count label, a
 * check area, a mask, and a video duration group with its text. inflate creates the cell from its
 * layout and attaches it only when asked, then calls bind. bind looks up the seven children in a
 * fixed order, and the first one missing is reported by resource name through a
 * NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView imageView;

    @NonNull
    public final AppCompatImageView gifTagIcon;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * Typed only as View because bind asks for nothing more specific. A caller that needs a
     * subtype has to cast.
     */
    @NonNull
    public final View checkAreaView;

    /**
     * Like checkAreaView, this is held as a plain View.
     */
    @NonNull
    public final View maskView;

    @NonNull
    public final LinearLayout videoDurationLayout;

    @NonNull
    public final AppCompatTextView videoDurationText;

    public ImageItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull NetworkImageView imageView, @NonNull AppCompatImageView gifTagIcon,
            @NonNull AppCompatTextView countText, @NonNull View checkAreaView,
            @NonNull View maskView, @NonNull LinearLayout videoDurationLayout,
            @NonNull AppCompatTextView videoDurationText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.gifTagIcon = gifTagIcon;
        this.countText = countText;
        this.checkAreaView = checkAreaView;
        this.maskView = maskView;
        this.videoDurationLayout = videoDurationLayout;
        this.videoDurationText = videoDurationText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing attachToRoot as false lets parent supply layout parameters while keeping the
        // cell detached until the flag below says otherwise.
        View root = inflater.inflate(R.layout.item_image, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageItemBinding bind(@NonNull View rootView) {
        // Tracks the ID being looked up, so that after a break it identifies the missing view.
        int id;
        // Example: if imageIv, iv_gif_tag and tv_count are found but v_check_area is not, the
        // break leaves id equal to R.id.v_check_area and the message names that ID. The mask and
        // video lookups are never attempted.
        missingId: {
            id = R.id.imageIv;
            NetworkImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.iv_gif_tag;
            AppCompatImageView gifTagIcon = ViewBindings.findChildViewById(rootView, id);
            if (gifTagIcon == null) {
                break missingId;
            }

            id = R.id.tv_count;
            AppCompatTextView countText = ViewBindings.findChildViewById(rootView, id);
            if (countText == null) {
                break missingId;
            }

            id = R.id.v_check_area;
            View checkAreaView = ViewBindings.findChildViewById(rootView, id);
            if (checkAreaView == null) {
                break missingId;
            }

            id = R.id.v_mask;
            View maskView = ViewBindings.findChildViewById(rootView, id);
            if (maskView == null) {
                break missingId;
            }

            id = R.id.video_duration_layout;
            LinearLayout videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationLayout == null) {
                break missingId;
            }

            id = R.id.video_duration_tv;
            AppCompatTextView videoDurationText = ViewBindings.findChildViewById(rootView, id);
            if (videoDurationText == null) {
                break missingId;
            }

            // Reached only when all seven children exist. The root cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ImageItemBinding((ConstraintLayout) rootView, imageView, gifTagIcon,
                    countText, checkAreaView, maskView, videoDurationLayout, videoDurationText);
        }
        // Converts the failing numeric ID into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
