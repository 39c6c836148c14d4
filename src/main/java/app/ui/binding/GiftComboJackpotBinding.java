/*
 * Gives typed access to the thirteen required child views of the combo jackpot layout and to its
 * ConstraintLayout root. inflate builds the view tree from the layout and passes it to bind, which
 * looks up each child by id in declaration order. The binding is built only after every lookup
 * succeeds. The first lookup that returns null ends the sequence, and its id is named in the
 * thrown exception, so later ids are never checked.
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

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.progress.CircleProgressBar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GiftComboJackpotBinding implements ViewBinding {
    /**
     * The layout root, cast from the view given to bind and returned by getRoot.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CircleProgressBar circleProgress;

    @NonNull
    public final ConstraintLayout comboButton;

    @NonNull
    public final AppCompatImageView comboIv;

    @NonNull
    public final AppCompatImageView comboIvDown;

    @NonNull
    public final AppCompatTextView comboTipTv;

    @NonNull
    public final AppCompatImageView ivClickRipple;

    @NonNull
    public final AppCompatImageView ivIdleGlow;

    @NonNull
    public final AppCompatImageView ivSubTitle;

    @NonNull
    public final AppCompatImageView ivTitle;

    /**
     * jackpotBgAnim and jackpotCoinAnim share one view type but are bound to the separate ids
     * jackpot_bg_anim and jackpot_coin_anim.
     */
    @NonNull
    public final WeAnimView jackpotBgAnim;

    @NonNull
    public final WeAnimView jackpotCoinAnim;

    @NonNull
    public final WenextTextView tvWinRatio;

    /**
     * Bound to id v_win_target and typed as a text view.
     */
    @NonNull
    public final AppCompatTextView vWinTarget;

    /**
     * Stores each reference as given; only bind checks for nulls, so a direct caller must supply
     * all fourteen views itself.
     */
    public GiftComboJackpotBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleProgressBar circleProgress, @NonNull ConstraintLayout comboButton,
            @NonNull AppCompatImageView comboIv, @NonNull AppCompatImageView comboIvDown,
            @NonNull AppCompatTextView comboTipTv, @NonNull AppCompatImageView ivClickRipple,
            @NonNull AppCompatImageView ivIdleGlow, @NonNull AppCompatImageView ivSubTitle,
            @NonNull AppCompatImageView ivTitle, @NonNull WeAnimView jackpotBgAnim,
            @NonNull WeAnimView jackpotCoinAnim, @NonNull WenextTextView tvWinRatio,
            @NonNull AppCompatTextView vWinTarget) {
        this.rootView = rootView;
        this.circleProgress = circleProgress;
        this.comboButton = comboButton;
        this.comboIv = comboIv;
        this.comboIvDown = comboIvDown;
        this.comboTipTv = comboTipTv;
        this.ivClickRipple = ivClickRipple;
        this.ivIdleGlow = ivIdleGlow;
        this.ivSubTitle = ivSubTitle;
        this.ivTitle = ivTitle;
        this.jackpotBgAnim = jackpotBgAnim;
        this.jackpotCoinAnim = jackpotCoinAnim;
        this.tvWinRatio = tvWinRatio;
        this.vWinTarget = vWinTarget;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * attachToParent only decides whether the new root is added to parent; the returned binding is
     * built the same way in both cases.
     */
    @NonNull
    public static GiftComboJackpotBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated against parent so it takes layout params from it, but attached only on request;
        // attachToParent true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.gift_combo_jackpot_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GiftComboJackpotBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.circle_progress;
            // findChildViewById returns an inferred generic type, so a view with this id but of
            // another class throws ClassCastException here, before the null check.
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

            id = R.id.combo_iv_down;
            AppCompatImageView comboIvDown = ViewBindings.findChildViewById(rootView, id);
            if (comboIvDown == null) {
                break missingId;
            }

            id = R.id.combo_tip_tv;
            AppCompatTextView comboTipTv = ViewBindings.findChildViewById(rootView, id);
            if (comboTipTv == null) {
                break missingId;
            }

            id = R.id.iv_click_ripple;
            AppCompatImageView ivClickRipple = ViewBindings.findChildViewById(rootView, id);
            if (ivClickRipple == null) {
                break missingId;
            }

            id = R.id.iv_idle_glow;
            AppCompatImageView ivIdleGlow = ViewBindings.findChildViewById(rootView, id);
            if (ivIdleGlow == null) {
                break missingId;
            }

            id = R.id.iv_sub_title;
            AppCompatImageView ivSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivSubTitle == null) {
                break missingId;
            }

            id = R.id.iv_title;
            AppCompatImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.jackpot_bg_anim;
            WeAnimView jackpotBgAnim = ViewBindings.findChildViewById(rootView, id);
            if (jackpotBgAnim == null) {
                break missingId;
            }

            id = R.id.jackpot_coin_anim;
            WeAnimView jackpotCoinAnim = ViewBindings.findChildViewById(rootView, id);
            if (jackpotCoinAnim == null) {
                break missingId;
            }

            id = R.id.tv_win_ratio;
            WenextTextView tvWinRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvWinRatio == null) {
                break missingId;
            }

            id = R.id.v_win_target;
            AppCompatTextView vWinTarget = ViewBindings.findChildViewById(rootView, id);
            if (vWinTarget == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null; the root cast comes last,
            // so a root that is not a ConstraintLayout is reported only after every child was
            // found.
            return new GiftComboJackpotBinding((ConstraintLayout) rootView, circleProgress,
                    comboButton, comboIv, comboIvDown, comboTipTv, ivClickRipple, ivIdleGlow,
                    ivSubTitle, ivTitle, jackpotBgAnim, jackpotCoinAnim, tvWinRatio, vWinTarget);
        }
        // Reached only by a break; if circle_progress and combo_iv are both absent, the lookups
        // stop at circle_progress, so the message names only that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
