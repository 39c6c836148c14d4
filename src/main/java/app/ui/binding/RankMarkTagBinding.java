package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.module.level.label.RankMarkTopTagView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for R.layout.layout_rank_mark_top_tag.
 */
public final class RankMarkTagBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RankMarkTopTagView rankTag;

  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Parameter order is root, rootLayout, rankTag, which differs from the field order. Keep callers
   * matched to the parameters.
   */
  public RankMarkTagBinding(@NonNull ConstraintLayout root, @NonNull ConstraintLayout rootLayout,
      @NonNull RankMarkTopTagView rankTag) {
    this.root = root;
    this.rootLayout = rootLayout;
    this.rankTag = rankTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.layout_rank_mark_top_tag and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static RankMarkTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_rank_mark_top_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing root view of the layout; the root is also exposed as rootLayout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static RankMarkTagBinding bind(@NonNull View root) {
    // Cast happens before any lookup, so a root that is not a ConstraintLayout throws
    // ClassCastException even when rank_tag is present.
    ConstraintLayout rootLayout = (ConstraintLayout) root;
    
    RankMarkTopTagView rankTag;
    int id;
    missingId: {
    
    int rankTagId = R.id.rank_tag;
    rankTag = ViewBindings.findChildViewById(root, rankTagId);
    if (rankTag == null) {
      id = rankTagId;
      break missingId;
    }
    
    // The same view is passed as both root and rootLayout, so the two fields always refer to one
    // object.
    return new RankMarkTagBinding(rootLayout, rootLayout, rankTag);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
