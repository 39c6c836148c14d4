package com.lanlatix.weparty;

public final class R {

    public static final class styleable {
        public static int MarkProfileView_android_gravity = 0;
        public static int MarkProfileView_mark_height = 1;
        public static int MarkProfileView_mark_spacing = 2;
        public static int MarkProfileView_mark_width = 3;

        public static int MaxHeightScrollView_maxHeight = 0;

        public static int MedalProfileView_medal_size = 0;
        public static int MedalProfileView_medal_spacing = 1;

        public static int NobleGuideBarView_ngb_badgeUrl = 0;
        public static int NobleGuideBarView_ngb_showArrow = 1;
        public static int NobleGuideBarView_ngb_text = 2;

        public static int OperateBox_icon_size = 0;
        public static int OperateBox_item_height = 1;
        public static int OperateBox_item_width = 2;
        public static int OperateBox_orientation = 3;

        public static int PKProgressBar_minProgressWidth = 0;
        public static int PKProgressBar_scoreMarginEnd = 1;
        public static int PKProgressBar_scoreMarginStart = 2;
        public static int PKProgressBar_showScore = 3;

        public static int PinField_distanceInBetween = 0;
        public static int PinField_fieldBgColor = 1;
        public static int PinField_fieldColor = 2;
        public static int PinField_highlightColor = 3;
        public static int PinField_highlightEnabled = 4;
        public static int PinField_highlightSingleFieldMode = 5;
        public static int PinField_highlightType = 6;
        public static int PinField_isCursorEnabled = 7;
        public static int PinField_isCustomBackground = 8;
        public static int PinField_lineThickness = 9;
        public static int PinField_noOfFields = 10;

        public static int QMUIAlphaButton_qmui_alpha_disabled = 0;
        public static int QMUIAlphaButton_qmui_alpha_pressed = 1;

        public static int QMUIAlphaConstraintLayout_qmui_alpha_disabled = 0;
        public static int QMUIAlphaConstraintLayout_qmui_alpha_pressed = 1;

        public static int QMUIAlphaFrameLayout_qmui_alpha_disabled = 0;
        public static int QMUIAlphaFrameLayout_qmui_alpha_pressed = 1;

        public static int QMUIAlphaImageButton_qmui_alpha_disabled = 0;
        public static int QMUIAlphaImageButton_qmui_alpha_pressed = 1;

        public static int QMUIAlphaLinearLayout_qmui_alpha_disabled = 0;
        public static int QMUIAlphaLinearLayout_qmui_alpha_pressed = 1;

        public static int QMUIAlphaRelativeLayout_qmui_alpha_disabled = 0;
        public static int QMUIAlphaRelativeLayout_qmui_alpha_pressed = 1;

        public static int QMUIAlphaTextView_qmui_alpha_disabled = 0;
        public static int QMUIAlphaTextView_qmui_alpha_pressed = 1;

        public static int QMUIButton_qmui_borderColor = 0;
        public static int QMUIButton_qmui_borderWidth = 1;
        public static int QMUIButton_qmui_bottomDividerColor = 2;
        public static int QMUIButton_qmui_bottomDividerHeight = 3;
        public static int QMUIButton_qmui_bottomDividerInsetLeft = 4;
        public static int QMUIButton_qmui_bottomDividerInsetRight = 5;
        public static int QMUIButton_qmui_hideRadiusSide = 6;
        public static int QMUIButton_qmui_leftDividerColor = 7;
        public static int QMUIButton_qmui_leftDividerInsetBottom = 8;
        public static int QMUIButton_qmui_leftDividerInsetTop = 9;
        public static int QMUIButton_qmui_leftDividerWidth = 10;
        public static int QMUIButton_qmui_outerNormalColor = 11;
        public static int QMUIButton_qmui_outlineExcludePadding = 12;
        public static int QMUIButton_qmui_outlineInsetBottom = 13;
        public static int QMUIButton_qmui_outlineInsetLeft = 14;
        public static int QMUIButton_qmui_outlineInsetRight = 15;
        public static int QMUIButton_qmui_outlineInsetTop = 16;
        public static int QMUIButton_qmui_radius = 17;
        public static int QMUIButton_qmui_rightDividerColor = 18;
        public static int QMUIButton_qmui_rightDividerInsetBottom = 19;
        public static int QMUIButton_qmui_rightDividerInsetTop = 20;
        public static int QMUIButton_qmui_rightDividerWidth = 21;
        public static int QMUIButton_qmui_shadowAlpha = 22;
        public static int QMUIButton_qmui_shadowElevation = 23;
        public static int QMUIButton_qmui_showBorderOnlyBeforeL = 24;
        public static int QMUIButton_qmui_topDividerColor = 25;
        public static int QMUIButton_qmui_topDividerHeight = 26;
        public static int QMUIButton_qmui_topDividerInsetLeft = 27;
        public static int QMUIButton_qmui_topDividerInsetRight = 28;
        public static int QMUIButton_qmui_useThemeGeneralShadowElevation = 29;

