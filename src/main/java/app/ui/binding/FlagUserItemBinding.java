/*
 * Binds a flag user list item. inflate builds the item's view tree, then bind looks up five
 * children by id in order: the avatar frame, the avatar, the flag image, the flag count text and
 * the name text. It then builds the binding from the root and those views. The first child not
 * found ends the lookups and raises an exception naming its id; nothing is returned in that case.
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

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;

public final class FlagUserItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView avatarFrameIv;

    @NonNull
    public final AvatarView avatarIv;

    @NonNull
    public final NetworkImageView flagIv;

    /**
     * flagNumTv and nameTv share a type, so only the ids in bind and the constructor's argument
     * order keep them apart; swapping those arguments would still compile.
     */
    @NonNull
    public final AppCompatTextView flagNumTv;

    @NonNull
    public final AppCompatTextView nameTv;

    /**
     * Takes views that were already found and does no checks of its own; the NonNull annotations
     * are not enforced at run time.
     */
    public FlagUserItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView avatarFrameIv, @NonNull AvatarView avatarIv,
            @NonNull NetworkImageView flagIv, @NonNull AppCompatTextView flagNumTv,
            @NonNull AppCompatTextView nameTv) {
        this.rootView = rootView;
        this.avatarFrameIv = avatarFrameIv;
        this.avatarIv = avatarIv;
        this.flagIv = flagIv;
        this.flagNumTv = flagNumTv;
        this.nameTv = nameTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlagUserItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Each call creates a fresh item tree with its own child views.
        View root = inflater.inflate(R.layout.operation_item_flag_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlagUserItemBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // Every lookup assigns id before testing, so after a break id holds the id that failed.
        // With avatar_iv absent, the message names avatar_iv and flag_iv is never looked up.
        missingId: {
            id = R.id.avatar_frame_iv;
            AppCompatImageView avatarFrameIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrameIv == null) {
                break missingId;
            }

            id = R.id.avatar_iv;
            AvatarView avatarIv = ViewBindings.findChildViewById(rootView, id);
            if (avatarIv == null) {
                break missingId;
            }

            id = R.id.flag_iv;
            NetworkImageView flagIv = ViewBindings.findChildViewById(rootView, id);
            if (flagIv == null) {
                break missingId;
            }

            id = R.id.flag_num_tv;
            AppCompatTextView flagNumTv = ViewBindings.findChildViewById(rootView, id);
            if (flagNumTv == null) {
                break missingId;
            }

            id = R.id.name_tv;
            AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
            if (nameTv == null) {
                break missingId;
            }

            return new FlagUserItemBinding((ConstraintLayout) rootView, avatarFrameIv, avatarIv,
                    flagIv, flagNumTv, nameTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
