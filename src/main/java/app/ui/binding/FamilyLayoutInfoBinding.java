/*
 * Binds family_layout_info. inflate builds the tree, attaches it to the parent only when asked,
 * and passes it to bind. bind finds the tag view, the cover view and two text views by id in a
 * fixed order, then wraps them with the root cast to ConstraintLayout. The first absent child
 * stops the search, so at most one missing id is reported.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.family.view.FamilyCoverView;
import com.lanlatix.weparty.module.family.view.FamilyTagView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FamilyLayoutInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FamilyCoverView ivCoverView;

  @NonNull
  public final FamilyTagView familyTagView;

  @NonNull
  public final AppCompatTextView tvFamilyName;

  @NonNull
  public final AppCompatTextView tvFamilyNum;

  /**
   * The argument order follows the lookup order in bind, tag view before cover view, not the order
   * the fields are declared in.
   */
  public FamilyLayoutInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FamilyTagView familyTagView, @NonNull FamilyCoverView ivCoverView,
      @NonNull AppCompatTextView tvFamilyName, @NonNull AppCompatTextView tvFamilyNum) {
    this.rootView = rootView;
    this.familyTagView = familyTagView;
    this.ivCoverView = ivCoverView;
    this.tvFamilyName = tvFamilyName;
    this.tvFamilyNum = tvFamilyNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyLayoutInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag uses parent only for layout params. Attaching is left to addView, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.family_layout_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyLayoutInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.family_tag_view;
      FamilyTagView familyTagView = ViewBindings.findChildViewById(rootView, id);
      if (familyTagView == null) {
        break missingId;
      }

      id = R.id.iv_cover_view;
      FamilyCoverView ivCoverView = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverView == null) {
        break missingId;
      }

      id = R.id.tv_family_name;
      AppCompatTextView tvFamilyName = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyName == null) {
        break missingId;
      }

      // If only tv_family_num is absent, the first three lookups pass, id holds R.id.tv_family_num
      // at the break, and the message ends with that id's resource name.
      id = R.id.tv_family_num;
      AppCompatTextView tvFamilyNum = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyNum == null) {
        break missingId;
      }

      return new FamilyLayoutInfoBinding((ConstraintLayout) rootView, familyTagView, ivCoverView,
          tvFamilyName, tvFamilyNum);
    }
    // This point is reached only through a break, so id always holds the id of the child that was
    // missing. getResourceName turns that int into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