        public static int QMUICollapsingTopBarLayout_Layout_qmui_layout_collapseMode = 0;
        public static int QMUICollapsingTopBarLayout_Layout_qmui_layout_collapseParallaxMultiplier = 1;
        public static int QMUICollapsingTopBarLayout_qmui_collapsedTitleGravity = 0;
        public static int QMUICollapsingTopBarLayout_qmui_collapsedTitleTextAppearance = 1;
        public static int QMUICollapsingTopBarLayout_qmui_contentScrim = 2;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleGravity = 3;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMargin = 4;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginBottom = 5;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginEnd = 6;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginStart = 7;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleMarginTop = 8;
        public static int QMUICollapsingTopBarLayout_qmui_expandedTitleTextAppearance = 9;
        public static int QMUICollapsingTopBarLayout_qmui_followTopBarCommonSkin = 10;
        public static int QMUICollapsingTopBarLayout_qmui_scrimAnimationDuration = 11;
        public static int QMUICollapsingTopBarLayout_qmui_scrimVisibleHeightTrigger = 12;
        public static int QMUICollapsingTopBarLayout_qmui_statusBarScrim = 13;
        public static int QMUICollapsingTopBarLayout_qmui_title = 14;
        public static int QMUICollapsingTopBarLayout_qmui_titleEnabled = 15;
        public static int QMUICollapsingTopBarLayout_qmui_topBarId = 16;

        public static int QMUICommonListItemView_qmui_accessory_type = 0;
        public static int QMUICommonListItemView_qmui_common_list_detail_color = 1;
        public static int QMUICommonListItemView_qmui_common_list_title_color = 2;

        public static int QMUIConstraintLayout_qmui_borderColor = 0;
        public static int QMUIConstraintLayout_qmui_borderWidth = 1;
        public static int QMUIConstraintLayout_qmui_bottomDividerColor = 2;
        public static int QMUIConstraintLayout_qmui_bottomDividerHeight = 3;
        public static int QMUIConstraintLayout_qmui_bottomDividerInsetLeft = 4;
        public static int QMUIConstraintLayout_qmui_bottomDividerInsetRight = 5;
        public static int QMUIConstraintLayout_qmui_hideRadiusSide = 6;
        public static int QMUIConstraintLayout_qmui_leftDividerColor = 7;
        public static int QMUIConstraintLayout_qmui_leftDividerInsetBottom = 8;
        public static int QMUIConstraintLayout_qmui_leftDividerInsetTop = 9;
        public static int QMUIConstraintLayout_qmui_leftDividerWidth = 10;
        public static int QMUIConstraintLayout_qmui_outerNormalColor = 11;
        public static int QMUIConstraintLayout_qmui_outlineExcludePadding = 12;
        public static int QMUIConstraintLayout_qmui_outlineInsetBottom = 13;
        public static int QMUIConstraintLayout_qmui_outlineInsetLeft = 14;
        public static int QMUIConstraintLayout_qmui_outlineInsetRight = 15;
        public static int QMUIConstraintLayout_qmui_outlineInsetTop = 16;
        public static int QMUIConstraintLayout_qmui_radius = 17;
        public static int QMUIConstraintLayout_qmui_rightDividerColor = 18;
        public static int QMUIConstraintLayout_qmui_rightDividerInsetBottom = 19;
        public static int QMUIConstraintLayout_qmui_rightDividerInsetTop = 20;
        public static int QMUIConstraintLayout_qmui_rightDividerWidth = 21;
        public static int QMUIConstraintLayout_qmui_shadowAlpha = 22;
        public static int QMUIConstraintLayout_qmui_shadowElevation = 23;
        public static int QMUIConstraintLayout_qmui_showBorderOnlyBeforeL = 24;
        public static int QMUIConstraintLayout_qmui_topDividerColor = 25;
        public static int QMUIConstraintLayout_qmui_topDividerHeight = 26;
        public static int QMUIConstraintLayout_qmui_topDividerInsetLeft = 27;
        public static int QMUIConstraintLayout_qmui_topDividerInsetRight = 28;
        public static int QMUIConstraintLayout_qmui_useThemeGeneralShadowElevation = 29;

