/*
 * Collects eighteen child views of the game result popup, under a FrameLayout root, into typed
 * fields. Popup code can then fill in win amounts, bet counts, the results list and the recharge
 * button directly. Only bind exists: the caller supplies an already inflated root, bind checks
 * each required child in a fixed order, and the constructor receives them all at once. The root is
 * exposed twice, as rootView and as flRoot, and both point to the same FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.text.WenextTextView;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GameResultPopupBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clPopup;

  @NonNull
  public final FrameLayout flBtnWrapper;

  @NonNull
  public final LinearLayout flInfoMessage;

  /**
   * flRoot is not looked up by ID; bind assigns it the root itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final AutoMarqueeTextView ivBtnTag;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivDecorationTitle;

  @NonNull
  public final AppCompatImageView ivWinCoin;

  @NonNull
  public final ConstraintLayout llBetWin;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final RecyclerView rvGameItems;

  @NonNull
  public final WenextTextView tvBetCount;

  @NonNull
  public final AppCompatTextView tvBetTimes;

  @NonNull
  public final WenextTextView tvBtnRecharge;

  @NonNull
  public final AppCompatTextView tvGameResultsLabel;

  @NonNull
  public final AutoMarqueeTextView tvInfoMessage;

  @NonNull
  public final WenextTextView tvWinAmount;

  @NonNull
  public final AppCompatTextView tvWinLabel;

  /**
   * Parameter order must match the call at the end of bind. Neighbours share types, such as
   * ivClose, ivDecorationTitle and ivWinCoin, or llLeft and llRight, so swapped arguments would
   * still compile and would bind the wrong views.
   */
  public GameResultPopupBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clPopup,
      @NonNull FrameLayout flBtnWrapper, @NonNull LinearLayout flInfoMessage,
      @NonNull FrameLayout flRoot, @NonNull AutoMarqueeTextView ivBtnTag,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivDecorationTitle,
      @NonNull AppCompatImageView ivWinCoin, @NonNull ConstraintLayout llBetWin,
      @NonNull LinearLayout llLeft, @NonNull LinearLayout llRight,
      @NonNull RecyclerView rvGameItems, @NonNull WenextTextView tvBetCount,
      @NonNull AppCompatTextView tvBetTimes, @NonNull WenextTextView tvBtnRecharge,
      @NonNull AppCompatTextView tvGameResultsLabel,
      @NonNull AutoMarqueeTextView tvInfoMessage, @NonNull WenextTextView tvWinAmount,
      @NonNull AppCompatTextView tvWinLabel) {
    this.rootView = rootView;
    this.clPopup = clPopup;
    this.flBtnWrapper = flBtnWrapper;
    this.flInfoMessage = flInfoMessage;
    this.flRoot = flRoot;
    this.ivBtnTag = ivBtnTag;
    this.ivClose = ivClose;
    this.ivDecorationTitle = ivDecorationTitle;
    this.ivWinCoin = ivWinCoin;
    this.llBetWin = llBetWin;
    this.llLeft = llLeft;
    this.llRight = llRight;
    this.rvGameItems = rvGameItems;
    this.tvBetCount = tvBetCount;
    this.tvBetTimes = tvBetTimes;
    this.tvBtnRecharge = tvBtnRecharge;
    this.tvGameResultsLabel = tvGameResultsLabel;
    this.tvInfoMessage = tvInfoMessage;
    this.tvWinAmount = tvWinAmount;
    this.tvWinLabel = tvWinLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameResultPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its search, so a failure reports that step's ID. For example,
    // if cl_popup and fl_btn_wrapper are found but fl_info_message is not, the message names
    // fl_info_message and no later lookup runs.
    missingId: {
      id = R.id.cl_popup;
      // findChildViewById returns the view as the declared type, so a view of another class under
      // this ID fails with a ClassCastException rather than returning null.
      ConstraintLayout clPopup = ViewBindings.findChildViewById(rootView, id);
      if (clPopup == null) {
        break missingId;
      }

      id = R.id.fl_btn_wrapper;
      FrameLayout flBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flBtnWrapper == null) {
        break missingId;
      }

      id = R.id.fl_info_message;
      LinearLayout flInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (flInfoMessage == null) {
        break missingId;
      }

      // The root is taken by cast, not by an ID lookup. This throws ClassCastException when the
      // root is not a FrameLayout, before any later child is checked.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_btn_tag;
      AutoMarqueeTextView ivBtnTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTag == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_decoration_title;
      AppCompatImageView ivDecorationTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDecorationTitle == null) {
        break missingId;
      }

      id = R.id.iv_win_coin;
      AppCompatImageView ivWinCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivWinCoin == null) {
        break missingId;
      }

      // llBetWin is read as a ConstraintLayout, so the view with this ID must be one, whatever its
      // name suggests.
      id = R.id.ll_bet_win;
      ConstraintLayout llBetWin = ViewBindings.findChildViewById(rootView, id);
      if (llBetWin == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // Only the RecyclerView itself is found here; this binding sets no adapter or layout manager
      // on it.
      id = R.id.rv_game_items;
      RecyclerView rvGameItems = ViewBindings.findChildViewById(rootView, id);
      if (rvGameItems == null) {
        break missingId;
      }

      id = R.id.tv_bet_count;
      WenextTextView tvBetCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBetCount == null) {
        break missingId;
      }

      id = R.id.tv_bet_times;
      AppCompatTextView tvBetTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvBetTimes == null) {
        break missingId;
      }

      id = R.id.tv_btn_recharge;
      WenextTextView tvBtnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnRecharge == null) {
        break missingId;
      }

      id = R.id.tv_game_results_label;
      AppCompatTextView tvGameResultsLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvGameResultsLabel == null) {
        break missingId;
      }

      id = R.id.tv_info_message;
      AutoMarqueeTextView tvInfoMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvInfoMessage == null) {
        break missingId;
      }

      id = R.id.tv_win_amount;
      WenextTextView tvWinAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWinAmount == null) {
        break missingId;
      }

      id = R.id.tv_win_label;
      AppCompatTextView tvWinLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvWinLabel == null) {
        break missingId;
      }

      // rootView is cast again here; it already passed the same cast for flRoot, so this cast
      // cannot fail.
      return new GameResultPopupBinding((FrameLayout) rootView, clPopup, flBtnWrapper, flInfoMessage,
          flRoot, ivBtnTag, ivClose, ivDecorationTitle, ivWinCoin, llBetWin, llLeft, llRight,
          rvGameItems, tvBetCount, tvBetTimes, tvBtnRecharge, tvGameResultsLabel, tvInfoMessage,
          tvWinAmount, tvWinLabel);
    }
    // Reaching this line means some lookup returned null, and id still holds the ID that lookup
    // used.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
