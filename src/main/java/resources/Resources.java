/*
 * Holds fixed integer tables in the nested Styleable class. Each name has an int[] array, and the
 * constants spelled name_item hold positions within that array. A lookup reads
 * Styleable.ActionSheet[Styleable.ActionSheet_cancelButtonTextColor], which is ActionSheet[5], or
 * 0x7f03000b. Nothing is computed at run time. The only coupling is that each constant must equal
 * the position of its entry and stay below the length of its array.
 */
package resources;

public final class Resources {
    /**
     * Constants are listed by name, not by value, so their numbers can run out of order, as with
     * CirclePageIndicator_android_background = 1 appearing before android_orientation = 0. The
     * arrays come after all the constants, so pairing is by prefix and not by position in the
     * file.
     */
    public static final class Styleable {
        /**
         * Written in hex, these are plain indices 0 to 12, one for each of the 13 ActionSheet
         * values. For example, 0x0000000a is 10, which selects 0x7f03004c.
         */
        public static final int ActionSheet_actionSheetBackground = 0x00000000;
        public static final int ActionSheet_actionSheetPadding = 0x00000001;
        public static final int ActionSheet_actionSheetTextSize = 0x00000002;
        public static final int ActionSheet_cancelButtonBackground = 0x00000003;
        public static final int ActionSheet_cancelButtonMarginTop = 0x00000004;
        public static final int ActionSheet_cancelButtonTextColor = 0x00000005;
        public static final int ActionSheet_otherButtonBottomBackground = 0x00000006;
        public static final int ActionSheet_otherButtonMiddleBackground = 0x00000007;
        public static final int ActionSheet_otherButtonSingleBackground = 0x00000008;
        public static final int ActionSheet_otherButtonSpacing = 0x00000009;
        public static final int ActionSheet_otherButtonTextColor = 0x0000000a;
        public static final int ActionSheet_otherButtonTopBackground = 0x0000000b;
        public static final int ActionSheet_titleButtonBackground = 0x0000000c;
        /**
         * Indexes ActionSheets, not ActionSheet. Its only value, 0x7f030002, sits numerically
         * between ActionSheet's 0x7f030001 and 0x7f030003 but belongs to a different array, so the
         * one-letter prefix difference matters.
         */
        public static final int ActionSheets_actionSheetStyle = 0;
        /**
         * ArcLayout and ArcMenu have matching constants and arrays with identical contents, so
         * toDegrees = 2 reads 0x7f030075 from either. They are still separate arrays, so editing
         * one leaves the other unchanged.
         */
        public static final int ArcLayout_childSize = 0;
        public static final int ArcLayout_fromDegrees = 1;
        public static final int ArcLayout_toDegrees = 2;
        public static final int ArcMenu_childSize = 0;
        public static final int ArcMenu_fromDegrees = 1;
        public static final int ArcMenu_toDegrees = 2;
        /**
         * Indices follow the array's ascending order, not name order: position 0 holds 0x010100c4
         * and position 1 holds 0x010100d4. strokeWidth = 8 reads the last of the nine values,
         * 0x7f030067.
         */
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 3;
        public static final int CirclePageIndicator_pageColor = 4;
        public static final int CirclePageIndicator_radius = 5;
        public static final int CirclePageIndicator_snap = 6;
        public static final int CirclePageIndicator_strokeColor = 7;
        public static final int CirclePageIndicator_strokeWidth = 8;
        /**
         * DefaultGallery has one entry, so its only valid index is 0, which reads 0x0101004c.
         */
        public static final int DefaultGallery_android_galleryItemBackground = 0;
        public static final int ImageViewEx_adjustViewBounds = 0;
        public static final int ImageViewEx_emptyDrawable = 1;
        public static final int ImageViewEx_fillDirection = 2;
        /**
         * JazzyViewPager_style = 3 reads the last of four values, 0x7f030068.
         */
        public static final int JazzyViewPager_fadeJazzEnabled = 0;
        public static final int JazzyViewPager_outlineColor = 1;
        public static final int JazzyViewPager_outlineEnabled = 2;
        public static final int JazzyViewPager_style = 3;
        /**
         * LinePageIndicator shares values with CirclePageIndicator at different positions. Its
         * centered is 1 (0x7f03000c) where CirclePageIndicator's is 2, and its strokeWidth is 5
         * (0x7f030067) where CirclePageIndicator's is 8. Using CirclePageIndicator_strokeWidth
         * against the seven-entry LinePageIndicator array throws ArrayIndexOutOfBoundsException.
         */
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 2;
        public static final int LinePageIndicator_lineWidth = 3;
        public static final int LinePageIndicator_selectedColor = 4;
        public static final int LinePageIndicator_strokeWidth = 5;
        public static final int LinePageIndicator_unselectedColor = 6;
        /**
         * The eleven values run consecutively from 0x7f030026, so index i reads 0x7f030026 + i.
         * For example, mrlRippleRoundedCorners = 10 reads 0x7f030030.
         */
        public static final int MaterialRippleLayout_mrlRippleAlpha = 0;
        public static final int MaterialRippleLayout_mrlRippleColor = 1;
        public static final int MaterialRippleLayout_mrlRippleDelayClick = 2;
        public static final int MaterialRippleLayout_mrlRippleDiameter = 3;
        public static final int MaterialRippleLayout_mrlRippleDuration = 4;
        public static final int MaterialRippleLayout_mrlRippleFadeDuration = 5;
        public static final int MaterialRippleLayout_mrlRippleHighlightColor = 6;
        public static final int MaterialRippleLayout_mrlRippleInAdapter = 7;
        public static final int MaterialRippleLayout_mrlRippleOverlay = 8;
        public static final int MaterialRippleLayout_mrlRipplePersistent = 9;
        public static final int MaterialRippleLayout_mrlRippleRoundedCorners = 10;
        /**
         * The 22 values run consecutively from 0x7f030031, so mtUnderlineHeight = 21 reads
         * 0x7f030046. The mtMrlRipple names mirror MaterialRippleLayout's but point to different
         * values: mtMrlRippleAlpha = 2 reads 0x7f030033, while mrlRippleAlpha = 0 reads
         * 0x7f030026.
         */
        public static final int MaterialTabs_mtIndicatorColor = 0;
        public static final int MaterialTabs_mtIndicatorHeight = 1;
        public static final int MaterialTabs_mtMrlRippleAlpha = 2;
        public static final int MaterialTabs_mtMrlRippleColor = 3;
        public static final int MaterialTabs_mtMrlRippleDelayClick = 4;
        public static final int MaterialTabs_mtMrlRippleDiameter = 5;
        public static final int MaterialTabs_mtMrlRippleDuration = 6;
        public static final int MaterialTabs_mtMrlRippleFadeDuration = 7;
        public static final int MaterialTabs_mtMrlRippleHighlightColor = 8;
        public static final int MaterialTabs_mtMrlRippleInAdapter = 9;
        public static final int MaterialTabs_mtMrlRippleOverlay = 10;
        public static final int MaterialTabs_mtMrlRipplePersistent = 11;
        public static final int MaterialTabs_mtMrlRippleRoundedCorners = 12;
        public static final int MaterialTabs_mtPaddingMiddle = 13;
        public static final int MaterialTabs_mtSameWeightTabs = 14;
        public static final int MaterialTabs_mtTabPaddingLeftRight = 15;
        public static final int MaterialTabs_mtTextAllCaps = 16;
        public static final int MaterialTabs_mtTextColorSelected = 17;
        public static final int MaterialTabs_mtTextSelectedStyle = 18;
        public static final int MaterialTabs_mtTextUnselectedStyle = 19;
        public static final int MaterialTabs_mtUnderlineColor = 20;
        public static final int MaterialTabs_mtUnderlineHeight = 21;
        /**
         * The ten values run consecutively from 0x7f030052, so progress_unreached_color = 9 reads
         * 0x7f03005b. Themes_numberProgressBarStyle indexes the separate Themes array.
         */
        public static final int NumberProgressBar_progress_current = 0;
        public static final int NumberProgressBar_progress_max = 1;
        public static final int NumberProgressBar_progress_reached_bar_height = 2;
        public static final int NumberProgressBar_progress_reached_color = 3;
        public static final int NumberProgressBar_progress_text_color = 4;
        public static final int NumberProgressBar_progress_text_offset = 5;
        public static final int NumberProgressBar_progress_text_size = 6;
        public static final int NumberProgressBar_progress_text_visibility = 7;
        public static final int NumberProgressBar_progress_unreached_bar_height = 8;
        public static final int NumberProgressBar_progress_unreached_color = 9;
        /**
         * PullToRefresh_mode = 3 reads 0x7f030025, the last of four values.
         */
        public static final int PullToRefresh_adapterViewBackground = 0;
        public static final int PullToRefresh_headerBackground = 1;
        public static final int PullToRefresh_headerTextColor = 2;
        public static final int PullToRefresh_mode = 3;
        /**
         * RayLayout and SVGImageView each hold a single value, read at index 0.
         */
        public static final int RayLayout_leftHolderWidth = 0;
        public static final int SVGImageView_svg = 0;
        /**
         * ShSwitchView_tintColor = 2 reads 0x7f030072.
         */
        public static final int ShSwitchView_outerStrokeWidth = 0;
        public static final int ShSwitchView_shadowSpace = 1;
        public static final int ShSwitchView_tintColor = 2;
        /**
         * SlidingMenu's fourteen values are not consecutive. smode = 9 reads 0x7f030064, and
         * viewBehind = 13 reads the last value, 0x7f03007c.
         */
        public static final int SlidingMenu_behindOffset = 0;
        public static final int SlidingMenu_behindScrollScale = 1;
        public static final int SlidingMenu_behindWidth = 2;
        public static final int SlidingMenu_fadeDegree = 3;
        public static final int SlidingMenu_fadeEnabled = 4;
        public static final int SlidingMenu_selectorDrawable = 5;
        public static final int SlidingMenu_selectorEnabled = 6;
        public static final int SlidingMenu_shadowDrawable = 7;
        public static final int SlidingMenu_shadowWidth = 8;
        public static final int SlidingMenu_smode = 9;
        public static final int SlidingMenu_touchModeAbove = 10;
        public static final int SlidingMenu_touchModeBehind = 11;
        public static final int SlidingMenu_viewAbove = 12;
        public static final int SlidingMenu_viewBehind = 13;
        /**
         * Switch's eight values skip 0x7f03006c, which is held instead by the one-entry Theme
         * array used by Theme_switchStyle. track = 7 reads 0x7f030079.
         */
        public static final int Switch_switchMinWidth = 0;
        public static final int Switch_switchPadding = 1;
        public static final int Switch_switchTextAppearance = 2;
        public static final int Switch_textOff = 3;
        public static final int Switch_textOn = 4;
        public static final int Switch_thumb = 5;
        public static final int Switch_thumbTextPadding = 6;
        public static final int Switch_track = 7;
        /**
         * In name order these indices run 3, 4, 5, 6, 0, 2, 1. textSize = 0 reads 0x1010095, and
         * textColor = 3 reads 0x1010098.
         */
        public static final int TextAppearance_android_textColor = 3;
        public static final int TextAppearance_android_textColorHighlight = 4;
        public static final int TextAppearance_android_textColorHint = 5;
        public static final int TextAppearance_android_textColorLink = 6;
        public static final int TextAppearance_android_textSize = 0;
        public static final int TextAppearance_android_textStyle = 2;
        public static final int TextAppearance_android_typeface = 1;
        /**
         * Theme and Themes each hold one value, so index 0 is the only valid index for either.
         */
        public static final int Theme_switchStyle = 0;
        public static final int Themes_numberProgressBarStyle = 0;
        /**
         * TitlePageIndicator_android_textSize = 0 reads 0x01010095, the same number as
         * TextAppearance[0], and android_textColor = 1 reads 0x01010098, the same as
         * TextAppearance[3]. Equal values sit at different indices in the two arrays.
         */
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 3;
        public static final int TitlePageIndicator_footerColor = 4;
        public static final int TitlePageIndicator_footerIndicatorHeight = 5;
        public static final int TitlePageIndicator_footerIndicatorStyle = 6;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 7;
        public static final int TitlePageIndicator_footerLineHeight = 8;
        public static final int TitlePageIndicator_footerPadding = 9;
        public static final int TitlePageIndicator_linePosition = 10;
        public static final int TitlePageIndicator_selectedBold = 11;
        public static final int TitlePageIndicator_selectedColor = 12;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        /**
         * selectedColor = 4 reads 0x7f03005e. The same value sits at index 4 of LinePageIndicator
         * and index 12 of TitlePageIndicator.
         */
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 1;
        public static final int UnderlinePageIndicator_fadeLength = 2;
        public static final int UnderlinePageIndicator_fades = 3;
        public static final int UnderlinePageIndicator_selectedColor = 4;
        /**
         * The six values run consecutively from 0x7f03007d, so vpiUnderlinePageIndicatorStyle = 5
         * reads 0x7f030082.
         */
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        /**
         * Values ascend from first to last here and in every array below. Inserting a value
         * therefore shifts each later position, and every constant of the same prefix at or past
         * that point must be raised by one.
         */
        public static final int[] ActionSheet = new int[]{
                0x7f030000, 0x7f030001, 0x7f030003, 0x7f030009,
                0x7f03000a, 0x7f03000b, 0x7f030048, 0x7f030049,
                0x7f03004a, 0x7f03004b, 0x7f03004c, 0x7f03004d,
                0x7f030073
        };
        /**
         * Single-entry array, selected only by ActionSheets_actionSheetStyle = 0.
         */
        public static final int[] ActionSheets = new int[]{
                0x7f030002
        };
        /**
         * Same three values as ArcMenu, kept as a distinct array object.
         */
        public static final int[] ArcLayout = new int[]{
                0x7f03000d, 0x7f03001e, 0x7f030075
        };
        public static final int[] ArcMenu = new int[]{
                0x7f03000d, 0x7f03001e, 0x7f030075
        };
        /**
         * The two values below 0x7f000000 come first, and the same-prefix constants account for
         * this by giving the android_ entries indices 0 and 1.
         */
        public static final int[] CirclePageIndicator = new int[]{
                0x010100c4, 0x010100d4, 0x7f03000c, 0x7f030016,
                0x7f030051, 0x7f03005c, 0x7f030065, 0x7f030066,
                0x7f030067
        };
        public static final int[] DefaultGallery = new int[]{
                0x0101004c
        };
        public static final int[] ImageViewEx = new int[]{
                0x7f030005, 0x7f03000f, 0x7f030017
        };
        public static final int[] JazzyViewPager = new int[]{
                0x7f030013, 0x7f03004f, 0x7f030050, 0x7f030068
        };
        public static final int[] LinePageIndicator = new int[]{
                0x010100d4, 0x7f03000c, 0x7f03001f, 0x7f030024,
                0x7f03005e, 0x7f030067, 0x7f03007a
        };
        /**
         * Length 11 matches the eleven MaterialRippleLayout constants, 0 to 10.
         */
        public static final int[] MaterialRippleLayout = new int[]{
                0x7f030026, 0x7f030027, 0x7f030028, 0x7f030029,
                0x7f03002a, 0x7f03002b, 0x7f03002c, 0x7f03002d,
                0x7f03002e, 0x7f03002f, 0x7f030030
        };
        /**
         * Length 22 matches the MaterialTabs constants 0 to 21; a longer constant index would fail
         * on lookup.
         */
        public static final int[] MaterialTabs = new int[]{
                0x7f030031, 0x7f030032, 0x7f030033, 0x7f030034,
                0x7f030035, 0x7f030036, 0x7f030037, 0x7f030038,
                0x7f030039, 0x7f03003a, 0x7f03003b, 0x7f03003c,
                0x7f03003d, 0x7f03003e, 0x7f03003f, 0x7f030040,
                0x7f030041, 0x7f030042, 0x7f030043, 0x7f030044,
                0x7f030045, 0x7f030046
        };
        public static final int[] NumberProgressBar = new int[]{
                0x7f030052, 0x7f030053, 0x7f030054, 0x7f030055,
                0x7f030056, 0x7f030057, 0x7f030058, 0x7f030059,
                0x7f03005a, 0x7f03005b
        };
        public static final int[] PullToRefresh = new int[]{
                0x7f030004, 0x7f030020, 0x7f030021, 0x7f030025
        };
        public static final int[] RayLayout = new int[]{
                0x7f030022
        };
        public static final int[] SVGImageView = new int[]{
                0x7f030069
        };
        public static final int[] ShSwitchView = new int[]{
                0x7f03004e, 0x7f030062, 0x7f030072
        };
        /**
         * Length 14 matches SlidingMenu_behindOffset through SlidingMenu_viewBehind, 0 to 13.
         */
        public static final int[] SlidingMenu = new int[]{
                0x7f030006, 0x7f030007, 0x7f030008, 0x7f030010,
                0x7f030012, 0x7f03005f, 0x7f030060, 0x7f030061,
                0x7f030063, 0x7f030064, 0x7f030077, 0x7f030078,
                0x7f03007b, 0x7f03007c
        };
        public static final int[] Switch = new int[]{
                0x7f03006a, 0x7f03006b, 0x7f03006d, 0x7f03006e,
                0x7f03006f, 0x7f030070, 0x7f030071, 0x7f030079
        };
        /**
         * Written without a leading zero, 0x1010095 is the same number as 0x01010095 elsewhere.
         */
        public static final int[] TextAppearance = new int[]{
                0x1010095, 0x1010096, 0x1010097, 0x1010098,
                0x1010099, 0x101009a, 0x101009b
        };
        public static final int[] Theme = new int[]{
                0x7f03006c
        };
        public static final int[] Themes = new int[]{
                0x7f030047
        };
        /**
         * Fifteen values, matching the TitlePageIndicator constants 0 to 14. topPadding = 14 reads
         * 0x7f030076.
         */
        public static final int[] TitlePageIndicator = new int[]{
                0x01010095, 0x01010098, 0x010100d4, 0x7f03000e,
                0x7f030018, 0x7f030019, 0x7f03001a, 0x7f03001b,
                0x7f03001c, 0x7f03001d, 0x7f030023, 0x7f03005d,
                0x7f03005e, 0x7f030074, 0x7f030076
        };
        /**
         * Five values, indexed 0 to 4 by the UnderlinePageIndicator constants.
         */
        public static final int[] UnderlinePageIndicator = new int[]{
                0x010100d4, 0x7f030011, 0x7f030014, 0x7f030015,
                0x7f03005e
        };
        /**
         * Six consecutive values, indexed 0 to 5 by the ViewPagerIndicator constants.
         */
        public static final int[] ViewPagerIndicator = new int[]{
                0x7f03007d, 0x7f03007e, 0x7f03007f, 0x7f030080,
                0x7f030081, 0x7f030082
        };
    }
}