        public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_container_custom_space_index = 0;
        public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_container_justify_content = 1;
        public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_height = 2;
        public static int QMUIDialogActionContainerCustomDef_qmui_dialog_action_space = 3;

        public static int QMUIDialogActionStyleDef_android_textSize = 0;
        public static int QMUIDialogActionStyleDef_android_textStyle = 1;
        public static int QMUIDialogActionStyleDef_android_textColor = 2;
        public static int QMUIDialogActionStyleDef_android_gravity = 3;
        public static int QMUIDialogActionStyleDef_android_background = 4;
        public static int QMUIDialogActionStyleDef_android_minWidth = 5;
        public static int QMUIDialogActionStyleDef_qmui_dialog_action_button_padding_horizontal = 6;
        public static int QMUIDialogActionStyleDef_qmui_dialog_action_icon_space = 7;
        public static int QMUIDialogActionStyleDef_qmui_dialog_negative_action_text_color = 8;
        public static int QMUIDialogActionStyleDef_qmui_dialog_positive_action_text_color = 9;

        public static int QMUIDialogMenuCheckDef_qmui_dialog_menu_item_check_drawable = 0;
        public static int QMUIDialogMenuCheckDef_qmui_dialog_menu_item_check_mark_margin_hor = 1;

        public static int QMUIDialogMenuContainerStyleDef_android_paddingTop = 0;
        public static int QMUIDialogMenuContainerStyleDef_android_paddingBottom = 1;
        public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_container_padding_bottom_when_action_exist = 2;
        public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_container_padding_top_when_title_exist = 3;
        public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_container_single_padding_vertical = 4;
        public static int QMUIDialogMenuContainerStyleDef_qmui_dialog_menu_item_height = 5;

        public static int QMUIDialogMenuMarkDef_qmui_dialog_menu_item_check_mark_margin_hor = 0;
        public static int QMUIDialogMenuMarkDef_qmui_dialog_menu_item_mark_drawable = 1;

        public static int QMUIDialogMenuTextStyleDef_android_textSize = 0;
        public static int QMUIDialogMenuTextStyleDef_android_textColor = 1;
        public static int QMUIDialogMenuTextStyleDef_android_gravity = 2;

        public static int QMUIDialogMessageTvCustomDef_qmui_paddingTopWhenNotTitle = 0;

        public static int QMUIDialogTitleTvCustomDef_qmui_paddingBottomWhenNotContent = 0;

        public static int QMUIEmptyView_qmui_btn_text = 0;
        public static int QMUIEmptyView_qmui_detail_text = 1;
        public static int QMUIEmptyView_qmui_show_loading = 2;
        public static int QMUIEmptyView_qmui_title_text = 3;

        public static int QMUIFloatLayout_android_gravity = 0;
        public static int QMUIFloatLayout_android_maxLines = 1;
        public static int QMUIFloatLayout_qmui_childHorizontalSpacing = 2;
        public static int QMUIFloatLayout_qmui_childVerticalSpacing = 3;
        public static int QMUIFloatLayout_qmui_maxNumber = 4;

        public static int QMUIFontFitTextView_qmui_maxTextSize = 0;
        public static int QMUIFontFitTextView_qmui_minTextSize = 1;

        public static int QMUIFrameLayout_qmui_borderColor = 0;
        public static int QMUIFrameLayout_qmui_borderWidth = 1;
        public static int QMUIFrameLayout_qmui_bottomDividerColor = 2;
        public static int QMUIFrameLayout_qmui_bottomDividerHeight = 3;
        public static int QMUIFrameLayout_qmui_bottomDividerInsetLeft = 4;
        public static int QMUIFrameLayout_qmui_bottomDividerInsetRight = 5;
        public static int QMUIFrameLayout_qmui_hideRadiusSide = 6;
        public static int QMUIFrameLayout_qmui_leftDividerColor = 7;
        public static int QMUIFrameLayout_qmui_leftDividerInsetBottom = 8;
        public static int QMUIFrameLayout_qmui_leftDividerInsetTop = 9;
        public static int QMUIFrameLayout_qmui_leftDividerWidth = 10;
        public static int QMUIFrameLayout_qmui_outerNormalColor = 11;
        public static int QMUIFrameLayout_qmui_outlineExcludePadding = 12;
        public static int QMUIFrameLayout_qmui_outlineInsetBottom = 13;
        public static int QMUIFrameLayout_qmui_outlineInsetLeft = 14;
        public static int QMUIFrameLayout_qmui_outlineInsetRight = 15;
        public static int QMUIFrameLayout_qmui_outlineInsetTop = 16;
        public static int QMUIFrameLayout_qmui_radius = 17;
        public static int QMUIFrameLayout_qmui_rightDividerColor = 18;
        public static int QMUIFrameLayout_qmui_rightDividerInsetBottom = 19;
        public static int QMUIFrameLayout_qmui_rightDividerInsetTop = 20;
        public static int QMUIFrameLayout_qmui_rightDividerWidth = 21;
        public static int QMUIFrameLayout_qmui_shadowAlpha = 22;
        public static int QMUIFrameLayout_qmui_shadowElevation = 23;
        public static int QMUIFrameLayout_qmui_showBorderOnlyBeforeL = 24;
        public static int QMUIFrameLayout_qmui_topDividerColor = 25;
        public static int QMUIFrameLayout_qmui_topDividerHeight = 26;
        public static int QMUIFrameLayout_qmui_topDividerInsetLeft = 27;
        public static int QMUIFrameLayout_qmui_topDividerInsetRight = 28;
        public static int QMUIFrameLayout_qmui_useThemeGeneralShadowElevation = 29;

