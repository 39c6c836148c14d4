/*
 * Binds the item_image_choice layout, a ConstraintLayout root holding the iv_choice ImageView and
 * the iv_image NetworkImageView. inflate builds the layout without attaching it, adds it to the
 * parent only when asked, and passes the new root to bind. bind resolves both children or throws,
 * naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class ImageChoiceItemBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final ImageView ivChoice;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final NetworkImageView ivImage;

    /**
     * 构造函数。
     */
    public ImageChoiceItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivChoice,
                                  @NonNull NetworkImageView ivImage) {
        this.rootView = rootView;
        this.ivChoice = ivChoice;
        this.ivImage = ivImage;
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
    public static ImageChoiceItemBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent here only supplies layout params; the returned view is the layout's own root,
        // which is what bind expects.
        View root = inflater.inflate(R.layout.item_image_choice, parent, false);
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
    public static ImageChoiceItemBinding bind(@NonNull View rootView) {
        // id holds the current lookup's id so the failure path after the block can name it.
        int id;
        missingId:
        {
            // iv_choice is resolved before iv_image, so it is reported when both are missing.
            id = R.id.iv_choice;
            ImageView ivChoice = ViewBindings.findChildViewById(rootView, id);
            if (ivChoice == null) {
                break missingId;
            }

            id = R.id.iv_image;
            NetworkImageView ivImage = ViewBindings.findChildViewById(rootView, id);
            if (ivImage == null) {
                break missingId;
            }

            // The cast requires the root to be a ConstraintLayout; bind on a root of another type
            // throws ClassCastException even though both children were found.
            return new ImageChoiceItemBinding((ConstraintLayout) rootView, ivChoice, ivImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
