/*
 * Inflates layout_zalvovo_emotion_bubble_bottom, optionally attaches it, and passes the root to
 * bind. bind resolves ev_emotion before v_bg and wraps the root, cast to ConstraintLayout,
 * together with both children. The resulting object stores these references and nothing else.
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
 * Binds layout_zalvovo_emotion_bubble_bottom. A binding exists only when both child views are
 * present.
 */
public final class EmotionBubbleBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final EffectView emotionView;

  @NonNull
  public final View vBg;

  public EmotionBubbleBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull EffectView emotionView, @NonNull View vBg) {
    this.rootView = rootView;
    this.emotionView = emotionView;
    this.vBg = vBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmotionBubbleBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params that match that
    // parent. The separate addView then attaches the root only on request, and that request needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmotionBubbleBottomBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // The lookups run in order and stop at the first miss. If ev_emotion is absent, v_bg is never
    // searched, so the message names only id/ev_emotion even when both views are missing.
    missingId: {
      id = R.id.ev_emotion;
      EffectView emotionView = ViewBindings.findChildViewById(rootView, id);
      if (emotionView == null) {
        break missingId;
      }

      id = R.id.v_bg;
      View vBg = ViewBindings.findChildViewById(rootView, id);
      if (vBg == null) {
        break missingId;
      }

      // The bound root must be a ConstraintLayout. A root of another type fails at this cast with
      // a ClassCastException, not with the missing-id error.
      return new EmotionBubbleBottomBinding((ConstraintLayout) rootView, emotionView, vBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