        public static int QMUILayout_android_maxWidth = 0;
        public static int QMUILayout_android_maxHeight = 1;
        public static int QMUILayout_android_minWidth = 2;
        public static int QMUILayout_android_minHeight = 3;
        public static int QMUILayout_qmui_borderColor = 4;
        public static int QMUILayout_qmui_borderWidth = 5;
        public static int QMUILayout_qmui_bottomDividerColor = 6;
        public static int QMUILayout_qmui_bottomDividerHeight = 7;
        public static int QMUILayout_qmui_bottomDividerInsetLeft = 8;
        public static int QMUILayout_qmui_bottomDividerInsetRight = 9;
        public static int QMUILayout_qmui_hideRadiusSide = 10;
        public static int QMUILayout_qmui_leftDividerColor = 11;
        public static int QMUILayout_qmui_leftDividerInsetBottom = 12;
        public static int QMUILayout_qmui_leftDividerInsetTop = 13;
        public static int QMUILayout_qmui_leftDividerWidth = 14;
        public static int QMUILayout_qmui_outerNormalColor = 15;
        public static int QMUILayout_qmui_outlineExcludePadding = 16;
        public static int QMUILayout_qmui_outlineInsetBottom = 17;
        public static int QMUILayout_qmui_outlineInsetLeft = 18;
        public static int QMUILayout_qmui_outlineInsetRight = 19;
        public static int QMUILayout_qmui_outlineInsetTop = 20;
        public static int QMUILayout_qmui_radius = 21;
        public static int QMUILayout_qmui_rightDividerColor = 22;
        public static int QMUILayout_qmui_rightDividerInsetBottom = 23;
        public static int QMUILayout_qmui_rightDividerInsetTop = 24;
        public static int QMUILayout_qmui_rightDividerWidth = 25;
        public static int QMUILayout_qmui_shadowAlpha = 26;
        public static int QMUILayout_qmui_shadowElevation = 27;
        public static int QMUILayout_qmui_showBorderOnlyBeforeL = 28;
        public static int QMUILayout_qmui_topDividerColor = 29;
        public static int QMUILayout_qmui_topDividerHeight = 30;
        public static int QMUILayout_qmui_topDividerInsetLeft = 31;
        public static int QMUILayout_qmui_topDividerInsetRight = 32;
        public static int QMUILayout_qmui_useThemeGeneralShadowElevation = 33;

