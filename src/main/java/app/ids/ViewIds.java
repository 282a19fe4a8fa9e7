/*
 * Defines a flat table of 910 named int constants and nothing else. There are no methods, no
 * instance fields and no setup, so no call order applies and no state is shared beyond the fixed
 * values. Values begin at 2131361792 on ALT and rise by exactly one per field to 2131362701 on
 * zero_corner_chip. Every value is therefore distinct, and any value in that range traces back to
 * one name by its offset from the first. Names run in character-code order: uppercase-led names
 * come first, an underscore sorts after capitals but before lowercase letters, and digit suffixes
 * sort as text rather than as numbers.
 */
package app.ids;

/**
 * The class is final and every member is a static final int with a literal initializer, so each
 * field is a Java constant variable. Code that reads one gets the value built into it, which means
 * changing a value here only reaches users once they are rebuilt. Because all 910 values differ,
 * any subset of these names can serve together as case labels in one switch without a
 * duplicate-label error.
 */
public final class ViewIds {
    /**
     * This field is the base of the table: a field's value equals 2131361792 plus its position,
     * counting ALT as position 0. For example, Wave sits at position 26, so its value is
     * 2131361792 + 26 = 2131361818. The reverse also holds: subtracting 2131361792 from any value
     * between 2131361792 and 2131362701 gives a position from 0 to 909.
     */
    public static final int ALT = 2131361792;
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * CTRL precedes ChasingDots because the comparison is by character code. At the second letter,
     * 'T' (84) is smaller than 'h' (104), so all-caps names such as CTRL, FUNCTION, META, SHIFT
     * and SYM fall among the mixed-case names, not in a group of their own.
     */
    public static final int CTRL = 2131361795;
    public static final int ChasingDots = 2131361796;
    /**
     * Field names are case-sensitive, so Circle here (2131361797) and circle further down
     * (2131361973) are separate fields whose values differ by 176. Picking the wrong
     * capitalisation compiles without complaint but yields a different value.
     */
    public static final int Circle = 2131361797;
    public static final int ClBottomSheet = 2131361798;
    public static final int CubeGrid = 2131361799;
    public static final int DoubleBounce = 2131361800;
    public static final int FUNCTION = 2131361801;
    public static final int FadingCircle = 2131361802;
    public static final int FoldingCube = 2131361803;
    public static final int META = 2131361804;
    public static final int MultiplePulse = 2131361805;
    public static final int MultiplePulseRing = 2131361806;
    /**
     * A name that is a prefix of another sorts first, so Pulse (2131361807) comes just before
     * PulseRing (2131361808). The pair MultiplePulse and MultiplePulseRing follows the same rule
     * with 2131361805 and 2131361806.
     */
    public static final int Pulse = 2131361807;
    public static final int PulseRing = 2131361808;
    public static final int RotatingCircle = 2131361809;
    public static final int RotatingPlane = 2131361810;
    public static final int SHIFT = 2131361811;
    public static final int SYM = 2131361812;
    /**
     * ScrollView (2131361813) and the lowercase-led scrollView (2131362467) are distinct fields
     * 654 positions apart. Both compile, so a reference must match the capitalisation exactly.
     */
    public static final int ScrollView = 2131361813;
    public static final int TOP_END = 2131361814;
    public static final int TOP_START = 2131361815;
    public static final int ThreeBounce = 2131361816;
    public static final int WanderingCubes = 2131361817;
    /**
     * Wave is the last uppercase-led name, closing a block of 27 fields at positions 0 to 26. The
     * next field, accessibility_action_clickable_span, continues the count at 2131361819, because
     * every lowercase letter has a higher character code than every capital.
     */
    public static final int Wave = 2131361818;
    public static final int accessibility_action_clickable_span = 2131361819;
    /**
     * The 32 accessibility_custom_action fields take values 2131361820 through 2131361851, but in
     * text order of their suffixes rather than numeric order. The value for suffix n therefore
     * cannot be found by adding n to the value for suffix 0. For instance, 2131361820 + 2 =
     * 2131361822 is accessibility_custom_action_10, not _2.
     */
    public static final int accessibility_custom_action_0 = 2131361820;
    public static final int accessibility_custom_action_1 = 2131361821;
    public static final int accessibility_custom_action_10 = 2131361822;
    public static final int accessibility_custom_action_11 = 2131361823;
    public static final int accessibility_custom_action_12 = 2131361824;
    public static final int accessibility_custom_action_13 = 2131361825;
    public static final int accessibility_custom_action_14 = 2131361826;
    public static final int accessibility_custom_action_15 = 2131361827;
    public static final int accessibility_custom_action_16 = 2131361828;
    public static final int accessibility_custom_action_17 = 2131361829;
    public static final int accessibility_custom_action_18 = 2131361830;
    public static final int accessibility_custom_action_19 = 2131361831;
    /**
     * Suffix 2 lands twelve positions after suffix 0, at 2131361832, because the ten suffixes 10
     * to 19 sort between 1 and 2 as text. Likewise suffix 3 (2131361843) follows 29 and suffix 4
     * (2131361846) follows 31.
     */
    public static final int accessibility_custom_action_2 = 2131361832;
    public static final int accessibility_custom_action_20 = 2131361833;
    public static final int accessibility_custom_action_21 = 2131361834;
    public static final int accessibility_custom_action_22 = 2131361835;
    public static final int accessibility_custom_action_23 = 2131361836;
    public static final int accessibility_custom_action_24 = 2131361837;
    public static final int accessibility_custom_action_25 = 2131361838;
    public static final int accessibility_custom_action_26 = 2131361839;
    public static final int accessibility_custom_action_27 = 2131361840;
    public static final int accessibility_custom_action_28 = 2131361841;
    public static final int accessibility_custom_action_29 = 2131361842;
    public static final int accessibility_custom_action_3 = 2131361843;
    public static final int accessibility_custom_action_30 = 2131361844;
    public static final int accessibility_custom_action_31 = 2131361845;
    public static final int accessibility_custom_action_4 = 2131361846;
    public static final int accessibility_custom_action_5 = 2131361847;
    public static final int accessibility_custom_action_6 = 2131361848;
    public static final int accessibility_custom_action_7 = 2131361849;
    public static final int accessibility_custom_action_8 = 2131361850;
    public static final int accessibility_custom_action_9 = 2131361851;
    /**
     * The capital S in action_Save sorts before every lowercase letter. That puts action_Save
     * (2131361852) ahead of action_bar (2131361853), even though b comes before s in the alphabet.
     */
    public static final int action_Save = 2131361852;
    public static final int action_bar = 2131361853;
    public static final int action_bar_activity_content = 2131361854;
    public static final int action_bar_container = 2131361855;
    public static final int action_bar_root = 2131361856;
    public static final int action_bar_spinner = 2131361857;
    public static final int action_bar_subtitle = 2131361858;
    public static final int action_bar_title = 2131361859;
    public static final int action_container = 2131361860;
    public static final int action_context_bar = 2131361861;
    public static final int action_delete = 2131361862;
    public static final int action_divider = 2131361863;
    public static final int action_empty_btn = 2131361864;
    public static final int action_feedback = 2131361865;
    public static final int action_image = 2131361866;
    public static final int action_lang = 2131361867;
    public static final int action_menu_divider = 2131361868;
    public static final int action_menu_presenter = 2131361869;
    public static final int action_mode_bar = 2131361870;
    public static final int action_mode_bar_stub = 2131361871;
    public static final int action_mode_close_button = 2131361872;
    public static final int action_policy = 2131361873;
    public static final int action_rate = 2131361874;
    public static final int action_search = 2131361875;
    public static final int action_search_hashtag = 2131361876;
    public static final int action_share = 2131361877;
    public static final int action_text = 2131361878;
    public static final int action_up_btn = 2131361879;
    public static final int action_update = 2131361880;
    public static final int action_voice_btn = 2131361881;
    public static final int actions = 2131361882;
    public static final int activity_chooser_view_content = 2131361883;
    /**
     * adBanner precedes the ad_ names because 'B' (66) is below '_' (95). The three names
     * ad_banner_choices_container, ad_choices_container and ad_container then take 2131361885 to
     * 2131361887.
     */
    public static final int adBanner = 2131361884;
    public static final int ad_banner_choices_container = 2131361885;
    public static final int ad_choices_container = 2131361886;
    public static final int ad_container = 2131361887;
    /**
     * add follows ad_container because '_' (95) is below 'd' (100) at the third character, giving
     * add the value 2131361888 right after ad_container's 2131361887.
     */
    public static final int add = 2131361888;
    public static final int adjacent = 2131361889;
    public static final int albumFrame = 2131361890;
    public static final int albumselection = 2131361891;
    public static final int albumsrecyclerview = 2131361892;
    public static final int albumthumbnail = 2131361893;
    public static final int albumthumbnailcard = 2131361894;
    public static final int albumtitle = 2131361895;
    public static final int alertTitle = 2131361896;
    public static final int all = 2131361897;
    public static final int allowAccessButton = 2131361898;
    public static final int allowAccessFrame = 2131361899;
    public static final int always = 2131361900;
    public static final int appBar = 2131361901;
    public static final int appBarLayoutWebView = 2131361902;
    public static final int appbarMain = 2131361903;
    public static final int async = 2131361904;
    public static final int auto = 2131361905;
    /**
     * The banner_ names show prefix ordering. banner_container takes 2131361906, and each longer
     * name that begins with it (activity_crop, grid, grid_preview, result) takes the next values
     * up to 2131361910 before banner_frame at 2131361911.
     */
    public static final int banner_container = 2131361906;
    public static final int banner_container_activity_crop = 2131361907;
    public static final int banner_container_grid = 2131361908;
    public static final int banner_container_grid_preview = 2131361909;
    public static final int banner_container_result = 2131361910;
    public static final int banner_frame = 2131361911;
    public static final int banner_nocrop = 2131361912;
    public static final int banner_nocrop_saved = 2131361913;
    public static final int banner_preview_nocrop = 2131361914;
    public static final int barrier = 2131361915;
    public static final int beginning = 2131361916;
    public static final int bigimage = 2131361917;
    public static final int blocking = 2131361918;
    public static final int bottom = 2131361919;
    public static final int browser_actions_header_text = 2131361920;
    public static final int browser_actions_menu_item_icon = 2131361921;
    public static final int browser_actions_menu_item_text = 2131361922;
    public static final int browser_actions_menu_items = 2131361923;
    public static final int browser_actions_menu_view = 2131361924;
    /**
     * Several similar names hold unrelated values: btnClear (2131361925), btnClearNoCrop
     * (2131361926), btn_clear (2131361930), clear_text (2131362019) and imgClear (2131362182).
     * Each is its own field, so one cannot be swapped for another without changing the value used.
     */
    public static final int btnClear = 2131361925;
    public static final int btnClearNoCrop = 2131361926;
    public static final int btnConnRetry = 2131361927;
    public static final int btnUpdate = 2131361928;
    public static final int btnWrongRetry = 2131361929;
    public static final int btn_clear = 2131361930;
    public static final int btn_copy = 2131361931;
    public static final int btn_instacopy = 2131361932;
    /**
     * btnretry comes after the btn_ names because '_' (95) is below 'r' (114). The btn group runs
     * from btnClear at 2131361925 through btnretry at 2131361933, nine consecutive values.
     */
    public static final int btnretry = 2131361933;
    public static final int buttonPanel = 2131361934;
    public static final int buttonRotateLeft = 2131361935;
    public static final int buttonRotateRight = 2131361936;
    public static final int button_promo_action = 2131361937;
    public static final int button_retry_webView = 2131361938;
    public static final int camera = 2131361939;
    public static final int cancel_button = 2131361940;
    public static final int cardBanner = 2131361941;
    public static final int cardBios = 2131361942;
    public static final int cardCaptions = 2131361943;
    public static final int cardGlich = 2131361944;
    public static final int cardGrid = 2131361945;
    public static final int cardHash = 2131361946;
    public static final int cardNo = 2131361947;
    public static final int cardNoCrop = 2131361948;
    public static final int cardPanorama = 2131361949;
    public static final int cardStoryCap = 2131361950;
    public static final int cardStylish = 2131361951;
    public static final int cardUnknown = 2131361952;
    /**
     * cardView (2131361953), cardView_native (2131361954) and cardYes (2131361955) all sort before
     * cardview (2131361956). At the fifth character 'V' (86), and in cardYes 'Y' (89), are below
     * 'v' (118).
     */
    public static final int cardView = 2131361953;
    public static final int cardView_native = 2131361954;
    public static final int cardYes = 2131361955;
    public static final int cardview = 2131361956;
    public static final int cartGirlSubmit = 2131361957;
    public static final int center = 2131361958;
    public static final int center_horizontal = 2131361959;
    public static final int center_vertical = 2131361960;
    public static final int cfDraw = 2131361961;
    public static final int chains = 2131361962;
    public static final int checkSelection = 2131361963;
    public static final int checkbox = 2131361964;
    public static final int checked = 2131361965;
    public static final int chip = 2131361966;
    /**
     * For the single-digit suffixes 1 to 3, text order matches numeric order. chipN therefore
     * equals chip's value 2131361966 plus N, so chip3 is 2131361969.
     */
    public static final int chip1 = 2131361967;
    public static final int chip2 = 2131361968;
    public static final int chip3 = 2131361969;
    public static final int chipTags = 2131361970;
    public static final int chip_group = 2131361971;
    public static final int chronometer = 2131361972;
    public static final int circle = 2131361973;
    public static final int circle_square = 2131361974;
    public static final int clAds = 2131361975;
    public static final int clAdsHashAll = 2131361976;
    public static final int clAdsSaved = 2131361977;
    public static final int clAdsSearch = 2131361978;
    public static final int clAnim = 2131361979;
    public static final int clAppIcon = 2131361980;
    /**
     * clBIos (2131361981) precedes clBiossub (2131361982) because the capital I (73) in the fourth
     * character is below the lowercase i (105).
     */
    public static final int clBIos = 2131361981;
    public static final int clBiossub = 2131361982;
    public static final int clCaptionDay = 2131361983;
    public static final int clCaptions = 2131361984;
    public static final int clCopytoClip = 2131361985;
    public static final int clError = 2131361986;
    public static final int clFav = 2131361987;
    public static final int clFavMain = 2131361988;
    public static final int clFbAds = 2131361989;
    public static final int clGlich = 2131361990;
    public static final int clGrid = 2131361991;
    public static final int clHashTag = 2131361992;
    public static final int clImage = 2131361993;
    public static final int clInstagram = 2131361994;
    public static final int clLang = 2131361995;
    public static final int clList = 2131361996;
    public static final int clMain = 2131361997;
    public static final int clMoreCaption = 2131361998;
    public static final int clNoCrop = 2131361999;
    /**
     * clNoti sits at position 208, which is why its value is the round figure 2131361792 + 208 =
     * 2131362000. It is a handy landmark when checking offsets by hand.
     */
    public static final int clNoti = 2131362000;
    public static final int clOptions = 2131362001;
    public static final int clPageCount = 2131362002;
    public static final int clPanorama = 2131362003;
    public static final int clRoot = 2131362004;
    public static final int clSearch = 2131362005;
    public static final int clSearchMain = 2131362006;
    public static final int clSelectAll = 2131362007;
    public static final int clShare = 2131362008;
    public static final int clStoryCap = 2131362009;
    public static final int clStoryCaption = 2131362010;
    public static final int clStylishFont = 2131362011;
    public static final int clSubCat = 2131362012;
    public static final int clSubCatTip = 2131362013;
    public static final int clTIpsDetails = 2131362014;
    public static final int clTipsLayer = 2131362015;
    public static final int clTop = 2131362016;
    public static final int clUnknown = 2131362017;
    public static final int clUpdateNotice = 2131362018;
    /**
     * clear_text follows clUpdateNotice because the lowercase 'e' (101) is above every capital
     * used after "cl". It precedes clip_horizontal because 'e' is below 'i' at the third
     * character.
     */
    public static final int clear_text = 2131362019;
    public static final int clip_horizontal = 2131362020;
    public static final int clip_vertical = 2131362021;
    public static final int close = 2131362022;
    /**
     * The seven clsub names take 2131362023 to 2131362029. They come after every "cl" name
     * followed by a capital, and after clear_text, clip_horizontal, clip_vertical and close,
     * because 's' (115) is above 'e', 'i' and 'o' at the third character.
     */
    public static final int clsubGlich = 2131362023;
    public static final int clsubGrid = 2131362024;
    public static final int clsubNoCrop = 2131362025;
    public static final int clsubPanorama = 2131362026;
    public static final int clsubStorycap = 2131362027;
    public static final int clsubStyle = 2131362028;
    public static final int clsubUnknown = 2131362029;
    public static final int cltags = 2131362030;
    public static final int cltext = 2131362031;
    public static final int collapseActionView = 2131362032;
    public static final int colorOption = 2131362033;
    /**
     * colorSelection1 through colorSelection6 use single-digit suffixes, so here colorSelectionN
     * equals 2131362033 + N. For example, colorSelection6 is 2131362039, unlike the multi-digit
     * accessibility block where suffixes do not give offsets.
     */
    public static final int colorSelection1 = 2131362034;
    public static final int colorSelection2 = 2131362035;
    public static final int colorSelection3 = 2131362036;
    public static final int colorSelection4 = 2131362037;
    public static final int colorSelection5 = 2131362038;
    public static final int colorSelection6 = 2131362039;
    public static final int confirm_button = 2131362040;
    public static final int constraint = 2131362041;
    public static final int container = 2131362042;
    public static final int content = 2131362043;
    public static final int contentPanel = 2131362044;
    public static final int coordinator = 2131362045;
    public static final int cropImage = 2131362046;
    public static final int currentTextView = 2131362047;
    public static final int custom = 2131362048;
    public static final int customPanel = 2131362049;
    public static final int cut = 2131362050;
    public static final int date_picker_actions = 2131362051;
    public static final int decor_content_parent = 2131362052;
    public static final int default_activity_button = 2131362053;
    public static final int desc = 2131362054;
    public static final int design_bottom_sheet = 2131362055;
    public static final int design_menu_item_action_area = 2131362056;
    public static final int design_menu_item_action_area_stub = 2131362057;
    public static final int design_menu_item_text = 2131362058;
    public static final int design_navigation_view = 2131362059;
    public static final int dialog_button = 2131362060;
    public static final int dimensions = 2131362061;
    public static final int direct = 2131362062;
    public static final int disableHome = 2131362063;
    public static final int disableViewPage = 2131362064;
    public static final int disablestate = 2131362065;
    public static final int done = 2131362066;
    public static final int dots = 2131362067;
    public static final int drawer_layout = 2131362068;
    public static final int dropdown = 2131362069;
    public static final int dropdown_menu = 2131362070;
    public static final int dropdownframe = 2131362071;
    public static final int durationFrame = 2131362072;
    public static final int durationLabel = 2131362073;
    public static final int edit_query = 2131362074;
    public static final int edit_txt = 2131362075;
    public static final int edtBioDetails = 2131362076;
    public static final int edtEnterSearch = 2131362077;
    public static final int edtSearch = 2131362078;
    public static final int edt_thief = 2131362079;
    public static final int edttxt = 2131362080;
    public static final int end = 2131362081;
    public static final int enterAlways = 2131362082;
    public static final int enterAlwaysCollapsed = 2131362083;
    public static final int exitUntilCollapsed = 2131362084;
    public static final int expand_activities_button = 2131362085;
    public static final int expanded_menu = 2131362086;
    /**
     * fabGoToTop (2131362087) precedes fab_add (2131362088) because 'G' (71) is below '_' (95) at
     * the fourth character.
     */
    public static final int fabGoToTop = 2131362087;
    public static final int fab_add = 2131362088;
    public static final int fade = 2131362089;
    public static final int fbad = 2131362090;
    public static final int fbadcaption = 2131362091;
    public static final int fbadcool = 2131362092;
    public static final int fbadcoolfont = 2131362093;
    public static final int fbadhashtag = 2131362094;
    public static final int fbadtagsearch = 2131362095;
    public static final int fill = 2131362096;
    public static final int fill_horizontal = 2131362097;
    public static final int fill_vertical = 2131362098;
    public static final int filled = 2131362099;
    public static final int filterRecyclerView = 2131362100;
    public static final int fitToContents = 2131362101;
    public static final int fit_image = 2131362102;
    public static final int fixed = 2131362103;
    /**
     * fl is a prefix of flCatList and so sorts first, at 2131362104, with flCatList at 2131362105
     * and floating at 2131362106, where 'C' (67) is below 'o' (111).
     */
    public static final int fl = 2131362104;
    public static final int flCatList = 2131362105;
    public static final int floating = 2131362106;
    public static final int forever = 2131362107;
    public static final int framAds = 2131362108;
    public static final int frame = 2131362109;
    public static final int frameStickerOpacityToolTips = 2131362110;
    public static final int frameStickerOpacityToolTipsNoCrop = 2131362111;
    public static final int free = 2131362112;
    public static final int frmMain = 2131362113;
    public static final int full = 2131362114;
    public static final int galleryIllusContent = 2131362115;
    public static final int galleryIllusTitle = 2131362116;
    public static final int ghost_view = 2131362117;
    public static final int ghost_view_holder = 2131362118;
    public static final int glide_custom_view_target_tag = 2131362119;
    public static final int gone = 2131362120;
    public static final int gridrl = 2131362121;
    public static final int group_divider = 2131362122;
    public static final int groups = 2131362123;
    public static final int guid = 2131362124;
    /**
     * Within the guideLine names, the H and V suffixes track their digits. guideLineHn is
     * 2131362126 + n and guideLineVn is 2131362129 + n, so guideLineV4 is 2131362133. The three
     * guideLinebtn names follow because lowercase 'b' is above 'V'.
     */
    public static final int guidLine = 2131362125;
    public static final int guideLeft = 2131362126;
    public static final int guideLineH1 = 2131362127;
    public static final int guideLineH2 = 2131362128;
    public static final int guideLineH3 = 2131362129;
    public static final int guideLineV1 = 2131362130;
    public static final int guideLineV2 = 2131362131;
    public static final int guideLineV3 = 2131362132;
    public static final int guideLineV4 = 2131362133;
    public static final int guideLinebtnBottom = 2131362134;
    public static final int guideLinebtnLeft = 2131362135;
    public static final int guideLinebtnright = 2131362136;
    public static final int guideRight = 2131362137;
    /**
     * hasgtag (2131362138) precedes hashtagsearch (2131362139) since 'g' is below 'h' at the
     * fourth character. Both names stand as written and are unrelated values.
     */
    public static final int hasgtag = 2131362138;
    public static final int hashtagsearch = 2131362139;
    public static final int hideable = 2131362140;
    public static final int home = 2131362141;
    public static final int homeAsUp = 2131362142;
    public static final int homeicon = 2131362143;
    public static final int horizontal = 2131362144;
    public static final int icon = 2131362145;
    public static final int icon_group = 2131362146;
    public static final int idProductName = 2131362147;
    public static final int idRecyclerViewHorizontalList = 2131362148;
    public static final int ifRoom = 2131362149;
    public static final int image = 2131362150;
    public static final int imageBios = 2131362151;
    public static final int imageCap = 2131362152;
    public static final int imageGlich = 2131362153;
    public static final int imageGrid = 2131362154;
    public static final int imageHash = 2131362155;
    public static final int imageNoCrop = 2131362156;
    public static final int imagePanorama = 2131362157;
    public static final int imageStoryCap = 2131362158;
    public static final int imageStylish = 2131362159;
    public static final int imageUnknown = 2131362160;
    public static final int imageView = 2131362161;
    public static final int imageViewImage = 2131362162;
    public static final int imageViewPreviewHeader = 2131362163;
    public static final int imageViewStickerOpacity = 2131362164;
    public static final int imageView_app_icon = 2131362165;
    public static final int imageView_check_internet_web = 2131362166;
    /**
     * img is a prefix of every img name, so it sorts first at 2131362167. The img group continues
     * through imgview at 2131362219, 53 consecutive values, with capital-led suffixes before
     * img_Setting and lowercase suffixes last.
     */
    public static final int img = 2131362167;
    public static final int imgBanner = 2131362168;
    public static final int imgBtnCopyBio = 2131362169;
    public static final int imgBtnCopyBioDetails = 2131362170;
    public static final int imgBtnCopyBioFav = 2131362171;
    public static final int imgBtnEditBio = 2131362172;
    public static final int imgBtnEditBioFav = 2131362173;
    public static final int imgBtnPreviewBio = 2131362174;
    public static final int imgBtnPreviewBioDetails = 2131362175;
    public static final int imgBtnPreviewBioFav = 2131362176;
    public static final int imgBtnShareBio = 2131362177;
    public static final int imgBtnShareBioDetails = 2131362178;
    public static final int imgBtnShareBioFav = 2131362179;
    public static final int imgCaption = 2131362180;
    public static final int imgCategory = 2131362181;
    public static final int imgClear = 2131362182;
    public static final int imgClose = 2131362183;
    public static final int imgClosePreview = 2131362184;
    public static final int imgCopy = 2131362185;
    public static final int imgErrorImage = 2131362186;
    public static final int imgFb = 2131362187;
    public static final int imgFillter = 2131362188;
    public static final int imgHome = 2131362189;
    public static final int imgInsta = 2131362190;
    public static final int imgLikeBio = 2131362191;
    public static final int imgLikeBioDetails = 2131362192;
    public static final int imgLikeBioFav = 2131362193;
    public static final int imgNoSaved = 2131362194;
    public static final int imgPointerTip = 2131362195;
    public static final int imgPreview = 2131362196;
    public static final int imgProfilePreview = 2131362197;
    public static final int imgPromoAd = 2131362198;
    public static final int imgPromoBackground = 2131362199;
    public static final int imgQuotes = 2131362200;
    public static final int imgSave = 2131362201;
    public static final int imgSearch = 2131362202;
    public static final int imgSelation = 2131362203;
    public static final int imgSelected = 2131362204;
    public static final int imgShare = 2131362205;
    public static final int imgSubcategoryTip = 2131362206;
    public static final int imgSwipeTip = 2131362207;
    public static final int imgTagCopy = 2131362208;
    public static final int imgTips = 2131362209;
    public static final int imgUpdate = 2131362210;
    public static final int imgUpload = 2131362211;
    public static final int imgWa = 2131362212;
    /**
     * img_Setting falls between imgWa (2131362212) and imgcopy (2131362214) because '_' (95) sits
     * above 'W' (87) and below 'c' (99).
     */
    public static final int img_Setting = 2131362213;
    public static final int imgcopy = 2131362214;
    public static final int imgdialog_share = 2131362215;
    public static final int imginstall = 2131362216;
    public static final int imglike = 2131362217;
    public static final int imgshare = 2131362218;
    public static final int imgview = 2131362219;
    public static final int info = 2131362220;
    public static final int invisible = 2131362221;
    public static final int italic = 2131362222;
    public static final int item_touch_helper_previous_elevation = 2131362223;
    /**
     * ivBLur (2131362224) comes before ivBack (2131362225) because the capital L (76) is below the
     * lowercase a (97) at the fourth character.
     */
    public static final int ivBLur = 2131362224;
    public static final int ivBack = 2131362225;
    public static final int ivBg = 2131362226;
    public static final int ivBgImage = 2131362227;
    public static final int ivBlurIndicator = 2131362228;
    public static final int ivBlurbg = 2131362229;
    public static final int ivColor = 2131362230;
    public static final int ivColorIndicator = 2131362231;
    public static final int ivDone = 2131362232;
    public static final int ivExport = 2131362233;
    public static final int ivHome = 2131362234;
    public static final int ivHomeInstaSpace = 2131362235;
    public static final int ivImageView = 2131362236;
    public static final int ivMainImage = 2131362237;
    public static final int ivNoCropDone = 2131362238;
    public static final int ivNoCropSaved = 2131362239;
    /**
     * ivPrev1 and ivPrev2 take adjacent values, 2131362240 and 2131362241. A single-digit suffix
     * here adds directly to the value of the name before it.
     */
    public static final int ivPrev1 = 2131362240;
    public static final int ivPrev2 = 2131362241;
    public static final int ivPreview = 2131362242;
    public static final int ivPreviewNoCrop = 2131362243;
    public static final int ivRateUs = 2131362244;
    public static final int ivUnlockNoCrop = 2131362245;
    public static final int ivUnlockPanorama = 2131362246;
    public static final int ivicon = 2131362247;
    public static final int labeled = 2131362248;
    public static final int largeLabel = 2131362249;
    public static final int layerBG = 2131362250;
    public static final int layoutAdContainer = 2131362251;
    public static final int layoutBgList = 2131362252;
    public static final int layoutBioTextHolder = 2131362253;
    public static final int layoutBntPlayBg = 2131362254;
    public static final int layoutBtnBioBothDialog = 2131362255;
    public static final int layoutBtnBioBoyDialog = 2131362256;
    public static final int layoutBtnBioGirlDialog = 2131362257;
    public static final int layoutDialogBg = 2131362258;
    public static final int layoutFbNativeContainer = 2131362259;
    public static final int layoutImageTint2 = 2131362260;
    public static final int layoutLikeBio = 2131362261;
    public static final int layoutLikeBioFav = 2131362262;
    public static final int layoutList = 2131362263;
    public static final int layoutNativeBanner = 2131362264;
    public static final int layoutNoCropContent = 2131362265;
    public static final int layoutPost = 2131362266;
    public static final int layoutRotate = 2131362267;
    public static final int layoutRoundedHolder = 2131362268;
    public static final int layoutRoundedHolderFav = 2131362269;
    public static final int layoutSave = 2131362270;
    public static final int layoutSaveContent = 2131362271;
    public static final int layoutSavelbl = 2131362272;
    public static final int layoutSeekbar = 2131362273;
    public static final int layoutShare = 2131362274;
    public static final int layoutStickerOpacity = 2131362275;
    public static final int layoutTagsContainer = 2131362276;
    public static final int layout_ad_native = 2131362277;
    public static final int layout_clear = 2131362278;
    public static final int layout_content = 2131362279;
    public static final int layout_copy = 2131362280;
    public static final int layout_empty_webView = 2131362281;
    public static final int layout_insta = 2131362282;
    public static final int layout_promo_banner = 2131362283;
    public static final int layout_root = 2131362284;
    public static final int layout_snack_check_internet_web = 2131362285;
    public static final int layoutrootDailog = 2131362286;
    public static final int layoutrootPreview = 2131362287;
    public static final int left = 2131362288;
    /**
     * Values step by one per field regardless of name suffixes, so line1 (2131362289) and line3
     * (2131362290) are neighbours. No value lies between them.
     */
    public static final int line1 = 2131362289;
    public static final int line3 = 2131362290;
    public static final int linearLayout = 2131362291;
    public static final int listMode = 2131362292;
    public static final int list_item = 2131362293;
    public static final int ll1 = 2131362294;
    public static final int ll2 = 2131362295;
    public static final int ll3 = 2131362296;
    public static final int llClear = 2131362297;
    public static final int llMain = 2131362298;
    public static final int llMainSticky = 2131362299;
    public static final int llNormalMode = 2131362300;
    public static final int llPaste = 2131362301;
    public static final int llRawMain = 2131362302;
    public static final int llTransDiagonal = 2131362303;
    public static final int llTransLeft = 2131362304;
    public static final int llTransUp = 2131362305;
    public static final int llout = 2131362306;
    public static final int lloutConneErr = 2131362307;
    public static final int lloutServerError = 2131362308;
    public static final int lloutinternet = 2131362309;
    public static final int lock = 2131362310;
    public static final int mCropView = 2131362311;
    public static final int main = 2131362312;
    public static final int mainFrame = 2131362313;
    public static final int main_banner_ad = 2131362314;
    public static final int masked = 2131362315;
    public static final int menu_clear_all_saved = 2131362316;
    public static final int menu_done_editing = 2131362317;
    public static final int menu_filter_bios = 2131362318;
    public static final int message = 2131362319;
    public static final int middle = 2131362320;
    public static final int mini = 2131362321;
    public static final int month_grid = 2131362322;
    public static final int month_navigation_bar = 2131362323;
    public static final int month_navigation_fragment_toggle = 2131362324;
    public static final int month_navigation_next = 2131362325;
    public static final int month_navigation_previous = 2131362326;
    public static final int month_title = 2131362327;
    public static final int mtrl_calendar_day_selector_frame = 2131362328;
    public static final int mtrl_calendar_days_of_week = 2131362329;
    public static final int mtrl_calendar_frame = 2131362330;
    public static final int mtrl_calendar_main_pane = 2131362331;
    public static final int mtrl_calendar_months = 2131362332;
    public static final int mtrl_calendar_selection_frame = 2131362333;
    public static final int mtrl_calendar_text_input_frame = 2131362334;
    public static final int mtrl_calendar_year_selector_frame = 2131362335;
    public static final int mtrl_card_checked_layer_id = 2131362336;
    public static final int mtrl_child_content_container = 2131362337;
    public static final int mtrl_internal_children_alpha_tag = 2131362338;
    public static final int mtrl_picker_fullscreen = 2131362339;
    public static final int mtrl_picker_header = 2131362340;
    public static final int mtrl_picker_header_selection_text = 2131362341;
    public static final int mtrl_picker_header_title_and_selection = 2131362342;
    public static final int mtrl_picker_header_toggle = 2131362343;
    public static final int mtrl_picker_text_input_date = 2131362344;
    public static final int mtrl_picker_text_input_range_end = 2131362345;
    public static final int mtrl_picker_text_input_range_start = 2131362346;
    public static final int mtrl_picker_title_text = 2131362347;
    public static final int multi = 2131362348;
    public static final int multiply = 2131362349;
    public static final int native_ad_banner_sponsored_label = 2131362350;
    public static final int native_ad_call_to_action = 2131362351;
    public static final int native_ad_icon = 2131362352;
    public static final int native_ad_media = 2131362353;
    public static final int native_ad_social_context = 2131362354;
    public static final int native_ad_title = 2131362355;
    public static final int native_banner_ad_call_to_action = 2131362356;
    public static final int native_banner_ad_container = 2131362357;
    public static final int native_banner_ad_social_context = 2131362358;
    public static final int native_banner_ad_title = 2131362359;
    public static final int native_banner_icon_view = 2131362360;
    public static final int navigation = 2131362361;
    public static final int navigation_categories = 2131362362;
    public static final int navigation_favorites = 2131362363;
    public static final int navigation_header_container = 2131362364;
    public static final int navigation_saved = 2131362365;
    public static final int nestedScrollViewEdtBioHolder = 2131362366;
    public static final int never = 2131362367;
    public static final int nextTextView = 2131362368;
    public static final int noDataFound = 2131362369;
    public static final int noScroll = 2131362370;
    public static final int none = 2131362371;
    public static final int normal = 2131362372;
    public static final int not_show = 2131362373;
    public static final int notification_background = 2131362374;
    public static final int notification_main_column = 2131362375;
    public static final int notification_main_column_container = 2131362376;
    /**
     * off (2131362377) and on (2131362378) are adjacent only because of text order. The values
     * carry no on/off meaning beyond being distinct.
     */
    public static final int off = 2131362377;
    public static final int on = 2131362378;
    public static final int outline = 2131362379;
    public static final int oval = 2131362380;
    public static final int packed = 2131362381;
    public static final int parallax = 2131362382;
    public static final int parent = 2131362383;
    public static final int parentPanel = 2131362384;
    public static final int parent_matrix = 2131362385;
    public static final int password_toggle = 2131362386;
    public static final int peekHeight = 2131362387;
    public static final int percent = 2131362388;
    public static final int photoscount = 2131362389;
    public static final int pin = 2131362390;
    public static final int privacy = 2131362391;
    public static final int programmatic_transition_drawable = 2131362392;
    public static final int progressBar = 2131362393;
    public static final int progressBar1 = 2131362394;
    public static final int progressBarPrivacy = 2131362395;
    public static final int progressBarSearch = 2131362396;
    public static final int progressLoadData = 2131362397;
    public static final int progressLoadMore = 2131362398;
    public static final int progressLoader = 2131362399;
    public static final int progressSave = 2131362400;
    public static final int progressSaveResult = 2131362401;
    public static final int progressSaveResultNoCrop = 2131362402;
    public static final int progress_circular = 2131362403;
    public static final int progress_horizontal = 2131362404;
    public static final int radio = 2131362405;
    public static final int radioLanguage = 2131362406;
    public static final int rate = 2131362407;
    public static final int rateApp = 2131362408;
    /**
     * The ratio names sort as text, so ratio_16_9 (2131362409) comes before ratio_3_4
     * (2131362410), because '1' is below '3'. ratio_4_3 and ratio_9_16 follow at 2131362411 and
     * 2131362412.
     */
    public static final int ratio_16_9 = 2131362409;
    public static final int ratio_3_4 = 2131362410;
    public static final int ratio_4_3 = 2131362411;
    public static final int ratio_9_16 = 2131362412;
    public static final int rbLatest = 2131362413;
    public static final int rbPopular = 2131362414;
    public static final int rbTop = 2131362415;
    public static final int rectangle = 2131362416;
    public static final int recyclerAllCategory = 2131362417;
    public static final int recyclerCropImage = 2131362418;
    public static final int recyclerHashTagCategory = 2131362419;
    public static final int recyclerHashTags = 2131362420;
    public static final int recyclerLanguage = 2131362421;
    public static final int recyclerSavedList = 2131362422;
    public static final int recyclerSubCatList = 2131362423;
    public static final int recyclerSubCategory = 2131362424;
    /**
     * recyclerView (2131362425) and recyclerview (2131362429) differ only by one capital. The
     * three recyclerView-prefixed names sort between them, since 'V' (86) is below 'v' (118).
     */
    public static final int recyclerView = 2131362425;
    public static final int recyclerViewBios = 2131362426;
    public static final int recyclerViewFav = 2131362427;
    public static final int recyclerViewSearch = 2131362428;
    public static final int recyclerview = 2131362429;
    /**
     * recylcerSearchCaption (2131362430) follows every recycler name because at the fifth
     * character 'l' (108) is above 'c' (99). The differently spelled names therefore form their
     * own group after recyclerview.
     */
    public static final int recylcerSearchCaption = 2131362430;
    public static final int recylcerStorycaption = 2131362431;
    public static final int relBlur = 2131362432;
    public static final int relBottom1 = 2131362433;
    public static final int relColor = 2131362434;
    public static final int relMainColor = 2131362435;
    public static final int relSave = 2131362436;
    public static final int relSaveResult = 2131362437;
    public static final int relativeLayout = 2131362438;
    public static final int required = 2131362439;
    public static final int result_image = 2131362440;
    public static final int right = 2131362441;
    public static final int right_icon = 2131362442;
    public static final int right_side = 2131362443;
    public static final int rlMain = 2131362444;
    public static final int rlplay = 2131362445;
    public static final int rlview = 2131362446;
    public static final int root = 2131362447;
    public static final int rootHome = 2131362448;
    public static final int rootLayoutFav = 2131362449;
    public static final int rootLayoutSearch = 2131362450;
    public static final int rounded = 2131362451;
    public static final int row_index_key = 2131362452;
    public static final int rvBackground = 2131362453;
    public static final int rvFontList = 2131362454;
    public static final int rvGrid = 2131362455;
    public static final int rvNoCrop = 2131362456;
    public static final int rvPanorama = 2131362457;
    public static final int save_non_transition_alpha = 2131362458;
    public static final int save_overlay_view = 2131362459;
    public static final int sbColor = 2131362460;
    public static final int sbDistance = 2131362461;
    public static final int scale = 2131362462;
    public static final int screen = 2131362463;
    public static final int scroll = 2131362464;
    public static final int scrollIndicatorDown = 2131362465;
    public static final int scrollIndicatorUp = 2131362466;
    public static final int scrollView = 2131362467;
    public static final int scrollViewTagHolder = 2131362468;
    public static final int scrollable = 2131362469;
    public static final int searchTextView = 2131362470;
    public static final int search_badge = 2131362471;
    public static final int search_bar = 2131362472;
    public static final int search_button = 2131362473;
    public static final int search_close_btn = 2131362474;
    public static final int search_edit_frame = 2131362475;
    public static final int search_go_btn = 2131362476;
    public static final int search_layout = 2131362477;
    public static final int search_mag_icon = 2131362478;
    public static final int search_plate = 2131362479;
    public static final int search_src_text = 2131362480;
    public static final int search_top_bar = 2131362481;
    public static final int search_view = 2131362482;
    public static final int search_voice_btn = 2131362483;
    public static final int seekbarImgBlur = 2131362484;
    public static final int select_dialog_listview = 2131362485;
    /**
     * selected (2131362486) is a prefix of selectedcount and so sorts just ahead of it
     * (2131362487).
     */
    public static final int selected = 2131362486;
    public static final int selectedcount = 2131362487;
    public static final int shadowViewModeHolder = 2131362488;
    public static final int shareApp = 2131362489;
    public static final int shortcut = 2131362490;
    public static final int showCustom = 2131362491;
    public static final int showHome = 2131362492;
    public static final int showTitle = 2131362493;
    public static final int show_always = 2131362494;
    public static final int show_on_touch = 2131362495;
    public static final int single = 2131362496;
    public static final int skipCollapsed = 2131362497;
    public static final int slide = 2131362498;
    public static final int smallLabel = 2131362499;
    public static final int snackbar_action = 2131362500;
    public static final int snackbar_text = 2131362501;
    public static final int snap = 2131362502;
    public static final int snapMargins = 2131362503;
    public static final int spacer = 2131362504;
    public static final int spinnerSavedList = 2131362505;
    public static final int split_action_bar = 2131362506;
    public static final int sponsored_label = 2131362507;
    public static final int spread = 2131362508;
    public static final int spread_inside = 2131362509;
    public static final int square = 2131362510;
    public static final int src_atop = 2131362511;
    public static final int src_in = 2131362512;
    public static final int src_over = 2131362513;
    public static final int staggered = 2131362514;
    public static final int standard = 2131362515;
    public static final int start = 2131362516;
    public static final int stretch = 2131362517;
    public static final int subView = 2131362518;
    public static final int subclcap = 2131362519;
    public static final int subclhash = 2131362520;
    public static final int submenuarrow = 2131362521;
    public static final int submit_area = 2131362522;
    public static final int suggestion_icon = 2131362523;
    public static final int suggestion_list = 2131362524;
    public static final int suggestion_text = 2131362525;
    public static final int surface_view = 2131362526;
    public static final int swipeContainer = 2131362527;
    /**
     * The swipe names order by the character after "swipe": 'C' (67) for swipeContainer at
     * 2131362527, 'T' (84) for the two swipeToRefresh names, and '_' (95) for swipe_refresh_layout
     * at 2131362530.
     */
    public static final int swipeToRefresh = 2131362528;
    public static final int swipeToRefreshBio = 2131362529;
    public static final int swipe_refresh_layout = 2131362530;
    public static final int tabMode = 2131362531;
    public static final int tabs = 2131362532;
    public static final int tag_accessibility_actions = 2131362533;
    public static final int tag_accessibility_clickable_spans = 2131362534;
    public static final int tag_accessibility_heading = 2131362535;
    public static final int tag_accessibility_pane_title = 2131362536;
    public static final int tag_screen_reader_focusable = 2131362537;
    public static final int tag_transition_group = 2131362538;
    public static final int tag_unhandled_key_event_manager = 2131362539;
    public static final int tag_unhandled_key_listeners = 2131362540;
    public static final int test_checkbox_android_button_tint = 2131362541;
    public static final int test_checkbox_app_button_tint = 2131362542;
    /**
     * text (2131362543) precedes text2 (2131362544), which precedes textEnd (2131362545), because
     * the digit '2' (50) is below the capital 'E' (69).
     */
    public static final int text = 2131362543;
    public static final int text2 = 2131362544;
    public static final int textEnd = 2131362545;
    public static final int textNumber = 2131362546;
    public static final int textSpacerNoButtons = 2131362547;
    public static final int textSpacerNoTitle = 2131362548;
    public static final int textStart = 2131362549;
    public static final int textViewAdLabel = 2131362550;
    public static final int textView_check_internet_web = 2131362551;
    public static final int textView_content_webView = 2131362552;
    public static final int textView_promo_desc = 2131362553;
    public static final int textView_promo_title = 2131362554;
    public static final int textView_webView_title = 2131362555;
    public static final int text_input_end_icon = 2131362556;
    public static final int text_input_start_icon = 2131362557;
    public static final int textinput_counter = 2131362558;
    public static final int textinput_error = 2131362559;
    public static final int textinput_helper_text = 2131362560;
    public static final int textinput_placeholder = 2131362561;
    public static final int textinput_prefix_text = 2131362562;
    public static final int textinput_suffix_text = 2131362563;
    public static final int texture_view = 2131362564;
    public static final int time = 2131362565;
    public static final int title = 2131362566;
    public static final int titleDividerNoCustom = 2131362567;
    public static final int titleToolbar = 2131362568;
    public static final int title_template = 2131362569;
    public static final int tittleSave = 2131362570;
    public static final int toolBarWebView = 2131362571;
    public static final int toolbar = 2131362572;
    public static final int toolbarMedia = 2131362573;
    public static final int toolbarPrivacy = 2131362574;
    public static final int toolbar_title = 2131362575;
    public static final int top = 2131362576;
    public static final int topPanel = 2131362577;
    public static final int touch_outside = 2131362578;
    public static final int transition_current_scene = 2131362579;
    public static final int transition_layout_save = 2131362580;
    public static final int transition_position = 2131362581;
    public static final int transition_scene_layoutid_cache = 2131362582;
    public static final int transition_transform = 2131362583;
    public static final int transparentSearchOverlay = 2131362584;
    public static final int transparent_view = 2131362585;
    /**
     * The tv group runs from tvAppMaintenence at 2131362586 to tvtitle at 2131362612, 27 values.
     * Capital-led suffixes fill the first part and lowercase-led suffixes such as tvcategory start
     * at 2131362605.
     */
    public static final int tvAppMaintenence = 2131362586;
    public static final int tvCancel = 2131362587;
    public static final int tvCaption = 2131362588;
    public static final int tvCaptionOfDay = 2131362589;
    public static final int tvConneErr = 2131362590;
    public static final int tvDesc = 2131362591;
    public static final int tvDone = 2131362592;
    public static final int tvFontStyle = 2131362593;
    public static final int tvImgCaption = 2131362594;
    public static final int tvImport = 2131362595;
    public static final int tvMoreCaption = 2131362596;
    public static final int tvName = 2131362597;
    public static final int tvSave = 2131362598;
    public static final int tvShare = 2131362599;
    public static final int tvShareApp = 2131362600;
    public static final int tvSharedesc = 2131362601;
    public static final int tvSubCat = 2131362602;
    /**
     * tvTitle (2131362603) and tvtitle (2131362612) are two fields nine positions apart. The
     * capitalisation alone decides which value a reference gets.
     */
    public static final int tvTitle = 2131362603;
    public static final int tvWrong = 2131362604;
    public static final int tvcategory = 2131362605;
    public static final int tvcheckconn = 2131362606;
    public static final int tvdescad = 2131362607;
    public static final int tvdialog = 2131362608;
    public static final int tvdialog1 = 2131362609;
    public static final int tvdialog2 = 2131362610;
    public static final int tvquotes = 2131362611;
    public static final int tvtitle = 2131362612;
    /**
     * The txt group spans 54 consecutive fields, from txtAdsLable at 2131362613 to
     * txtsubcategoryName at 2131362666. Any value in that range minus 2131362613 gives a position
     * within the group from 0 to 53.
     */
    public static final int txtAdsLable = 2131362613;
    public static final int txtAdvertiseLibrary = 2131362614;
    public static final int txtAdvertisement = 2131362615;
    public static final int txtBioPreview = 2131362616;
    public static final int txtBioPreviewDialog = 2131362617;
    public static final int txtBios = 2131362618;
    public static final int txtBiosFav = 2131362619;
    public static final int txtButton = 2131362620;
    public static final int txtCancel = 2131362621;
    public static final int txtCap = 2131362622;
    public static final int txtCount = 2131362623;
    public static final int txtErrorDes = 2131362624;
    public static final int txtErrorTitle = 2131362625;
    public static final int txtFollowersPreview = 2131362626;
    public static final int txtFollowingPreview = 2131362627;
    public static final int txtGlich = 2131362628;
    public static final int txtGrid = 2131362629;
    public static final int txtHash = 2131362630;
    public static final int txtHeader = 2131362631;
    public static final int txtHintDes = 2131362632;
    public static final int txtLang = 2131362633;
    public static final int txtMainTitle = 2131362634;
    public static final int txtMessage = 2131362635;
    public static final int txtMessageEmpty = 2131362636;
    public static final int txtName = 2131362637;
    public static final int txtNo = 2131362638;
    public static final int txtNoCrop = 2131362639;
    public static final int txtNoResultFound = 2131362640;
    public static final int txtNotNow = 2131362641;
    public static final int txtNoti = 2131362642;
    public static final int txtOkay = 2131362643;
    public static final int txtPageCount = 2131362644;
    public static final int txtPanorama = 2131362645;
    public static final int txtPostsPreview = 2131362646;
    public static final int txtPromoDesciption = 2131362647;
    public static final int txtPromoTitle = 2131362648;
    public static final int txtRateUs = 2131362649;
    public static final int txtRetry = 2131362650;
    public static final int txtSave = 2131362651;
    public static final int txtStoryCap = 2131362652;
    public static final int txtStylish = 2131362653;
    public static final int txtSubCatToolTip = 2131362654;
    /**
     * txtSubCategoryName (2131362655) and txtsubcategoryName (2131362666) differ only in case, yet
     * they sit eleven positions apart. That is because the lowercase-led name must follow every
     * capital-led txt name.
     */
    public static final int txtSubCategoryName = 2131362655;
    public static final int txtSure = 2131362656;
    public static final int txtTags = 2131362657;
    /**
     * txtTitle (2131362658) is separate from tvTitle (2131362603), tvtitle (2131362612) and
     * txtMainTitle (2131362634). Similar-looking names map to unrelated values.
     */
    public static final int txtTitle = 2131362658;
    public static final int txtUnknown = 2131362659;
    public static final int txtUpdateDescriptoin = 2131362660;
    public static final int txtUpdateTitle = 2131362661;
    public static final int txtUserCategory = 2131362662;
    public static final int txtUserNameHeaderPreview = 2131362663;
    public static final int txtUsernamePreview = 2131362664;
    public static final int txtYes = 2131362665;
    public static final int txtsubcategoryName = 2131362666;
    public static final int unchecked = 2131362667;
    public static final int uniform = 2131362668;
    public static final int unlabeled = 2131362669;
    public static final int up = 2131362670;
    public static final int useLogo = 2131362671;
    public static final int vertical = 2131362672;
    public static final int view = 2131362673;
    public static final int view1 = 2131362674;
    public static final int viewBack = 2131362675;
    public static final int viewClick = 2131362676;
    public static final int viewDisable = 2131362677;
    public static final int viewFullImage = 2131362678;
    public static final int viewLine = 2131362679;
    public static final int viewLineToolbar = 2131362680;
    public static final int viewOptions = 2131362681;
    /**
     * viewPager (2131362682) and viewpager (2131362693) are eleven positions apart. Between them
     * come the remaining capital-led view names, then view_offset_helper and the view_tree names,
     * because '_' (95) sorts before 'p' (112).
     */
    public static final int viewPager = 2131362682;
    public static final int viewPagerImages = 2131362683;
    public static final int viewPagerIndicator = 2131362684;
    public static final int viewSearchLine = 2131362685;
    public static final int viewSize = 2131362686;
    public static final int viewTips = 2131362687;
    public static final int viewTips2 = 2131362688;
    public static final int view_offset_helper = 2131362689;
    public static final int view_tree_lifecycle_owner = 2131362690;
    public static final int view_tree_saved_state_registry_owner = 2131362691;
    public static final int view_tree_view_model_store_owner = 2131362692;
    public static final int viewpager = 2131362693;
    public static final int visible = 2131362694;
    public static final int webView = 2131362695;
    public static final int webViewPrivacy = 2131362696;
    public static final int withText = 2131362697;
    public static final int withinBounds = 2131362698;
    public static final int wrap = 2131362699;
    public static final int wrap_content = 2131362700;
    /**
     * This is the last field, at position 909. The gap to Integer.MAX_VALUE (2147483647) is
     * 2147483647 - 2131362701 = 16120946, so the table can extend by one per field well past its
     * current size without overflow. Inserting a name in sorted position while keeping the
     * one-step rule shifts every later value by one, making this field 2131362702. Appending at
     * the end keeps earlier values but breaks the name order.
     */
    public static final int zero_corner_chip = 2131362701;
}
