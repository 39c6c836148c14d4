/*
 * Binds a reward dialog layout with a ConstraintLayout root to typed fields: buttons, content
 * containers, images and two text views. bind is the only entry point and takes an already
 * inflated root, so inflation is left to the caller. It resolves the nine children by id in a
 * fixed order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class RewardDialogBinding5 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeButton;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView headBackground;

    @NonNull
    public final AppCompatImageView redPacketIcon;

    @NonNull
    public final AppCompatImageView rewardIcon;

    @NonNull
    public final ConstraintLayout rewardLayout;

    @NonNull
    public final AppCompatTextView descText;

    @NonNull
    public final AppCompatTextView titleText;

    /**
     * Typed as a ConstraintLayout although it is bound from btn_view, so code that treats it as a
     * button works through plain View methods such as setOnClickListener.
     */
    @NonNull
    public final ConstraintLayout viewButton;

    /**
     * Ten parameters: three ConstraintLayouts besides the root, four image views and two text
     * views. Many therefore share a type, and the order given here, which matches bind's lookup
     * order, must be kept exactly.
     */
    public RewardDialogBinding5(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView closeButton, @NonNull ConstraintLayout viewButton,
            @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout rewardLayout,
            @NonNull AppCompatImageView headBackground, @NonNull AppCompatImageView redPacketIcon,
            @NonNull AppCompatImageView rewardIcon, @NonNull AppCompatTextView descText,
            @NonNull AppCompatTextView titleText) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.viewButton = viewButton;
        this.contentLayout = contentLayout;
        this.rewardLayout = rewardLayout;
        this.headBackground = headBackground;
        this.redPacketIcon = redPacketIcon;
        this.rewardIcon = rewardIcon;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RewardDialogBinding5 bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        // Each missing child breaks out of this block with id still set. For example, if
        // cl_reward_content is absent, btn_close, btn_view and cl_content have already been found,
        // the remaining five lookups are skipped, and the message names cl_reward_content.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.btn_view;
            ConstraintLayout viewButton = ViewBindings.findChildViewById(rootView, id);
            if (viewButton == null) {
                break missingId;
            }

            id = R.id.cl_content;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.cl_reward_content;
            ConstraintLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
            if (rewardLayout == null) {
                break missingId;
            }

            id = R.id.iv_head_bg;
            AppCompatImageView headBackground = ViewBindings.findChildViewById(rootView, id);
            if (headBackground == null) {
                break missingId;
            }

            id = R.id.iv_red_packet;
            AppCompatImageView redPacketIcon = ViewBindings.findChildViewById(rootView, id);
            if (redPacketIcon == null) {
                break missingId;
            }

            id = R.id.iv_reward;
            AppCompatImageView rewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (rewardIcon == null) {
                break missingId;
            }

            id = R.id.tv_desc;
            AppCompatTextView descText = ViewBindings.findChildViewById(rootView, id);
            if (descText == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout; a different root type throws
            // ClassCastException even with every child present.
            return new RewardDialogBinding5((ConstraintLayout) rootView, closeButton, viewButton,
                    contentLayout, rewardLayout, headBackground, redPacketIcon, rewardIcon, descText,
                    titleText);
        }
        // getResourceName gives the full resource name of the failed id. An id these resources do
        // not know throws Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
