/*
 * Binds a headline layout whose ConstraintLayout root holds an animation background, a network
 * gift image, a sender avatar, a marquee text for gift info, a ratio text and a sender name.
 * inflate creates the layout from R.layout.layout_lucky_gift_jackpot_room_headline and may add it
 * to a parent. It then calls bind, which finds the six children by id and builds the binding. If
 * any child is missing, the method throws instead of returning a partial object. Filling in images
 * or text is left to callers.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JackpotHeadlineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final WeAnimView headBg;

    @NonNull
    public final NetworkImageView ivGift;

    @NonNull
    public final AvatarView ivSenderAvatar;

    @NonNull
    public final AutoMarqueeTextView tvGiftInfo;

    @NonNull
    public final WenextTextView tvRatio;

    @NonNull
    public final AppCompatTextView tvSenderName;

    public JackpotHeadlineBinding(@NonNull ConstraintLayout rootView, @NonNull WeAnimView headBg,
                                  @NonNull NetworkImageView ivGift, @NonNull AvatarView ivSenderAvatar,
                                  @NonNull AutoMarqueeTextView tvGiftInfo, @NonNull WenextTextView tvRatio,
                                  @NonNull AppCompatTextView tvSenderName) {
        this.rootView = rootView;
        this.headBg = headBg;
        this.ivGift = ivGift;
        this.ivSenderAvatar = ivSenderAvatar;
        this.tvGiftInfo = tvGiftInfo;
        this.tvRatio = tvRatio;
        this.tvSenderName = tvSenderName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passing parent while attachToRoot is false lets the inflater size the root's layout params
     * for parent without adding it. The explicit addView below does the adding, and it needs a
     * non-null parent whenever attachToParent is true.
     */
    @NonNull
    public static JackpotHeadlineBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_lucky_gift_jackpot_room_headline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before bind runs, so a missing id still leaves it inside parent
        // when the exception escapes.
        return bind(root);
    }

    /**
     * Lookups follow field order, and the first view not found stops the search. The root must be
     * a ConstraintLayout for the final cast to succeed.
     */
    @NonNull
    public static JackpotHeadlineBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so its last value, the failing id, is still in scope for
        // the error message.
        int id;
        missingId:
        {
            id = R.id.head_bg;
            WeAnimView headBg = ViewBindings.findChildViewById(rootView, id);
            if (headBg == null) {
                break missingId;
            }

            id = R.id.iv_gift;
            NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, id);
            if (ivGift == null) {
                break missingId;
            }

            id = R.id.iv_sender_avatar;
            AvatarView ivSenderAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivSenderAvatar == null) {
                break missingId;
            }

            id = R.id.tv_gift_info;
            // The lookup is typed by the assignment, so a view of another class under tv_gift_info
            // fails with ClassCastException rather than the missing-view message.
            AutoMarqueeTextView tvGiftInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGiftInfo == null) {
                break missingId;
            }

            id = R.id.tv_ratio;
            WenextTextView tvRatio = ViewBindings.findChildViewById(rootView, id);
            if (tvRatio == null) {
                break missingId;
            }

            id = R.id.tv_sender_name;
            AppCompatTextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
            if (tvSenderName == null) {
                break missingId;
            }

            // Reached only when all six lookups found views, and the argument order matches the
            // constructor's parameters.
            return new JackpotHeadlineBinding((ConstraintLayout) rootView, headBg, ivGift,
                    ivSenderAvatar, tvGiftInfo, tvRatio, tvSenderName);
        }
        // The int id is turned into a readable resource name so the error shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
