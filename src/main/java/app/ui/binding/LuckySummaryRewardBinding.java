/*
 * Binds the item_lucky_summary_reward layout: a LinearLayout root with three required children, a
 * NetworkImageView and two text views. inflate creates the root detached, adds it to the parent
 * only when attachToParent is true, and hands it to bind. bind resolves the children in a fixed
 * order and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class LuckySummaryRewardBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final NetworkImageView ivRewardIcon;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final WenextTextView tvRewardCount;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvRewardName;

    /**
     * 构造函数。
     */
    public LuckySummaryRewardBinding(@NonNull LinearLayout rootView,
                                     @NonNull NetworkImageView ivRewardIcon,
                                     @NonNull WenextTextView tvRewardCount,
                                     @NonNull AppCompatTextView tvRewardName) {
        this.rootView = rootView;
        this.ivRewardIcon = ivRewardIcon;
        this.tvRewardCount = tvRewardCount;
        this.tvRewardName = tvRewardName;
    }

    /**
     * 获取布局的根视图。
     *
     * @return 根视图
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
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
    public static LuckySummaryRewardBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // false defers attaching so the method can decide it below; the parent, when non-null,
        // still shapes the root's layout params.
        View root = inflater.inflate(R.layout.item_lucky_summary_reward, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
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
    public static LuckySummaryRewardBinding bind(@NonNull View rootView) {
        // Each failed lookup breaks out with id still set, which keeps the error pointing at the
        // exact child that is absent.
        int id;
        missingId:
        {
            // Order matters only for reporting: icon, then count, then name; e.g. with
            // tv_reward_count and tv_reward_name both missing, the message names tv_reward_count.
            id = R.id.iv_reward_icon;
            NetworkImageView ivRewardIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRewardIcon == null) {
                break missingId;
            }

            id = R.id.tv_reward_count;
            WenextTextView tvRewardCount = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardCount == null) {
                break missingId;
            }

            id = R.id.tv_reward_name;
            AppCompatTextView tvRewardName = ViewBindings.findChildViewById(rootView, id);
            if (tvRewardName == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast, matching the type returned by
            // getRoot.
            return new LuckySummaryRewardBinding((LinearLayout) rootView, ivRewardIcon, tvRewardCount,
                    tvRewardName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
