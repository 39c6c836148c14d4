/*
 * Binds the family_layout_cover layout, whose two required children are an AvatarFrameView and a
 * NetworkImageView. inflateInto attaches the layout's views directly to the given parent and binds
 * against that parent, so getRoot returns the parent rather than a view of the layout's own. bind
 * can also be called on any view that already contains both children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.effect.AvatarFrameView;

import java.util.Objects;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class FamilyCoverBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final View rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AvatarFrameView familyAvatarFrame;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final NetworkImageView familyCoverIv;

    /**
     * 构造函数。
     */
    public FamilyCoverBinding(@NonNull View rootView,
                              @NonNull AvatarFrameView familyAvatarFrame,
                              @NonNull NetworkImageView familyCoverIv) {
        this.rootView = rootView;
        this.familyAvatarFrame = familyAvatarFrame;
        this.familyCoverIv = familyCoverIv;
    }

    /**
     * 获取布局的根视图。
     *
     * @return 根视图
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * 使用给定的填充器将布局填充到指定的父视图组中。
     *
     * @param inflater 布局填充器
     * @param parent 要将生成的层次结构附加到的视图组
     * @return 新的 View Binding 实例
     */
    @NonNull
    public static FamilyCoverBinding inflateInto(@NonNull LayoutInflater inflater,
                                                 @NonNull ViewGroup parent) {
        // Checked up front because the result of inflate is ignored and parent is the view that
        // bind searches.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.family_layout_cover, parent);
        return bind(parent);
    }

    /**
     * 绑定视图。
     *
     * @param rootView 布局的根视图
     * @return 新的 View Binding 实例
     */
    @NonNull
    public static FamilyCoverBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out with id naming that child; family_avatar_frame is checked
        // first, so it is the one reported when both are missing.
        missingId:
        {
            id = R.id.family_avatar_frame;
            AvatarFrameView familyAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (familyAvatarFrame == null) {
                break missingId;
            }

            id = R.id.family_cover_iv;
            NetworkImageView familyCoverIv = ViewBindings.findChildViewById(rootView, id);
            if (familyCoverIv == null) {
                break missingId;
            }

            // No cast is needed here because the root is kept as a plain View, which lets any
            // parent type be used.
            return new FamilyCoverBinding(rootView, familyAvatarFrame, familyCoverIv);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
