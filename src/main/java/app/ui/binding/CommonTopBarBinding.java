/*
 * Holds typed references to the views of a top bar layout whose root is a plain View rather than a
 * particular layout class. inflate adds the layout's views directly into the supplied parent and
 * then binds against that parent, so the parent becomes rootView. bind can also be called on any
 * view that already contains the bar's children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

public final class CommonTopBarBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final AppCompatImageView secondRightButton;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View backClickArea;

  public CommonTopBarBinding(@NonNull View rootView, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView rightButton, @NonNull AppCompatImageView secondRightButton,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText,
      @NonNull View backClickArea) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.rightButton = rightButton;
    this.secondRightButton = secondRightButton;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.backClickArea = backClickArea;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The explicit null check throws NullPointerException with the message parent before any
   * inflation happens, whatever the annotation says.
   */
  @NonNull
  public static CommonTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent, which is why the next step
    // binds against parent rather than against an inflated result.
    inflater.inflate(R.layout.layout_common_top_bar, parent);
    return bind(parent);
  }

  /**
   * Searches rootView for back, right, right1, subtitle, title and the back click area in that
   * order. It keeps rootView itself as the root, without a cast. The first missing id ends the
   * search with NullPointerException.
   */
  @NonNull
  public static CommonTopBarBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.right;
      AppCompatImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right1;
      AppCompatImageView secondRightButton = ViewBindings.findChildViewById(rootView, id);
      if (secondRightButton == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_back_click_area;
      // Typed only as View, so any view class under this id satisfies the lookup.
      View backClickArea = ViewBindings.findChildViewById(rootView, id);
      if (backClickArea == null) {
        break missingId;
      }

      return new CommonTopBarBinding(rootView, backButton, rightButton, secondRightButton,
          subtitleText, titleText, backClickArea);
    }
    // id still holds the id assigned just before the failed lookup, so the message names exactly
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
