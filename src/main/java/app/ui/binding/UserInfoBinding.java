/*
 * Holds typed references to the root ConstraintLayout of a user-info item and fourteen of its
 * child views, so callers can reach them without repeated id lookups. inflate builds the view
 * tree, adds it to the parent only on request, and then passes the root to bind. bind looks up
 * each child by resource id in a fixed order and builds the binding only when every lookup
 * succeeds. The first lookup that finds nothing stops the sequence and throws, naming that id. All
 * fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.effect.view.WeAnimView;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.module.level.label.OrientationActivityNewUserView;
import com.lanlatix.weparty.module.profile.view.SayHiView;
import com.lanlatix.weparty.module.profile.view.UserCertificationView;
import com.lanlatix.weparty.module.profile.view.UserNameTextView;
import com.lanlatix.weparty.module.profile.view.usertags.UserTagListView;
import com.google.android.flexbox.FlexboxLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for R.layout.item_home_user_info.
 */
public final class UserInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object, so
   * callers attach or measure the whole item through it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout avatarLayout;

  /**
   * A Barrier is a ConstraintLayout helper rather than visible content, yet bind requires it like
   * any other child, so removing its id from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final FlexboxLayout extraInfoLayout;

  @NonNull
  public final AvatarView ivAvatar;

  @NonNull
  public final AppCompatImageView ivOnline;

  @NonNull
  public final OrientationActivityNewUserView newUserView;

  /**
   * Typed as UserTagListView, not a plain layout class, so code reaching it through this field
   * gets the tag-list view's API.
   */
  @NonNull
  public final UserTagListView otherInfoLayout;

  @NonNull
  public final SayHiView sayHiView;

  /**
   * Typed as WeAnimView; the layout must declare a view of that class under svga_in_room.
   */
  @NonNull
  public final WeAnimView svgaInRoom;

  @NonNull
  public final AppCompatTextView tvDistance;

  /**
   * A separate required view from tvDistance; removing either from the layout makes bind throw.
   */
  @NonNull
  public final AppCompatTextView tvDistanceDot;

  @NonNull
  public final AppCompatTextView tvIntroduction;

  @NonNull
  public final UserNameTextView tvUserName;

  @NonNull
  public final UserCertificationView userCertificationView;

  public UserInfoBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout avatarLayout,
      @NonNull Barrier barrierRight, @NonNull FlexboxLayout extraInfoLayout,
      @NonNull AvatarView ivAvatar, @NonNull AppCompatImageView ivOnline,
      @NonNull OrientationActivityNewUserView newUserView, @NonNull UserTagListView otherInfoLayout,
      @NonNull SayHiView sayHiView, @NonNull WeAnimView svgaInRoom,
      @NonNull AppCompatTextView tvDistance, @NonNull AppCompatTextView tvDistanceDot,
      @NonNull AppCompatTextView tvIntroduction, @NonNull UserNameTextView tvUserName,
      @NonNull UserCertificationView userCertificationView) {
    this.root = root;
    this.avatarLayout = avatarLayout;
    this.barrierRight = barrierRight;
    this.extraInfoLayout = extraInfoLayout;
    this.ivAvatar = ivAvatar;
    this.ivOnline = ivOnline;
    this.newUserView = newUserView;
    this.otherInfoLayout = otherInfoLayout;
    this.sayHiView = sayHiView;
    this.svgaInRoom = svgaInRoom;
    this.tvDistance = tvDistance;
    this.tvDistanceDot = tvDistanceDot;
    this.tvIntroduction = tvIntroduction;
    this.tvUserName = tvUserName;
    this.userCertificationView = userCertificationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.item_home_user_info and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static UserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout params from the
    // parent without adding the view, which happens only in the next step; if attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_home_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing child throws after the root is already in the parent.
    return bind(root);
  }

  /**
   * Binds an existing root view of the layout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static UserInfoBinding bind(@NonNull View root) {
    
    ConstraintLayout avatarLayout;
    Barrier barrierRight;
    FlexboxLayout extraInfoLayout;
    AvatarView ivAvatar;
    AppCompatImageView ivOnline;
    OrientationActivityNewUserView newUserView;
    UserTagListView otherInfoLayout;
    SayHiView sayHiView;
    WeAnimView svgaInRoom;
    AppCompatTextView tvDistance;
    AppCompatTextView tvDistanceDot;
    AppCompatTextView tvIntroduction;
    UserNameTextView tvUserName;
    UserCertificationView userCertificationView;
    // Read only after the labeled block, which can end normally only through a break that has just
    // set it, so the compiler treats it as definitely assigned.
    int id;
    // Each break jumps straight to the error lines after this block; the only exit without an
    // exception is the return at its end.
    missingId: {
    
    // Lookups run in this fixed order, so if both avatar_layout and iv_avatar are missing, the
    // exception names avatar_layout.
    int avatarLayoutId = R.id.avatar_layout;
    // findChildViewById searches the root's children and their descendants, not the root itself,
    // and returns null when nothing matches; a match of the wrong class fails here with
    // ClassCastException instead of the missing-view error.
    avatarLayout = ViewBindings.findChildViewById(root, avatarLayoutId);
    if (avatarLayout == null) {
      id = avatarLayoutId;
      break missingId;
    }
    
    int barrierRightId = R.id.barrier_right;
    barrierRight = ViewBindings.findChildViewById(root, barrierRightId);
    if (barrierRight == null) {
      id = barrierRightId;
      break missingId;
    }
    
    int extraInfoLayoutId = R.id.extra_info_layout;
    extraInfoLayout = ViewBindings.findChildViewById(root, extraInfoLayoutId);
    if (extraInfoLayout == null) {
      id = extraInfoLayoutId;
      break missingId;
    }
    
    int ivAvatarId = R.id.iv_avatar;
    ivAvatar = ViewBindings.findChildViewById(root, ivAvatarId);
    if (ivAvatar == null) {
      id = ivAvatarId;
      break missingId;
    }
    
    int ivOnlineId = R.id.iv_online;
    ivOnline = ViewBindings.findChildViewById(root, ivOnlineId);
    if (ivOnline == null) {
      id = ivOnlineId;
      break missingId;
    }
    
    int newUserViewId = R.id.new_user_view;
    newUserView = ViewBindings.findChildViewById(root, newUserViewId);
    if (newUserView == null) {
      id = newUserViewId;
      break missingId;
    }
    
    int otherInfoLayoutId = R.id.other_info_layout;
    otherInfoLayout = ViewBindings.findChildViewById(root, otherInfoLayoutId);
    if (otherInfoLayout == null) {
      id = otherInfoLayoutId;
      break missingId;
    }
    
    int sayHiViewId = R.id.say_hi_view;
    sayHiView = ViewBindings.findChildViewById(root, sayHiViewId);
    if (sayHiView == null) {
      id = sayHiViewId;
      break missingId;
    }
    
    int svgaInRoomId = R.id.svga_in_room;
    svgaInRoom = ViewBindings.findChildViewById(root, svgaInRoomId);
    if (svgaInRoom == null) {
      id = svgaInRoomId;
      break missingId;
    }
    
    int tvDistanceId = R.id.tv_distance;
    tvDistance = ViewBindings.findChildViewById(root, tvDistanceId);
    if (tvDistance == null) {
      id = tvDistanceId;
      break missingId;
    }
    
    int tvDistanceDotId = R.id.tv_distance_dot;
    tvDistanceDot = ViewBindings.findChildViewById(root, tvDistanceDotId);
    if (tvDistanceDot == null) {
      id = tvDistanceDotId;
      break missingId;
    }
    
    int tvIntroductionId = R.id.tv_introduction;
    tvIntroduction = ViewBindings.findChildViewById(root, tvIntroductionId);
    if (tvIntroduction == null) {
      id = tvIntroductionId;
      break missingId;
    }
    
    int tvUserNameId = R.id.tv_user_name;
    tvUserName = ViewBindings.findChildViewById(root, tvUserNameId);
    if (tvUserName == null) {
      id = tvUserNameId;
      break missingId;
    }
    
    // Last lookup; reaching the return needs all fourteen children found.
    int userCertificationViewId = R.id.user_certification_view;
    userCertificationView = ViewBindings.findChildViewById(root, userCertificationViewId);
    if (userCertificationView == null) {
      id = userCertificationViewId;
      break missingId;
    }
    
    // The root is cast only after every lookup succeeds, so a root that is not a ConstraintLayout
    // but holds all children throws ClassCastException here.
    return new UserInfoBinding((ConstraintLayout) root, avatarLayout, barrierRight, extraInfoLayout, ivAvatar, ivOnline, newUserView, otherInfoLayout, sayHiView, svgaInRoom, tvDistance, tvDistanceDot, tvIntroduction, tvUserName, userCertificationView);
    }
    // getResourceName turns the numeric id into "package:type/entry" form, for example ending in
    // "id/tv_distance", so the message is readable; an id unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = root.getResources().getResourceName(id);
    // NullPointerException is used for the missing view, so callers catching a failed bind should
    // expect that type, not a custom one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
