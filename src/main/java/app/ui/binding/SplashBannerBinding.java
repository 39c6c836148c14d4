/*
 * Binds a layout with a ConstraintLayout root that holds a network image, a skip text and an
 * animation view. inflate creates R.layout.fragment_splash_banner, adds the root to parent only on
 * request, and then calls bind. bind finds the three children by id, in order, and throws, naming
 * the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 開屏廣告頁
 */
public final class SplashBannerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final NetworkImageView ivSplash;

    @NonNull
    public final AppCompatTextView tvSkip;

    @NonNull
    public final WeAnimView weAnimView;

    public SplashBannerBinding(@NonNull ConstraintLayout rootView, @NonNull NetworkImageView ivSplash,
                               @NonNull AppCompatTextView tvSkip, @NonNull WeAnimView weAnimView) {
        this.rootView = rootView;
        this.ivSplash = ivSplash;
        this.tvSkip = tvSkip;
        this.weAnimView = weAnimView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The inflater gets parent only so it can build fitting layout params. Adding happens below,
     * and only when attachToParent is true, which needs parent to be non-null.
     */
    @NonNull
    public static SplashBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                              boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_splash_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a ConstraintLayout, or the cast in the return throws ClassCastException
     * after all three lookups pass.
     */
    @NonNull
    public static SplashBannerBinding bind(@NonNull View rootView) {
        // After a break, this still holds the id that was not found.
        int id;
        missingId:
        {
            id = R.id.iv_splash;
            NetworkImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
            if (ivSplash == null) {
                break missingId;
            }

            id = R.id.tv_skip;
            AppCompatTextView tvSkip = ViewBindings.findChildViewById(rootView, id);
            if (tvSkip == null) {
                break missingId;
            }

            // Example: if only we_anim_view is absent, iv_splash and tv_skip resolve, this lookup
            // returns null, and the message names we_anim_view.
            id = R.id.we_anim_view;
            WeAnimView weAnimView = ViewBindings.findChildViewById(rootView, id);
            if (weAnimView == null) {
                break missingId;
            }

            return new SplashBannerBinding((ConstraintLayout) rootView, ivSplash, tvSkip,
                    weAnimView);
        }
        // Builds the error from the failed id's resource name; getResourceName throws
        // Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
