/*
 * Collects typed references to the child views of a layout whose outermost view is a
 * ConstraintLayout, so screen code reaches them through fields instead of repeated findViewById
 * calls. The static bind method looks up each child by its R.id constant in a fixed order. It then
 * either builds the binding from all of them or throws, naming the first id it could not find. The
 * constructor only stores its arguments, and getRoot hands back the same root view that bind
 * received. Every field is final and set once, so nothing here changes after construction.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.lanlatix.weparty.R;
import com.lanlatix.weparty.commonui.widget.CommonButton;
import com.lanlatix.weparty.commonui.widget.MediumTextView;
import com.lanlatix.weparty.module.profile.widget.VipBenefitsView;
import com.jaygoo.widget.RangeSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code written against that interface can take this binding and reach
 * its root through getRoot. The views are exposed as public final fields; the references cannot be
 * reassigned, though the views themselves stay mutable.
 */
public final class AgeGenderAuthBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; it is also the value getRoot returns.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RangeSeekBar ageRangeSlider;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final CommonButton btnConfirm;

  @NonNull
  public final ConstraintLayout clAvatarAuth;

  @NonNull
  public final ConstraintLayout clGenderAuth;

  @NonNull
  public final ConstraintLayout countrySelectLayout;

  /**
   * femaleLayout and maleLayout share the type LinearLayoutCompat and differ only in the ids they
   * were found under, female_layout and male_layout.
   */
  @NonNull
  public final LinearLayoutCompat femaleLayout;

  @NonNull
  public final AppCompatImageView ivAvatarAuthSelected;

  @NonNull
  public final AppCompatImageView ivCountryArrow;

  @NonNull
  public final AppCompatImageView ivCountryLock;

  @NonNull
  public final AppCompatImageView ivFemale;

  @NonNull
  public final AppCompatImageView ivGenderAuthSelected;

  @NonNull
  public final AppCompatImageView ivLockIcon;

  @NonNull
  public final AppCompatImageView ivMale;

  @NonNull
  public final AppCompatImageView ivRealPersonArrow;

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
  public final ConstraintLayout registerDaysSliderContainer;

  @NonNull
  public final ConstraintLayout registerDaysTitleLayout;

  @NonNull
  public final AppCompatTextView selectAgeTips;

  @NonNull
  public final LinearLayoutCompat selectSexLayout;

  @NonNull
  public final AppCompatTextView tvAvatarAuth;

  @NonNull
  public final AppCompatTextView tvCountryTitle;

  @NonNull
  public final AppCompatTextView tvFemale;

  @NonNull
  public final AppCompatTextView tvGenderAuth;

  @NonNull
  public final AppCompatTextView tvLockText;

  @NonNull
  public final AppCompatTextView tvMale;

  @NonNull
  public final AppCompatTextView tvRealPersonTitle;

  @NonNull
  public final AppCompatTextView tvRegisterDaysTitle;

  @NonNull
  public final AppCompatTextView tvSelectAge;

  @NonNull
  public final AppCompatTextView tvSelectUserTips;

  @NonNull
  public final AppCompatTextView tvSelectedCountry;

  @NonNull
  public final AppCompatTextView tvSelectedRegisterDays;

  @NonNull
  public final MediumTextView tvTitle;

  /**
   * This field and the next two are VipBenefitsView instances found under three distinct ids, so
   * each refers to its own view even though they share a type.
   */
  @NonNull
  public final VipBenefitsView vipCountryBenefits;

  @NonNull
  public final VipBenefitsView vipRealPersonBenefits;

  @NonNull
  public final VipBenefitsView vipRegisterDaysBenefits;

  @NonNull
  public final ConstraintLayout vipUnlockRegisterDays;

  public AgeGenderAuthBinding(@NonNull ConstraintLayout root,
      @NonNull RangeSeekBar ageRangeSlider, @NonNull AppCompatImageView btnClose,
      @NonNull CommonButton btnConfirm, @NonNull ConstraintLayout clAvatarAuth,
      @NonNull ConstraintLayout clGenderAuth, @NonNull ConstraintLayout countrySelectLayout,
      @NonNull LinearLayoutCompat femaleLayout, @NonNull AppCompatImageView ivAvatarAuthSelected,
      @NonNull AppCompatImageView ivCountryArrow, @NonNull AppCompatImageView ivCountryLock,
      @NonNull AppCompatImageView ivFemale, @NonNull AppCompatImageView ivGenderAuthSelected,
      @NonNull AppCompatImageView ivLockIcon, @NonNull AppCompatImageView ivMale,
      @NonNull AppCompatImageView ivRealPersonArrow, @NonNull AppCompatImageView ivRealPersonLock,
      @NonNull AppCompatImageView ivRegisterDaysLock, @NonNull LinearLayoutCompat maleLayout,
      @NonNull ConstraintLayout realPersonAuthLayout,
      @NonNull RangeSeekBar registerDaysRangeSlider,
      @NonNull ConstraintLayout registerDaysSliderContainer,
      @NonNull ConstraintLayout registerDaysTitleLayout, @NonNull AppCompatTextView selectAgeTips,
      @NonNull LinearLayoutCompat selectSexLayout, @NonNull AppCompatTextView tvAvatarAuth,
      @NonNull AppCompatTextView tvCountryTitle, @NonNull AppCompatTextView tvFemale,
      @NonNull AppCompatTextView tvGenderAuth, @NonNull AppCompatTextView tvLockText,
      @NonNull AppCompatTextView tvMale, @NonNull AppCompatTextView tvRealPersonTitle,
      @NonNull AppCompatTextView tvRegisterDaysTitle, @NonNull AppCompatTextView tvSelectAge,
      @NonNull AppCompatTextView tvSelectUserTips, @NonNull AppCompatTextView tvSelectedCountry,
      @NonNull AppCompatTextView tvSelectedRegisterDays, @NonNull MediumTextView tvTitle,
      @NonNull VipBenefitsView vipCountryBenefits,
      @NonNull VipBenefitsView vipRealPersonBenefits,
      @NonNull VipBenefitsView vipRegisterDaysBenefits,
      @NonNull ConstraintLayout vipUnlockRegisterDays) {
    this.root = root;
    this.ageRangeSlider = ageRangeSlider;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.clAvatarAuth = clAvatarAuth;
    this.clGenderAuth = clGenderAuth;
    this.countrySelectLayout = countrySelectLayout;
    this.femaleLayout = femaleLayout;
    this.ivAvatarAuthSelected = ivAvatarAuthSelected;
    this.ivCountryArrow = ivCountryArrow;
    this.ivCountryLock = ivCountryLock;
    this.ivFemale = ivFemale;
    this.ivGenderAuthSelected = ivGenderAuthSelected;
    this.ivLockIcon = ivLockIcon;
    this.ivMale = ivMale;
    this.ivRealPersonArrow = ivRealPersonArrow;
    this.ivRealPersonLock = ivRealPersonLock;
    this.ivRegisterDaysLock = ivRegisterDaysLock;
    this.maleLayout = maleLayout;
    this.realPersonAuthLayout = realPersonAuthLayout;
    this.registerDaysRangeSlider = registerDaysRangeSlider;
    this.registerDaysSliderContainer = registerDaysSliderContainer;
    this.registerDaysTitleLayout = registerDaysTitleLayout;
    this.selectAgeTips = selectAgeTips;
    this.selectSexLayout = selectSexLayout;
    this.tvAvatarAuth = tvAvatarAuth;
    this.tvCountryTitle = tvCountryTitle;
    this.tvFemale = tvFemale;
    this.tvGenderAuth = tvGenderAuth;
    this.tvLockText = tvLockText;
    this.tvMale = tvMale;
    this.tvRealPersonTitle = tvRealPersonTitle;
    this.tvRegisterDaysTitle = tvRegisterDaysTitle;
    this.tvSelectAge = tvSelectAge;
    this.tvSelectUserTips = tvSelectUserTips;
    this.tvSelectedCountry = tvSelectedCountry;
    this.tvSelectedRegisterDays = tvSelectedRegisterDays;
    this.tvTitle = tvTitle;
    this.vipCountryBenefits = vipCountryBenefits;
    this.vipRealPersonBenefits = vipRealPersonBenefits;
    this.vipRegisterDaysBenefits = vipRegisterDaysBenefits;
    this.vipUnlockRegisterDays = vipUnlockRegisterDays;
  }

  /**
   * Fulfils the ViewBinding contract by returning the outermost view of the layout, the very
   * object bind was given, which is the view to display.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView is the inflated layout's root. ViewBindings.findChildViewById searches
   * rootView's descendants, does not match rootView itself, and finds nothing when rootView is not
   * a ViewGroup; in that case the first lookup fails and the exception names age_range_slider. A
   * rootView that is a ViewGroup but not a ConstraintLayout passes every lookup and then fails
   * with ClassCastException at the final cast.
   */
  @NonNull
  public static AgeGenderAuthBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The labelled block has two exits: the return at its end when every lookup succeeds, or a
    // break that skips to the exception below with id still holding the id of the lookup that
    // failed. Because lookups run in this fixed order, only the earliest missing child in the
    // sequence is reported; for example, if both iv_male and tv_male are absent, the message names
    // iv_male.
    missingId: {
      id = R.id.age_range_slider;
      // The generic return type is inferred from the variable, so a view found under this id but
      // of another class makes this assignment throw ClassCastException instead of taking the
      // missing-view path.
      RangeSeekBar ageRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeSlider == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confim;
      CommonButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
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

      id = R.id.iv_country_arrow;
      AppCompatImageView ivCountryArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryArrow == null) {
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

      id = R.id.iv_lock_icon;
      AppCompatImageView ivLockIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLockIcon == null) {
        break missingId;
      }

      id = R.id.iv_male;
      AppCompatImageView ivMale = ViewBindings.findChildViewById(rootView, id);
      if (ivMale == null) {
        break missingId;
      }

      id = R.id.iv_real_person_arrow;
      AppCompatImageView ivRealPersonArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRealPersonArrow == null) {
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

      // Second RangeSeekBar; it is told apart from ageRangeSlider only by this id, so exchanging
      // the two id constants would still compile and bind each field to the other slider.
      id = R.id.register_days_range_slider;
      RangeSeekBar registerDaysRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (registerDaysRangeSlider == null) {
        break missingId;
      }

      id = R.id.register_days_slider_container;
      ConstraintLayout registerDaysSliderContainer = ViewBindings.findChildViewById(rootView, id);
      if (registerDaysSliderContainer == null) {
        break missingId;
      }

      id = R.id.register_days_title_layout;
      ConstraintLayout registerDaysTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (registerDaysTitleLayout == null) {
        break missingId;
      }

      id = R.id.select_age_tips;
      AppCompatTextView selectAgeTips = ViewBindings.findChildViewById(rootView, id);
      if (selectAgeTips == null) {
        break missingId;
      }

      id = R.id.select_sex_layout;
      LinearLayoutCompat selectSexLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectSexLayout == null) {
        break missingId;
      }

      id = R.id.tv_avatar_auth;
      AppCompatTextView tvAvatarAuth = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatarAuth == null) {
        break missingId;
      }

      id = R.id.tv_country_title;
      AppCompatTextView tvCountryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountryTitle == null) {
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

      id = R.id.tv_real_person_title;
      AppCompatTextView tvRealPersonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRealPersonTitle == null) {
        break missingId;
      }

      id = R.id.tv_register_days_title;
      AppCompatTextView tvRegisterDaysTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRegisterDaysTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_age;
      AppCompatTextView tvSelectAge = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAge == null) {
        break missingId;
      }

      id = R.id.tv_select_user_tips;
      AppCompatTextView tvSelectUserTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectUserTips == null) {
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

      // tvTitle is a MediumTextView, so the view under R.id.tv_title must be that class or a
      // subclass for this assignment to succeed.
      id = R.id.tv_title;
      MediumTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // These three VipBenefitsView lookups rely on distinct ids; nothing here checks for
      // duplicates, so two ids resolving to one view would leave both fields holding the same
      // instance.
      id = R.id.vip_country_benefits;
      VipBenefitsView vipCountryBenefits = ViewBindings.findChildViewById(rootView, id);
      if (vipCountryBenefits == null) {
        break missingId;
      }

      id = R.id.vip_real_person_benefits;
      VipBenefitsView vipRealPersonBenefits = ViewBindings.findChildViewById(rootView, id);
      if (vipRealPersonBenefits == null) {
        break missingId;
      }

      id = R.id.vip_register_days_benefits;
      VipBenefitsView vipRegisterDaysBenefits = ViewBindings.findChildViewById(rootView, id);
      if (vipRegisterDaysBenefits == null) {
        break missingId;
      }

      id = R.id.vip_unlock_register_days;
      ConstraintLayout vipUnlockRegisterDays = ViewBindings.findChildViewById(rootView, id);
      if (vipUnlockRegisterDays == null) {
        break missingId;
      }

      // Reached only after all 41 children were found. The root cast runs last, so a wrong root
      // type shows up only once every child lookup has succeeded. The arguments must follow the
      // constructor's parameter order.
      return new AgeGenderAuthBinding((ConstraintLayout) rootView, ageRangeSlider, btnClose,
          btnConfirm, clAvatarAuth, clGenderAuth, countrySelectLayout, femaleLayout,
          ivAvatarAuthSelected, ivCountryArrow, ivCountryLock, ivFemale, ivGenderAuthSelected,
          ivLockIcon, ivMale, ivRealPersonArrow, ivRealPersonLock, ivRegisterDaysLock, maleLayout,
          realPersonAuthLayout, registerDaysRangeSlider, registerDaysSliderContainer,
          registerDaysTitleLayout, selectAgeTips, selectSexLayout, tvAvatarAuth, tvCountryTitle,
          tvFemale, tvGenderAuth, tvLockText, tvMale, tvRealPersonTitle, tvRegisterDaysTitle,
          tvSelectAge, tvSelectUserTips, tvSelectedCountry, tvSelectedRegisterDays, tvTitle,
          vipCountryBenefits, vipRealPersonBenefits, vipRegisterDaysBenefits,
          vipUnlockRegisterDays);
    }
    // Only reached through a break, so id is the failing lookup's id. getResourceName turns that
    // integer into its package:type/entry name, for example one ending in id/tv_title when
    // tv_title was missing, which points straight at the layout entry to check.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing at bind time makes a layout that lacks a required child fail here at once, instead
    // of leaving a null field to fail later at some unrelated use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
