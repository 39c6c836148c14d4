/*
 * Binds the room_layout_ring_effect_view layout: a LinearLayout root holding the ring_svga_view
 * view and three TextViews for the tv_from_member, tv_good_name and tv_to_member ids. inflate
 * builds the root detached from the parent, attaches it on request and passes it to bind. bind
 * looks up all four children and throws on the first missing one, so a returned binding always has
 * every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class RingEffectViewBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final WenextSvgaView ringSvgaView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final TextView tvFromMember;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final TextView tvGoodName;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final TextView tvToMember;

    /**
     * 构造函数。
     */
    public RingEffectViewBinding(@NonNull LinearLayout rootView,
                                 @NonNull WenextSvgaView ringSvgaView,
                                 @NonNull TextView tvFromMember, @NonNull TextView tvGoodName,
                                 @NonNull TextView tvToMember) {
        this.rootView = rootView;
        this.ringSvgaView = ringSvgaView;
        this.tvFromMember = tvFromMember;
        this.tvGoodName = tvGoodName;
        this.tvToMember = tvToMember;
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
    public static RingEffectViewBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root matching layout params
        // while leaving the attach decision to the flag.
        View root = inflater.inflate(R.layout.room_layout_ring_effect_view, parent, false);
        // A true flag makes this call addView on parent directly, so callers asking to attach must
        // supply a non-null parent.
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
    public static RingEffectViewBinding bind(@NonNull View rootView) {
        // The labelled block lets every failed lookup share one error path; id carries the failing
        // id out of it.
        int id;
        missingId:
        {
            // Lookups follow ring_svga_view, tv_from_member, tv_good_name, tv_to_member; if
            // tv_from_member and tv_to_member are both missing, only tv_from_member appears in the
            // error.
            id = R.id.ring_svga_view;
            WenextSvgaView ringSvgaView = ViewBindings.findChildViewById(rootView, id);
            if (ringSvgaView == null) {
                break missingId;
            }

            id = R.id.tv_from_member;
            TextView tvFromMember = ViewBindings.findChildViewById(rootView, id);
            if (tvFromMember == null) {
                break missingId;
            }

            id = R.id.tv_good_name;
            TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
            if (tvGoodName == null) {
                break missingId;
            }

            id = R.id.tv_to_member;
            TextView tvToMember = ViewBindings.findChildViewById(rootView, id);
            if (tvToMember == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root must be a LinearLayout or the
            // cast throws.
            return new RingEffectViewBinding((LinearLayout) rootView, ringSvgaView, tvFromMember,
                    tvGoodName, tvToMember);
        }
        // getResourceName turns the stored id into its readable resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
