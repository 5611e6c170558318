/*
 * Attribute-id tables, one per custom view or XML element. Each table pairs an int array with
 * index constants that point into it. On Android, such an array is passed to
 * obtainStyledAttributes, and the TypedArray that comes back holds values in the same positions. A
 * constant like AbsHListView_hlv_stackFromRight then picks the value for one attribute. In every
 * array the hex entries come first and the decimal entries after them, in ascending numeric order.
 * Every android_-prefixed constant points at a hex entry, and every other constant points at a
 * decimal one.
 */
package unnamed;

/**
 * Final holder with no instance state; it exists only to group the nested Styleable tables.
 */
public final class ResourceIds {
	/**
	 * An index constant is a position within the array whose name it starts with, not an offset
	 * added to an id. The same id can sit at different positions in different arrays. If an id is
	 * inserted into an array, every constant for a later position must move up by one, or reads
	 * will return the wrong attribute.
	 */
	public static final class Styleable {
		/**
		 * The constants are declared out of index order. hlv_stackFromRight is 6 and reads
		 * 2130903130, and hlv_transcriptMode is 7 and reads 2130903131. The six android_
		 * constants, 0 through 5, cover the six hex entries in turn.
		 */
		public static final int[] AbsHListView = { 0x10100fb, 0x10100fc, 0x10100fe, 0x1010101, 0x101012b, 0x1010231, 2130903130, 2130903131 };
				public static final int AbsHListView_hlv_stackFromRight = 6;
				public static final int AbsHListView_hlv_transcriptMode = 7;
				public static final int AbsHListView_android_listSelector = 0;
				public static final int AbsHListView_android_drawSelectorOnTop = 1;
				public static final int AbsHListView_android_scrollingCache = 2;
				public static final int AbsHListView_android_cacheColorHint = 3;
				public static final int AbsHListView_android_choiceMode = 4;
				public static final int AbsHListView_android_smoothScrollbar = 5;
		/**
		 * The ids jump from 2130903052 to 2130903056, but positions stay contiguous. So bg_list is
		 * 5 and reads 2130903056, not the first id plus five.
		 */
		public static final int[] AppTheme = { 2130903048, 2130903049, 2130903050, 2130903051, 2130903052, 2130903056, 2130903057 };
				public static final int AppTheme_attrBgSelectedLetter = 0;
				public static final int AppTheme_attrCheckBoxChecked = 1;
				public static final int AppTheme_attrCheckBoxCheckedDisable = 2;
				public static final int AppTheme_attrCheckBoxUnchecked = 3;
				public static final int AppTheme_attrCheckBoxUncheckedDisable = 4;
				public static final int AppTheme_bg_list = 5;
				public static final int AppTheme_bottom_bar_tab = 6;
		/**
		 * Three consecutive ids, 2130903058 to 2130903060. Their indices 0, 1 and 2 follow the
		 * array order.
		 */
		public static final int[] BaseCallControlLayout = { 2130903058, 2130903059, 2130903060 };
				public static final int BaseCallControlLayout_buttonNegativeId = 0;
				public static final int BaseCallControlLayout_buttonPositiveId = 1;
				public static final int BaseCallControlLayout_buttonVisibility = 2;
		/**
		 * A two-entry table. controlId at 0 reads 2130903073 and displayId at 1 reads 2130903084,
		 * so the array is sorted even though its ids are far apart.
		 */
		public static final int[] CallFragmentLayout = { 2130903073, 2130903084 };
				public static final int CallFragmentLayout_controlId = 0;
				public static final int CallFragmentLayout_displayId = 1;
		/**
		 * Nine entries. topTipPromptId at 8 reads the last id, 2130903273. A new attribute with a
		 * larger id would take index 9 and leave the earlier constants unchanged.
		 */
		public static final int[] CallInfoDisplayLayout = { 2130903071, 2130903072, 2130903109, 2130903218, 2130903219, 2130903239, 2130903251, 2130903257, 2130903273 };
				public static final int CallInfoDisplayLayout_contactId = 0;
				public static final int CallInfoDisplayLayout_contactInfoId = 1;
				public static final int CallInfoDisplayLayout_headPortraitId = 2;
				public static final int CallInfoDisplayLayout_shakeMaskAnimationView = 3;
				public static final int CallInfoDisplayLayout_shakeMaskViewWrapper = 4;
				public static final int CallInfoDisplayLayout_signalIconId = 5;
				public static final int CallInfoDisplayLayout_statePromptId = 6;
				public static final int CallInfoDisplayLayout_substatePromptId = 7;
				public static final int CallInfoDisplayLayout_topTipPromptId = 8;
		/**
		 * Twelve entries. android_background is declared last but holds index 0 because its hex id
		 * sorts first. The decimal attributes fill indices 1 to 11.
		 */
		public static final int[] CircleConnectIndicator = { 0x10100d4, 2130903046, 2130903093, 2130903140, 2130903141, 2130903142, 2130903143, 2130903184, 2130903185, 2130903189, 2130903242, 2130903254 };
				public static final int CircleConnectIndicator_animInterval = 1;
				public static final int CircleConnectIndicator_fillIndicatorCount = 2;
				public static final int CircleConnectIndicator_indicatorColor = 3;
				public static final int CircleConnectIndicator_indicatorCount = 4;
				public static final int CircleConnectIndicator_indicatorFillColor = 5;
				public static final int CircleConnectIndicator_indicatorRadius = 6;
				public static final int CircleConnectIndicator_paddingHorizontal = 7;
				public static final int CircleConnectIndicator_paddingInner = 8;
				public static final int CircleConnectIndicator_paddingVertical = 9;
				public static final int CircleConnectIndicator_snap = 10;
				public static final int CircleConnectIndicator_strokeWidth = 11;
				public static final int CircleConnectIndicator_android_background = 0;
		/**
		 * Shares ids with CircleConnectIndicator at different positions. For example, 2130903143
		 * is index 4 here (indicatorRadius) but index 6 there. A constant from one table must
		 * never be used to read a TypedArray built from the other.
		 */
		public static final int[] CirclePageIndicator = { 0x10100c4, 0x10100d4, 2130903063, 2130903092, 2130903143, 2130903190, 2130903242, 2130903253, 2130903254 };
				public static final int CirclePageIndicator_centered = 2;
				public static final int CirclePageIndicator_fillColor = 3;
				public static final int CirclePageIndicator_indicatorRadius = 4;
				public static final int CirclePageIndicator_pageColor = 5;
				public static final int CirclePageIndicator_snap = 6;
				public static final int CirclePageIndicator_strokeColor = 7;
				public static final int CirclePageIndicator_strokeWidth = 8;
				public static final int CirclePageIndicator_android_orientation = 0;
				public static final int CirclePageIndicator_android_background = 1;
		/**
		 * A two-attribute table. circularColor at 0 reads 2130903065 and insetWidth at 1 reads
		 * 2130903146.
		 */
		public static final int[] CircularImage = { 2130903065, 2130903146 };
				public static final int CircularImage_circularColor = 0;
				public static final int CircularImage_insetWidth = 1;
		/**
		 * Holds both alpha, at index 2 with id 2130903043, and android_alpha, at index 1 with hex
		 * id 0x101031f. These are distinct attributes, so the two constants must not be swapped.
		 */
		public static final int[] ColorStateListItem = { 0x10101a5, 0x101031f, 2130903043 };
				public static final int ColorStateListItem_alpha = 2;
				public static final int ColorStateListItem_android_color = 0;
				public static final int ColorStateListItem_android_alpha = 1;
		/**
		 * Three attributes, 2130903262, 2130903269 and 2130903277, with indices 0 to 2 in that
		 * order.
		 */
		public static final int[] ContactLetterListView = { 2130903262, 2130903269, 2130903277 };
				public static final int ContactLetterListView_textColor = 0;
				public static final int ContactLetterListView_textSize = 1;
				public static final int ContactLetterListView_type = 2;
		/**
		 * layoutid at 0 reads 2130903164 and letterlistviewtype at 1 reads 2130903165.
		 * showSearchVoiceBtn at 2 reads 2130903220.
		 */
		public static final int[] ContactSearchListView = { 2130903164, 2130903165, 2130903220 };
				public static final int ContactSearchListView_layoutid = 0;
				public static final int ContactSearchListView_letterlistviewtype = 1;
				public static final int ContactSearchListView_showSearchVoiceBtn = 2;
		/**
		 * Two attributes for the layout itself, keylines at 0 and statusBarBackground at 1. The
		 * per-child attributes live in the separate CoordinatorLayout_Layout table below.
		 */
		public static final int[] CoordinatorLayout = { 2130903157, 2130903252 };
				public static final int CoordinatorLayout_keylines = 0;
				public static final int CoordinatorLayout_statusBarBackground = 1;
		/**
		 * Per-child table, whose constants repeat the table name before the attribute name. The
		 * framework gravity id is at 0, and the six layout_ attributes follow as consecutive ids
		 * 2130903158 to 2130903163. For example, layout_anchor at 1 reads 2130903158.
		 */
		public static final int[] CoordinatorLayout_Layout = { 0x10100b3, 2130903158, 2130903159, 2130903160, 2130903161, 2130903162, 2130903163 };
				public static final int CoordinatorLayout_Layout_layout_anchor = 1;
				public static final int CoordinatorLayout_Layout_layout_anchorGravity = 2;
				public static final int CoordinatorLayout_Layout_layout_behavior = 3;
				public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
				public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
				public static final int CoordinatorLayout_Layout_layout_keyline = 6;
				public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
		/**
		 * Skips 2130903153, which belongs to MultiSettingItemList. So item_showDivider is 5 and
		 * reads 2130903154, and item_titleText is 6 and reads 2130903155.
		 */
		public static final int[] DetaillistItem = { 2130903148, 2130903149, 2130903150, 2130903151, 2130903152, 2130903154, 2130903155 };
				public static final int DetaillistItem_item_accessoryType = 0;
				public static final int DetaillistItem_item_detailText = 1;
				public static final int DetaillistItem_item_icon = 2;
				public static final int DetaillistItem_item_icon_color = 3;
				public static final int DetaillistItem_item_infoText = 4;
				public static final int DetaillistItem_item_showDivider = 5;
				public static final int DetaillistItem_item_titleText = 6;
		/**
		 * A single-entry table, so sectionFooterText is always index 0.
		 */
		public static final int[] DetaillistSectionFooter = { 2130903205 };
				public static final int DetaillistSectionFooter_sectionFooterText = 0;
		/**
		 * A single-entry table, so sectionTitleText is always index 0, holding 2130903206.
		 */
		public static final int[] DetaillistSectionTitle = { 2130903206 };
				public static final int DetaillistSectionTitle_sectionTitleText = 0;
		/**
		 * Ids 2130903212 and 2130903213 are missing here because they belong to MultiPlayFlowView.
		 * separator_row is therefore 2 and reads 2130903214.
		 */
		public static final int[] DialKeyBoardSeparatorView = { 2130903210, 2130903211, 2130903214, 2130903215, 2130903216, 2130903217 };
				public static final int DialKeyBoardSeparatorView_separator_color = 0;
				public static final int DialKeyBoardSeparatorView_separator_column = 1;
				public static final int DialKeyBoardSeparatorView_separator_row = 2;
				public static final int DialKeyBoardSeparatorView_separator_shadowColor_horizontal = 3;
				public static final int DialKeyBoardSeparatorView_separator_shadowColor_vertical = 4;
				public static final int DialKeyBoardSeparatorView_separator_width = 5;
		/**
		 * Nine hlv_ attributes with gaps in the ids. hlv_groupIndicator at 5 reads 2130903120, and
		 * hlv_indicatorPaddingTop at 8 reads 2130903124.
		 */
		public static final int[] ExpandableHListView = { 2130903112, 2130903113, 2130903114, 2130903115, 2130903116, 2130903120, 2130903122, 2130903123, 2130903124 };
				public static final int ExpandableHListView_hlv_childDivider = 0;
				public static final int ExpandableHListView_hlv_childIndicator = 1;
				public static final int ExpandableHListView_hlv_childIndicatorGravity = 2;
				public static final int ExpandableHListView_hlv_childIndicatorPaddingLeft = 3;
				public static final int ExpandableHListView_hlv_childIndicatorPaddingTop = 4;
				public static final int ExpandableHListView_hlv_groupIndicator = 5;
				public static final int ExpandableHListView_hlv_indicatorGravity = 6;
				public static final int ExpandableHListView_hlv_indicatorPaddingLeft = 7;
				public static final int ExpandableHListView_hlv_indicatorPaddingTop = 8;
		/**
		 * The longest table, with eighteen entries, all decimal ids. paddingBottom at 9 reads
		 * 2130903183, and spawnPointWidth at 17 reads the last entry, 2130903246.
		 */
		public static final int[] FakeHeartRateView = { 2130903067, 2130903068, 2130903069, 2130903070, 2130903082, 2130903104, 2130903176, 2130903179, 2130903180, 2130903183, 2130903186, 2130903187, 2130903188, 2130903191, 2130903192, 2130903244, 2130903245, 2130903246 };
				public static final int FakeHeartRateView_colorBlurLightCenter = 0;
				public static final int FakeHeartRateView_colorBlurLightEdge = 1;
				public static final int FakeHeartRateView_colorEnd = 2;
				public static final int FakeHeartRateView_colorStart = 3;
				public static final int FakeHeartRateView_direction = 4;
				public static final int FakeHeartRateView_functionPeriod = 5;
				public static final int FakeHeartRateView_maxHeartRate = 6;
				public static final int FakeHeartRateView_minHeartRate = 7;
				public static final int FakeHeartRateView_minInterval = 8;
				public static final int FakeHeartRateView_paddingBottom = 9;
				public static final int FakeHeartRateView_paddingLeft = 10;
				public static final int FakeHeartRateView_paddingRight = 11;
				public static final int FakeHeartRateView_paddingTop = 12;
				public static final int FakeHeartRateView_paintWidthMax = 13;
				public static final int FakeHeartRateView_paintWidthMin = 14;
				public static final int FakeHeartRateView_spawnInnerPointWidth = 15;
				public static final int FakeHeartRateView_spawnPointBlurLightWidth = 16;
				public static final int FakeHeartRateView_spawnPointWidth = 17;
		/**
		 * A single-entry table. fa_icon at 0 reads 2130903090.
		 */
		public static final int[] FontAwesomeText = { 2130903090 };
				public static final int FontAwesomeText_fa_icon = 0;
		/**
		 * Six consecutive ids, 2130903095 to 2130903100. Each index equals the id minus
		 * 2130903095; for example, fontProviderQuery is 5.
		 */
		public static final int[] FontFamily = { 2130903095, 2130903096, 2130903097, 2130903098, 2130903099, 2130903100 };
				public static final int FontFamily_fontProviderAuthority = 0;
				public static final int FontFamily_fontProviderCerts = 1;
				public static final int FontFamily_fontProviderFetchStrategy = 2;
				public static final int FontFamily_fontProviderFetchTimeout = 3;
				public static final int FontFamily_fontProviderPackage = 4;
				public static final int FontFamily_fontProviderQuery = 5;
		/**
		 * Each font attribute appears twice under similar names. font is index 5, reading
		 * 2130903094, while android_font is index 0, reading the first hex id. Similarly, ttcIndex
		 * is 9 and android_ttcIndex is 3.
		 */
		public static final int[] FontFamilyFont = { 0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570, 2130903094, 2130903101, 2130903102, 2130903103, 2130903274 };
				public static final int FontFamilyFont_font = 5;
				public static final int FontFamilyFont_fontStyle = 6;
				public static final int FontFamilyFont_fontVariationSettings = 7;
				public static final int FontFamilyFont_fontWeight = 8;
				public static final int FontFamilyFont_ttcIndex = 9;
				public static final int FontFamilyFont_android_font = 0;
				public static final int FontFamilyFont_android_fontWeight = 1;
				public static final int FontFamilyFont_android_fontStyle = 2;
				public static final int FontFamilyFont_android_ttcIndex = 3;
				public static final int FontFamilyFont_android_fontVariationSettings = 4;
		/**
		 * Fourteen entries. android_gravity at 0 is the hex id 0x10100af, the same id
		 * HoloCircularProgressBar keeps at its index 0. vibrationDuration at 13 reads the last
		 * entry, 2130903279.
		 */
		public static final int[] GlowPadView = { 0x10100af, 2130903044, 2130903083, 2130903091, 2130903105, 2130903108, 2130903145, 2130903181, 2130903182, 2130903194, 2130903243, 2130903259, 2130903260, 2130903279 };
				public static final int GlowPadView_alwaysTrackFinger = 1;
				public static final int GlowPadView_directionDescriptions = 2;
				public static final int GlowPadView_feedbackCount = 3;
				public static final int GlowPadView_glowRadius = 4;
				public static final int GlowPadView_handleDrawable = 5;
				public static final int GlowPadView_innerRadius = 6;
				public static final int GlowPadView_outerRadius = 7;
				public static final int GlowPadView_outerRingDrawable = 8;
				public static final int GlowPadView_pointDrawable = 9;
				public static final int GlowPadView_snapMargin = 10;
				public static final int GlowPadView_targetDescriptions = 11;
				public static final int GlowPadView_targetDrawables = 12;
				public static final int GlowPadView_vibrationDuration = 13;
				public static final int GlowPadView_android_gravity = 0;
		/**
		 * All twelve entries are hex, and the constants are declared in scrambled order. Following
		 * the array order, startColor is 0, endColor is 1, type is 2, centerX is 3, centerY is 4
		 * and so on, up to endY at 11.
		 */
		public static final int[] GradientColor = { 0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3, 0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511, 0x1010512, 0x1010513 };
				public static final int GradientColor_android_endColor = 1;
				public static final int GradientColor_android_centerY = 4;
				public static final int GradientColor_android_gradientRadius = 5;
				public static final int GradientColor_android_tileMode = 6;
				public static final int GradientColor_android_centerX = 3;
				public static final int GradientColor_android_centerColor = 7;
				public static final int GradientColor_android_startY = 9;
				public static final int GradientColor_android_endX = 10;
				public static final int GradientColor_android_endY = 11;
				public static final int GradientColor_android_startColor = 0;
				public static final int GradientColor_android_type = 2;
				public static final int GradientColor_android_startX = 8;
		/**
		 * Two hex entries. Index 0 is 0x10101a5, the same id ColorStateListItem uses for
		 * android_color. android_offset at 1 reads 0x1010514.
		 */
		public static final int[] GradientColorItem = { 0x10101a5, 0x1010514 };
				public static final int GradientColorItem_android_offset = 1;
				public static final int GradientColorItem_android_color = 0;
		/**
		 * android_entries at 0 and android_divider at 1 cover the two hex ids, even though they
		 * are declared in the reverse order. The six hlv_ attributes take indices 2 to 7.
		 */
		public static final int[] HListView = { 0x10100b2, 0x1010129, 2130903117, 2130903119, 2130903121, 2130903127, 2130903128, 2130903129 };
				public static final int HListView_android_divider = 1;
				public static final int HListView_android_entries = 0;
				public static final int HListView_hlv_dividerWidth = 2;
				public static final int HListView_hlv_footerDividersEnabled = 3;
				public static final int HListView_hlv_headerDividersEnabled = 4;
				public static final int HListView_hlv_measureWithChild = 5;
				public static final int HListView_hlv_overScrollFooter = 6;
				public static final int HListView_hlv_overScrollHeader = 7;
		/**
		 * android_gravity at 0 comes first. The seven decimal ids follow; for example, progress is
		 * 3 and reads 2130903195, and thumb_visible is 7 and reads 2130903271.
		 */
		public static final int[] HoloCircularProgressBar = { 0x10100af, 2130903169, 2130903170, 2130903195, 2130903196, 2130903197, 2130903255, 2130903271 };
				public static final int HoloCircularProgressBar_marker_progress = 1;
				public static final int HoloCircularProgressBar_marker_visible = 2;
				public static final int HoloCircularProgressBar_progress = 3;
				public static final int HoloCircularProgressBar_progress_background_color = 4;
				public static final int HoloCircularProgressBar_progress_color = 5;
				public static final int HoloCircularProgressBar_stroke_width = 6;
				public static final int HoloCircularProgressBar_thumb_visible = 7;
				public static final int HoloCircularProgressBar_android_gravity = 0;
		/**
		 * A single-entry table. innerPadding at 0 reads 2130903144.
		 */
		public static final int[] IconPageIndicator = { 2130903144 };
				public static final int IconPageIndicator_innerPadding = 0;
		/**
		 * A single-entry table. anchorId at 0 reads 2130903045.
		 */
		public static final int[] InCallWaveAnimLayout = { 2130903045 };
				public static final int InCallWaveAnimLayout_anchorId = 0;
		/**
		 * Four attributes in ascending id order. image at 1 reads 2130903132 and text at 3 reads
		 * 2130903261.
		 */
		public static final int[] ListEmptyView = { 2130903107, 2130903132, 2130903168, 2130903261 };
				public static final int ListEmptyView_guidtext = 0;
				public static final int ListEmptyView_image = 1;
				public static final int ListEmptyView_linktext = 2;
				public static final int ListEmptyView_text = 3;
		/**
		 * Six attributes. errColor at 1 reads 2130903089 and maxWidth at 5 reads 2130903177.
		 */
		public static final int[] LockPatternView = { 2130903047, 2130903089, 2130903147, 2130903166, 2130903167, 2130903177 };
				public static final int LockPatternView_aspect = 0;
				public static final int LockPatternView_errColor = 1;
				public static final int LockPatternView_isviewmod = 2;
				public static final int LockPatternView_lineColor = 3;
				public static final int LockPatternView_lineWidth = 4;
				public static final int LockPatternView_maxWidth = 5;
		/**
		 * Two consecutive ids. dot_count at 0 reads 2130903085 and dot_selected at 1 reads
		 * 2130903086.
		 */
		public static final int[] MMDotView = { 2130903085, 2130903086 };
				public static final int MMDotView_dot_count = 0;
				public static final int MMDotView_dot_selected = 1;
		/**
		 * customedMask at 0 reads 2130903079, maskType at 1 reads 2130903173 and radius at 2 reads
		 * 2130903198.
		 */
		public static final int[] MaskedImageView = { 2130903079, 2130903173, 2130903198 };
				public static final int MaskedImageView_customedMask = 0;
				public static final int MaskedImageView_maskType = 1;
				public static final int MaskedImageView_radius = 2;
		/**
		 * txtColor at 0 reads 2130903275 and txtSize at 1 reads 2130903276.
		 */
		public static final int[] MiddleEllipsizeTextView = { 2130903275, 2130903276 };
				public static final int MiddleEllipsizeTextView_txtColor = 0;
				public static final int MiddleEllipsizeTextView_txtSize = 1;
		/**
		 * Four consecutive ids, 2130903133 to 2130903136. imageWidth at 3 reads the last of them.
		 */
		public static final int[] MultiPhotoImageView = { 2130903133, 2130903134, 2130903135, 2130903136 };
				public static final int MultiPhotoImageView_imageDefault = 0;
				public static final int MultiPhotoImageView_imageHeight = 1;
				public static final int MultiPhotoImageView_imagePadding = 2;
				public static final int MultiPhotoImageView_imageWidth = 3;
		/**
		 * Two separator ids, 2130903212 and 2130903213, sit at indices 0 and 1. The stage ids come
		 * next, and text_color_default at 5 reads 2130903270.
		 */
		public static final int[] MultiPlayFlowView = { 2130903212, 2130903213, 2130903247, 2130903248, 2130903249, 2130903270 };
				public static final int MultiPlayFlowView_separator_line_color = 0;
				public static final int MultiPlayFlowView_separator_margin_top = 1;
				public static final int MultiPlayFlowView_stage_color_default = 2;
				public static final int MultiPlayFlowView_stage_colors = 3;
				public static final int MultiPlayFlowView_stage_items = 4;
				public static final int MultiPlayFlowView_text_color_default = 5;
		/**
		 * A single-entry table. It holds 2130903153, the id that DetaillistItem skips.
		 */
		public static final int[] MultiSettingItemList = { 2130903153 };
				public static final int MultiSettingItemList_item_min_height = 0;
		/**
		 * circlesupport at 0 reads 2130903064 and glversion at 1 reads 2130903106.
		 */
		public static final int[] OpenGlView = { 2130903064, 2130903106 };
				public static final int OpenGlView_circlesupport = 0;
				public static final int OpenGlView_glversion = 1;
		/**
		 * maskDrawable at 0 reads 2130903171 and maskDrawableForce at 1 reads 2130903172.
		 */
		public static final int[] PhotoImageView = { 2130903171, 2130903172 };
				public static final int PhotoImageView_maskDrawable = 0;
				public static final int PhotoImageView_maskDrawableForce = 1;
		/**
		 * maxCircleSize at 0 reads 2130903175 and minCircleSize at 1 reads 2130903178.
		 */
		public static final int[] RecordingPad = { 2130903175, 2130903178 };
				public static final int RecordingPad_maxCircleSize = 0;
				public static final int RecordingPad_minCircleSize = 1;
		/**
		 * roundHeight at 0 reads 2130903201 and roundWidth at 1 reads 2130903204.
		 */
		public static final int[] RoundImageView = { 2130903201, 2130903204 };
				public static final int RoundImageView_roundHeight = 0;
				public static final int RoundImageView_roundWidth = 1;
		/**
		 * Ten attributes with scattered ids. max at 1 reads 2130903174, startAngle at 5 reads
		 * 2130903250 and textRSize at 9 reads 2130903268.
		 */
		public static final int[] RoundProgressBar = { 2130903054, 2130903174, 2130903200, 2130903202, 2130903203, 2130903250, 2130903256, 2130903263, 2130903267, 2130903268 };
				public static final int RoundProgressBar_backColor = 0;
				public static final int RoundProgressBar_max = 1;
				public static final int RoundProgressBar_roundColor = 2;
				public static final int RoundProgressBar_roundProgressColor = 3;
				public static final int RoundProgressBar_roundRWidth = 4;
				public static final int RoundProgressBar_startAngle = 5;
				public static final int RoundProgressBar_style = 6;
				public static final int RoundProgressBar_textIsDisplayable = 7;
				public static final int RoundProgressBar_textRColor = 8;
				public static final int RoundProgressBar_textRSize = 9;
		/**
		 * A single-entry table. showVoiceBtn at 0 reads 2130903221.
		 */
		public static final int[] SearchBarView = { 2130903221 };
				public static final int SearchBarView_showVoiceBtn = 0;
		/**
		 * Sixteen consecutive ids, 2130903222 to 2130903237. Because there are no gaps, each index
		 * equals the id minus 2130903222; for example, si_textnote is 14 and reads 2130903236.
		 */
		public static final int[] SettingItem = { 2130903222, 2130903223, 2130903224, 2130903225, 2130903226, 2130903227, 2130903228, 2130903229, 2130903230, 2130903231, 2130903232, 2130903233, 2130903234, 2130903235, 2130903236, 2130903237 };
				public static final int SettingItem_si_background = 0;
				public static final int SettingItem_si_clickable = 1;
				public static final int SettingItem_si_drawableCheck = 2;
				public static final int SettingItem_si_marginleft = 3;
				public static final int SettingItem_si_showdivider = 4;
				public static final int SettingItem_si_showformatphone = 5;
				public static final int SettingItem_si_showline = 6;
				public static final int SettingItem_si_showmore = 7;
				public static final int SettingItem_si_stateColor = 8;
				public static final int SettingItem_si_stateSize = 9;
				public static final int SettingItem_si_statestring = 10;
				public static final int SettingItem_si_textColor = 11;
				public static final int SettingItem_si_textSize = 12;
				public static final int SettingItem_si_textcontent = 13;
				public static final int SettingItem_si_textnote = 14;
				public static final int SettingItem_si_titledrawable = 15;
		/**
		 * Skips 2130903239, which CallInfoDisplayLayout holds at index 5. signalMaxStrength is 1
		 * and reads 2130903240.
		 */
		public static final int[] SignalIconView = { 2130903238, 2130903240, 2130903241 };
				public static final int SignalIconView_signalDrawable = 0;
				public static final int SignalIconView_signalMaxStrength = 1;
				public static final int SignalIconView_signalStrength = 2;
		/**
		 * widthGap at 4 reads 2130903286, the largest id in any table here. heightGap at 2 reads
		 * 2130903110.
		 */
		public static final int[] SixGridLayout = { 2130903061, 2130903062, 2130903110, 2130903199, 2130903286 };
				public static final int SixGridLayout_cellHeight = 0;
				public static final int SixGridLayout_cellWidth = 1;
				public static final int SixGridLayout_heightGap = 2;
				public static final int SixGridLayout_rankmode = 3;
				public static final int SixGridLayout_widthGap = 4;
		/**
		 * All nine entries are hex. The first is written with a leading zero as 0x0101000e and is
		 * read through android_enabled at 0, while android_clickable at 8 reads 0x10100e5.
		 */
		public static final int[] StyleableButton = { 0x0101000e, 0x1010095, 0x1010098, 0x10100d4, 0x10100d6, 0x10100d7, 0x10100d8, 0x10100d9, 0x10100e5 };
				public static final int StyleableButton_android_textSize = 1;
				public static final int StyleableButton_android_textColor = 2;
				public static final int StyleableButton_android_background = 3;
				public static final int StyleableButton_android_paddingLeft = 4;
				public static final int StyleableButton_android_paddingTop = 5;
				public static final int StyleableButton_android_paddingRight = 6;
				public static final int StyleableButton_android_paddingBottom = 7;
				public static final int StyleableButton_android_enabled = 0;
				public static final int StyleableButton_android_clickable = 8;
		/**
		 * defaultTabIndex at 0 reads 2130903081 and titles at 1 reads 2130903272.
		 */
		public static final int[] SwitchTab = { 2130903081, 2130903272 };
				public static final int SwitchTab_defaultTabIndex = 0;
				public static final int SwitchTab_titles = 1;
		/**
		 * Starts at 2130903040, the smallest decimal id in any table. The three active_ attributes
		 * take indices 0 to 2, the inactive_ ones 3 to 5, and tab_text is 6.
		 */
		public static final int[] Tab = { 2130903040, 2130903041, 2130903042, 2130903137, 2130903138, 2130903139, 2130903258 };
				public static final int Tab_active_background = 0;
				public static final int Tab_active_icon = 1;
				public static final int Tab_active_text_color = 2;
				public static final int Tab_inactive_background = 3;
				public static final int Tab_inactive_icon = 4;
				public static final int Tab_inactive_text_color = 5;
				public static final int Tab_tab_text = 6;
		/**
		 * A single-entry table. backgroundresourceid at 0 reads 2130903055.
		 */
		public static final int[] TopBarView = { 2130903055 };
				public static final int TopBarView_backgroundresourceid = 0;
		/**
		 * Four consecutive ids, 2130903075 to 2130903078. countTextInnerPadding at 3 reads the
		 * last of them.
		 */
		public static final int[] TopTipBanner = { 2130903075, 2130903076, 2130903077, 2130903078 };
				public static final int TopTipBanner_countTextAppearance = 0;
				public static final int TopTipBanner_countTextBackground = 1;
				public static final int TopTipBanner_countTextFlatStyle = 2;
				public static final int TopTipBanner_countTextInnerPadding = 3;
		/**
		 * Six consecutive ids, 2130903280 to 2130903285. Each index equals the id minus
		 * 2130903280.
		 */
		public static final int[] ViewPagerIndicator = { 2130903280, 2130903281, 2130903282, 2130903283, 2130903284, 2130903285 };
				public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
				public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
				public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
				public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
				public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
				public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
		/**
		 * defaultOn at 0 reads 2130903080 and drawable at 1 reads 2130903088. The three text
		 * attributes at 4 to 6 read 2130903264 to 2130903266.
		 */
		public static final int[] VoipButton = { 2130903080, 2130903088, 2130903208, 2130903209, 2130903264, 2130903265, 2130903266 };
				public static final int VoipButton_defaultOn = 0;
				public static final int VoipButton_drawable = 1;
				public static final int VoipButton_selectedDrawableEnabled = 2;
				public static final int VoipButton_selectedTextEnabled = 3;
				public static final int VoipButton_textNormal = 4;
				public static final int VoipButton_textOff = 5;
				public static final int VoipButton_textOn = 6;
		/**
		 * autoplay at 0 reads 2130903053, and period at 3 reads 2130903193, the last entry in the
		 * final table.
		 */
		public static final int[] WaitingDots = { 2130903053, 2130903087, 2130903156, 2130903193 };
				public static final int WaitingDots_autoplay = 0;
				public static final int WaitingDots_dotsColor = 1;
				public static final int WaitingDots_jumpHeight = 2;
				public static final int WaitingDots_period = 3;
	}
}
