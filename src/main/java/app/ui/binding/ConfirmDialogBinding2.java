/*
 * Holds typed references to the views of one layout: a ConstraintLayout root and seven required
 * children. Only bind is offered, so the caller must already have the inflated root view. bind
 * looks up each child in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that carries that view's resource name. When all seven are found, it builds
 * the binding in one step.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class ConfirmDialogBinding2 implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final ConstraintLayout clContent;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatImageView ivClose;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatImageView ivTopHeader;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvCancel;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvConfirm;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvContent;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * 构造函数。
     */
    public ConfirmDialogBinding2(@NonNull ConstraintLayout rootView,
                                 @NonNull ConstraintLayout clContent,
                                 @NonNull AppCompatImageView ivClose,
                                 @NonNull AppCompatImageView ivTopHeader,
                                 @NonNull AppCompatTextView tvCancel,
                                 @NonNull AppCompatTextView tvConfirm,
                                 @NonNull AppCompatTextView tvContent,
                                 @NonNull AppCompatTextView tvTitle) {
        // Stores the references as given without checking them; bind is the path that guarantees
        // each one was found.
        this.rootView = rootView;
        this.clContent = clContent;
        this.ivClose = ivClose;
        this.ivTopHeader = ivTopHeader;
        this.tvCancel = tvCancel;
        this.tvConfirm = tvConfirm;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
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
     * 绑定视图。
     *
     * @param rootView 布局的根视图
     * @return 新的 View Binding 实例
     */
    @NonNull
    public static ConfirmDialogBinding2 bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so when a break leaves the block it
        // still names the view that was not found.
        int id;
        missingId:
        {
            // Lookups run in this order; if both cl_content and tv_title are missing, only
            // cl_content is reported, because the first null ends the search. The search covers
            // the root's descendants, not the root view itself.
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.iv_top_header;
            AppCompatImageView ivTopHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivTopHeader == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            AppCompatTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvConfirm;
            AppCompatTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvConfirm == null) {
                break missingId;
            }

            id = R.id.tv_content;
            AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only after every lookup returned non-null; the cast requires the passed root
            // to be a ConstraintLayout, otherwise a ClassCastException is thrown here instead of
            // the missing-view error.
            return new ConfirmDialogBinding2((ConstraintLayout) rootView, clContent, ivClose, ivTopHeader,
                    tvCancel, tvConfirm, tvContent, tvTitle);
        }
        // getResourceName turns the numeric id into its full package:type/name form, so the
        // message reads like "Missing required view with ID: <package>:id/tv_title".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
