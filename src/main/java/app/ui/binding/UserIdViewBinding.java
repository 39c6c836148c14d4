/*
 * Binds a layout with a ConstraintLayout root that holds a copy image, an SVGA effect view and an
 * id text. inflate creates R.layout.layout_user_id_view, optionally adds the root to parent, and
 * calls bind. bind looks up the three children in order. It returns the binding only when all
 * exist, and otherwise throws with the name of the first missing id.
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

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UserIdViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView ivCopy;

    @NonNull
    public final WenextSvgaView svgaEffectId;

    @NonNull
    public final AppCompatTextView tvId;

    public UserIdViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivCopy,
                             @NonNull WenextSvgaView svgaEffectId, @NonNull AppCompatTextView tvId) {
        this.rootView = rootView;
        this.ivCopy = ivCopy;
        this.svgaEffectId = svgaEffectId;
        this.tvId = tvId;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToRoot is passed as false so that the root gets parent's layout params without being
     * added. The explicit addView then runs only when attachToParent is true, which requires a
     * non-null parent.
     */
    @NonNull
    public static UserIdViewBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_user_id_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Any addView happens first, so a bind failure leaves root already attached to parent.
        return bind(root);
    }

    @NonNull
    public static UserIdViewBinding bind(@NonNull View rootView) {
        int id;
        // The block ends either in the return or in a break. A break means the lookup for the id
        // now held in id came back null.
        missingId:
        {
            id = R.id.iv_copy;
            AppCompatImageView ivCopy = ViewBindings.findChildViewById(rootView, id);
            if (ivCopy == null) {
                break missingId;
            }

            id = R.id.svga_effect_id;
            WenextSvgaView svgaEffectId = ViewBindings.findChildViewById(rootView, id);
            if (svgaEffectId == null) {
                break missingId;
            }

            // This id is spelled tvId, unlike the snake_case ids elsewhere, so the layout must
            // declare exactly that name for the lookup to succeed.
            id = R.id.tvId;
            AppCompatTextView tvId = ViewBindings.findChildViewById(rootView, id);
            if (tvId == null) {
                break missingId;
            }

            return new UserIdViewBinding((ConstraintLayout) rootView, ivCopy, svgaEffectId, tvId);
        }
        // Converts the failed id into its resource name, so the message shows which view the
        // layout is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
