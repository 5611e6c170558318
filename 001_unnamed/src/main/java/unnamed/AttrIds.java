/*
 * Holds attribute id tables, each an int[] named after a view or theme, together with int index
 * constants named Table_attr that give the position of one attribute inside the table with the
 * same prefix. Every group's indexes cover exactly 0 to length-1 of its table. For example, the
 * eight AbsHListView_* indexes run 0–7 over the eight-entry AbsHListView array. There are no
 * methods and no state beyond these finals, so a table and its indexes can only be kept consistent
 * by changing them together.
 */
package unnamed;

/**
 * Index constants are declared in name order, not index order, so a group's positions must be read
 * from the values. For example, AppTheme_attrBgSelectedLetter (4) is declared before
 * AppTheme_attrCheckBoxChecked (0).
 */
public final class AttrIds {
    /**
     * Positions into AbsHListView: the six android_ entries take 0–5 and the two hlv_ entries take
     * 6–7, matching that array's order, where the six smaller values come first. Index 0 selects
     * 16843003.
     */
    public static final int AbsHListView_android_cacheColorHint = 3;
    public static final int AbsHListView_android_choiceMode = 4;
    public static final int AbsHListView_android_drawSelectorOnTop = 1;
    public static final int AbsHListView_android_listSelector = 0;
    public static final int AbsHListView_android_scrollingCache = 2;
    public static final int AbsHListView_android_smoothScrollbar = 5;
    public static final int AbsHListView_hlv_stackFromRight = 6;
    public static final int AbsHListView_hlv_transcriptMode = 7;
    /**
     * Positions 0–6 into the seven-entry AppTheme array; attrCheckBoxChecked at 0 selects
     * 2130771990 and bg_list at 6 selects 2130771996.
     */
    public static final int AppTheme_attrBgSelectedLetter = 4;
    public static final int AppTheme_attrCheckBoxChecked = 0;
    public static final int AppTheme_attrCheckBoxCheckedDisable = 2;
    public static final int AppTheme_attrCheckBoxUnchecked = 1;
    public static final int AppTheme_attrCheckBoxUncheckedDisable = 3;
    public static final int AppTheme_bg_list = 6;
    public static final int AppTheme_bottom_bar_tab = 5;
    /**
     * Three positions, 0–2, into BaseCallControlLayout; buttonVisibility at 0 selects 2130772087.
     */
    public static final int BaseCallControlLayout_buttonNegativeId = 2;
    public static final int BaseCallControlLayout_buttonPositiveId = 1;
    public static final int BaseCallControlLayout_buttonVisibility = 0;
    /**
     * Positions 0 and 1 into the two-entry CallFragmentLayout array.
     */
    public static final int CallFragmentLayout_controlId = 1;
    public static final int CallFragmentLayout_displayId = 0;
    /**
     * Nine positions, 0–8, into CallInfoDisplayLayout, whose values run consecutively from
     * 2130772078, so index k selects 2130772078 + k; statePromptId at 4 selects 2130772082.
     */
    public static final int CallInfoDisplayLayout_contactId = 3;
    public static final int CallInfoDisplayLayout_contactInfoId = 2;
    public static final int CallInfoDisplayLayout_headPortraitId = 0;
    public static final int CallInfoDisplayLayout_shakeMaskAnimationView = 8;
    public static final int CallInfoDisplayLayout_shakeMaskViewWrapper = 7;
    public static final int CallInfoDisplayLayout_signalIconId = 1;
    public static final int CallInfoDisplayLayout_statePromptId = 4;
    public static final int CallInfoDisplayLayout_substatePromptId = 5;
    public static final int CallInfoDisplayLayout_topTipPromptId = 6;
    /**
     * Twelve positions into CircleConnectIndicator. Several name the same values that
     * CirclePageIndicator holds at other positions: strokeWidth is 9 here but 3 there, and both
     * select 2130772186. An index is therefore valid only for its own array.
     */
    public static final int CircleConnectIndicator_android_background = 0;
    public static final int CircleConnectIndicator_animInterval = 7;
    public static final int CircleConnectIndicator_fillIndicatorCount = 8;
    public static final int CircleConnectIndicator_indicatorColor = 5;
    public static final int CircleConnectIndicator_indicatorCount = 4;
    public static final int CircleConnectIndicator_indicatorFillColor = 6;
    public static final int CircleConnectIndicator_indicatorRadius = 10;
    public static final int CircleConnectIndicator_paddingHorizontal = 2;
    public static final int CircleConnectIndicator_paddingInner = 1;
    public static final int CircleConnectIndicator_paddingVertical = 3;
    public static final int CircleConnectIndicator_snap = 11;
    public static final int CircleConnectIndicator_strokeWidth = 9;
    /**
     * Nine positions into CirclePageIndicator; android_orientation and android_background take 0
     * and 1 because their values are the two smallest in that array.
     */
    public static final int CirclePageIndicator_android_background = 1;
    public static final int CirclePageIndicator_android_orientation = 0;
    public static final int CirclePageIndicator_centered = 2;
    public static final int CirclePageIndicator_fillColor = 4;
    public static final int CirclePageIndicator_indicatorRadius = 6;
    public static final int CirclePageIndicator_pageColor = 5;
    public static final int CirclePageIndicator_snap = 7;
    public static final int CirclePageIndicator_strokeColor = 8;
    public static final int CirclePageIndicator_strokeWidth = 3;
    /**
     * Positions 0 and 1 into CircularImage: circularColor, then insetWidth.
     */
    public static final int CircularImage_circularColor = 0;
    public static final int CircularImage_insetWidth = 1;
    /**
     * Three positions into ContactLetterListView, ordered textColor, textSize, type.
     */
    public static final int ContactLetterListView_textColor = 0;
    public static final int ContactLetterListView_textSize = 1;
    public static final int ContactLetterListView_type = 2;
    /**
     * Positions into ContactSearchListView; letterlistviewtype comes first (0) although it is
     * declared between the other two.
     */
    public static final int ContactSearchListView_layoutid = 2;
    public static final int ContactSearchListView_letterlistviewtype = 0;
    public static final int ContactSearchListView_showSearchVoiceBtn = 1;
    /**
     * Seven positions into DetaillistItem; item_titleText at 0 through item_icon_color at 6 match
     * that array's consecutive values 2130772018 to 2130772024.
     */
    public static final int DetaillistItem_item_accessoryType = 3;
    public static final int DetaillistItem_item_detailText = 1;
    public static final int DetaillistItem_item_icon = 5;
    public static final int DetaillistItem_item_icon_color = 6;
    public static final int DetaillistItem_item_infoText = 2;
    public static final int DetaillistItem_item_showDivider = 4;
    public static final int DetaillistItem_item_titleText = 0;
    /**
     * Section footer and section title each have a one-entry array, so their only index is 0;
     * their values, 2130772025 and 2130772032, are not adjacent.
     */
    public static final int DetaillistSectionFooter_sectionFooterText = 0;
    public static final int DetaillistSectionTitle_sectionTitleText = 0;
    /**
     * Six positions into DialKeyBoardSeparatorView, from separator_color at 0 to the vertical
     * shadow color at 5.
     */
    public static final int DialKeyBoardSeparatorView_separator_color = 0;
    public static final int DialKeyBoardSeparatorView_separator_column = 3;
    public static final int DialKeyBoardSeparatorView_separator_row = 2;
    public static final int DialKeyBoardSeparatorView_separator_shadowColor_horizontal = 4;
    public static final int DialKeyBoardSeparatorView_separator_shadowColor_vertical = 5;
    public static final int DialKeyBoardSeparatorView_separator_width = 1;
    /**
     * Nine positions into ExpandableHListView; the two gravity entries lead at 0 and 1, and the
     * paddings end the table at 5–8.
     */
    public static final int ExpandableHListView_hlv_childDivider = 2;
    public static final int ExpandableHListView_hlv_childIndicator = 4;
    public static final int ExpandableHListView_hlv_childIndicatorGravity = 1;
    public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft = 7;
    public static final int ExpandableHListView_hlv_childIndicatorPaddingTop = 8;
    public static final int ExpandableHListView_hlv_groupIndicator = 3;
    public static final int ExpandableHListView_hlv_indicatorGravity = 0;
    public static final int ExpandableHListView_hlv_indicatorPaddingLeft = 5;
    public static final int ExpandableHListView_hlv_indicatorPaddingTop = 6;
    /**
     * Eighteen positions, 0–17, into FakeHeartRateView, whose values are consecutive from
     * 2130772138, so colorBlurLightEdge at 17 selects 2130772155.
     */
    public static final int FakeHeartRateView_colorBlurLightCenter = 16;
    public static final int FakeHeartRateView_colorBlurLightEdge = 17;
    public static final int FakeHeartRateView_colorEnd = 12;
    public static final int FakeHeartRateView_colorStart = 11;
    public static final int FakeHeartRateView_direction = 0;
    public static final int FakeHeartRateView_functionPeriod = 8;
    public static final int FakeHeartRateView_maxHeartRate = 10;
    public static final int FakeHeartRateView_minHeartRate = 9;
    public static final int FakeHeartRateView_minInterval = 5;
    public static final int FakeHeartRateView_paddingBottom = 4;
    public static final int FakeHeartRateView_paddingLeft = 1;
    public static final int FakeHeartRateView_paddingRight = 2;
    public static final int FakeHeartRateView_paddingTop = 3;
    public static final int FakeHeartRateView_paintWidthMax = 7;
    public static final int FakeHeartRateView_paintWidthMin = 6;
    public static final int FakeHeartRateView_spawnInnerPointWidth = 14;
    public static final int FakeHeartRateView_spawnPointBlurLightWidth = 15;
    public static final int FakeHeartRateView_spawnPointWidth = 13;
    /**
     * FontAwesomeText has a single entry at index 0.
     */
    public static final int FontAwesomeText_fa_icon = 0;
    /**
     * Fourteen positions into GlowPadView; android_gravity at 0 selects 16842927, the same value
     * HoloCircularProgressBar holds at its own index 0.
     */
    public static final int GlowPadView_alwaysTrackFinger = 13;
    public static final int GlowPadView_android_gravity = 0;
    public static final int GlowPadView_directionDescriptions = 3;
    public static final int GlowPadView_feedbackCount = 12;
    public static final int GlowPadView_glowRadius = 9;
    public static final int GlowPadView_handleDrawable = 4;
    public static final int GlowPadView_innerRadius = 7;
    public static final int GlowPadView_outerRadius = 8;
    public static final int GlowPadView_outerRingDrawable = 5;
    public static final int GlowPadView_pointDrawable = 6;
    public static final int GlowPadView_snapMargin = 11;
    public static final int GlowPadView_targetDescriptions = 2;
    public static final int GlowPadView_targetDrawables = 1;
    public static final int GlowPadView_vibrationDuration = 10;
    /**
     * Eight positions into HListView; the two android_ entries take 0 and 1 and the six hlv_
     * entries take 2–7.
     */
    public static final int HListView_android_divider = 1;
    public static final int HListView_android_entries = 0;
    public static final int HListView_hlv_dividerWidth = 2;
    public static final int HListView_hlv_footerDividersEnabled = 4;
    public static final int HListView_hlv_headerDividersEnabled = 3;
    public static final int HListView_hlv_measureWithChild = 7;
    public static final int HListView_hlv_overScrollFooter = 6;
    public static final int HListView_hlv_overScrollHeader = 5;
    /**
     * Eight positions into HoloCircularProgressBar: android_gravity at 0, then stroke_width
     * through marker_visible at 1–7.
     */
    public static final int HoloCircularProgressBar_android_gravity = 0;
    public static final int HoloCircularProgressBar_marker_progress = 3;
    public static final int HoloCircularProgressBar_marker_visible = 7;
    public static final int HoloCircularProgressBar_progress = 2;
    public static final int HoloCircularProgressBar_progress_background_color = 5;
    public static final int HoloCircularProgressBar_progress_color = 4;
    public static final int HoloCircularProgressBar_stroke_width = 1;
    public static final int HoloCircularProgressBar_thumb_visible = 6;
    /**
     * IconPageIndicator and InCallWaveAnimLayout each use only index 0 of a one-entry array.
     */
    public static final int IconPageIndicator_innerPadding = 0;
    public static final int InCallWaveAnimLayout_anchorId = 0;
    /**
     * Four positions into ListEmptyView: image, text, guidtext and linktext as 0–3.
     */
    public static final int ListEmptyView_guidtext = 2;
    public static final int ListEmptyView_image = 0;
    public static final int ListEmptyView_linktext = 3;
    public static final int ListEmptyView_text = 1;
    /**
     * Six positions into LockPatternView, from aspect at 0 to maxWidth at 5.
     */
    public static final int LockPatternView_aspect = 0;
    public static final int LockPatternView_errColor = 2;
    public static final int LockPatternView_isviewmod = 4;
    public static final int LockPatternView_lineColor = 1;
    public static final int LockPatternView_lineWidth = 3;
    public static final int LockPatternView_maxWidth = 5;
    /**
     * Positions 0 and 1 into MMDotView: dot_count, then dot_selected.
     */
    public static final int MMDotView_dot_count = 0;
    public static final int MMDotView_dot_selected = 1;
    /**
     * Three positions into MaskedImageView; maskType is first and customedMask last.
     */
    public static final int MaskedImageView_customedMask = 2;
    public static final int MaskedImageView_maskType = 0;
    public static final int MaskedImageView_radius = 1;
    /**
     * txtSize takes 0 and txtColor takes 1 in MiddleEllipsizeTextView, the reverse of their
     * declaration order.
     */
    public static final int MiddleEllipsizeTextView_txtColor = 1;
    public static final int MiddleEllipsizeTextView_txtSize = 0;
    /**
     * Four positions into MultiPhotoImageView: imageWidth, imageHeight, imagePadding and
     * imageDefault as 0–3.
     */
    public static final int MultiPhotoImageView_imageDefault = 3;
    public static final int MultiPhotoImageView_imageHeight = 1;
    public static final int MultiPhotoImageView_imagePadding = 2;
    public static final int MultiPhotoImageView_imageWidth = 0;
    /**
     * Six positions into MultiPlayFlowView; separator_margin_top is 0 and text_color_default is 5.
     */
    public static final int MultiPlayFlowView_separator_line_color = 1;
    public static final int MultiPlayFlowView_separator_margin_top = 0;
    public static final int MultiPlayFlowView_stage_color_default = 4;
    public static final int MultiPlayFlowView_stage_colors = 3;
    public static final int MultiPlayFlowView_stage_items = 2;
    public static final int MultiPlayFlowView_text_color_default = 5;
    /**
     * MultiSettingItemList has one entry, at 0.
     */
    public static final int MultiSettingItemList_item_min_height = 0;
    /**
     * OpenGlView puts glversion at 0 and circlesupport at 1.
     */
    public static final int OpenGlView_circlesupport = 1;
    public static final int OpenGlView_glversion = 0;
    /**
     * Positions 0 and 1 into PhotoImageView: maskDrawable, then maskDrawableForce.
     */
    public static final int PhotoImageView_maskDrawable = 0;
    public static final int PhotoImageView_maskDrawableForce = 1;
    /**
     * RecordingPad puts minCircleSize at 0 and maxCircleSize at 1.
     */
    public static final int RecordingPad_maxCircleSize = 1;
    public static final int RecordingPad_minCircleSize = 0;
    /**
     * RoundImageView puts roundWidth at 0 and roundHeight at 1.
     */
    public static final int RoundImageView_roundHeight = 1;
    public static final int RoundImageView_roundWidth = 0;
    /**
     * Ten positions into RoundProgressBar; max at 0 selects 2130772117 and style at 9 selects
     * 2130772126.
     */
    public static final int RoundProgressBar_backColor = 4;
    public static final int RoundProgressBar_max = 0;
    public static final int RoundProgressBar_roundColor = 2;
    public static final int RoundProgressBar_roundProgressColor = 3;
    public static final int RoundProgressBar_roundRWidth = 7;
    public static final int RoundProgressBar_startAngle = 1;
    public static final int RoundProgressBar_style = 9;
    public static final int RoundProgressBar_textIsDisplayable = 8;
    public static final int RoundProgressBar_textRColor = 5;
    public static final int RoundProgressBar_textRSize = 6;
    /**
     * SearchBarView's single entry, at 0.
     */
    public static final int SearchBarView_showVoiceBtn = 0;
    /**
     * Sixteen positions, 0–15, into SettingItem, whose values run consecutively from 2130771997;
     * for example, si_textcontent at 6 selects 2130772003.
     */
    public static final int SettingItem_si_background = 4;
    public static final int SettingItem_si_clickable = 3;
    public static final int SettingItem_si_drawableCheck = 5;
    public static final int SettingItem_si_marginleft = 14;
    public static final int SettingItem_si_showdivider = 2;
    public static final int SettingItem_si_showformatphone = 15;
    public static final int SettingItem_si_showline = 0;
    public static final int SettingItem_si_showmore = 1;
    public static final int SettingItem_si_stateColor = 11;
    public static final int SettingItem_si_stateSize = 12;
    public static final int SettingItem_si_statestring = 10;
    public static final int SettingItem_si_textColor = 9;
    public static final int SettingItem_si_textSize = 7;
    public static final int SettingItem_si_textcontent = 6;
    public static final int SettingItem_si_textnote = 8;
    public static final int SettingItem_si_titledrawable = 13;
    /**
     * SignalIconView: signalDrawable at 0, signalStrength at 1, signalMaxStrength at 2.
     */
    public static final int SignalIconView_signalDrawable = 0;
    public static final int SignalIconView_signalMaxStrength = 2;
    public static final int SignalIconView_signalStrength = 1;
    /**
     * Five positions into SixGridLayout: cell width and height, then width and height gaps, then
     * rankmode at 4.
     */
    public static final int SixGridLayout_cellHeight = 1;
    public static final int SixGridLayout_cellWidth = 0;
    public static final int SixGridLayout_heightGap = 3;
    public static final int SixGridLayout_rankmode = 4;
    public static final int SixGridLayout_widthGap = 2;
    /**
     * Nine positions into StyleableButton, all of them android_ entries; android_background at 3
     * selects 16842964, the same value CircleConnectIndicator holds at 0 and CirclePageIndicator
     * holds at 1.
     */
    public static final int StyleableButton_android_background = 3;
    public static final int StyleableButton_android_clickable = 8;
    public static final int StyleableButton_android_enabled = 0;
    public static final int StyleableButton_android_paddingBottom = 7;
    public static final int StyleableButton_android_paddingLeft = 4;
    public static final int StyleableButton_android_paddingRight = 6;
    public static final int StyleableButton_android_paddingTop = 5;
    public static final int StyleableButton_android_textColor = 2;
    public static final int StyleableButton_android_textSize = 1;
    /**
     * SwitchTab: titles at 0, defaultTabIndex at 1.
     */
    public static final int SwitchTab_defaultTabIndex = 1;
    public static final int SwitchTab_titles = 0;
    /**
     * Seven positions into Tab: tab_text at 0, then active and inactive text colors, icons and
     * backgrounds in pairs.
     */
    public static final int Tab_active_background = 5;
    public static final int Tab_active_icon = 3;
    public static final int Tab_active_text_color = 1;
    public static final int Tab_inactive_background = 6;
    public static final int Tab_inactive_icon = 4;
    public static final int Tab_inactive_text_color = 2;
    public static final int Tab_tab_text = 0;
    /**
     * TopBarView's single entry, at 0.
     */
    public static final int TopBarView_backgroundresourceid = 0;
    /**
     * Four positions into TopTipBanner; countTextInnerPadding is 2 and countTextFlatStyle is 3,
     * not in declaration order.
     */
    public static final int TopTipBanner_countTextAppearance = 0;
    public static final int TopTipBanner_countTextBackground = 1;
    public static final int TopTipBanner_countTextFlatStyle = 3;
    public static final int TopTipBanner_countTextInnerPadding = 2;
    /**
     * Six positions into ViewPagerIndicator; the Title style sits at 3 and the Tab style at 4, the
     * reverse of name order.
     */
    public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
    public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
    public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
    public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
    public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
    public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
    /**
     * Seven positions into VoipButton, from drawable at 0 to selectedDrawableEnabled at 6.
     */
    public static final int VoipButton_defaultOn = 4;
    public static final int VoipButton_drawable = 0;
    public static final int VoipButton_selectedDrawableEnabled = 6;
    public static final int VoipButton_selectedTextEnabled = 5;
    public static final int VoipButton_textNormal = 1;
    public static final int VoipButton_textOff = 3;
    public static final int VoipButton_textOn = 2;
    /**
     * Four positions into WaitingDots: dotsColor 0, period 1, jumpHeight 2, autoplay 3.
     */
    public static final int WaitingDots_autoplay = 3;
    public static final int WaitingDots_dotsColor = 0;
    public static final int WaitingDots_jumpHeight = 2;
    public static final int WaitingDots_period = 1;
    /**
     * Each table's length equals the number of its index constants, and its values stand in
     * ascending order. Keeping that order means a new value goes in by value and every later index
     * of its group moves up by one. Here index 6 (hlv_stackFromRight) selects 2130772167.
     */
    public static final int[] AbsHListView = new int[]{16843003, 16843004, 16843006, 16843009, 16843051, 16843313, 2130772167, 2130772168};
    public static final int[] AppTheme = new int[]{2130771990, 2130771991, 2130771992, 2130771993, 2130771994, 2130771995, 2130771996};
    public static final int[] BaseCallControlLayout = new int[]{2130772087, 2130772088, 2130772089};
    public static final int[] CallFragmentLayout = new int[]{2130772076, 2130772077};
    public static final int[] CallInfoDisplayLayout = new int[]{2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086};
    /**
     * Twelve entries; 16842964 at index 0 also appears in CirclePageIndicator at 1 and in
     * StyleableButton at 3.
     */
    public static final int[] CircleConnectIndicator = new int[]{16842964, 2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130772186, 2130772191, 2130772192};
    /**
     * Nine entries; 2130772186, 2130772191 and 2130772192 at 3, 6 and 7 also sit at 9, 10 and 11
     * of CircleConnectIndicator.
     */
    public static final int[] CirclePageIndicator = new int[]{16842948, 16842964, 2130772184, 2130772186, 2130772189, 2130772190, 2130772191, 2130772192, 2130772193};
    public static final int[] CircularImage = new int[]{2130772070, 2130772071};
    public static final int[] ContactLetterListView = new int[]{2130771983, 2130771984, 2130771985};
    public static final int[] ContactSearchListView = new int[]{2130771986, 2130771987, 2130771988};
    public static final int[] DetaillistItem = new int[]{2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023, 2130772024};
    /**
     * One-entry tables; their only valid index is 0.
     */
    public static final int[] DetaillistSectionFooter = new int[]{2130772025};
    public static final int[] DetaillistSectionTitle = new int[]{2130772032};
    public static final int[] DialKeyBoardSeparatorView = new int[]{2130772026, 2130772027, 2130772028, 2130772029, 2130772030, 2130772031};
    public static final int[] ExpandableHListView = new int[]{2130772169, 2130772170, 2130772171, 2130772172, 2130772173, 2130772174, 2130772175, 2130772176, 2130772177};
    /**
     * Eighteen consecutive values, one for each FakeHeartRateView index 0–17.
     */
    public static final int[] FakeHeartRateView = new int[]{2130772138, 2130772139, 2130772140, 2130772141, 2130772142, 2130772143, 2130772144, 2130772145, 2130772146, 2130772147, 2130772148, 2130772149, 2130772150, 2130772151, 2130772152, 2130772153, 2130772154, 2130772155};
    public static final int[] FontAwesomeText = new int[]{2130772133};
    /**
     * Fourteen entries: one smaller value first, then thirteen consecutive values from 2130772046
     * to 2130772058.
     */
    public static final int[] GlowPadView = new int[]{16842927, 2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058};
    public static final int[] HListView = new int[]{16842930, 16843049, 2130772161, 2130772162, 2130772163, 2130772164, 2130772165, 2130772166};
    /**
     * Shares 16842927 at index 0 with GlowPadView; the other seven run from 2130772059 to
     * 2130772065.
     */
    public static final int[] HoloCircularProgressBar = new int[]{16842927, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064, 2130772065};
    public static final int[] IconPageIndicator = new int[]{2130772188};
    public static final int[] InCallWaveAnimLayout = new int[]{2130772097};
    public static final int[] ListEmptyView = new int[]{2130772014, 2130772015, 2130772016, 2130772017};
    public static final int[] LockPatternView = new int[]{2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040};
    public static final int[] MMDotView = new int[]{2130772074, 2130772075};
    public static final int[] MaskedImageView = new int[]{2130772041, 2130772042, 2130772043};
    public static final int[] MiddleEllipsizeTextView = new int[]{2130772136, 2130772137};
    public static final int[] MultiPhotoImageView = new int[]{2130772098, 2130772099, 2130772100, 2130772101};
    public static final int[] MultiPlayFlowView = new int[]{2130772111, 2130772112, 2130772113, 2130772114, 2130772115, 2130772116};
    public static final int[] MultiSettingItemList = new int[]{2130772156};
    public static final int[] OpenGlView = new int[]{2130772134, 2130772135};
    public static final int[] PhotoImageView = new int[]{2130772044, 2130772045};
    public static final int[] RecordingPad = new int[]{2130772072, 2130772073};
    public static final int[] RoundImageView = new int[]{2130772033, 2130772034};
    public static final int[] RoundProgressBar = new int[]{2130772117, 2130772118, 2130772119, 2130772120, 2130772121, 2130772122, 2130772123, 2130772124, 2130772125, 2130772126};
    public static final int[] SearchBarView = new int[]{2130772013};
    /**
     * Sixteen consecutive values, matching SettingItem indexes 0–15.
     */
    public static final int[] SettingItem = new int[]{2130771997, 2130771998, 2130771999, 2130772000, 2130772001, 2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012};
    public static final int[] SignalIconView = new int[]{2130772067, 2130772068, 2130772069};
    public static final int[] SixGridLayout = new int[]{2130772102, 2130772103, 2130772104, 2130772105, 2130772106};
    /**
     * Holds only the smaller values, in line with every StyleableButton index being an android_
     * one.
     */
    public static final int[] StyleableButton = new int[]{16842766, 16842901, 16842904, 16842964, 16842966, 16842967, 16842968, 16842969, 16842981};
    public static final int[] SwitchTab = new int[]{2130772127, 2130772128};
    public static final int[] Tab = new int[]{2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982};
    public static final int[] TopBarView = new int[]{2130771989};
    public static final int[] TopTipBanner = new int[]{2130772107, 2130772108, 2130772109, 2130772110};
    /**
     * Six consecutive values; the Title index 3 selects 2130772181 and the Tab index 4 selects
     * 2130772182.
     */
    public static final int[] ViewPagerIndicator = new int[]{2130772178, 2130772179, 2130772180, 2130772181, 2130772182, 2130772183};
    public static final int[] VoipButton = new int[]{2130772090, 2130772091, 2130772092, 2130772093, 2130772094, 2130772095, 2130772096};
    public static final int[] WaitingDots = new int[]{2130772129, 2130772130, 2130772131, 2130772132};
}
