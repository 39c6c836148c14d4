/*
 * Holds typed references to the root ConstraintLayout of layout_today_total_diamond_float_view and
 * to five children: a LinearLayoutCompat, a constraint Group, an AppCompatImageView, a
 * MediumTextView and a WenextSvgaView. inflate builds the tree detached, adds it to the parent on
 * request, and passes its root to bind. bind resolves the children in order and throws, naming the
 * first id it cannot find, so a returned binding never holds null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.opensource.svgaplayer.WenextSvgaView;

public final class TodayTotalDiamondFloatViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final LinearLayoutCompat countLayout;
    /**
     * A ConstraintLayout Group applies its visibility to the views it references, so changing
     * groupCount also changes those views.
     */
    @NonNull
    public final Group groupCount;
    @NonNull
    public final AppCompatImageView ivBg;
    @NonNull
    public final MediumTextView tvCount;
    @NonNull
    public final WenextSvgaView vCountEffect;

    public TodayTotalDiamondFloatViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayoutCompat countLayout,
            @NonNull Group groupCount,
            @NonNull AppCompatImageView ivBg,
            @NonNull MediumTextView tvCount,
            @NonNull WenextSvgaView vCountEffect) {
        this.rootView = rootView;
        this.countLayout = countLayout;
        this.groupCount = groupCount;
        this.ivBg = ivBg;
        this.tvCount = tvCount;
        this.vCountEffect = vCountEffect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TodayTotalDiamondFloatViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params, and the returned view
        // is the layout's root. Attaching is done separately just below.
        View root = inflater.inflate(R.layout.layout_today_total_diamond_float_view, parent, false);
        // When this is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TodayTotalDiamondFloatViewBinding bind(@NonNull View rootView) {
        int id;
        // Any failed lookup breaks out with id still set to the id that failed. For example, a
        // missing tv_count leaves id as R.id.tv_count, and v_count_effect is never searched.
        missingId: {
            id = R.id.count_layout;
            LinearLayoutCompat countLayout = ViewBindings.findChildViewById(rootView, id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.group_count;
            // The Group is found by id like any other child, because ConstraintLayout helpers are
            // views in the tree.
            Group groupCount = ViewBindings.findChildViewById(rootView, id);
            if (groupCount == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.tv_count;
            MediumTextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.v_count_effect;
            WenextSvgaView vCountEffect = ViewBindings.findChildViewById(rootView, id);
            if (vCountEffect == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a ConstraintLayout. The
            // arguments must follow the constructor's parameter order.
            return new TodayTotalDiamondFloatViewBinding((ConstraintLayout) rootView, countLayout,
                    groupCount, ivBg, tvCount, vCountEffect);
        }
        // Reached only through a break. getResourceName turns the failing id into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
