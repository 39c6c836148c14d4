/*
 * Holds typed references to the views of an image picking screen: a top bar with back and confirm
 * controls, a folder selector with its name, icon and click area, a folder list panel and the
 * image list. Callers either inflate the layout, with or without a parent, or bind a root that is
 * already inflated. Both paths end in bind, which finds all ten child views by id and fails on the
 * first one missing. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;
import com.lanlatix.weparty.commonui.widget.CommonButton;

public final class ImageSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CommonButton confirmButton;

  @NonNull
  public final View expandDirClickArea;

  @NonNull
  public final AppCompatImageView expandDirIcon;

  @NonNull
  public final AppCompatTextView imageDirNameText;

  @NonNull
  public final ConstraintLayout imageFolderLayout;

  @NonNull
  public final RecyclerView imageFolderList;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final AutoMarqueeTextView selectMesTipText;

  @NonNull
  public final ConstraintLayout topBarLayout;

  public ImageSelectBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView backButton, @NonNull CommonButton confirmButton,
      @NonNull View expandDirClickArea, @NonNull AppCompatImageView expandDirIcon,
      @NonNull AppCompatTextView imageDirNameText,
      @NonNull ConstraintLayout imageFolderLayout, @NonNull RecyclerView imageFolderList,
      @NonNull RecyclerView imageList, @NonNull AutoMarqueeTextView selectMesTipText,
      @NonNull ConstraintLayout topBarLayout) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.expandDirClickArea = expandDirClickArea;
    this.expandDirIcon = expandDirIcon;
    this.imageDirNameText = imageDirNameText;
    this.imageFolderLayout = imageFolderLayout;
    this.imageFolderList = imageFolderList;
    this.imageList = imageList;
    this.selectMesTipText = selectMesTipText;
    this.topBarLayout = topBarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Delegates with a null parent and attachToParent false, the only combination that works without
   * a parent.
   */
  @NonNull
  public static ImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is nullable, but when attachToParent is true it must be non-null, because addView is
   * called on it.
   */
  @NonNull
  public static ImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation. So bind always receives the inflated root
    // rather than parent, unlike the two-argument inflate of the top bar and level label bindings.
    View root = inflater.inflate(R.layout.activity_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up back_iv, btn_confirm, expand_dir_click_area, expand_dir_iv, image_dir_name_tv,
   * image_folder_cl, image_folder_rv, image_list_rv, select_mes_tip_tv and top_bar_cl in that
   * order. For example, if only image_folder_rv is absent, the first six lookups succeed, id is
   * left at image_folder_rv, and the NullPointerException names that resource.
   */
  @NonNull
  public static ImageSelectBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.back_iv;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      CommonButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.expand_dir_click_area;
      // Typed only as View, so any view class with this id is accepted.
      View expandDirClickArea = ViewBindings.findChildViewById(rootView, id);
      if (expandDirClickArea == null) {
        break missingId;
      }

      id = R.id.expand_dir_iv;
      AppCompatImageView expandDirIcon = ViewBindings.findChildViewById(rootView, id);
      if (expandDirIcon == null) {
        break missingId;
      }

      id = R.id.image_dir_name_tv;
      AppCompatTextView imageDirNameText = ViewBindings.findChildViewById(rootView, id);
      if (imageDirNameText == null) {
        break missingId;
      }

      id = R.id.image_folder_cl;
      ConstraintLayout imageFolderLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageFolderLayout == null) {
        break missingId;
      }

      id = R.id.image_folder_rv;
      RecyclerView imageFolderList = ViewBindings.findChildViewById(rootView, id);
      if (imageFolderList == null) {
        break missingId;
      }

      id = R.id.image_list_rv;
      RecyclerView imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }

      id = R.id.select_mes_tip_tv;
      AutoMarqueeTextView selectMesTipText = ViewBindings.findChildViewById(rootView, id);
      if (selectMesTipText == null) {
        break missingId;
      }

      id = R.id.top_bar_cl;
      ConstraintLayout topBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (topBarLayout == null) {
        break missingId;
      }

      // The cast happens only here, after every child is found, so a root of another class fails
      // with ClassCastException rather than the missing-id error.
      return new ImageSelectBinding((ConstraintLayout) rootView, backButton, confirmButton,
          expandDirClickArea, expandDirIcon, imageDirNameText, imageFolderLayout, imageFolderList,
          imageList, selectMesTipText, topBarLayout);
    }
    // id still holds the last id assigned before the break, which is the one not found, because
    // each id is assigned just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
