/*
 * Binds the banner lottery layout, whose only required child is lotteryView; inflate builds the
 * tree, and bind checks that one id before casting the root to ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeBannerLotteryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Looked up under id svga_view, an id that does not match the field name.
     */
    @NonNull
    public final WeAnimView lotteryView;

    public HomeBannerLotteryBinding(@NonNull ConstraintLayout rootView,
            @NonNull WeAnimView lotteryView) {
        this.rootView = rootView;
        this.lotteryView = lotteryView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HomeBannerLotteryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_home_banner_entrance_lottery_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomeBannerLotteryBinding bind(@NonNull View rootView) {
        // With a single lookup no labeled block is needed; the missing id is turned into its
        // resource name inline when throwing.
        int id = R.id.svga_view;
        WeAnimView lotteryView = ViewBindings.findChildViewById(rootView, id);
        if (lotteryView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast comes after the lookup, so a wrong root type surfaces as
        // ClassCastException only once svga_view was found.
        return new HomeBannerLotteryBinding((ConstraintLayout) rootView, lotteryView);
    }
}
