/*
 * Binds a gift-sending notice layout with an animated background, sender and receiver details, the
 * gift image and its count, and several animation views. Unlike the other holders here, inflate
 * inflates layout_send_gift_notice straight into the given parent and then binds the parent
 * itself. The parent therefore becomes the root, and the fourteen child views are looked up among
 * its descendants. bind performs those fourteen lookups in a fixed order and stops at the first
 * one missing. getRoot returns whatever view bind was given, typed as a plain View.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SendGiftNoticeBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clSendInfo;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final WenextSvgaView ivComboTargetTip;

  @NonNull
  public final WenextSvgaView ivFirework;

  @NonNull
  public final NetworkImageView ivGift;

  @NonNull
  public final AppCompatImageView ivLight;

  @NonNull
  public final AppCompatImageView ivSendBack;

  @NonNull
  public final AppCompatTextView tvGiftNum;

  @NonNull
  public final AutoMarqueeTextView tvReceiverName;

  @NonNull
  public final AutoMarqueeTextView tvSend;

  @NonNull
  public final AppCompatTextView tvSenderName;

  @NonNull
  public final WeAnimView wavBg;

  /**
   * Takes the root and fourteen children in the same order bind finds them, and stores each
   * argument as given with no null check.
   */
  public SendGiftNoticeBinding(@NonNull View rootView, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clSendInfo, @NonNull AvatarView ivAvatar,
      @NonNull AppCompatImageView ivBg, @NonNull WenextSvgaView ivComboTargetTip,
      @NonNull WenextSvgaView ivFirework, @NonNull NetworkImageView ivGift,
      @NonNull AppCompatImageView ivLight, @NonNull AppCompatImageView ivSendBack,
      @NonNull AppCompatTextView tvGiftNum, @NonNull AutoMarqueeTextView tvReceiverName,
      @NonNull AutoMarqueeTextView tvSend, @NonNull AppCompatTextView tvSenderName,
      @NonNull WeAnimView wavBg) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clSendInfo = clSendInfo;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivComboTargetTip = ivComboTargetTip;
    this.ivFirework = ivFirework;
    this.ivGift = ivGift;
    this.ivLight = ivLight;
    this.ivSendBack = ivSendBack;
    this.tvGiftNum = tvGiftNum;
    this.tvReceiverName = tvReceiverName;
    this.tvSend = tvSend;
    this.tvSenderName = tvSenderName;
    this.wavBg = wavBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SendGiftNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // before any inflation, with an exception whose message is just parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to parent. Its
    // return value is ignored because the lookup starts from parent.
    inflater.inflate(R.layout.layout_send_gift_notice, parent);
    // Binding parent, not the inflated view, means getRoot later returns the parent, and the ids
    // are searched throughout everything under it.
    return bind(parent);
  }

  @NonNull
  public static SendGiftNoticeBinding bind(@NonNull View rootView) {
    // The first view not found breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl_send_info;
      ConstraintLayout clSendInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSendInfo == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      AvatarView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_combo_target_tip;
      WenextSvgaView ivComboTargetTip = ViewBindings.findChildViewById(rootView, id);
      if (ivComboTargetTip == null) {
        break missingId;
      }

      id = R.id.iv_firework;
      WenextSvgaView ivFirework = ViewBindings.findChildViewById(rootView, id);
      if (ivFirework == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      NetworkImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.iv_light;
      AppCompatImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = R.id.iv_send_back;
      AppCompatImageView ivSendBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSendBack == null) {
        break missingId;
      }

      id = R.id.tv_gift_num;
      AppCompatTextView tvGiftNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNum == null) {
        break missingId;
      }

      id = R.id.tv_receiver_name;
      AutoMarqueeTextView tvReceiverName = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiverName == null) {
        break missingId;
      }

      id = R.id.tv_send;
      AutoMarqueeTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tv_sender_name;
      AppCompatTextView tvSenderName = ViewBindings.findChildViewById(rootView, id);
      if (tvSenderName == null) {
        break missingId;
      }

      id = R.id.wav_bg;
      WeAnimView wavBg = ViewBindings.findChildViewById(rootView, id);
      if (wavBg == null) {
        break missingId;
      }

      // All fourteen lookups returned non-null to reach this line, so a holder built through bind
      // never contains a null field.
      return new SendGiftNoticeBinding(rootView, clContent, clSendInfo, ivAvatar, ivBg,
          ivComboTargetTip, ivFirework, ivGift, ivLight, ivSendBack, tvGiftNum, tvReceiverName,
          tvSend, tvSenderName, wavBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
