/*
 * Inflates activity_aab_download and binds its loading text view. Both inflate forms end in bind,
 * which looks up loading_text under the given root and throws a NullPointerException naming the id
 * when it is absent. The root is cast to ConstraintLayout, so the layout's root must be one.
 */
package com.lanlatix.frame.aab.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlatix.weparty.R;

/**
 * Binds activity_aab_download.
 */
public final class ActivityAabDownloadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView loadingText;

  private ActivityAabDownloadBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAabDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAabDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so layout params still come from a
    // given parent; attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_aab_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAabDownloadBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block: a missing view breaks out to the throw below, while a found one returns
    // from inside.
    missingId: {
      id = R.id.loading_text;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new ActivityAabDownloadBinding((ConstraintLayout) rootView, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
