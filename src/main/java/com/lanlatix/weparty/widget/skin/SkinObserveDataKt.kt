/*
 * Declares one shared SkinResourceObserveData for each SkinResourceType, covering home tab icons,
 * backgrounds, setting entries and sign-in images. Each holder is created through the frame's lazy
 * delegate, so all callers that read a property share one instance per resource type.
 */
package com.lanlatix.weparty.widget.skin

import com.lanlatix.weparty.module.skin.data.SkinResourceType

/**
 * The five tab icon holders differ only in the resource type they are given.
 */
val userTabSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeTabUserIc) }

val roomTabSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeTabRoomIc) }

val momentTabSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeTabMomentIc) }

val messageTabSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeTabMessageIc) }

val meTabSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeTabMeIc) }

val homeTabBgSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeTabBg) }

val appHomeBgSkin by lazy { SkinResourceObserveData(SkinResourceType.AppHomeBg) }

val appOtherBgSkin by lazy { SkinResourceObserveData(SkinResourceType.AppOtherBg) }

val settingIconSkin by lazy { SkinResourceObserveData(SkinResourceType.SettingIc) }

val feedbackIconSkin by lazy { SkinResourceObserveData(SkinResourceType.FeedBackIc) }

val languageIconSkin by lazy { SkinResourceObserveData(SkinResourceType.LanguageIc) }

val signInIconSkin by lazy { SkinResourceObserveData(SkinResourceType.SignInEntry) }

val signInTopBgSkin by lazy { SkinResourceObserveData(SkinResourceType.SignInTopBg) }
