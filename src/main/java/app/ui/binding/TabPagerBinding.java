/*
 * Binds a tabbed pager screen made of a background view, a TabLayout and a ViewPager2. bind finds
 * iv_tab_bg, tl_tab and vp_content in that order, throwing a NullPointerException with the
 * resource name of the first absent one. When all three exist it casts the root to
 * ConstraintLayout and stores the views. The layout is inflated by the caller before bind.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.widget.skin.SkinView;
import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Found under iv_tab_bg.
   */
  @NonNull
  public final SkinView background;

  /**
   * Both tabLayout and pager are only found here. Connecting the tabs to the pager pages is left
   * to the code that uses this binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  public TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull SkinView background,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.background = background;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The order iv_tab_bg, tl_tab, vp_content decides which id is reported. With both tl_tab and
    // vp_content absent, the message names tl_tab.
    missingId: {
      id = R.id.iv_tab_bg;
      SkinView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.tl_tab;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast follows the three lookups, so a non-ConstraintLayout root with all ids present
      // ends in a ClassCastException here.
      return new TabPagerBinding((ConstraintLayout) rootView, background, tabLayout, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
