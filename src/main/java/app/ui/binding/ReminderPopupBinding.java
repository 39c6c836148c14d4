/*
 * Binds a reminder popup view tree the caller has already inflated. bind looks up fourteen child
 * views by id in a fixed order: the close button, four nested ConstraintLayout sections, a dot
 * view, a head animation view, the avatar, a reply button, the message, title and user name texts,
 * and the country and sex views. Only when every lookup succeeds does it build the binding from
 * the root and all fourteen views. The first lookup that fails stops the rest and throws with that
 * view's id. The binding keeps no other state.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.dot.DotView;
import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.lanlatix.weparty.module.level.label.UserSexView;
import com.lanlatix.weparty.module.profile.view.UserCountryView;
import com.opensource.svgaplayer.WenextSvgaView;

public final class ReminderPopupBinding implements ViewBinding {
    /**
     * The root passed to bind; getRoot returns it typed as ConstraintLayout, so callers need no
     * cast.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnClose;

    /**
     * clContent, clReminderContent, clReminderDesc and clUserInfo are all ConstraintLayout
     * descendants of the root, distinguished only by their ids in bind.
     */
    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final ConstraintLayout clReminderContent;

    @NonNull
    public final ConstraintLayout clReminderDesc;

    @NonNull
    public final ConstraintLayout clUserInfo;

    @NonNull
    public final DotView dotView;

    @NonNull
    public final WeAnimView headAnimationView;

    @NonNull
    public final AvatarView ivAvatar;

    /**
     * bind only finds this view; nothing here starts or configures an animation on it or on
     * headAnimationView.
     */
    @NonNull
    public final WenextSvgaView replyBtn;

    @NonNull
    public final AppCompatTextView tvMessageContent;

    @NonNull
    public final MediumTextView tvTitle;

    @NonNull
    public final TextView tvUserName;

    @NonNull
    public final UserCountryView userCountryView;

    @NonNull
    public final UserSexView userSexView;

    /**
     * Parameters follow the same order as the lookups in bind. With four ConstraintLayout
     * parameters in a row, swapping any two compiles and stores views in the wrong fields.
     */
    public ReminderPopupBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout clContent,
            @NonNull ConstraintLayout clReminderContent,
            @NonNull ConstraintLayout clReminderDesc, @NonNull ConstraintLayout clUserInfo,
            @NonNull DotView dotView, @NonNull WeAnimView headAnimationView,
            @NonNull AvatarView ivAvatar, @NonNull WenextSvgaView replyBtn,
            @NonNull AppCompatTextView tvMessageContent, @NonNull MediumTextView tvTitle,
            @NonNull TextView tvUserName, @NonNull UserCountryView userCountryView,
            @NonNull UserSexView userSexView) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.clContent = clContent;
        this.clReminderContent = clReminderContent;
        this.clReminderDesc = clReminderDesc;
        this.clUserInfo = clUserInfo;
        this.dotView = dotView;
        this.headAnimationView = headAnimationView;
        this.ivAvatar = ivAvatar;
        this.replyBtn = replyBtn;
        this.tvMessageContent = tvMessageContent;
        this.tvTitle = tvTitle;
        this.tvUserName = tvUserName;
        this.userCountryView = userCountryView;
        this.userSexView = userSexView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * A root with no children makes the first lookup, btn_close, fail at once.
     */
    @NonNull
    public static ReminderPopupBinding bind(@NonNull View rootView) {
        // The first missing child view breaks out with its id for the error below.
        int id;
        // With fourteen lookups, the order decides which id the error names. If cl_content and
        // tv_title are both absent, the message names cl_content and nothing after it is looked
        // up.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            // The id cl_content is also looked up by EmotionPanelBinding; each lookup searches
            // only below the root given to it, so the two layouts' views do not mix.
            id = R.id.cl_content;
            ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
            if (clContent == null) {
                break missingId;
            }

            id = R.id.cl_reminder_content;
            ConstraintLayout clReminderContent = ViewBindings.findChildViewById(rootView, id);
            if (clReminderContent == null) {
                break missingId;
            }

            id = R.id.cl_reminder_desc;
            ConstraintLayout clReminderDesc = ViewBindings.findChildViewById(rootView, id);
            if (clReminderDesc == null) {
                break missingId;
            }

            id = R.id.cl_user_info;
            ConstraintLayout clUserInfo = ViewBindings.findChildViewById(rootView, id);
            if (clUserInfo == null) {
                break missingId;
            }

            id = R.id.dot_view;
            DotView dotView = ViewBindings.findChildViewById(rootView, id);
            if (dotView == null) {
                break missingId;
            }

            id = R.id.head_animation_view;
            WeAnimView headAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (headAnimationView == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.reply_btn;
            WenextSvgaView replyBtn = ViewBindings.findChildViewById(rootView, id);
            if (replyBtn == null) {
                break missingId;
            }

            id = R.id.tv_message_content;
            AppCompatTextView tvMessageContent = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageContent == null) {
                break missingId;
            }

            id = R.id.tv_title;
            MediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.user_country_view;
            UserCountryView userCountryView = ViewBindings.findChildViewById(rootView, id);
            if (userCountryView == null) {
                break missingId;
            }

            id = R.id.user_sex_view;
            UserSexView userSexView = ViewBindings.findChildViewById(rootView, id);
            if (userSexView == null) {
                break missingId;
            }

            // Reached only after all fourteen lookups succeed; the cast throws ClassCastException
            // if the root is not a ConstraintLayout.
            return new ReminderPopupBinding((ConstraintLayout) rootView, btnClose, clContent,
                    clReminderContent, clReminderDesc, clUserInfo, dotView, headAnimationView,
                    ivAvatar, replyBtn, tvMessageContent, tvTitle, tvUserName, userCountryView,
                    userSexView);
        }
        // getResourceName converts the failed id to its full resource name, such as one ending in
        // id/reply_btn, before it is joined to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
