package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.WenextSvgaView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for R.layout.item_game_entrance_float_view.
 */
public final class GameEntranceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NetworkImageView icon;

  @NonNull
  public final WenextSvgaView svgaView;

  public GameEntranceBinding(@NonNull ConstraintLayout root, @NonNull NetworkImageView icon,
      @NonNull WenextSvgaView svgaView) {
    this.root = root;
    this.icon = icon;
    this.svgaView = svgaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.item_game_entrance_float_view and binds against it.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent used for the layout params; must not be null if attachToParent is true.
   * @param attachToParent whether to add the inflated view to the parent.
   * @throws NullPointerException if a required view is missing.
   */
  @NonNull
  public static GameEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; addView attaches the view when asked. A null parent with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.item_game_entrance_float_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an existing root view of the layout.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static GameEntranceBinding bind(@NonNull View root) {
    
    NetworkImageView icon;
    WenextSvgaView svgaView;
    int id;
    // icon is checked before svga_view. Only the first missing id is reported, and the rest are
    // not searched.
    missingId: {
    
    int iconId = R.id.icon;
    icon = ViewBindings.findChildViewById(root, iconId);
    if (icon == null) {
      id = iconId;
      break missingId;
    }
    
    int svgaViewId = R.id.svga_view;
    svgaView = ViewBindings.findChildViewById(root, svgaViewId);
    if (svgaView == null) {
      id = svgaViewId;
      break missingId;
    }
    
    // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
    // children were found.
    return new GameEntranceBinding((ConstraintLayout) root, icon, svgaView);
    }
    // Reached only through a break, so id is always set.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
