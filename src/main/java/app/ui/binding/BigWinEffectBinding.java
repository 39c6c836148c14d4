/*
 * Holds typed references to the views of the big-win effect layout. inflate builds the view tree
 * and passes it to bind, which finds each required child by id in a fixed order. The binding is
 * built only when all of them are found; otherwise bind throws, naming the first missing id.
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
import com.lanlatix.weparty.module.gift.view.jackpot.RollingNumberTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BigWinEffectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Not a child view: bind fills this with the root itself, so container and rootView are the
     * same ConstraintLayout instance.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatImageView winIcon;

    @NonNull
    public final RollingNumberTextView winCoins;

    @NonNull
    public final AppCompatTextView winPrefix;

    public BigWinEffectBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container, @NonNull AppCompatImageView winIcon,
            @NonNull RollingNumberTextView winCoins, @NonNull AppCompatTextView winPrefix) {
        this.rootView = rootView;
        this.container = container;
        this.winIcon = winIcon;
        this.winCoins = winCoins;
        this.winPrefix = winPrefix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BigWinEffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the parent supply layout params without
        // attaching the view; attaching is done separately below, and a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.layout_big_win_effect, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BigWinEffectBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
            // ClassCastException instead of the missing-view error.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = R.id.iv_win_icon;
            AppCompatImageView winIcon = ViewBindings.findChildViewById(rootView, id);
            if (winIcon == null) {
                break missingId;
            }

            id = R.id.tv_win_coins;
            RollingNumberTextView winCoins = ViewBindings.findChildViewById(rootView, id);
            if (winCoins == null) {
                break missingId;
            }

            id = R.id.tv_win_prefix;
            AppCompatTextView winPrefix = ViewBindings.findChildViewById(rootView, id);
            if (winPrefix == null) {
                break missingId;
            }

            return new BigWinEffectBinding((ConstraintLayout) rootView, container, winIcon,
                    winCoins, winPrefix);
        }
        // Reached only by a break, when id holds the lookup that failed; a missing tv_win_coins
        // gives a resource name of the form package:id/tv_win_coins.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
