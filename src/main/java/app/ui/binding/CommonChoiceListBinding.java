/*
 * Wraps the layout_common_choice_list layout, whose single required child is the rv_choice
 * RecyclerView. inflate adds the layout's views straight into the given parent and then binds
 * against that parent, so the parent itself becomes the root. bind looks up the child and throws
 * if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

import java.util.Objects;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class CommonChoiceListBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final View rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final RecyclerView rvChoice;

    /**
     * 构造函数。
     */
    public CommonChoiceListBinding(@NonNull View rootView, @NonNull RecyclerView rvChoice) {
        this.rootView = rootView;
        this.rvChoice = rvChoice;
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
    public static CommonChoiceListBinding inflate(@NonNull LayoutInflater inflater,
                                                  @NonNull ViewGroup parent) {
        Objects.requireNonNull(parent, "parent");
        // The two-argument form attaches the inflated views to parent, so the lookup below must
        // search parent rather than a separate returned view.
        inflater.inflate(R.layout.layout_common_choice_list, parent);
        return bind(parent);
    }

    /**
     * 绑定视图。
     *
     * @param rootView 布局的根视图
     * @return 新的 View Binding 实例
     */
    @NonNull
    public static CommonChoiceListBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this block with id still set to the id that failed, so the
        // message after it names that view.
        missingId:
        {
            id = R.id.rv_choice;
            RecyclerView rvChoice = ViewBindings.findChildViewById(rootView, id);
            if (rvChoice == null) {
                break missingId;
            }

            return new CommonChoiceListBinding(rootView, rvChoice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
