/*
 * Binds a ConstraintLayout root to seven required descendants, among them a ViewPager2 and a
 * Space, and exposes each one as a final public field. Only bind is offered, so the caller
 * inflates the layout elsewhere and passes its root in. bind resolves the children one at a time
 * and returns an instance only when every lookup succeeded.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.HomeGradientTabLayout;
import com.lanlatix.weparty.widget.skin.SkinView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeTabBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView btnFilter;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final HomeGradientTabLayout commonTabLayout;

  @NonNull
  public final AppCompatImageView ivRank;

  @NonNull
  public final SkinView ivTopBg;

  @NonNull
  public final Space spaceStatusBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none of them
   * is null.
   */
  public HomeTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnFilter, @NonNull ConstraintLayout clTop,
      @NonNull HomeGradientTabLayout commonTabLayout, @NonNull AppCompatImageView ivRank,
      @NonNull SkinView ivTopBg, @NonNull Space spaceStatusBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.clTop = clTop;
    this.commonTabLayout = commonTabLayout;
    this.ivRank = ivRank;
    this.ivTopBg = ivTopBg;
    this.spaceStatusBar = spaceStatusBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order, from btn_filter to view_pager. If btn_filter, cl_top and
   * common_tab_layout resolve but iv_rank is absent, the block is left with id equal to
   * R.id.iv_rank. iv_top_bg, space_status_bar and view_pager are then never searched, and the
   * exception text ends in iv_rank's resource name.
   */
  @NonNull
  public static HomeTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_filter;
      AppCompatImageView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.cl_top;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.common_tab_layout;
      HomeGradientTabLayout commonTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (commonTabLayout == null) {
        break missingId;
      }

      id = R.id.iv_rank;
      AppCompatImageView ivRank = ViewBindings.findChildViewById(rootView, id);
      if (ivRank == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      SkinView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.space_status_bar;
      Space spaceStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (spaceStatusBar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other class fails this cast with
      // ClassCastException, even after all seven children were found.
      return new HomeTabBinding((ConstraintLayout) rootView, btnFilter, clTop, commonTabLayout,
          ivRank, ivTopBg, spaceStatusBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