        public static int QMUILinearLayout_qmui_borderColor = 0;
        public static int QMUILinearLayout_qmui_borderWidth = 1;
        public static int QMUILinearLayout_qmui_bottomDividerColor = 2;
        public static int QMUILinearLayout_qmui_bottomDividerHeight = 3;
        public static int QMUILinearLayout_qmui_bottomDividerInsetLeft = 4;
        public static int QMUILinearLayout_qmui_bottomDividerInsetRight = 5;
        public static int QMUILinearLayout_qmui_hideRadiusSide = 6;
        public static int QMUILinearLayout_qmui_leftDividerColor = 7;
        public static int QMUILinearLayout_qmui_leftDividerInsetBottom = 8;
        public static int QMUILinearLayout_qmui_leftDividerInsetTop = 9;
        public static int QMUILinearLayout_qmui_leftDividerWidth = 10;
        public static int QMUILinearLayout_qmui_outerNormalColor = 11;
        public static int QMUILinearLayout_qmui_outlineExcludePadding = 12;
        public static int QMUILinearLayout_qmui_outlineInsetBottom = 13;
        public static int QMUILinearLayout_qmui_outlineInsetLeft = 14;
        public static int QMUILinearLayout_qmui_outlineInsetRight = 15;
        public static int QMUILinearLayout_qmui_outlineInsetTop = 16;
        public static int QMUILinearLayout_qmui_radius = 17;
        public static int QMUILinearLayout_qmui_rightDividerColor = 18;
        public static int QMUILinearLayout_qmui_rightDividerInsetBottom = 19;
        public static int QMUILinearLayout_qmui_rightDividerInsetTop = 20;
        public static int QMUILinearLayout_qmui_rightDividerWidth = 21;
        public static int QMUILinearLayout_qmui_shadowAlpha = 22;
        public static int QMUILinearLayout_qmui_shadowElevation = 23;
        public static int QMUILinearLayout_qmui_showBorderOnlyBeforeL = 24;
        public static int QMUILinearLayout_qmui_topDividerColor = 25;
        public static int QMUILinearLayout_qmui_topDividerHeight = 26;
        public static int QMUILinearLayout_qmui_topDividerInsetLeft = 27;
        public static int QMUILinearLayout_qmui_topDividerInsetRight = 28;
        public static int QMUILinearLayout_qmui_useThemeGeneralShadowElevation = 29;

        public static int QMUILinkTextView_qmui_linkBackgroundColor = 0;
        public static int QMUILinkTextView_qmui_linkTextColor = 1;

        public static int QMUILoadingView_android_color = 0;
        public static int QMUILoadingView_qmui_loading_view_size = 1;

        public static int QMUIPriorityLinearLayout_Layout_qmui_layout_miniContentProtectionSize = 0;
        public static int QMUIPriorityLinearLayout_Layout_qmui_layout_priority = 1;
        public static int QMUIPriorityLinearLayout_qmui_borderColor = 0;
        public static int QMUIPriorityLinearLayout_qmui_borderWidth = 1;
        public static int QMUIPriorityLinearLayout_qmui_bottomDividerColor = 2;
        public static int QMUIPriorityLinearLayout_qmui_bottomDividerHeight = 3;
        public static int QMUIPriorityLinearLayout_qmui_bottomDividerInsetLeft = 4;
        public static int QMUIPriorityLinearLayout_qmui_bottomDividerInsetRight = 5;
        public static int QMUIPriorityLinearLayout_qmui_hideRadiusSide = 6;
        public static int QMUIPriorityLinearLayout_qmui_leftDividerColor = 7;
        public static int QMUIPriorityLinearLayout_qmui_leftDividerInsetBottom = 8;
        public static int QMUIPriorityLinearLayout_qmui_leftDividerInsetTop = 9;
        public static int QMUIPriorityLinearLayout_qmui_leftDividerWidth = 10;
        public static int QMUIPriorityLinearLayout_qmui_outerNormalColor = 11;
        public static int QMUIPriorityLinearLayout_qmui_outlineExcludePadding = 12;
        public static int QMUIPriorityLinearLayout_qmui_outlineInsetBottom = 13;
        public static int QMUIPriorityLinearLayout_qmui_outlineInsetLeft = 14;
        public static int QMUIPriorityLinearLayout_qmui_outlineInsetRight = 15;
        public static int QMUIPriorityLinearLayout_qmui_outlineInsetTop = 16;
        public static int QMUIPriorityLinearLayout_qmui_radius = 17;
        public static int QMUIPriorityLinearLayout_qmui_rightDividerColor = 18;
        public static int QMUIPriorityLinearLayout_qmui_rightDividerInsetBottom = 19;
        public static int QMUIPriorityLinearLayout_qmui_rightDividerInsetTop = 20;
        public static int QMUIPriorityLinearLayout_qmui_rightDividerWidth = 21;
        public static int QMUIPriorityLinearLayout_qmui_shadowAlpha = 22;
        public static int QMUIPriorityLinearLayout_qmui_shadowElevation = 23;
        public static int QMUIPriorityLinearLayout_qmui_showBorderOnlyBeforeL = 24;
        public static int QMUIPriorityLinearLayout_qmui_topDividerColor = 25;
        public static int QMUIPriorityLinearLayout_qmui_topDividerHeight = 26;
        public static int QMUIPriorityLinearLayout_qmui_topDividerInsetLeft = 27;
        public static int QMUIPriorityLinearLayout_qmui_topDividerInsetRight = 28;
    }
}
