/*
 * Binds a label whose layout is merged straight into a caller-supplied parent, so the binding's
 * root is that parent itself and is typed only as View. inflate attaches the layout to parent and
 * then binds parent. bind looks up one child, tv_content, and throws a NullPointerException naming
 * it if absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.AutoMarqueeTextView;

/**
 * The root is kept as a plain View and is never cast, so bind accepts any parent type that
 * contains tv_content.
 */
public final class NinePatchLabelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final AutoMarqueeTextView content;

  public NinePatchLabelBinding(@NonNull View rootView, @NonNull AutoMarqueeTextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NinePatchLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent" instead of failing later inside the
    // inflater or in bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent, not the
    // inflate result, is passed to bind.
    inflater.inflate(R.layout.layout_base_nine_patch_label, parent);
    return bind(parent);
  }

  @NonNull
  public static NinePatchLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    missingId: {
      id = R.id.tv_content;
      AutoMarqueeTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Passes rootView through unchanged, so getRoot returns whatever view was bound, which after
      // inflate is the parent.
      return new NinePatchLabelBinding(rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
