/*
 * Holds typed references to one layout's root ConstraintLayout and six children: three text views,
 * a FrameLayout, a RecyclerView and an image view. inflate builds the layout unattached, adds it
 * to parent only when asked, and passes it to bind. bind finds the children in field order and
 * throws at the first id it cannot find, naming it.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds dialog_lucky_summary.
 */
public final class DialogLuckySummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView betCount;

  @NonNull
  public final FrameLayout flBtnWrapper;

  @NonNull
  public final RecyclerView gameItems;

  /**
   * Declared as a text view, so the view with id iv_btn_tag must be a text view; bind's lookup
   * casts to this type.
   */
  @NonNull
  public final AppCompatTextView ivBtnTag;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatTextView winAmount;

  /**
   * Private; bind is the only caller and passes only views it found.
   */
  private DialogLuckySummaryBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView betCount, @NonNull FrameLayout flBtnWrapper, @NonNull RecyclerView gameItems, @NonNull AppCompatTextView ivBtnTag, @NonNull AppCompatImageView ivClose, @NonNull AppCompatTextView winAmount) {
    this.rootView = rootView;
    this.betCount = betCount;
    this.flBtnWrapper = flBtnWrapper;
    this.gameItems = gameItems;
    this.ivBtnTag = ivBtnTag;
    this.ivClose = ivClose;
    this.winAmount = winAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckySummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only shapes the layout params. The addView
    // below does any attaching.
    View root = inflater.inflate(R.layout.dialog_lucky_summary, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: a null one with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckySummaryBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves this labelled block with id still naming the view that was not found.
    missingId: {
      id = R.id.bet_count;
      AppCompatTextView betCount = ViewBindings.findChildViewById(rootView, id);
      if (betCount == null) {
        break missingId;
      }

      id = R.id.fl_btn_wrapper;
      FrameLayout flBtnWrapper = ViewBindings.findChildViewById(rootView, id);
      if (flBtnWrapper == null) {
        break missingId;
      }

      id = R.id.game_items;
      RecyclerView gameItems = ViewBindings.findChildViewById(rootView, id);
      if (gameItems == null) {
        break missingId;
      }

      id = R.id.iv_btn_tag;
      // A view with this id that is not a text view throws ClassCastException on this assignment.
      AppCompatTextView ivBtnTag = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnTag == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.win_amount;
      AppCompatTextView winAmount = ViewBindings.findChildViewById(rootView, id);
      if (winAmount == null) {
        break missingId;
      }

      return new DialogLuckySummaryBinding((ConstraintLayout) rootView, betCount, flBtnWrapper, gameItems, ivBtnTag, ivClose, winAmount);
    }
    // Converts the failing id to its resource name so the message names the view rather than a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
