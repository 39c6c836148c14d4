/*
 * Exposes the 26 required child views of dialog_user_filter, plus its ConstraintLayout root, as
 * final fields: two RangeSeekBar sliders, a VipUnLockButtonView bound as btnConfim, and the image,
 * text and layout views around them. inflate creates the tree, attaches it when asked and
 * delegates to bind. bind looks up every id in a fixed order and calls the private constructor
 * only once all 26 were found, so an instance never holds a null view. A missing id ends binding
 * with a NullPointerException naming it; a root of another class ends it with a
 * ClassCastException.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.jaygoo.widget.RangeSeekBar;
import com.lanlatix.weparty.module.profile.widget.VipUnLockButtonView;

import com.lanlatix.weparty.R;

/**
 * Binds dialog_user_filter.
 */
public final class DialogUserFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A RangeSeekBar from the jaygoo widget library, as is registerDaysRangeSlider. Its class here
   * must match the layout element, since bind assigns the lookup to this type and a different
   * class throws ClassCastException.
   */
  @NonNull
  public final RangeSeekBar ageRangeSlider;

  @NonNull
  public final AppCompatImageView btnClose;

  /**
   * Found by R.id.btn_confim in bind, so the layout must keep that exact id for binding to
   * succeed.
   */
  @NonNull
  public final VipUnLockButtonView btnConfim;

  @NonNull
  public final ConstraintLayout clAvatarAuth;

  @NonNull
  public final ConstraintLayout clGenderAuth;

  @NonNull
  public final ConstraintLayout countrySelectLayout;

  /**
   * femaleLayout and maleLayout are LinearLayoutCompat, while the other containers are
   * ConstraintLayout. Each type has to agree with the layout, or bind fails on assignment.
   */
  @NonNull
  public final LinearLayoutCompat femaleLayout;

  @NonNull
  public final AppCompatImageView ivAvatarAuthSelected;

  @NonNull
  public final AppCompatImageView ivCountryLock;

  @NonNull
  public final AppCompatImageView ivFemale;

  @NonNull
  public final AppCompatImageView ivGenderAuthSelected;

  @NonNull
  public final AppCompatImageView ivMale;

  /**
   * ivRealPersonLock and ivRegisterDaysLock are looked up like any other child; the binding sets
   * no visibility on them.
   */
  @NonNull
  public final AppCompatImageView ivRealPersonLock;

  @NonNull
  public final AppCompatImageView ivRegisterDaysLock;

  @NonNull
  public final LinearLayoutCompat maleLayout;

  @NonNull
  public final ConstraintLayout realPersonAuthLayout;

  @NonNull
  public final RangeSeekBar registerDaysRangeSlider;

  @NonNull
  public final AppCompatTextView tvAvatarAuth;

  @NonNull
  public final AppCompatTextView tvFemale;

  @NonNull
  public final AppCompatTextView tvGenderAuth;

  @NonNull
  public final AppCompatTextView tvLockText;

  @NonNull
  public final AppCompatTextView tvMale;

  /**
   * tvSelectAge, tvSelectedCountry and tvSelectedRegisterDays are plain AppCompatTextViews; bind
   * only checks that they exist, not their text.
   */
  @NonNull
  public final AppCompatTextView tvSelectAge;

  @NonNull
  public final AppCompatTextView tvSelectedCountry;

  @NonNull
  public final AppCompatTextView tvSelectedRegisterDays;

  /**
   * A ConstraintLayout like the other container fields, and the last child bind looks up.
   */
  @NonNull
  public final ConstraintLayout vipUnlockRegisterDays;

  /**
   * Private, so the only path to an instance is bind, which passes the 26 children in the same
   * order the fields are declared, each checked non-null.
   */
  private DialogUserFilterBinding(@NonNull ConstraintLayout rootView, @NonNull RangeSeekBar ageRangeSlider, @NonNull AppCompatImageView btnClose, @NonNull VipUnLockButtonView btnConfim, @NonNull ConstraintLayout clAvatarAuth, @NonNull ConstraintLayout clGenderAuth, @NonNull ConstraintLayout countrySelectLayout, @NonNull LinearLayoutCompat femaleLayout, @NonNull AppCompatImageView ivAvatarAuthSelected, @NonNull AppCompatImageView ivCountryLock, @NonNull AppCompatImageView ivFemale, @NonNull AppCompatImageView ivGenderAuthSelected, @NonNull AppCompatImageView ivMale, @NonNull AppCompatImageView ivRealPersonLock, @NonNull AppCompatImageView ivRegisterDaysLock, @NonNull LinearLayoutCompat maleLayout, @NonNull ConstraintLayout realPersonAuthLayout, @NonNull RangeSeekBar registerDaysRangeSlider, @NonNull AppCompatTextView tvAvatarAuth, @NonNull AppCompatTextView tvFemale, @NonNull AppCompatTextView tvGenderAuth, @NonNull AppCompatTextView tvLockText, @NonNull AppCompatTextView tvMale, @NonNull AppCompatTextView tvSelectAge, @NonNull AppCompatTextView tvSelectedCountry, @NonNull AppCompatTextView tvSelectedRegisterDays, @NonNull ConstraintLayout vipUnlockRegisterDays) {
    this.rootView = rootView;
    this.ageRangeSlider = ageRangeSlider;
    this.btnClose = btnClose;
    this.btnConfim = btnConfim;
    this.clAvatarAuth = clAvatarAuth;
    this.clGenderAuth = clGenderAuth;
    this.countrySelectLayout = countrySelectLayout;
    this.femaleLayout = femaleLayout;
    this.ivAvatarAuthSelected = ivAvatarAuthSelected;
    this.ivCountryLock = ivCountryLock;
    this.ivFemale = ivFemale;
    this.ivGenderAuthSelected = ivGenderAuthSelected;
    this.ivMale = ivMale;
    this.ivRealPersonLock = ivRealPersonLock;
    this.ivRegisterDaysLock = ivRegisterDaysLock;
    this.maleLayout = maleLayout;
    this.realPersonAuthLayout = realPersonAuthLayout;
    this.registerDaysRangeSlider = registerDaysRangeSlider;
    this.tvAvatarAuth = tvAvatarAuth;
    this.tvFemale = tvFemale;
    this.tvGenderAuth = tvGenderAuth;
    this.tvLockText = tvLockText;
    this.tvMale = tvMale;
    this.tvSelectAge = tvSelectAge;
    this.tvSelectedCountry = tvSelectedCountry;
    this.tvSelectedRegisterDays = tvSelectedRegisterDays;
    this.vipUnlockRegisterDays = vipUnlockRegisterDays;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object bind received, typed as ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static DialogUserFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses a non-null parent for layout params, so the size
    // attributes on the layout's root take effect before the manual attach below.
    View root = inflater.inflate(R.layout.dialog_user_filter, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null.
      parent.addView(root);
    }
    // inflate and bind share one validation path, so an inflated layout missing an id throws here
    // just as a direct bind call would.
    return bind(root);
  }

  @NonNull
  public static DialogUserFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor. id is assigned before each search,
    // so after the block it holds the id whose search returned null, and no later view is
    // searched.
    missingId: {
      // ViewBindings.findChildViewById looks through rootView's children and their descendants,
      // returning null when none has the id.
      id = R.id.age_range_slider;
      RangeSeekBar ageRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeSlider == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The id is spelled btn_confim, matching the field btnConfim; a layout that spells it
      // otherwise stops binding here.
      id = R.id.btn_confim;
      VipUnLockButtonView btnConfim = ViewBindings.findChildViewById(rootView, id);
      if (btnConfim == null) {
        break missingId;
      }

      id = R.id.cl_avatar_auth;
      ConstraintLayout clAvatarAuth = ViewBindings.findChildViewById(rootView, id);
      if (clAvatarAuth == null) {
        break missingId;
      }

      id = R.id.cl_gender_auth;
      ConstraintLayout clGenderAuth = ViewBindings.findChildViewById(rootView, id);
      if (clGenderAuth == null) {
        break missingId;
      }

      id = R.id.country_select_layout;
      ConstraintLayout countrySelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (countrySelectLayout == null) {
        break missingId;
      }

      id = R.id.female_layout;
      LinearLayoutCompat femaleLayout = ViewBindings.findChildViewById(rootView, id);
      if (femaleLayout == null) {
        break missingId;
      }

      id = R.id.iv_avatar_auth_selected;
      AppCompatImageView ivAvatarAuthSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarAuthSelected == null) {
        break missingId;
      }

      id = R.id.iv_country_lock;
      AppCompatImageView ivCountryLock = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryLock == null) {
        break missingId;
      }

      id = R.id.iv_female;
      AppCompatImageView ivFemale = ViewBindings.findChildViewById(rootView, id);
      if (ivFemale == null) {
        break missingId;
      }

      id = R.id.iv_gender_auth_selected;
      AppCompatImageView ivGenderAuthSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivGenderAuthSelected == null) {
        break missingId;
      }

      id = R.id.iv_male;
      AppCompatImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_real_person_lock;
      AppCompatImageView ivRealPersonLock = ViewBindings.findChildViewById(rootView, id);
      if (ivRealPersonLock == null) {
        break missingId;
      }

      id = R.id.iv_register_days_lock;
      AppCompatImageView ivRegisterDaysLock = ViewBindings.findChildViewById(rootView, id);
      if (ivRegisterDaysLock == null) {
        break missingId;
      }

      id = R.id.male_layout;
      LinearLayoutCompat maleLayout = ViewBindings.findChildViewById(rootView, id);
      if (maleLayout == null) {
        break missingId;
      }

      id = R.id.real_person_auth_layout;
      ConstraintLayout realPersonAuthLayout = ViewBindings.findChildViewById(rootView, id);
      if (realPersonAuthLayout == null) {
        break missingId;
      }

      id = R.id.register_days_range_slider;
      RangeSeekBar registerDaysRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (registerDaysRangeSlider == null) {
        break missingId;
      }

      id = R.id.tv_avatar_auth;
      AppCompatTextView tvAvatarAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarAuth == null) {
        break missingId;
      }

      id = R.id.tv_female;
      AppCompatTextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_gender_auth;
      AppCompatTextView tvGenderAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvGenderAuth == null) {
        break missingId;
      }

      // Worked case: if tv_lock_text were absent, the first 20 lookups succeed and this 21st
      // returns null. The break leaves id at R.id.tv_lock_text, and the exception message ends in
      // id/tv_lock_text.
      id = R.id.tv_lock_text;
      AppCompatTextView tvLockText = ViewBindings.findChildViewById(rootView, id);
      if (tvLockText == null) {
        break missingId;
      }

      id = R.id.tv_male;
      AppCompatTextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_select_age;
      AppCompatTextView tvSelectAge = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAge == null) {
        break missingId;
      }

      id = R.id.tv_selected_country;
      AppCompatTextView tvSelectedCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedCountry == null) {
        break missingId;
      }

      id = R.id.tv_selected_register_days;
      AppCompatTextView tvSelectedRegisterDays = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedRegisterDays == null) {
        break missingId;
      }

      // Last of the 26 lookups; only after it succeeds is the constructor reached.
      id = R.id.vip_unlock_register_days;
      ConstraintLayout vipUnlockRegisterDays = ViewBindings.findChildViewById(rootView, id);
      if (vipUnlockRegisterDays == null) {
        break missingId;
      }

      // The cast is the final check: a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-id error.
      return new DialogUserFilterBinding((ConstraintLayout) rootView, ageRangeSlider, btnClose, btnConfim, clAvatarAuth, clGenderAuth, countrySelectLayout, femaleLayout, ivAvatarAuthSelected, ivCountryLock, ivFemale, ivGenderAuthSelected, ivMale, ivRealPersonLock, ivRegisterDaysLock, maleLayout, realPersonAuthLayout, registerDaysRangeSlider, tvAvatarAuth, tvFemale, tvGenderAuth, tvLockText, tvMale, tvSelectAge, tvSelectedCountry, tvSelectedRegisterDays, vipUnlockRegisterDays);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the name of the first missing id only; views after it in the lookup
    // order are not reported, even if they are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
