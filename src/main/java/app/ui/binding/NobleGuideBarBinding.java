/*
 * Binds an arrow image, a NetworkImageView badge and an AutoMarqueeTextView found under one root.
 * inflate merges the layout's views into a given parent and binds against that parent, so the
 * binding's root is the caller's group, not a newly made view. bind looks up the three children by
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * @see R.layout#view_noble_guide_bar
 */
public final class NobleGuideBarBinding implements ViewBinding {
    /**
     * A plain View because bind takes any root. After inflate, it is the parent group that was
     * passed in.
     */
    @NonNull
    public final View root;

    @NonNull
    public final AppCompatImageView guideArrow;

    @NonNull
    public final NetworkImageView guideBadge;

    @NonNull
    public final AutoMarqueeTextView guideText;

    public NobleGuideBarBinding(
        @NonNull View root,
        @NonNull AppCompatImageView guideArrow,
        @NonNull NetworkImageView guideBadge,
        @NonNull AutoMarqueeTextView guideText) {
        this.root = root;
        this.guideArrow = guideArrow;
        this.guideBadge = guideBadge;
        this.guideText = guideText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static NobleGuideBarBinding inflate(
        @NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
        // Rejects null up front with the parameter name, because both the inflation and the bind
        // below use parent as their root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This form of inflate attaches the inflated views to parent and its result is ignored.
        // Because parent is what gets bound, the three ids must resolve among parent's
        // descendants.
        inflater.inflate(R.layout.view_noble_guide_bar, parent);
        return bind(parent);
    }

    @NonNull
    public static NobleGuideBarBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Order is iv_noble_guide_arrow, iv_noble_guide_badge, tv_noble_guide_text. If the
            // badge is missing, for instance, the text is never searched and the message names the
            // badge id.
            id = R.id.iv_noble_guide_arrow;
            AppCompatImageView guideArrow = ViewBindings.findChildViewById(rootView, id);
            if (guideArrow == null) {
                break missingId;
            }

            id = R.id.iv_noble_guide_badge;
            NetworkImageView guideBadge = ViewBindings.findChildViewById(rootView, id);
            if (guideBadge == null) {
                break missingId;
            }

            id = R.id.tv_noble_guide_text;
            AutoMarqueeTextView guideText = ViewBindings.findChildViewById(rootView, id);
            if (guideText == null) {
                break missingId;
            }

            return new NobleGuideBarBinding(rootView, guideArrow, guideBadge, guideText);
        }
        // Converts the failed id into its package:type/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
