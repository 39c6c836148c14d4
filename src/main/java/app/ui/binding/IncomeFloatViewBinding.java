/*
 * Wraps a layout whose ConstraintLayout root holds a LinearLayoutCompat, two SVGA animation views
 * and a count text. inflate builds the layout from R.layout.layout_today_income_float_view,
 * optionally adds it to a parent, and passes the root to bind. bind resolves the four children by
 * id and either returns the binding or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 今日收益 悬浮
 */
public final class IncomeFloatViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayoutCompat countLayout;

    @NonNull
    public final WenextSvgaView svgaIncomeBg;

    @NonNull
    public final WenextSvgaView svgaIncomeFg;

    @NonNull
    public final MediumTextView tvCount;

    public IncomeFloatViewBinding(@NonNull ConstraintLayout rootView,
                                  @NonNull LinearLayoutCompat countLayout, @NonNull WenextSvgaView svgaIncomeBg,
                                  @NonNull WenextSvgaView svgaIncomeFg, @NonNull MediumTextView tvCount) {
        this.rootView = rootView;
        this.countLayout = countLayout;
        this.svgaIncomeBg = svgaIncomeBg;
        this.svgaIncomeFg = svgaIncomeFg;
        this.tvCount = tvCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent goes to the inflater with attachToRoot false, so the root gets layout params built
     * for that parent but is not added yet. It is added by hand only when attachToParent is true,
     * and then parent must be non-null because addView is called on it.
     */
    @NonNull
    public static IncomeFloatViewBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_today_income_float_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so if an id is missing, the exception is thrown while root
        // is already attached to parent.
        return bind(root);
    }

    @NonNull
    public static IncomeFloatViewBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup must pass for the return at the block's end to run. The first null breaks
        // out with id still set to the failed id.
        missingId:
        {
            id = R.id.count_layout;
            LinearLayoutCompat countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.svga_income_bg;
            WenextSvgaView svgaIncomeBg = ViewBindings.findChildViewById(rootView, id);
            if (svgaIncomeBg == null) {
                break missingId;
            }

            id = R.id.svga_income_fg;
            WenextSvgaView svgaIncomeFg = ViewBindings.findChildViewById(rootView, id);
            if (svgaIncomeFg == null) {
                break missingId;
            }

            id = R.id.tv_count;
            MediumTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            return new IncomeFloatViewBinding((ConstraintLayout) rootView, countLayout, svgaIncomeBg,
                    svgaIncomeFg, tvCount);
        }
        // Example: without svga_income_fg, the lookups for count_layout and svga_income_bg
        // succeed, then id stays R.id.svga_income_fg and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
