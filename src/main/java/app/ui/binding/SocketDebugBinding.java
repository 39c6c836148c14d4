/*
 * Binds a layout whose LinearLayoutCompat root holds a RecyclerView (rv_list) and a text view
 * (tv_top). Two inflate overloads build the tree from activity_socket_debug, the shorter one with
 * no parent, and both end in bind. bind finds the two children by ID, or throws naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlatix.weparty.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout <b>activity_socket_debug.xml</b>.
 */
public final class SocketDebugBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat root;

  /**
   * The view with ID <tt>rv_list</tt>.
   */
  @NonNull
  public final RecyclerView list;

  /**
   * The view with ID <tt>tv_top</tt>.
   */
  @NonNull
  public final AppCompatTextView topText;

  public SocketDebugBinding(@NonNull LinearLayoutCompat root, @NonNull RecyclerView list,
      @NonNull AppCompatTextView topText) {
    this.root = root;
    this.list = list;
    this.topText = topText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * For callers with no parent: with a null parent, the inflated root gets no layout params
   * derived from a parent, and nothing is attached.
   */
  @NonNull
  public static SocketDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocketDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root rather than parent,
    // which is the view bind needs. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_socket_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocketDebugBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // rv_list is checked before tv_top, so if both are absent the message names rv_list.
    missingId: {
      id = R.id.rv_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tv_top;
      AppCompatTextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // The cast is to LinearLayoutCompat, matching the root field, and throws ClassCastException
      // if the layout's top element is any other type.
      return new SocketDebugBinding((LinearLayoutCompat) rootView, list, topText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
