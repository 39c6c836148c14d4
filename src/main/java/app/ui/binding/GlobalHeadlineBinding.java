/*
 * Holds typed references to the root ConstraintLayout of the
 * layout_lucky_gift_jackpot_global_headline layout and to eight child views of several custom and
 * AppCompat types. The layout name does not match the class name, so the two cannot be paired by
 * name. inflate creates the tree, optionally attaches it, and passes the root to bind. bind
 * resolves every child in declaration order and throws on the first id it cannot find, so a
 * returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

public final class GlobalHeadlineBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView btnGo;
    @NonNull
    public final ConstraintLayout clRView;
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

    public GlobalHeadlineBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnGo,
            @NonNull ConstraintLayout clRView,
            @NonNull WeAnimView headBg,
            @NonNull NetworkImageView ivGift,
            @NonNull AvatarView ivSenderAvatar,
            @NonNull AutoMarqueeTextView tvGiftInfo,
            @NonNull WenextTextView tvRatio,
            @NonNull AppCompatTextView tvSenderName) {
        this.rootView = rootView;
        this.btnGo = btnGo;
        this.clRView = clRView;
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

    @NonNull
    public static GlobalHeadlineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, the parent only supplies layout params, and the return
        // value is the layout's root. Attaching is left to the check below.
        View root = inflater.inflate(R.layout.layout_lucky_gift_jackpot_global_headline, parent, false);
        // When this is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GlobalHeadlineBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup currently in progress, so that after a break it still names
        // the view that was not found.
        int id;
        // Each failed lookup breaks out of this block and skips every later check. For example, if
        // iv_gift is absent, id is left equal to R.id.iv_gift, iv_sender_avatar onward are never
        // searched, and the exception names iv_gift.
        missingId: {
            id = R.id.btn_go;
            AppCompatTextView btnGo = ViewBindings.findChildViewById(rootView, id);
            if (btnGo == null) {
                break missingId;
            }

            id = R.id.cl_r_view;
            ConstraintLayout clRView = ViewBindings.findChildViewById(rootView, id);
            if (clRView == null) {
                break missingId;
            }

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

            // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
            // btnGo and tvSenderName are both AppCompatTextView, so swapping them in this list
            // would still compile.
            return new GlobalHeadlineBinding((ConstraintLayout) rootView, btnGo, clRView, headBg,
                    ivGift, ivSenderAvatar, tvGiftInfo, tvRatio, tvSenderName);
        }
        // Reached only through a break. getResourceName converts the failing id into its
        // package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
