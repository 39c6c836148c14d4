/*
 * Binds the view_family_info layout: a ConstraintLayout root and ten required children, including
 * a horizontal scroll view, a button and several text views. inflate creates the layout detached,
 * adds it to the parent when asked, and passes the root to bind. bind searches the root's
 * descendants for each child in turn and throws on the first one missing. The root is stored
 * twice, once as root and once as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

/**
 * View Binding 类，用于安全地访问布局中的视图。
 */
public final class FamilyInfoBinding implements ViewBinding {

    /**
     * 布局的根视图。
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final NetworkImageView avFamilyCover;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final CommonButton btnJoinFamily;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final ConstraintLayout clNoneView;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatImageView familyMessageJoinRewards;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final HorizontalScrollView hsvMemberInfo;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvFamilyGenderCompare;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvFamilyLevel;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AutoMarqueeTextView tvFamilyName;

    /**
     * 布局中的空视图。
     */
    @NonNull
    public final AutoMarqueeTextView tvFamilyNameEmpty;

    /**
     * 布局中的可访问视图。
     */
    @NonNull
    public final AppCompatTextView tvMemberCount;

    /**
     * 构造函数。
     */
    public FamilyInfoBinding(@NonNull ConstraintLayout root,
                             @NonNull NetworkImageView avFamilyCover, @NonNull CommonButton btnJoinFamily,
                             @NonNull ConstraintLayout clNoneView,
                             @NonNull AppCompatImageView familyMessageJoinRewards,
                             @NonNull HorizontalScrollView hsvMemberInfo,
                             @NonNull ConstraintLayout contentLayout,
                             @NonNull AppCompatTextView tvFamilyGenderCompare,
                             @NonNull AppCompatTextView tvFamilyLevel,
                             @NonNull AutoMarqueeTextView tvFamilyName,
                             @NonNull AutoMarqueeTextView tvFamilyNameEmpty,
                             @NonNull AppCompatTextView tvMemberCount) {
        // Field order mirrors the parameter order, which bind fills positionally; swapping two
        // same-typed arguments such as tvFamilyLevel and tvMemberCount would compile but bind the
        // wrong views.
        this.root = root;
        this.avFamilyCover = avFamilyCover;
        this.btnJoinFamily = btnJoinFamily;
        this.clNoneView = clNoneView;
        this.familyMessageJoinRewards = familyMessageJoinRewards;
        this.hsvMemberInfo = hsvMemberInfo;
        // contentLayout receives whatever the caller passes; when built by bind it is the same
        // object as root, so changes through either field affect the same view.
        this.contentLayout = contentLayout;
        this.tvFamilyGenderCompare = tvFamilyGenderCompare;
        this.tvFamilyLevel = tvFamilyLevel;
        this.tvFamilyName = tvFamilyName;
        this.tvFamilyNameEmpty = tvFamilyNameEmpty;
        this.tvMemberCount = tvMemberCount;
    }

    /**
     * 获取布局的根视图。
     *
     * @return 根视图
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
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
    public static FamilyInfoBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false keeps the root unattached while still giving it
        // layout params derived from the parent.
        View root = inflater.inflate(R.layout.view_family_info, parent, false);
        // The parent is only touched here, so with attachToParent false a null parent is accepted.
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
    public static FamilyInfoBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, after any break, it names the child that
        // was not found.
        int id;
        missingId:
        {
            // The ten lookups run in declaration order; with several children missing, the error
            // names the earliest, e.g. av_family_cover before tv_member_count.
            id = R.id.av_family_cover;
            NetworkImageView avFamilyCover = ViewBindings.findChildViewById(rootView, id);
            if (avFamilyCover == null) {
                break missingId;
            }

            id = R.id.btn_join_family;
            CommonButton btnJoinFamily = ViewBindings.findChildViewById(rootView, id);
            if (btnJoinFamily == null) {
                break missingId;
            }

            id = R.id.cl_none_view;
            ConstraintLayout clNoneView = ViewBindings.findChildViewById(rootView, id);
            if (clNoneView == null) {
                break missingId;
            }

            id = R.id.family_message_join_rewards;
            AppCompatImageView familyMessageJoinRewards = ViewBindings.findChildViewById(rootView, id);
            if (familyMessageJoinRewards == null) {
                break missingId;
            }

            id = R.id.hsv_member_info;
            HorizontalScrollView hsvMemberInfo = ViewBindings.findChildViewById(rootView, id);
            if (hsvMemberInfo == null) {
                break missingId;
            }

            // contentLayout has no id lookup: it is the root itself, so it can never be the cause
            // of a missing-view error, but the cast fails with ClassCastException if the root is
            // not a ConstraintLayout.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = R.id.tv_family_gender_compare;
            AppCompatTextView tvFamilyGenderCompare = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyGenderCompare == null) {
                break missingId;
            }

            id = R.id.tv_family_level;
            AppCompatTextView tvFamilyLevel = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyLevel == null) {
                break missingId;
            }

            id = R.id.tv_family_name;
            AutoMarqueeTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyName == null) {
                break missingId;
            }

            // tv_family_name_empty is looked up separately from tv_family_name, and the layout
            // must contain both ids.
            id = R.id.tv_family_name_empty;
            AutoMarqueeTextView tvFamilyNameEmpty = ViewBindings.findChildViewById(rootView, id);
            if (tvFamilyNameEmpty == null) {
                break missingId;
            }

            id = R.id.tv_member_count;
            AppCompatTextView tvMemberCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMemberCount == null) {
                break missingId;
            }

            // The same cast root is passed as both the first and the seventh argument, filling
            // root and contentLayout.
            return new FamilyInfoBinding((ConstraintLayout) rootView, avFamilyCover, btnJoinFamily,
                    clNoneView, familyMessageJoinRewards, hsvMemberInfo, contentLayout,
                    tvFamilyGenderCompare, tvFamilyLevel, tvFamilyName, tvFamilyNameEmpty,
                    tvMemberCount);
        }
        // The resource name includes package, type and entry, so a missing tv_member_count shows
        // up as an id/tv_member_count entry in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
