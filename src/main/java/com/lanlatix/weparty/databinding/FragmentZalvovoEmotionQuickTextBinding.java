/*
 * Holds typed references to the arrow image and the RecyclerView of the
 * fragment_zalvovo_emotion_quick_text layout. inflate builds the layout and passes its root to
 * bind, which finds both children by id and throws naming the first absent one, so a returned
 * binding always has both fields set.
 */
package com.lanlatix.weparty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds fragment_zalvovo_emotion_quick_text.
 */
public final class FragmentZalvovoEmotionQuickTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBottomArrow;

  @NonNull
  public final RecyclerView quickTextList;

  private FragmentZalvovoEmotionQuickTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView ivBottomArrow, @NonNull RecyclerView quickTextList) {
    this.rootView = rootView;
    this.ivBottomArrow = ivBottomArrow;
    this.quickTextList = quickTextList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZalvovoEmotionQuickTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned and bound; when attachToParent is true
    // the root is then added with addView, so parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_zalvovo_emotion_quick_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZalvovoEmotionQuickTextBinding bind(@NonNull View rootView) {
    int id;
    // iv_bottom_arrow is checked before quick_text_list, so if both are absent only
    // iv_bottom_arrow is named in the exception.
    missingId: {
      id = R.id.iv_bottom_arrow;
      AppCompatImageView ivBottomArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomArrow == null) {
        break missingId;
      }

      id = R.id.quick_text_list;
      RecyclerView quickTextList = ViewBindings.findChildViewById(rootView, id);
      if (quickTextList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentZalvovoEmotionQuickTextBinding((ConstraintLayout) rootView, ivBottomArrow, quickTextList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
