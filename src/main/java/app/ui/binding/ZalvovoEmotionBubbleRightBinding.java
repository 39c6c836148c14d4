/*
 * Holds typed references to the root ConstraintLayout of layout_zalvovo_emotion_bubble_right and
 * to its two children: an EffectView and a background typed as a plain View. inflate creates the
 * tree without attaching it, adds it to the parent on request, and passes the root to bind. bind
 * must find both children before it calls the constructor.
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

import com.lanlatix.frame.effect.view.EffectView;
import com.lanlatix.weparty.R;

/**
 * Typed handles to the views of R.layout.layout_zalvovo_emotion_bubble_right. bind() throws
 * rather than leave a field null.
 */
public final class ZalvovoEmotionBubbleRightBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final EffectView evEmotion;
    /**
     * Typed as plain View, so any view class placed under v_bg in the layout satisfies the lookup.
     */
    @NonNull
    public final View vBg;

    public ZalvovoEmotionBubbleRightBinding(@NonNull ConstraintLayout rootView,
            @NonNull EffectView evEmotion,
            @NonNull View vBg) {
        this.rootView = rootView;
        this.evEmotion = evEmotion;
        this.vBg = vBg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ZalvovoEmotionBubbleRightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the parent only supplies layout params, and the returned view
        // is the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_right, parent, false);
        // When this is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ZalvovoEmotionBubbleRightBinding bind(@NonNull View rootView) {
        int id;
        // If ev_emotion is missing, id still holds R.id.ev_emotion at the break, v_bg is never
        // searched, and the message names ev_emotion.
        missingId: {
            id = R.id.ev_emotion;
            EffectView evEmotion = ViewBindings.findChildViewById(rootView, id);
            if (evEmotion == null) {
                break missingId;
            }

            id = R.id.v_bg;
            View vBg = ViewBindings.findChildViewById(rootView, id);
            if (vBg == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ZalvovoEmotionBubbleRightBinding((ConstraintLayout) rootView, evEmotion,
                    vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
