/*
 * Binds a layout whose ConstraintLayout root holds two required children, the ev_emotion
 * EffectView and the v_bg view. inflate creates the layout detached, optionally adds it to the
 * parent, and then hands the new root to bind. bind finds each child and fails with the resource
 * name of the first one missing.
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
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class EmotionBubbleLeftBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final EffectView evEmotion;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final View vBg;

    /**
     * 构造函数。
     */
    public EmotionBubbleLeftBinding(@NonNull ConstraintLayout rootView,
                                    @NonNull EffectView evEmotion, @NonNull View vBg) {
        this.rootView = rootView;
        this.evEmotion = evEmotion;
        this.vBg = vBg;
    }

    /**
     * 获取布局的根视图。
     *
     * @return 根视图
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * 创建新的 View Binding 实例。
     *
     * @param inflater 布局填充器
     * @param parent 父视图组
     * @param attachToParent 是否将生成的视图附加到父视图组
     * @return 新的 View Binding 实例
     */
    @NonNull
    public static EmotionBubbleLeftBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater use the parent to create layout params for
        // the root without attaching it; attaching is decided separately below.
        View root = inflater.inflate(R.layout.layout_zalvovo_emotion_bubble_left, parent, false);
        // addView only runs when attachToParent is true, so the caller needs a non-null parent in
        // that case.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * 绑定视图。
     *
     * @param rootView 布局的根视图
     * @return 新的 View Binding 实例
     */
    @NonNull
    public static EmotionBubbleLeftBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            // ev_emotion is checked before v_bg, so it is the one reported when both are absent.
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

            // The cast assumes the layout's root is a ConstraintLayout, matching the type getRoot
            // returns.
            return new EmotionBubbleLeftBinding((ConstraintLayout) rootView, evEmotion, vBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
