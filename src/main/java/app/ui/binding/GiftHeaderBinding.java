/*
 * Binds the gift header fragment layout, which holds two bars of the same type, cpCustomGiftBar
 * and customGiftBar. inflate builds the tree, and bind finds each bar by its own id and wraps both
 * with the root, throwing if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.gift.header.RoomCustomizeGiftHeaderBar;

public final class GiftHeaderBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same type as customGiftBar; the two are told apart only by the id each is found with in
     * bind.
     */
    @NonNull
    public final RoomCustomizeGiftHeaderBar cpCustomGiftBar;

    @NonNull
    public final RoomCustomizeGiftHeaderBar customGiftBar;

    /**
     * Argument order matters: the two bar parameters share a type, so swapping them compiles and
     * silently crosses the fields.
     */
    public GiftHeaderBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoomCustomizeGiftHeaderBar cpCustomGiftBar,
            @NonNull RoomCustomizeGiftHeaderBar customGiftBar) {
        this.rootView = rootView;
        this.cpCustomGiftBar = cpCustomGiftBar;
        this.customGiftBar = customGiftBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false leaves attaching to the addView below.
        View root = inflater.inflate(R.layout.fragment_customize_gift_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftHeaderBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // With cpCustomGiftBar absent, the message names cpCustomGiftBar and customGiftBar is not
        // looked up. With only customGiftBar absent, it names customGiftBar.
        missingId: {
            id = R.id.cpCustomGiftBar;
            RoomCustomizeGiftHeaderBar cpCustomGiftBar = ViewBindings.findChildViewById(rootView, id);
            if (cpCustomGiftBar == null) {
                break missingId;
            }

            id = R.id.customGiftBar;
            RoomCustomizeGiftHeaderBar customGiftBar = ViewBindings.findChildViewById(rootView, id);
            if (customGiftBar == null) {
                break missingId;
            }

            return new GiftHeaderBinding((ConstraintLayout) rootView, cpCustomGiftBar,
                    customGiftBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
