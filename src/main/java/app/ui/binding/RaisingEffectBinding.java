/*
 * Binds the views of a flag-raising effect panel: a background effect view, close, minimize and
 * expand controls, separate normal and minimized top bars, and a ranking section with a list and a
 * title. inflate builds the panel from its layout, attaches it only on request, and then delegates
 * to bind. bind requires all eleven children, resolves them one by one in a fixed order, and
 * passes them with the root to the constructor. If any child is absent, no binding is created and
 * a NullPointerException names the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Each of the twelve fields is final and set once in the constructor, so an instance never changes
 * which views it points to.
 */
public final class RaisingEffectBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EffectView bgEffectView;

    @NonNull
    public final AppCompatImageView closeButton;

    /**
     * Both close buttons and the voice close button are bound separately. Each one needs its own
     * ID in the layout, or bind fails.
     */
    @NonNull
    public final AppCompatImageView closeMinimizedButton;

    @NonNull
    public final AppCompatImageView expandButton;

    @NonNull
    public final AppCompatImageView minimizeButton;

    /**
     * bind requires both minimizedTopLayout and normalTopLayout, so the layout must contain both
     * even if only one of them is shown at a time.
     */
    @NonNull
    public final ConstraintLayout minimizedTopLayout;

    @NonNull
    public final ConstraintLayout normalTopLayout;

    @NonNull
    public final ConstraintLayout rankLayout;

    /**
     * Only the RecyclerView is bound here. Its adapter and layout manager are not set by this
     * class.
     */
    @NonNull
    public final RecyclerView rankRecycler;

    @NonNull
    public final AppCompatTextView rankTitleText;

    @NonNull
    public final AppCompatImageView voiceCloseButton;

    /**
     * Assigns the views as given with no checks of its own. bind is the path that guarantees they
     * are non-null.
     */
    public RaisingEffectBinding(@NonNull ConstraintLayout rootView, @NonNull EffectView bgEffectView,
            @NonNull AppCompatImageView closeButton,
            @NonNull AppCompatImageView closeMinimizedButton,
            @NonNull AppCompatImageView expandButton, @NonNull AppCompatImageView minimizeButton,
            @NonNull ConstraintLayout minimizedTopLayout,
            @NonNull ConstraintLayout normalTopLayout, @NonNull ConstraintLayout rankLayout,
            @NonNull RecyclerView rankRecycler, @NonNull AppCompatTextView rankTitleText,
            @NonNull AppCompatImageView voiceCloseButton) {
        this.rootView = rootView;
        this.bgEffectView = bgEffectView;
        this.closeButton = closeButton;
        this.closeMinimizedButton = closeMinimizedButton;
        this.expandButton = expandButton;
        this.minimizeButton = minimizeButton;
        this.minimizedTopLayout = minimizedTopLayout;
        this.normalTopLayout = normalTopLayout;
        this.rankLayout = rankLayout;
        this.rankRecycler = rankRecycler;
        this.rankTitleText = rankTitleText;
        this.voiceCloseButton = voiceCloseButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RaisingEffectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot set to false, parent supplies layout parameters but the panel is not
        // added to it yet.
        View root = inflater.inflate(R.layout.operation_layout_flag_raising_effect, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RaisingEffectBinding bind(@NonNull View rootView) {
        // Holds the ID of the current lookup. The error path below reads it after a break.
        int id;
        // Each break jumps past the return to the error path, so only the first absent ID is
        // reported. Example: if the first four lookups succeed but minimize_btn fails, id is
        // R.id.minimize_btn and the six later lookups are skipped.
        missingId: {
            id = R.id.bg_effect_view;
            EffectView bgEffectView = ViewBindings.findChildViewById(rootView, id);
            if (bgEffectView == null) {
                break missingId;
            }

            id = R.id.close_btn;
            AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.close_minimized_btn;
            AppCompatImageView closeMinimizedButton = ViewBindings.findChildViewById(rootView, id);
            if (closeMinimizedButton == null) {
                break missingId;
            }

            id = R.id.expand_btn;
            AppCompatImageView expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            id = R.id.minimize_btn;
            AppCompatImageView minimizeButton = ViewBindings.findChildViewById(rootView, id);
            if (minimizeButton == null) {
                break missingId;
            }

            id = R.id.minimized_top_cl;
            ConstraintLayout minimizedTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (minimizedTopLayout == null) {
                break missingId;
            }

            id = R.id.normal_top_cl;
            ConstraintLayout normalTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (normalTopLayout == null) {
                break missingId;
            }

            id = R.id.rank_cl;
            ConstraintLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankLayout == null) {
                break missingId;
            }

            id = R.id.rank_rv;
            RecyclerView rankRecycler = ViewBindings.findChildViewById(rootView, id);
            if (rankRecycler == null) {
                break missingId;
            }

            id = R.id.rank_title_tv;
            AppCompatTextView rankTitleText = ViewBindings.findChildViewById(rootView, id);
            if (rankTitleText == null) {
                break missingId;
            }

            id = R.id.voice_close_btn;
            AppCompatImageView voiceCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (voiceCloseButton == null) {
                break missingId;
            }

            // Reached only after all eleven lookups have succeeded. The root must be a
            // ConstraintLayout or the cast throws ClassCastException.
            return new RaisingEffectBinding((ConstraintLayout) rootView, bgEffectView, closeButton,
                    closeMinimizedButton, expandButton, minimizeButton, minimizedTopLayout,
                    normalTopLayout, rankLayout, rankRecycler, rankTitleText, voiceCloseButton);
        }
        // getResourceName produces a readable resource name from the numeric ID for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
