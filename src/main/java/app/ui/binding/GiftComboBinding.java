/*
 * Binds the gift combo view. inflate creates the tree from its layout, and bind resolves four
 * children: a circular progress bar, a combo button container, an image and a tip text. It then
 * wraps them with the root. Any child not found makes bind throw instead of returning a partly
 * filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.progress.CircleProgressBar;

public final class GiftComboBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Resolved first in bind, so when it is absent the error names circle_progress whichever other
     * children exist.
     */
    @NonNull
    public final CircleProgressBar circleProgress;

    /**
     * comboButton and rootView are both ConstraintLayouts; rootView is the outer view handed to
     * bind, and comboButton a descendant found by id.
     */
    @NonNull
    public final ConstraintLayout comboButton;

    @NonNull
    public final AppCompatImageView comboIv;

    @NonNull
    public final WenextTextView comboTipTv;

    public GiftComboBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleProgressBar circleProgress, @NonNull ConstraintLayout comboButton,
            @NonNull AppCompatImageView comboIv, @NonNull WenextTextView comboTipTv) {
        this.rootView = rootView;
        this.circleProgress = circleProgress;
        this.comboButton = comboButton;
        this.comboIv = comboIv;
        this.comboTipTv = comboTipTv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GiftComboBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent may be null when attachToParent is false. Here it only informs layout params,
        // while attaching is done by the addView below.
        View root = inflater.inflate(R.layout.gift_combo_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftComboBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        missingId: {
            id = R.id.circle_progress;
            CircleProgressBar circleProgress = ViewBindings.findChildViewById(rootView, id);
            if (circleProgress == null) {
                break missingId;
            }

            id = R.id.combo_button;
            ConstraintLayout comboButton = ViewBindings.findChildViewById(rootView, id);
            if (comboButton == null) {
                break missingId;
            }

            id = R.id.combo_iv;
            AppCompatImageView comboIv = ViewBindings.findChildViewById(rootView, id);
            if (comboIv == null) {
                break missingId;
            }

            id = R.id.combo_tip_tv;
            WenextTextView comboTipTv = ViewBindings.findChildViewById(rootView, id);
            if (comboTipTv == null) {
                break missingId;
            }

            // Reached only when all four lookups returned non-null; a root of another type throws
            // ClassCastException at this cast.
            return new GiftComboBinding((ConstraintLayout) rootView, circleProgress, comboButton,
                    comboIv, comboTipTv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
