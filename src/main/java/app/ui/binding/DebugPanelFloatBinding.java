/*
 * Holds typed references to a FrameLayout root and eight required views beneath it. Either inflate
 * method inflates the layout and hands the root to bind. bind looks up each child by ID and builds
 * the instance only when all of them are present. A missing child ends binding with a
 * NullPointerException that names its resource, so no instance built by bind holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DebugPanelFloatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView debugButton;

  @NonNull
  public final ConstraintLayout debugPanel;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivPosition;

  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final AppCompatTextView tvDebugInfo;

  @NonNull
  public final AppCompatTextView tvPanelTitle;

  public DebugPanelFloatBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView debugButton, @NonNull ConstraintLayout debugPanel,
      @NonNull View divider, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivPosition, @NonNull ScrollView scrollContent,
      @NonNull AppCompatTextView tvDebugInfo, @NonNull AppCompatTextView tvPanelTitle) {
    this.rootView = rootView;
    this.debugButton = debugButton;
    this.debugPanel = debugPanel;
    this.divider = divider;
    this.ivClose = ivClose;
    this.ivPosition = ivPosition;
    this.scrollContent = scrollContent;
    this.tvDebugInfo = tvDebugInfo;
    this.tvPanelTitle = tvPanelTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root is built without a parent's layout params and is left
   * unattached.
   */
  @NonNull
  public static DebugPanelFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPanelFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so inflate returns the new root itself rather than the
    // parent. Attaching is done by hand below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_debug_panel_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches rootView's children and their subtrees, not rootView itself. Each
   * result is assigned to a typed local through the helper's generic return, so a view of another
   * class that carries a matching ID throws ClassCastException.
   */
  @NonNull
  public static DebugPanelFloatBinding bind(@NonNull View rootView) {
    int id;
    // Every break leaves this block with id set to the lookup that failed. For example, if
    // debug_button and debug_panel resolve but divider does not, id equals R.id.divider and the
    // five later lookups are skipped.
    missingId: {
      id = R.id.debug_button;
      AppCompatTextView debugButton = ViewBindings.findChildViewById(rootView, id);
      if (debugButton == null) {
        break missingId;
      }

      id = R.id.debug_panel;
      ConstraintLayout debugPanel = ViewBindings.findChildViewById(rootView, id);
      if (debugPanel == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_position;
      AppCompatImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tv_debug_info;
      AppCompatTextView tvDebugInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugInfo == null) {
        break missingId;
      }

      id = R.id.tv_panel_title;
      AppCompatTextView tvPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPanelTitle == null) {
        break missingId;
      }

      return new DebugPanelFloatBinding((FrameLayout) rootView, debugButton, debugPanel, divider,
          ivClose, ivPosition, scrollContent, tvDebugInfo, tvPanelTitle);
    }
    // getResourceName gives the readable package:type/entry form, so the message names the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
