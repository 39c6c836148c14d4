/*
 * Binds a user row layout with an avatar, an online indicator image, a name text and a country
 * view under a ConstraintLayout root. inflate creates the row from its layout and hands it to
 * bind. bind resolves the four children in order and either builds the binding or throws, naming
 * the first missing child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.imageview.AvatarView;
import com.lanlatix.weparty.module.profile.view.UserCountryView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TodayFateUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarView avatar;

  @NonNull
  public final AppCompatImageView onlineIcon;

  @NonNull
  public final TextView userName;

  @NonNull
  public final UserCountryView countryView;

  public TodayFateUserBinding(@NonNull ConstraintLayout rootView, @NonNull AvatarView avatar,
      @NonNull AppCompatImageView onlineIcon, @NonNull TextView userName,
      @NonNull UserCountryView countryView) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.onlineIcon = onlineIcon;
    this.userName = userName;
    this.countryView = countryView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TodayFateUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the row, so it returns the row itself.
    // parent, when given, only supplies layout parameters, and the row is attached afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_today_fate_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TodayFateUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run avatar, online icon, name, then country. For example, a row missing only
    // user_country_view passes three checks and then breaks with id set to that view's ID.
    missingId: {
      id = R.id.iv_avatar;
      AvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_online;
      AppCompatImageView onlineIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlineIcon == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_country_view;
      UserCountryView countryView = ViewBindings.findChildViewById(rootView, id);
      if (countryView == null) {
        break missingId;
      }

      return new TodayFateUserBinding((ConstraintLayout) rootView, avatar, onlineIcon, userName,
          countryView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
