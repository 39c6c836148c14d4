/*
 * Binds item_video_select to three children: cover_iv, video_duration_layout and
 * video_duration_tv. inflate creates the root against parent without attaching it, adds it when
 * asked, and calls bind. bind searches the ids in a fixed order and either returns a binding over
 * all three or throws with the first id that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.frame.image.view.NetworkImageView;
import com.lanlatix.weparty.R;

public final class ItemVideoSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NetworkImageView coverIv;

  @NonNull
  public final LinearLayout videoDurationLayout;

  @NonNull
  public final AppCompatTextView videoDurationTv;

  public ItemVideoSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull NetworkImageView coverIv, @NonNull LinearLayout videoDurationLayout,
      @NonNull AppCompatTextView videoDurationTv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
    this.videoDurationLayout = videoDurationLayout;
    this.videoDurationTv = videoDurationTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params suited to that parent. The
    // addView below attaches it only on request, which then needs parent to be non-null.
    View root = inflater.inflate(R.layout.item_video_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoSelectBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    // Example: if cover_iv is found and video_duration_layout is not, id equals
    // video_duration_layout at the throw, and video_duration_tv is never searched. If several
    // views are missing, only the earliest one in this order is reported.
    missingId: {
      id = R.id.cover_iv;
      NetworkImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      id = R.id.video_duration_layout;
      LinearLayout videoDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationLayout == null) {
        break missingId;
      }

      id = R.id.video_duration_tv;
      AppCompatTextView videoDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (videoDurationTv == null) {
        break missingId;
      }

      // All three children were found by this point, so the only remaining way to fail is this
      // cast, when the root is not a ConstraintLayout.
      return new ItemVideoSelectBinding((ConstraintLayout) rootView, coverIv, videoDurationLayout,
          videoDurationTv);
    }
    // The id is turned into its resource name, of the form package:type/entry, so the message
    // names the view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
