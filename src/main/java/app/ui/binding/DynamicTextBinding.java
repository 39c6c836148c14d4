/*
 * Binds the dynamic text layout, whose root must be a ConstraintLayout holding two WenextSvgaView
 * children and a TextMaskView. inflate builds the views detached, adds them to parent only when
 * asked, and passes the new root to bind. bind resolves the three children in order and throws
 * with the first ID it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.profile.view.TextMaskView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class DynamicTextBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WenextSvgaView svgaBg;

    @NonNull
    public final WenextSvgaView svgaContent;

    @NonNull
    public final TextMaskView tvContent;

    public DynamicTextBinding(@NonNull ConstraintLayout rootView, @NonNull WenextSvgaView svgaBg,
            @NonNull WenextSvgaView svgaContent, @NonNull TextMaskView tvContent) {
        this.rootView = rootView;
        this.svgaBg = svgaBg;
        this.svgaContent = svgaContent;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DynamicTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root, which bind needs for
        // its ConstraintLayout cast. parent must be non-null when attachToParent is true, because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.layout_dynamic_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DynamicTextBinding bind(@NonNull View view) {
        // The 0 is never used as a name, because every break happens after the failing lookup has
        // assigned its ID to resultId.
        int resultId = 0;
        do {
            WenextSvgaView svgaBg = ViewBindings.findChildViewById(view, resultId = R.id.svga_bg);
            if (svgaBg == null) {
                break;
            }

            WenextSvgaView svgaContent = ViewBindings.findChildViewById(view, resultId = R.id.svga_content);
            if (svgaContent == null) {
                break;
            }

            TextMaskView tvContent = ViewBindings.findChildViewById(view, resultId = R.id.tv_content);
            if (tvContent == null) {
                break;
            }

            // The cast runs only after all three children are found, so a root of another type
            // throws ClassCastException here, not the missing-ID message.
            return new DynamicTextBinding((ConstraintLayout) view, svgaBg, svgaContent, tvContent);
        } while (false);

        String resName = view.getResources().getResourceName(resultId);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }
}
