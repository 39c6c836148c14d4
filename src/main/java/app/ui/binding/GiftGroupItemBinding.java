/*
 * Binds an item layout for an upgradeable gift group to typed fields, so callers reach its eight
 * children without lookups of their own. inflate builds the layout from
 * layout_upgradeable_gift_group_item and hands the root to bind. bind resolves each child by id in
 * a fixed order and throws naming the first one missing. A root that is not a ConstraintLayout
 * fails at the final cast.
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

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.MarqueeTextView;

public final class GiftGroupItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView costText;

    @NonNull
    public final AppCompatTextView levelText;

    @NonNull
    public final AppCompatImageView lockIcon;

    @NonNull
    public final MarqueeTextView nameText;

    @NonNull
    public final AppCompatImageView progressBackground;

    @NonNull
    public final ConstraintLayout progressLayout;

    @NonNull
    public final NetworkImageView previewImage;

    @NonNull
    public final WeAnimView selectedBackground;

    /**
     * Parameters follow bind's id order, gift_cost through view_selected_bg, not the field
     * declaration order. costText and levelText share a type, as do lockIcon and
     * progressBackground, so swapped arguments would compile without complaint.
     */
    public GiftGroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView costText,
            @NonNull AppCompatTextView levelText, @NonNull MarqueeTextView nameText,
            @NonNull NetworkImageView previewImage, @NonNull ConstraintLayout progressLayout,
            @NonNull AppCompatImageView lockIcon, @NonNull AppCompatImageView progressBackground,
            @NonNull WeAnimView selectedBackground) {
        this.rootView = rootView;
        this.costText = costText;
        this.levelText = levelText;
        this.nameText = nameText;
        this.previewImage = previewImage;
        this.progressLayout = progressLayout;
        this.lockIcon = lockIcon;
        this.progressBackground = progressBackground;
        this.selectedBackground = selectedBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes parent to the inflater with attach set to false. The root still gets LayoutParams
     * built from parent, and the method returns the item root rather than the parent. Attaching
     * happens only through addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static GiftGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_upgradeable_gift_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftGroupItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Eight lookups run in this order, and the first null breaks out with id naming that view.
        // A layout missing both lock_ic and view_selected_bg therefore reports only lock_ic.
        missingId: {
            id = R.id.gift_cost;
            AppCompatTextView costText = ViewBindings.findChildViewById(rootView, id);
            if (costText == null) {
                break missingId;
            }

            id = R.id.gift_level;
            AppCompatTextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }

            id = R.id.gift_name;
            MarqueeTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.gift_preview;
            NetworkImageView previewImage = ViewBindings.findChildViewById(rootView, id);
            if (previewImage == null) {
                break missingId;
            }

            // progressLayout is a ConstraintLayout nested inside the root; the lookup searches
            // beneath the root's children, so it is found at any depth.
            id = R.id.ll_progress_layout;
            ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
            if (progressLayout == null) {
                break missingId;
            }

            id = R.id.lock_ic;
            AppCompatImageView lockIcon = ViewBindings.findChildViewById(rootView, id);
            if (lockIcon == null) {
                break missingId;
            }

            id = R.id.progress_bg;
            AppCompatImageView progressBackground = ViewBindings.findChildViewById(rootView, id);
            if (progressBackground == null) {
                break missingId;
            }

            id = R.id.view_selected_bg;
            WeAnimView selectedBackground = ViewBindings.findChildViewById(rootView, id);
            if (selectedBackground == null) {
                break missingId;
            }

            return new GiftGroupItemBinding((ConstraintLayout) rootView, costText, levelText,
                    nameText, previewImage, progressLayout, lockIcon, progressBackground,
                    selectedBackground);
        }
        // id still holds the failed lookup's id here, and getResourceName turns it into a readable
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
