package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.game.GameTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for R.layout.layout_game_button.
 */
public final class GameButtonBinding implements ViewBinding {
  /**
   * The parent passed to inflate, which holds the merged children; it is not a separate inflated
   * view.
   */
  @NonNull
  public final View root;

  @NonNull
  public final AppCompatImageView ivLeft;

  @NonNull
  public final AppCompatImageView ivRight;

  @NonNull
  public final GameTextView tvName;

  public GameButtonBinding(@NonNull View root, @NonNull AppCompatImageView ivLeft,
      @NonNull AppCompatImageView ivRight, @NonNull GameTextView tvName) {
    this.root = root;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Inflates R.layout.layout_game_button directly into the parent and binds
   * the parent as the root view.
   *
   * @param inflater the inflater used to inflate the layout.
   * @param parent the parent to inflate the layout into.
   * @throws NullPointerException if parent is null or a required view is missing.
   */
  @NonNull
  public static GameButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails here with the message "parent" rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's children to parent, so parent itself becomes
    // the binding root.
    inflater.inflate(R.layout.layout_game_button, parent);
    return bind(parent);
  }

  /**
   * Binds an existing view that contains the layout's child views.
   *
   * @param root the view to bind against.
   * @throws NullPointerException if a required child view is missing.
   */
  @NonNull
  public static GameButtonBinding bind(@NonNull View root) {
    
    AppCompatImageView ivLeft;
    AppCompatImageView ivRight;
    GameTextView tvName;
    int id;
    // A failed lookup stores its id and breaks out, skipping the return. Only the first missing
    // view is reported, checked in the order iv_left, iv_right, tv_name.
    missingId: {
    
    int ivLeftId = R.id.iv_left;
    ivLeft = ViewBindings.findChildViewById(root, ivLeftId);
    if (ivLeft == null) {
      id = ivLeftId;
      break missingId;
    }
    
    int ivRightId = R.id.iv_right;
    ivRight = ViewBindings.findChildViewById(root, ivRightId);
    if (ivRight == null) {
      id = ivRightId;
      break missingId;
    }
    
    int tvNameId = R.id.tv_name;
    tvName = ViewBindings.findChildViewById(root, tvNameId);
    if (tvName == null) {
      id = tvNameId;
      break missingId;
    }
    
    return new GameButtonBinding(root, ivLeft, ivRight, tvName);
    }
    // Reached only through a break, which always sets id first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
