package com.galrolor.clibrary;

public final class R {
    public static final class anim {
        public static final int enter_come_1080 = 0x7f04000a;
        public static final int enter_come_1440 = 0x7f04000b;
        public static final int enter_come_720 = 0x7f04000c;
        public static final int enter_come_768 = 0x7f04000d;
        public static final int enter_go_1080 = 0x7f04000e;
        public static final int enter_go_1440 = 0x7f04000f;
        public static final int enter_go_720 = 0x7f040010;
        public static final int enter_go_768 = 0x7f040011;
        public static final int exit_come_1080 = 0x7f040012;
        public static final int exit_come_1440 = 0x7f040013;
        public static final int exit_come_720 = 0x7f040014;
        public static final int exit_come_768 = 0x7f040015;
        public static final int exit_go_1080 = 0x7f040016;
        public static final int exit_go_1440 = 0x7f040017;
        public static final int exit_go_720 = 0x7f040018;
        public static final int exit_go_768 = 0x7f040019;
        public static final int slide_in_from_bottom = 0x7f040025;
        public static final int slide_in_from_top = 0x7f040028;
        public static final int slide_out_to_bottom = 0x7f040029;
        public static final int slide_out_to_top = 0x7f04002c;
    }

    public static final class array {
        public static final int week_chinese1 = 0x7f0d0006;
        public static final int week_chinese2 = 0x7f0d0007;
    }

    public static final class attr {
        public static final int apv_dotColor = 0x7f010065;
        public static final int apv_dotRadius = 0x7f010062;
        public static final int apv_percent = 0x7f01005c;
        public static final int apv_startAngle = 0x7f01005d;
        public static final int apv_strokeColor = 0x7f010063;
        public static final int apv_strokeProgressColor = 0x7f010064;
        public static final int apv_strokeProgressWidth = 0x7f010060;
        public static final int apv_strokeWidth = 0x7f01005f;
        public static final int apv_sweepAngle = 0x7f01005e;
        public static final int apv_touchArea = 0x7f010061;
        public static final int bar_imageWidth = 0x7f01009b;
        public static final int bar_margin = 0x7f010098;
        public static final int bar_max = 0x7f010096;
        public static final int bar_offImage = 0x7f010099;
        public static final int bar_onImage = 0x7f01009a;
        public static final int bar_rating = 0x7f010097;
        public static final int bar_type = 0x7f01009e;
        public static final int caddMode = 0x7f0100cb;
        public static final int cautoHeight = 0x7f0100db;
        public static final int cautoScale = 0x7f010083;
        public static final int cautoScaleRatio = 0x7f010084;
        public static final int cautoUpdate = 0x7f010088;
        public static final int cbar_imageWidth = 0x7f01009c;
        public static final int cbar_margin = 0x7f01009d;
        public static final int ccacheToDisk = 0x7f010081;
        public static final int ccacheToMemory = 0x7f01007d;
        public static final int ccellViewId = 0x7f010000;
        public static final int cchoiceTextColor = 0x7f0100a4;
        public static final int cchoiceTextSize = 0x7f0100a3;
        public static final int ccorner = 0x7f010001;
        public static final int ccornerDirection = 0x7f010002;
        public static final int ccornerImg = 0x7f010080;
        public static final int ccustomSize = 0x7f010089;
        public static final int cdeleteAble = 0x7f0100cc;
        public static final int cdesignScreenHeight = 0x7f010003;
        public static final int cdesignScreenWidth = 0x7f010004;
        public static final int cdisableEmoji = 0x7f010079;
        public static final int cdisableText = 0x7f010078;
        public static final int cdisableTextColor = 0x7f010076;
        public static final int cdividerColor = 0x7f0100a1;
        public static final int cdividerPadding = 0x7f0100a9;
        public static final int cdrawableBottom = 0x7f010005;
        public static final int cdrawableBottomHeight = 0x7f010006;
        public static final int cdrawableBottomWidth = 0x7f010007;
        public static final int cdrawableLeft = 0x7f010008;
        public static final int cdrawableLeftHeight = 0x7f010009;
        public static final int cdrawableLeftWidth = 0x7f01000a;
        public static final int cdrawablePadding = 0x7f01000b;
        public static final int cdrawableRight = 0x7f01000c;
        public static final int cdrawableRightHeight = 0x7f01000d;
        public static final int cdrawableRightWidth = 0x7f01000e;
        public static final int cdrawableTop = 0x7f01000f;
        public static final int cdrawableTopHeight = 0x7f010010;
        public static final int cdrawableTopWidth = 0x7f010011;
        public static final int cenableText = 0x7f010077;
        public static final int cenableTextColor = 0x7f010075;
        public static final int cheight = 0x7f010013;
        public static final int cheightByWidth = 0x7f010014;
        public static final int cindicatorColor = 0x7f01009f;
        public static final int cindicatorHeight = 0x7f0100a7;
        public static final int citemPerRow = 0x7f010015;
        public static final int cmarginBottom = 0x7f010016;
        public static final int cmarginBottomByWidth = 0x7f010017;
        public static final int cmarginByHeight = 0x7f010018;
        public static final int cmarginByWidth = 0x7f010019;
        public static final int cmarginLeft = 0x7f01001a;
        public static final int cmarginRight = 0x7f01001b;
        public static final int cmarginTop = 0x7f01001c;
        public static final int cmarginTopByWidth = 0x7f01001d;
        public static final int cmatrixMode = 0x7f01008a;
        public static final int cmaxAsciiElseLength = 0x7f01007b;
        public static final int cmaxAsciiLength = 0x7f01007c;
        public static final int cmaxCustomScale = 0x7f01008b;
        public static final int cmaxHeight = 0x7f01001e;
        public static final int cmaxHeightByCell = 0x7f0100d9;
        public static final int cmaxLength = 0x7f01007a;
        public static final int cmaxLimit = 0x7f0100ca;
        public static final int cmaxWidth = 0x7f01001f;
        public static final int cmaxWidthPx = 0x7f010020;
        public static final int cminHeight = 0x7f010021;
        public static final int cminWidth = 0x7f010022;
        public static final int cmode = 0x7f010023;
        public static final int cpaddingBottom = 0x7f010024;
        public static final int cpaddingBottomByWidth = 0x7f010025;
        public static final int cpaddingLeft = 0x7f010026;
        public static final int cpaddingRight = 0x7f010027;
        public static final int cpaddingTop = 0x7f010028;
        public static final int cpaddingTopByWidth = 0x7f010029;
        public static final int crating = 0x7f010094;
        public static final int cscaleByHeight = 0x7f010086;
        public static final int cscaleByWidth = 0x7f010085;
        public static final int cscrollOffset = 0x7f0100ab;
        public static final int cselectOffText = 0x7f010074;
        public static final int cselectOffTextColor = 0x7f010072;
        public static final int cselectOnText = 0x7f010073;
        public static final int cselectOnTextColor = 0x7f010071;
        public static final int cshouldExpand = 0x7f0100ad;
        public static final int csingleSelect = 0x7f0100da;
        public static final int cspace = 0x7f010093;
        public static final int cstarCount = 0x7f010090;
        public static final int cstarEmpty = 0x7f010091;
        public static final int cstarFill = 0x7f010092;
        public static final int cstarImageByRatio = 0x7f01008f;
        public static final int cstarImageRadius = 0x7f01008e;
        public static final int cstarImageSize = 0x7f01008d;
        public static final int ctabBackground = 0x7f0100ac;
        public static final int ctabChoicedColor = 0x7f0100a5;
        public static final int ctabColor = 0x7f0100a6;
        public static final int ctabPaddingLeftRight = 0x7f0100aa;
        public static final int ctempFilePath = 0x7f010082;
        public static final int ctextAllCaps = 0x7f0100ae;
        public static final int ctextBold = 0x7f0100af;
        public static final int ctextColor = 0x7f0100a2;
        public static final int ctextSize = 0x7f01002a;
        public static final int ctoCircleImg = 0x7f01007e;
        public static final int ctoSquare = 0x7f01002b;
        public static final int ctoSquareImg = 0x7f01007f;
        public static final int cunderlineColor = 0x7f0100a0;
        public static final int cunderlineHeight = 0x7f0100a8;
        public static final int curiType = 0x7f0100cd;
        public static final int cwidth = 0x7f01002c;
        public static final int cwidthByHeight = 0x7f01002d;
        public static final int czoom = 0x7f010087;
        public static final int entityMapping = 0x7f01002f;
        public static final int getMapping = 0x7f010030;
        public static final int hideMode = 0x7f010032;
        public static final int is_touch = 0x7f010095;
        public static final int layoutManager = 0x7f0100ef;
        public static final int loadType = 0x7f01008c;
        public static final int onClickBackground = 0x7f010034;
        public static final int ptrAdapterViewBackground = 0x7f0100ec;
        public static final int ptrAnimationStyle = 0x7f0100e8;
        public static final int ptrDrawable = 0x7f0100e3;
        public static final int ptrDrawableBottom = 0x7f0100ee;
        public static final int ptrDrawableEnd = 0x7f0100e5;
        public static final int ptrDrawableStart = 0x7f0100e4;
        public static final int ptrDrawableTop = 0x7f0100ed;
        public static final int ptrHeaderBackground = 0x7f0100df;
        public static final int ptrHeaderTextAppearance = 0x7f0100e7;
        public static final int ptrHeaderTextColor = 0x7f0100e0;
        public static final int ptrListViewExtrasEnabled = 0x7f0100ea;
        public static final int ptrMode = 0x7f0100e1;
        public static final int ptrOverScroll = 0x7f0100e6;
        public static final int ptrRefreshableViewBackground = 0x7f0100de;
        public static final int ptrRotateDrawableWhilePulling = 0x7f0100eb;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f0100e9;
        public static final int ptrShowIndicator = 0x7f0100e2;
        public static final int reverseLayout = 0x7f0100f1;
        public static final int selectMapping = 0x7f010035;
        public static final int setMapping = 0x7f010037;
        public static final int spanCount = 0x7f0100f0;
        public static final int st_textSize = 0x7f0100b0;
        public static final int stackFromEnd = 0x7f0100f2;
        public static final int tv_antiAlias = 0x7f0100b6;
        public static final int tv_fakeBlod = 0x7f0100b1;
        public static final int tv_flags = 0x7f0100b7;
        public static final int tv_selectOffText = 0x7f0100b5;
        public static final int tv_selectOffTextColor = 0x7f0100b3;
        public static final int tv_selectOnText = 0x7f0100b4;
        public static final int tv_selectOnTextColor = 0x7f0100b2;
        public static final int visibleMapping = 0x7f01003b;
    }

    public static final class color {
        public static final int background_tab_pressed = 0x7f0c0020;
        public static final int gray_holo_dark = 0x7f0c0049;
        public static final int gray_holo_light = 0x7f0c004a;
    }

    public static final class dimen {
        public static final int dp_10 = 0x7f09004a;
        public static final int dp_12 = 0x7f09004b;
        public static final int dp_4 = 0x7f09004c;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f090052;
    }

    public static final class drawable {
        public static final int auth_follow_cb_chd = 0x7f020066;
        public static final int auth_follow_cb_unc = 0x7f020067;
        public static final int auth_title_back = 0x7f020068;
        public static final int background_tab = 0x7f020069;
        public static final int bg_add = 0x7f02006a;
        public static final int blue_point = 0x7f020070;
        public static final int btn_back_nor = 0x7f020071;
        public static final int classic_platform_corners_bg = 0x7f0200c3;
        public static final int edittext_back = 0x7f0200d4;
        public static final int icon_common_loading = 0x7f02012b;
        public static final int img_cancel = 0x7f020132;
        public static final int indicator_bg_bottom = 0x7f020133;
        public static final int indicator_bg_top = 0x7f020134;
        public static final int light_blue_point = 0x7f020135;
        public static final int logo_bluetooth = 0x7f020138;
        public static final int logo_douban = 0x7f02013b;
        public static final int logo_dropbox = 0x7f02013c;
        public static final int logo_email = 0x7f02013d;
        public static final int logo_evernote = 0x7f02013e;
        public static final int logo_facebook = 0x7f02013f;
        public static final int logo_facebookmessenger = 0x7f020140;
        public static final int logo_flickr = 0x7f020141;
        public static final int logo_foursquare = 0x7f020142;
        public static final int logo_googleplus = 0x7f020143;
        public static final int logo_instagram = 0x7f020144;
        public static final int logo_instapaper = 0x7f020145;
        public static final int logo_kaixin = 0x7f020146;
        public static final int logo_kakaostory = 0x7f020147;
        public static final int logo_kakaotalk = 0x7f020148;
        public static final int logo_laiwang = 0x7f020149;
        public static final int logo_laiwangmoments = 0x7f02014a;
        public static final int logo_line = 0x7f02014b;
        public static final int logo_linkedin = 0x7f02014c;
        public static final int logo_mingdao = 0x7f02014d;
        public static final int logo_pinterest = 0x7f02014e;
        public static final int logo_pocket = 0x7f02014f;
        public static final int logo_qq = 0x7f020150;
        public static final int logo_qzone = 0x7f020151;
        public static final int logo_renren = 0x7f020152;
        public static final int logo_shortmessage = 0x7f020153;
        public static final int logo_sinaweibo = 0x7f020154;
        public static final int logo_sohusuishenkan = 0x7f020155;
        public static final int logo_tencentweibo = 0x7f020156;
        public static final int logo_tumblr = 0x7f020157;
        public static final int logo_twitter = 0x7f020158;
        public static final int logo_vkontakte = 0x7f020159;
        public static final int logo_wechat = 0x7f02015a;
        public static final int logo_wechatfavorite = 0x7f02015b;
        public static final int logo_wechatmoments = 0x7f02015c;
        public static final int logo_whatsapp = 0x7f02015d;
        public static final int logo_yixin = 0x7f02015e;
        public static final int logo_yixinmoments = 0x7f02015f;
        public static final int logo_youdao = 0x7f020160;
        public static final int pin = 0x7f020176;
        public static final int selection_divider = 0x7f02018f;
        public static final int skyblue_actionbar_back_btn = 0x7f020195;
        public static final int skyblue_actionbar_ok_btn = 0x7f020196;
        public static final int skyblue_editpage_bg = 0x7f020197;
        public static final int skyblue_editpage_close = 0x7f020198;
        public static final int skyblue_editpage_divider = 0x7f020199;
        public static final int skyblue_editpage_image_bg = 0x7f02019a;
        public static final int skyblue_editpage_image_remove = 0x7f02019b;
        public static final int skyblue_logo_baidutieba = 0x7f02019c;
        public static final int skyblue_logo_baidutieba_checked = 0x7f02019d;
        public static final int skyblue_logo_bluetooth = 0x7f02019e;
        public static final int skyblue_logo_bluetooth_checked = 0x7f02019f;
        public static final int skyblue_logo_douban = 0x7f0201a0;
        public static final int skyblue_logo_douban_checked = 0x7f0201a1;
        public static final int skyblue_logo_dropbox = 0x7f0201a2;
        public static final int skyblue_logo_dropbox_checked = 0x7f0201a3;
        public static final int skyblue_logo_email = 0x7f0201a4;
        public static final int skyblue_logo_email_checked = 0x7f0201a5;
        public static final int skyblue_logo_evernote = 0x7f0201a6;
        public static final int skyblue_logo_evernote_checked = 0x7f0201a7;
        public static final int skyblue_logo_facebook = 0x7f0201a8;
        public static final int skyblue_logo_facebook_checked = 0x7f0201a9;
        public static final int skyblue_logo_facebookmessenger = 0x7f0201aa;
        public static final int skyblue_logo_facebookmessenger_checked = 0x7f0201ab;
        public static final int skyblue_logo_flickr = 0x7f0201ac;
        public static final int skyblue_logo_flickr_checked = 0x7f0201ad;
        public static final int skyblue_logo_foursquare = 0x7f0201ae;
        public static final int skyblue_logo_foursquare_checked = 0x7f0201af;
        public static final int skyblue_logo_googleplus = 0x7f0201b0;
        public static final int skyblue_logo_googleplus_checked = 0x7f0201b1;
        public static final int skyblue_logo_instagram = 0x7f0201b2;
        public static final int skyblue_logo_instagram_checked = 0x7f0201b3;
        public static final int skyblue_logo_instapaper = 0x7f0201b4;
        public static final int skyblue_logo_instapaper_checked = 0x7f0201b5;
        public static final int skyblue_logo_kaixin = 0x7f0201b6;
        public static final int skyblue_logo_kaixin_checked = 0x7f0201b7;
        public static final int skyblue_logo_kakaostory = 0x7f0201b8;
        public static final int skyblue_logo_kakaostory_checked = 0x7f0201b9;
        public static final int skyblue_logo_kakaotalk = 0x7f0201ba;
        public static final int skyblue_logo_kakaotalk_checked = 0x7f0201bb;
        public static final int skyblue_logo_laiwangmoments = 0x7f0201bc;
        public static final int skyblue_logo_laiwangmoments_checked = 0x7f0201bd;
        public static final int skyblue_logo_line = 0x7f0201be;
        public static final int skyblue_logo_line_checked = 0x7f0201bf;
        public static final int skyblue_logo_linkedin = 0x7f0201c0;
        public static final int skyblue_logo_linkedin_checked = 0x7f0201c1;
        public static final int skyblue_logo_mingdao = 0x7f0201c2;
        public static final int skyblue_logo_mingdao_checked = 0x7f0201c3;
        public static final int skyblue_logo_neteasemicroblog = 0x7f0201c4;
        public static final int skyblue_logo_neteasemicroblog_checked = 0x7f0201c5;
        public static final int skyblue_logo_pinterest = 0x7f0201c6;
        public static final int skyblue_logo_pinterest_checked = 0x7f0201c7;
        public static final int skyblue_logo_pocket = 0x7f0201c8;
        public static final int skyblue_logo_pocket_checked = 0x7f0201c9;
        public static final int skyblue_logo_qq = 0x7f0201ca;
        public static final int skyblue_logo_qq_checked = 0x7f0201cb;
        public static final int skyblue_logo_qzone = 0x7f0201cc;
        public static final int skyblue_logo_qzone_checked = 0x7f0201cd;
        public static final int skyblue_logo_renren = 0x7f0201ce;
        public static final int skyblue_logo_renren_checked = 0x7f0201cf;
        public static final int skyblue_logo_shortmessage = 0x7f0201d0;
        public static final int skyblue_logo_shortmessage_checked = 0x7f0201d1;
        public static final int skyblue_logo_sinaweibo = 0x7f0201d2;
        public static final int skyblue_logo_sinaweibo_checked = 0x7f0201d3;
        public static final int skyblue_logo_sohumicroblog = 0x7f0201d4;
        public static final int skyblue_logo_sohumicroblog_checked = 0x7f0201d5;
        public static final int skyblue_logo_sohusuishenkan = 0x7f0201d6;
        public static final int skyblue_logo_sohusuishenkan_checked = 0x7f0201d7;
        public static final int skyblue_logo_tencentweibo = 0x7f0201d8;
        public static final int skyblue_logo_tencentweibo_checked = 0x7f0201d9;
        public static final int skyblue_logo_tumblr = 0x7f0201da;
        public static final int skyblue_logo_tumblr_checked = 0x7f0201db;
        public static final int skyblue_logo_twitter = 0x7f0201dc;
        public static final int skyblue_logo_twitter_checked = 0x7f0201dd;
        public static final int skyblue_logo_vkontakte = 0x7f0201de;
        public static final int skyblue_logo_vkontakte_checked = 0x7f0201df;
        public static final int skyblue_logo_wechat = 0x7f0201e0;
        public static final int skyblue_logo_wechat_checked = 0x7f0201e1;
        public static final int skyblue_logo_wechatfavorite = 0x7f0201e2;
        public static final int skyblue_logo_wechatfavorite_checked = 0x7f0201e3;
        public static final int skyblue_logo_wechatmoments = 0x7f0201e4;
        public static final int skyblue_logo_wechatmoments_checked = 0x7f0201e5;
        public static final int skyblue_logo_whatsapp = 0x7f0201e6;
        public static final int skyblue_logo_whatsapp_checked = 0x7f0201e7;
        public static final int skyblue_logo_yixin = 0x7f0201e8;
        public static final int skyblue_logo_yixin_checked = 0x7f0201e9;
        public static final int skyblue_logo_yixinmoments = 0x7f0201ea;
        public static final int skyblue_logo_yixinmoments_checked = 0x7f0201eb;
        public static final int skyblue_logo_youdao = 0x7f0201ec;
        public static final int skyblue_logo_youdao_checked = 0x7f0201ed;
        public static final int skyblue_platform_checked = 0x7f0201ee;
        public static final int skyblue_platform_checked_disabled = 0x7f0201ef;
        public static final int skyblue_platform_list_item = 0x7f0201f0;
        public static final int skyblue_platform_list_item_selected = 0x7f0201f1;
        public static final int skyblue_platform_list_selector = 0x7f0201f2;
        public static final int ssdk_auth_title_back = 0x7f0201fc;
        public static final int ssdk_back_arr = 0x7f0201fd;
        public static final int ssdk_logo = 0x7f0201fe;
        public static final int ssdk_oks_ptr_ptr = 0x7f0201ff;
        public static final int ssdk_oks_shake_to_share_back = 0x7f020200;
        public static final int ssdk_oks_yaoyiyao = 0x7f020201;
        public static final int ssdk_title_div = 0x7f020202;
        public static final int title_back = 0x7f020207;
        public static final int title_shadow = 0x7f020208;
    }

    public static final class id {
        public static final int actionbarLayout = 0x7f0e017b;
        public static final int all = 0x7f0e0021;
        public static final int atDescTextView = 0x7f0e0187;
        public static final int atLayout = 0x7f0e0182;
        public static final int atTextView = 0x7f0e0186;
        public static final int backImageView = 0x7f0e0189;
        public static final int both = 0x7f0e0051;
        public static final int bottom = 0x7f0e0022;
        public static final int btn_check = 0x7f0e0004;
        public static final int buttonHorizontalDivider = 0x7f0e0190;
        public static final int buttonVerticalDivider = 0x7f0e0192;
        public static final int c1 = 0x7f0e012d;
        public static final int cancelButton = 0x7f0e0191;
        public static final int checkedImageView = 0x7f0e018d;
        public static final int closeImageView = 0x7f0e017f;
        public static final int customTab = 0x7f0e012b;
        public static final int datePicker = 0x7f0e014c;
        public static final int decimal = 0x7f0e003c;
        public static final int disabled = 0x7f0e0052;
        public static final int disk = 0x7f0e0039;
        public static final int divider = 0x7f0e0180;
        public static final int fl_inner = 0x7f0e0166;
        public static final int flip = 0x7f0e0058;
        public static final int gone = 0x7f0e002e;
        public static final int grid = 0x7f0e002b;
        public static final int gridView = 0x7f0e0153;
        public static final int gridview = 0x7f0e0005;
        public static final int hScrollView = 0x7f0e0184;
        public static final int half = 0x7f0e003d;
        public static final int header_refresh_image = 0x7f0e0168;
        public static final int header_refresh_layout = 0x7f0e0167;
        public static final int header_refresh_text = 0x7f0e0169;
        public static final int horizontal = 0x7f0e002c;
        public static final int imageRemoveBtn = 0x7f0e0188;
        public static final int imageView = 0x7f0e0126;
        public static final int imagesLinearLayout = 0x7f0e0185;
        public static final int invisible = 0x7f0e002f;
        public static final int item_touch_helper_previous_elevation = 0x7f0e0007;
        public static final int iv_bg = 0x7f0e0008;
        public static final int iv_img = 0x7f0e0009;
        public static final int left = 0x7f0e0023;
        public static final int leftBottom = 0x7f0e0024;
        public static final int leftTop = 0x7f0e0025;
        public static final int logoImageView = 0x7f0e018b;
        public static final int lyo_root = 0x7f0e000a;
        public static final int mainRelLayout = 0x7f0e017c;
        public static final int manualOnly = 0x7f0e0053;
        public static final int nameTextView = 0x7f0e018c;
        public static final int none = 0x7f0e0026;
        public static final int okButton = 0x7f0e0193;
        public static final int okImageView = 0x7f0e018a;
        public static final int oss = 0x7f0e003a;
        public static final int pullDownFromTop = 0x7f0e0054;
        public static final int pullFromEnd = 0x7f0e0055;
        public static final int pullFromStart = 0x7f0e0056;
        public static final int pullUpFromBottom = 0x7f0e0057;
        public static final int right = 0x7f0e0027;
        public static final int rightBottom = 0x7f0e0028;
        public static final int rightTop = 0x7f0e0029;
        public static final int root = 0x7f0e000d;
        public static final int rotate = 0x7f0e0059;
        public static final int scrollview = 0x7f0e000e;
        public static final int slidingTabLayout = 0x7f0e018e;
        public static final int slider_left_menu = 0x7f0e000f;
        public static final int slider_main = 0x7f0e0010;
        public static final int tabText = 0x7f0e012c;
        public static final int textCounterTextView = 0x7f0e0183;
        public static final int textEditText = 0x7f0e0181;
        public static final int timePicker = 0x7f0e014e;
        public static final int titleEditText = 0x7f0e017e;
        public static final int titleLayout = 0x7f0e017d;
        public static final int top = 0x7f0e002a;
        public static final int tv_check = 0x7f0e0012;
        public static final int tv_info2 = 0x7f0e0013;
        public static final int tv_list_header = 0x7f0e0155;
        public static final int url = 0x7f0e003b;
        public static final int vertical = 0x7f0e002d;
        public static final int viewPager = 0x7f0e018f;
        public static final int webview = 0x7f0e0020;
    }

    public static final class layout {
        public static final int custom_tab = 0x7f030046;
        public static final int demo = 0x7f030047;
        public static final int fragment_date = 0x7f03004d;
        public static final int fragment_time = 0x7f030050;
        public static final int listview_default_header = 0x7f030054;
        public static final int pull_to_refresh_header_vertical = 0x7f03005f;
        public static final int skyblue_editpage = 0x7f03006f;
        public static final int skyblue_editpage_at_layout = 0x7f030070;
        public static final int skyblue_editpage_inc_image_layout = 0x7f030071;
        public static final int skyblue_share_actionbar = 0x7f030072;
        public static final int skyblue_share_platform_list = 0x7f030073;
        public static final int skyblue_share_platform_list_item = 0x7f030074;
        public static final int slide_date_time_picker = 0x7f030075;
    }

    public static final class string {
        public static final int app_name = 0x7f07002b;
        public static final int instapager_login_html = 0x7f070165;
        public static final int pull_to_refresh_click_to_load_more = 0x7f070168;
        public static final int pull_to_refresh_loading_more = 0x7f070169;
        public static final int pull_to_refresh_more = 0x7f07016a;
        public static final int pull_to_refresh_no_more = 0x7f07016b;
        public static final int pull_to_refresh_pull_label = 0x7f07016c;
        public static final int pull_to_refresh_refreshing_label = 0x7f07016d;
        public static final int pull_to_refresh_release_label = 0x7f07016e;
        public static final int validate_idcard_error1 = 0x7f070677;
        public static final int validate_idcard_error2 = 0x7f070678;
        public static final int validate_idcard_error3 = 0x7f070679;
        public static final int validate_idcard_error4 = 0x7f07067a;
        public static final int validate_idcard_error5 = 0x7f07067b;
        public static final int validate_idcard_error6 = 0x7f07067c;
        public static final int validate_idcard_error7 = 0x7f07067d;
        public static final int validate_idcard_error8 = 0x7f07067e;
    }

    public static final class styleable {
        public static final int AnnulusProgressView[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.apv_percent
                ,R.attr.apv_startAngle
                ,R.attr.apv_sweepAngle
                ,R.attr.apv_strokeWidth
                ,R.attr.apv_strokeProgressWidth
                ,R.attr.apv_touchArea
                ,R.attr.apv_dotRadius
                ,R.attr.apv_strokeColor
                ,R.attr.apv_strokeProgressColor
                ,R.attr.apv_dotColor
        };

        public static final int CustomAttrs[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cmaxWidthPx
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctextSize
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping };

        public static final int CImageView[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.ccacheToMemory
                ,R.attr.ctoCircleImg
                ,R.attr.ctoSquareImg
                ,R.attr.ccornerImg
                ,R.attr.ccacheToDisk
                ,R.attr.ctempFilePath

                ,R.attr.cautoScale
                ,R.attr.cautoScaleRatio
                ,R.attr.cscaleByWidth
                ,R.attr.cscaleByHeight
                ,R.attr.czoom
                ,R.attr.cautoUpdate
                ,R.attr.ccustomSize
                ,R.attr.cmatrixMode
                ,R.attr.cmaxCustomScale
                ,R.attr.loadType
         };

        public static final int CButton[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cdrawableBottom
                ,R.attr.cdrawableBottomHeight
                ,R.attr.cdrawableBottomWidth
                ,R.attr.cdrawableLeft
                ,R.attr.cdrawableLeftHeight
                ,R.attr.cdrawableLeftWidth
                ,R.attr.cdrawablePadding
                ,R.attr.cdrawableRight
                ,R.attr.cdrawableRightHeight
                ,R.attr.cdrawableRightWidth
                ,R.attr.cdrawableTop
                ,R.attr.cdrawableTopHeight
                ,R.attr.cdrawableTopWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctextSize
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.cselectOnTextColor
                ,R.attr.cselectOffTextColor
                ,R.attr.cselectOnText
                ,R.attr.cselectOffText
                ,R.attr.cenableTextColor
                ,R.attr.cdisableTextColor
                ,R.attr.cenableText
                ,R.attr.cdisableText
        };

        public static final int CEditText[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cdrawableBottom
                ,R.attr.cdrawableBottomHeight
                ,R.attr.cdrawableBottomWidth
                ,R.attr.cdrawableLeft
                ,R.attr.cdrawableLeftHeight
                ,R.attr.cdrawableLeftWidth
                ,R.attr.cdrawablePadding
                ,R.attr.cdrawableRight
                ,R.attr.cdrawableRightHeight
                ,R.attr.cdrawableRightWidth
                ,R.attr.cdrawableTop
                ,R.attr.cdrawableTopHeight
                ,R.attr.cdrawableTopWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctextSize
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.cdisableEmoji
                ,R.attr.cmaxLength
                ,R.attr.cmaxAsciiElseLength
                ,R.attr.cmaxAsciiLength
        };

        public static final int CFrameLayout[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CGridView[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CHorizontalScrollView[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CLinearLayout[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CRatingBar[] = {
                R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.cstarImageSize
                ,R.attr.cstarImageRadius
                ,R.attr.cstarImageByRatio
                ,R.attr.cstarCount
                ,R.attr.cstarEmpty
                ,R.attr.cstarFill
                ,R.attr.cspace
                ,R.attr.crating
        };

        public static final int CRatingbarView[] = {
                R.attr.is_touch
                ,R.attr.bar_max
                ,R.attr.bar_rating
                ,R.attr.bar_margin
                ,R.attr.bar_offImage
                ,R.attr.bar_onImage
                ,R.attr.bar_imageWidth
                ,R.attr.cbar_imageWidth

                ,R.attr.cbar_margin
                ,R.attr.bar_type
        };

        public static final int CRecyclerView[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CRelativeLayout[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CViewPager[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CTableLayout[] = {
                 R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping
        };

        public static final int CTextView[] = {
                R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cdrawableBottom
                ,R.attr.cdrawableBottomHeight
                ,R.attr.cdrawableBottomWidth
                ,R.attr.cdrawableLeft
                ,R.attr.cdrawableLeftHeight
                ,R.attr.cdrawableLeftWidth
                ,R.attr.cdrawablePadding
                ,R.attr.cdrawableRight
                ,R.attr.cdrawableRightHeight
                ,R.attr.cdrawableRightWidth
                ,R.attr.cdrawableTop
                ,R.attr.cdrawableTopHeight
                ,R.attr.cdrawableTopWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cmaxWidthPx
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctextSize
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.tv_fakeBlod
                ,R.attr.tv_selectOnTextColor
                ,R.attr.tv_selectOffTextColor
                ,R.attr.tv_selectOnText
                ,R.attr.tv_selectOffText
                ,R.attr.tv_antiAlias
                ,R.attr.tv_flags
        };

        public static final int GalleryView[] = {
                R.attr.ccellViewId
                ,R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.citemPerRow
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cmode
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.getMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.setMapping
                ,R.attr.visibleMapping

                ,R.attr.cmaxLimit
                ,R.attr.caddMode
                ,R.attr.cdeleteAble
                ,R.attr.curiType
        };

        public static final int OptionView[] = {
                R.attr.ccellViewId
                ,R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.citemPerRow
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cmode
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.entityMapping
                ,R.attr.hideMode
                ,R.attr.onClickBackground
                ,R.attr.selectMapping
                ,R.attr.visibleMapping

                ,R.attr.cmaxHeightByCell
                ,R.attr.csingleSelect
                ,R.attr.cautoHeight
        };

        public static final int CSlidingTab[] = {
                  R.attr.ccorner
                ,R.attr.ccornerDirection
                ,R.attr.cdesignScreenHeight
                ,R.attr.cdesignScreenWidth
                ,R.attr.cheight
                ,R.attr.cheightByWidth
                ,R.attr.cmarginBottom
                ,R.attr.cmarginBottomByWidth
                ,R.attr.cmarginByHeight
                ,R.attr.cmarginByWidth
                ,R.attr.cmarginLeft
                ,R.attr.cmarginRight
                ,R.attr.cmarginTop
                ,R.attr.cmarginTopByWidth
                ,R.attr.cmaxHeight
                ,R.attr.cmaxWidth
                ,R.attr.cminHeight
                ,R.attr.cminWidth
                ,R.attr.cpaddingBottom
                ,R.attr.cpaddingBottomByWidth
                ,R.attr.cpaddingLeft
                ,R.attr.cpaddingRight
                ,R.attr.cpaddingTop
                ,R.attr.cpaddingTopByWidth
                ,R.attr.ctoSquare
                ,R.attr.cwidth
                ,R.attr.cwidthByHeight
                ,R.attr.onClickBackground

                ,R.attr.cindicatorColor
                ,R.attr.cunderlineColor
                ,R.attr.cdividerColor
                ,R.attr.ctextColor
                ,R.attr.cchoiceTextSize
                ,R.attr.cchoiceTextColor
                ,R.attr.ctabChoicedColor
                ,R.attr.ctabColor
                ,R.attr.cindicatorHeight
                ,R.attr.cunderlineHeight
                ,R.attr.cdividerPadding
                ,R.attr.ctabPaddingLeftRight
                ,R.attr.cscrollOffset
                ,R.attr.ctabBackground
                ,R.attr.cshouldExpand
                ,R.attr.ctextAllCaps
                ,R.attr.ctextBold
                ,R.attr.st_textSize
        };

        //Define index
        public static final int AnnulusProgressView_ccorner = 0;
        public static final int AnnulusProgressView_ccornerDirection = 1;
        public static final int AnnulusProgressView_cdesignScreenHeight = 2;
        public static final int AnnulusProgressView_cdesignScreenWidth = 3;
        public static final int AnnulusProgressView_cheight = 4;
        public static final int AnnulusProgressView_cheightByWidth = 5;
        public static final int AnnulusProgressView_cmarginBottom = 6;
        public static final int AnnulusProgressView_cmarginBottomByWidth = 7;
        public static final int AnnulusProgressView_cmarginByHeight = 8;
        public static final int AnnulusProgressView_cmarginByWidth = 9;
        public static final int AnnulusProgressView_cmarginLeft = 10;
        public static final int AnnulusProgressView_cmarginRight = 11;
        public static final int AnnulusProgressView_cmarginTop = 12;
        public static final int AnnulusProgressView_cmarginTopByWidth = 13;
        public static final int AnnulusProgressView_cmaxHeight = 14;
        public static final int AnnulusProgressView_cmaxWidth = 15;
        public static final int AnnulusProgressView_cminHeight = 16;
        public static final int AnnulusProgressView_cminWidth = 17;
        public static final int AnnulusProgressView_cpaddingBottom = 18;
        public static final int AnnulusProgressView_cpaddingBottomByWidth = 19;
        public static final int AnnulusProgressView_cpaddingLeft = 20;
        public static final int AnnulusProgressView_cpaddingRight = 21;
        public static final int AnnulusProgressView_cpaddingTop = 22;
        public static final int AnnulusProgressView_cpaddingTopByWidth = 23;
        public static final int AnnulusProgressView_ctoSquare = 24;
        public static final int AnnulusProgressView_cwidth = 25;
        public static final int AnnulusProgressView_cwidthByHeight = 26;
        public static final int AnnulusProgressView_entityMapping = 27;
        public static final int AnnulusProgressView_getMapping = 28;
        public static final int AnnulusProgressView_hideMode = 29;
        public static final int AnnulusProgressView_selectMapping = 30;
        public static final int AnnulusProgressView_setMapping = 31;
        public static final int AnnulusProgressView_visibleMapping = 32;

        public static final int AnnulusProgressView_apv_dotColor = 42;
        public static final int AnnulusProgressView_apv_dotRadius = 39;
        public static final int AnnulusProgressView_apv_percent = 33;
        public static final int AnnulusProgressView_apv_startAngle = 34;
        public static final int AnnulusProgressView_apv_strokeColor = 40;
        public static final int AnnulusProgressView_apv_strokeProgressColor = 41;
        public static final int AnnulusProgressView_apv_strokeProgressWidth = 37;
        public static final int AnnulusProgressView_apv_strokeWidth = 36;
        public static final int AnnulusProgressView_apv_sweepAngle = 35;
        public static final int AnnulusProgressView_apv_touchArea = 38;

        //Define index
        public static final int CustomAttrs_ccorner = 0;
        public static final int CustomAttrs_ccornerDirection = 1;
        public static final int CustomAttrs_cdesignScreenHeight = 2;
        public static final int CustomAttrs_cdesignScreenWidth = 3;
        public static final int CustomAttrs_cheight = 4;
        public static final int CustomAttrs_cheightByWidth = 5;
        public static final int CustomAttrs_cmarginBottom = 6;
        public static final int CustomAttrs_cmarginBottomByWidth = 7;
        public static final int CustomAttrs_cmarginByHeight = 8;
        public static final int CustomAttrs_cmarginByWidth = 9;
        public static final int CustomAttrs_cmarginLeft = 10;
        public static final int CustomAttrs_cmarginRight = 11;
        public static final int CustomAttrs_cmarginTop = 12;
        public static final int CustomAttrs_cmarginTopByWidth = 13;
        public static final int CustomAttrs_cmaxHeight = 14;
        public static final int CustomAttrs_cmaxWidth = 15;
        public static final int CustomAttrs_cmaxWidthPx = 16;
        public static final int CustomAttrs_cminHeight = 17;
        public static final int CustomAttrs_cminWidth = 18;
        public static final int CustomAttrs_cpaddingBottom = 19;
        public static final int CustomAttrs_cpaddingBottomByWidth = 20;
        public static final int CustomAttrs_cpaddingLeft = 21;
        public static final int CustomAttrs_cpaddingRight = 22;
        public static final int CustomAttrs_cpaddingTop = 23;
        public static final int CustomAttrs_cpaddingTopByWidth = 24;
        public static final int CustomAttrs_ctextSize = 25;
        public static final int CustomAttrs_ctoSquare = 26;
        public static final int CustomAttrs_cwidth = 27;
        public static final int CustomAttrs_cwidthByHeight = 28;
        public static final int CustomAttrs_entityMapping = 29;
        public static final int CustomAttrs_getMapping = 30;
        public static final int CustomAttrs_hideMode = 31;
        public static final int CustomAttrs_onClickBackground = 32;
        public static final int CustomAttrs_selectMapping = 33;
        public static final int CustomAttrs_setMapping = 34;
        public static final int CustomAttrs_visibleMapping = 35;

        //Define index
        public static final int CImageView_ccorner = 0;
        public static final int CImageView_ccornerDirection = 1;
        public static final int CImageView_cdesignScreenHeight = 2;
        public static final int CImageView_cdesignScreenWidth = 3;
        public static final int CImageView_cheight = 4;
        public static final int CImageView_cheightByWidth = 5;
        public static final int CImageView_cmarginBottom = 6;
        public static final int CImageView_cmarginBottomByWidth = 7;
        public static final int CImageView_cmarginByHeight = 8;
        public static final int CImageView_cmarginByWidth = 9;
        public static final int CImageView_cmarginLeft = 10;
        public static final int CImageView_cmarginRight = 11;
        public static final int CImageView_cmarginTop = 12;
        public static final int CImageView_cmarginTopByWidth = 13;
        public static final int CImageView_cmaxHeight = 14;
        public static final int CImageView_cmaxWidth = 15;
        public static final int CImageView_cminHeight = 16;
        public static final int CImageView_cminWidth = 17;
        public static final int CImageView_cpaddingBottom = 18;
        public static final int CImageView_cpaddingBottomByWidth = 19;
        public static final int CImageView_cpaddingLeft = 20;
        public static final int CImageView_cpaddingRight = 21;
        public static final int CImageView_cpaddingTop = 22;
        public static final int CImageView_cpaddingTopByWidth = 23;
        public static final int CImageView_ctoSquare = 24;
        public static final int CImageView_cwidth = 25;
        public static final int CImageView_cwidthByHeight = 26;
        public static final int CImageView_entityMapping = 27;
        public static final int CImageView_getMapping = 28;
        public static final int CImageView_hideMode = 29;
        public static final int CImageView_selectMapping = 30;
        public static final int CImageView_setMapping = 31;
        public static final int CImageView_visibleMapping = 32;

        public static final int CImageView_ccacheToMemory = 33;
        public static final int CImageView_ctoCircleImg = 34;
        public static final int CImageView_ctoSquareImg = 35;
        public static final int CImageView_ccornerImg = 36;
        public static final int CImageView_ccacheToDisk = 37;
        public static final int CImageView_ctempFilePath = 38;
        public static final int CImageView_cautoScale = 39;
        public static final int CImageView_cautoScaleRatio = 40;
        public static final int CImageView_cscaleByWidth = 41;
        public static final int CImageView_cscaleByHeight = 42;
        public static final int CImageView_czoom = 43;
        public static final int CImageView_cautoUpdate = 44;
        public static final int CImageView_ccustomSize = 45;
        public static final int CImageView_cmatrixMode = 46;
        public static final int CImageView_cmaxCustomScale = 47;
        public static final int CImageView_loadType = 48;

        //Define index
        public static final int CButton_ccorner = 0;
        public static final int CButton_ccornerDirection = 1;
        public static final int CButton_cdesignScreenHeight = 2;
        public static final int CButton_cdesignScreenWidth = 3;
        public static final int CButton_cheight = 17;
        public static final int CButton_cheightByWidth = 18;
        public static final int CButton_cmarginBottom = 19;
        public static final int CButton_cmarginBottomByWidth = 20;
        public static final int CButton_cmarginByHeight = 21;
        public static final int CButton_cmarginByWidth = 22;
        public static final int CButton_cmarginLeft = 23;
        public static final int CButton_cmarginRight = 24;
        public static final int CButton_cmarginTop = 25;
        public static final int CButton_cmarginTopByWidth = 26;
        public static final int CButton_cmaxHeight = 27;
        public static final int CButton_cmaxWidth = 28;
        public static final int CButton_cminHeight = 29;
        public static final int CButton_cminWidth = 30;
        public static final int CButton_cpaddingBottom = 31;
        public static final int CButton_cpaddingBottomByWidth = 32;
        public static final int CButton_cpaddingLeft = 33;
        public static final int CButton_cpaddingRight = 34;
        public static final int CButton_cpaddingTop = 35;
        public static final int CButton_cpaddingTopByWidth = 36;
        public static final int CButton_ctextSize = 37;
        public static final int CButton_ctoSquare = 38;
        public static final int CButton_cwidth = 39;
        public static final int CButton_cwidthByHeight = 40;
        public static final int CButton_entityMapping = 41;
        public static final int CButton_getMapping = 42;
        public static final int CButton_hideMode = 43;
        public static final int CButton_onClickBackground = 44;
        public static final int CButton_selectMapping = 45;
        public static final int CButton_setMapping = 46;
        public static final int CButton_visibleMapping = 47;

        public static final int CButton_cdrawableTop = 14;
        public static final int CButton_cdrawableRight = 11;
        public static final int CButton_cdrawableLeft = 7;
        public static final int CButton_cdrawableBottom = 4;
        public static final int CButton_cdrawableTopWidth = 16;
        public static final int CButton_cdrawableRightWidth = 13;
        public static final int CButton_cdrawableLeftWidth = 9;
        public static final int CButton_cdrawableBottomWidth = 6;
        public static final int CButton_cdrawableTopHeight = 15;
        public static final int CButton_cdrawableRightHeight = 12;
        public static final int CButton_cdrawableLeftHeight = 8;
        public static final int CButton_cdrawableBottomHeight = 5;
        public static final int CButton_cdrawablePadding = 10;

        public static final int CButton_cselectOnTextColor = 48;
        public static final int CButton_cselectOffTextColor = 49;
        public static final int CButton_cenableTextColor = 52;
        public static final int CButton_cdisableTextColor = 53;
        public static final int CButton_cselectOnText = 50;
        public static final int CButton_cselectOffText = 51;
        public static final int CButton_cenableText = 54;
        public static final int CButton_cdisableText = 55;

        //Define index
        public static final int CEditText_ccorner = 0;
        public static final int CEditText_ccornerDirection = 1;
        public static final int CEditText_cdesignScreenHeight = 2;
        public static final int CEditText_cdesignScreenWidth = 3;
        public static final int CEditText_cheight = 17;
        public static final int CEditText_cheightByWidth = 18;
        public static final int CEditText_cmarginBottom = 19;
        public static final int CEditText_cmarginBottomByWidth = 20;
        public static final int CEditText_cmarginByHeight = 21;
        public static final int CEditText_cmarginByWidth = 22;
        public static final int CEditText_cmarginLeft = 23;
        public static final int CEditText_cmarginRight = 24;
        public static final int CEditText_cmarginTop = 25;
        public static final int CEditText_cmarginTopByWidth = 26;
        public static final int CEditText_cmaxHeight = 27;
        public static final int CEditText_cmaxWidth = 28;
        public static final int CEditText_cminHeight = 29;
        public static final int CEditText_cminWidth = 30;
        public static final int CEditText_cpaddingBottom = 31;
        public static final int CEditText_cpaddingBottomByWidth = 32;
        public static final int CEditText_cpaddingLeft = 33;
        public static final int CEditText_cpaddingRight = 34;
        public static final int CEditText_cpaddingTop = 35;
        public static final int CEditText_cpaddingTopByWidth = 36;
        public static final int CEditText_ctextSize = 37;
        public static final int CEditText_ctoSquare = 38;
        public static final int CEditText_cwidth = 39;
        public static final int CEditText_cwidthByHeight = 40;
        public static final int CEditText_entityMapping = 41;
        public static final int CEditText_getMapping = 42;
        public static final int CEditText_hideMode = 43;
        public static final int CEditText_selectMapping = 44;
        public static final int CEditText_setMapping = 45;
        public static final int CEditText_visibleMapping = 46;

        public static final int CEditText_cdrawableTop = 14;
        public static final int CEditText_cdrawableRight = 11;
        public static final int CEditText_cdrawableLeft = 7;
        public static final int CEditText_cdrawableBottom = 4;
        public static final int CEditText_cdrawableTopWidth = 16;
        public static final int CEditText_cdrawableRightWidth = 13;
        public static final int CEditText_cdrawableLeftWidth = 9;
        public static final int CEditText_cdrawableBottomWidth = 6;
        public static final int CEditText_cdrawableTopHeight = 15;
        public static final int CEditText_cdrawableRightHeight = 12;
        public static final int CEditText_cdrawableLeftHeight = 8;
        public static final int CEditText_cdrawableBottomHeight = 5;
        public static final int CEditText_cdrawablePadding = 10;

        public static final int CEditText_cmaxLength = 48;
        public static final int CEditText_cmaxAsciiElseLength = 49;
        public static final int CEditText_cmaxAsciiLength = 50;

        public static final int CEditText_cdisableEmoji = 47;

        //Define index
        public static final int CFrameLayout_ccorner = 0;
        public static final int CFrameLayout_ccornerDirection = 1;
        public static final int CFrameLayout_cdesignScreenHeight = 2;
        public static final int CFrameLayout_cdesignScreenWidth = 3;
        public static final int CFrameLayout_cheight = 4;
        public static final int CFrameLayout_cheightByWidth = 5;
        public static final int CFrameLayout_cmarginBottom = 6;
        public static final int CFrameLayout_cmarginBottomByWidth = 7;
        public static final int CFrameLayout_cmarginByHeight = 8;
        public static final int CFrameLayout_cmarginByWidth = 9;
        public static final int CFrameLayout_cmarginLeft = 10;
        public static final int CFrameLayout_cmarginRight = 11;
        public static final int CFrameLayout_cmarginTop = 12;
        public static final int CFrameLayout_cmarginTopByWidth = 13;
        public static final int CFrameLayout_cmaxHeight = 14;
        public static final int CFrameLayout_cmaxWidth = 15;
        public static final int CFrameLayout_cminHeight = 16;
        public static final int CFrameLayout_cminWidth = 17;
        public static final int CFrameLayout_cpaddingBottom = 18;
        public static final int CFrameLayout_cpaddingBottomByWidth = 19;
        public static final int CFrameLayout_cpaddingLeft = 20;
        public static final int CFrameLayout_cpaddingRight = 21;
        public static final int CFrameLayout_cpaddingTop = 22;
        public static final int CFrameLayout_cpaddingTopByWidth = 23;
        public static final int CFrameLayout_ctoSquare = 24;
        public static final int CFrameLayout_cwidth = 25;
        public static final int CFrameLayout_cwidthByHeight = 26;
        public static final int CFrameLayout_entityMapping = 27;
        public static final int CFrameLayout_hideMode = 28;
        public static final int CFrameLayout_onClickBackground = 29;
        public static final int CFrameLayout_selectMapping = 30;
        public static final int CFrameLayout_visibleMapping = 31;

        //Define index
        public static final int CGridView_ccorner = 0;
        public static final int CGridView_ccornerDirection = 1;
        public static final int CGridView_cdesignScreenHeight = 2;
        public static final int CGridView_cdesignScreenWidth = 3;
        public static final int CGridView_cheight = 4;
        public static final int CGridView_cheightByWidth = 5;
        public static final int CGridView_cmarginBottom = 6;
        public static final int CGridView_cmarginBottomByWidth = 7;
        public static final int CGridView_cmarginByHeight = 8;
        public static final int CGridView_cmarginByWidth = 9;
        public static final int CGridView_cmarginLeft = 10;
        public static final int CGridView_cmarginRight = 11;
        public static final int CGridView_cmarginTop = 12;
        public static final int CGridView_cmarginTopByWidth = 13;
        public static final int CGridView_cmaxHeight = 14;
        public static final int CGridView_cmaxWidth = 15;
        public static final int CGridView_cminHeight = 16;
        public static final int CGridView_cminWidth = 17;
        public static final int CGridView_cpaddingBottom = 18;
        public static final int CGridView_cpaddingBottomByWidth = 19;
        public static final int CGridView_cpaddingLeft = 20;
        public static final int CGridView_cpaddingRight = 21;
        public static final int CGridView_cpaddingTop = 22;
        public static final int CGridView_cpaddingTopByWidth = 23;
        public static final int CGridView_ctoSquare = 24;
        public static final int CGridView_cwidth = 25;
        public static final int CGridView_cwidthByHeight = 26;
        public static final int CGridView_entityMapping = 27;
        public static final int CGridView_hideMode = 28;
        public static final int CGridView_onClickBackground = 29;
        public static final int CGridView_selectMapping = 30;
        public static final int CGridView_visibleMapping = 31;

        //Define index
        public static final int CHorizontalScrollView_ccorner = 0;
        public static final int CHorizontalScrollView_ccornerDirection = 1;
        public static final int CHorizontalScrollView_cdesignScreenHeight = 2;
        public static final int CHorizontalScrollView_cdesignScreenWidth = 3;
        public static final int CHorizontalScrollView_cheight = 4;
        public static final int CHorizontalScrollView_cheightByWidth = 5;
        public static final int CHorizontalScrollView_cmarginBottom = 6;
        public static final int CHorizontalScrollView_cmarginBottomByWidth = 7;
        public static final int CHorizontalScrollView_cmarginByHeight = 8;
        public static final int CHorizontalScrollView_cmarginByWidth = 9;
        public static final int CHorizontalScrollView_cmarginLeft = 10;
        public static final int CHorizontalScrollView_cmarginRight = 11;
        public static final int CHorizontalScrollView_cmarginTop = 12;
        public static final int CHorizontalScrollView_cmarginTopByWidth = 13;
        public static final int CHorizontalScrollView_cmaxHeight = 14;
        public static final int CHorizontalScrollView_cmaxWidth = 15;
        public static final int CHorizontalScrollView_cminHeight = 16;
        public static final int CHorizontalScrollView_cminWidth = 17;
        public static final int CHorizontalScrollView_cpaddingBottom = 18;
        public static final int CHorizontalScrollView_cpaddingBottomByWidth = 19;
        public static final int CHorizontalScrollView_cpaddingLeft = 20;
        public static final int CHorizontalScrollView_cpaddingRight = 21;
        public static final int CHorizontalScrollView_cpaddingTop = 22;
        public static final int CHorizontalScrollView_cpaddingTopByWidth = 23;
        public static final int CHorizontalScrollView_ctoSquare = 24;
        public static final int CHorizontalScrollView_cwidth = 25;
        public static final int CHorizontalScrollView_cwidthByHeight = 26;
        public static final int CHorizontalScrollView_entityMapping = 27;
        public static final int CHorizontalScrollView_hideMode = 28;
        public static final int CHorizontalScrollView_onClickBackground = 29;
        public static final int CHorizontalScrollView_selectMapping = 30;
        public static final int CHorizontalScrollView_visibleMapping = 31;

        //Define index
        public static final int CLinearLayout_ccorner = 0;
        public static final int CLinearLayout_ccornerDirection = 1;
        public static final int CLinearLayout_cdesignScreenHeight = 2;
        public static final int CLinearLayout_cdesignScreenWidth = 3;
        public static final int CLinearLayout_cheight = 4;
        public static final int CLinearLayout_cheightByWidth = 5;
        public static final int CLinearLayout_cmarginBottom = 6;
        public static final int CLinearLayout_cmarginBottomByWidth = 7;
        public static final int CLinearLayout_cmarginByHeight = 8;
        public static final int CLinearLayout_cmarginByWidth = 9;
        public static final int CLinearLayout_cmarginLeft = 10;
        public static final int CLinearLayout_cmarginRight = 11;
        public static final int CLinearLayout_cmarginTop = 12;
        public static final int CLinearLayout_cmarginTopByWidth = 13;
        public static final int CLinearLayout_cmaxHeight = 14;
        public static final int CLinearLayout_cmaxWidth = 15;
        public static final int CLinearLayout_cminHeight = 16;
        public static final int CLinearLayout_cminWidth = 17;
        public static final int CLinearLayout_cpaddingBottom = 18;
        public static final int CLinearLayout_cpaddingBottomByWidth = 19;
        public static final int CLinearLayout_cpaddingLeft = 20;
        public static final int CLinearLayout_cpaddingRight = 21;
        public static final int CLinearLayout_cpaddingTop = 22;
        public static final int CLinearLayout_cpaddingTopByWidth = 23;
        public static final int CLinearLayout_ctoSquare = 24;
        public static final int CLinearLayout_cwidth = 25;
        public static final int CLinearLayout_cwidthByHeight = 26;
        public static final int CLinearLayout_entityMapping = 27;
        public static final int CLinearLayout_hideMode = 28;
        public static final int CLinearLayout_onClickBackground = 29;
        public static final int CLinearLayout_selectMapping = 30;
        public static final int CLinearLayout_visibleMapping = 31;

        //Define index
        public static final int CRatingBar_ccorner = 0;
        public static final int CRatingBar_ccornerDirection = 1;
        public static final int CRatingBar_cdesignScreenHeight = 2;
        public static final int CRatingBar_cdesignScreenWidth = 3;
        public static final int CRatingBar_cheight = 4;
        public static final int CRatingBar_cheightByWidth = 5;
        public static final int CRatingBar_cmarginBottom = 6;
        public static final int CRatingBar_cmarginBottomByWidth = 7;
        public static final int CRatingBar_cmarginByHeight = 8;
        public static final int CRatingBar_cmarginByWidth = 9;
        public static final int CRatingBar_cmarginLeft = 10;
        public static final int CRatingBar_cmarginRight = 11;
        public static final int CRatingBar_cmarginTop = 12;
        public static final int CRatingBar_cmarginTopByWidth = 13;
        public static final int CRatingBar_cmaxHeight = 14;
        public static final int CRatingBar_cmaxWidth = 15;
        public static final int CRatingBar_cminHeight = 16;
        public static final int CRatingBar_cminWidth = 17;
        public static final int CRatingBar_cpaddingBottom = 18;
        public static final int CRatingBar_cpaddingBottomByWidth = 19;
        public static final int CRatingBar_cpaddingLeft = 20;
        public static final int CRatingBar_cpaddingRight = 21;
        public static final int CRatingBar_cpaddingTop = 22;
        public static final int CRatingBar_cpaddingTopByWidth = 23;
        public static final int CRatingBar_ctoSquare = 24;
        public static final int CRatingBar_cwidth = 25;
        public static final int CRatingBar_cwidthByHeight = 26;
        public static final int CRatingBar_entityMapping = 27;
        public static final int CRatingBar_getMapping = 28;
        public static final int CRatingBar_hideMode = 29;
        public static final int CRatingBar_selectMapping = 30;
        public static final int CRatingBar_setMapping = 31;
        public static final int CRatingBar_visibleMapping = 32;

        public static final int CRatingBar_cstarImageSize = 33;
        public static final int CRatingBar_cstarImageRadius = 34;
        public static final int CRatingBar_cstarImageByRatio = 35;
        public static final int CRatingBar_cstarCount = 36;
        public static final int CRatingBar_cstarEmpty = 37;
        public static final int CRatingBar_cstarFill = 38;
        public static final int CRatingBar_cspace = 39;
        public static final int CRatingBar_crating = 40;

        public static final int CRatingbarView_is_touch = 0;
        public static final int CRatingbarView_bar_max = 1;
        public static final int CRatingbarView_bar_rating = 2;
        public static final int CRatingbarView_bar_margin = 3;
        public static final int CRatingbarView_bar_offImage = 4;
        public static final int CRatingbarView_bar_onImage = 5;
        public static final int CRatingbarView_bar_imageWidth = 6;
        public static final int CRatingbarView_cbar_imageWidth = 7;
        public static final int CRatingbarView_cbar_margin = 8;
        public static final int CRatingbarView_bar_type = 9;

        //Define index
        public static final int CRecyclerView_ccorner = 0;
        public static final int CRecyclerView_ccornerDirection = 1;
        public static final int CRecyclerView_cdesignScreenHeight = 2;
        public static final int CRecyclerView_cdesignScreenWidth = 3;
        public static final int CRecyclerView_cheight = 4;
        public static final int CRecyclerView_cheightByWidth = 5;
        public static final int CRecyclerView_cmarginBottom = 6;
        public static final int CRecyclerView_cmarginBottomByWidth = 7;
        public static final int CRecyclerView_cmarginByHeight = 8;
        public static final int CRecyclerView_cmarginByWidth = 9;
        public static final int CRecyclerView_cmarginLeft = 10;
        public static final int CRecyclerView_cmarginRight = 11;
        public static final int CRecyclerView_cmarginTop = 12;
        public static final int CRecyclerView_cmarginTopByWidth = 13;
        public static final int CRecyclerView_cmaxHeight = 14;
        public static final int CRecyclerView_cmaxWidth = 15;
        public static final int CRecyclerView_cminHeight = 16;
        public static final int CRecyclerView_cminWidth = 17;
        public static final int CRecyclerView_cpaddingBottom = 18;
        public static final int CRecyclerView_cpaddingBottomByWidth = 19;
        public static final int CRecyclerView_cpaddingLeft = 20;
        public static final int CRecyclerView_cpaddingRight = 21;
        public static final int CRecyclerView_cpaddingTop = 22;
        public static final int CRecyclerView_cpaddingTopByWidth = 23;
        public static final int CRecyclerView_ctoSquare = 24;
        public static final int CRecyclerView_cwidth = 25;
        public static final int CRecyclerView_cwidthByHeight = 26;
        public static final int CRecyclerView_entityMapping = 27;
        public static final int CRecyclerView_hideMode = 28;
        public static final int CRecyclerView_onClickBackground = 29;
        public static final int CRecyclerView_selectMapping = 30;
        public static final int CRecyclerView_visibleMapping = 31;

        //Define index
        public static final int CRelativeLayout_ccorner = 0;
        public static final int CRelativeLayout_ccornerDirection = 1;
        public static final int CRelativeLayout_cdesignScreenHeight = 2;
        public static final int CRelativeLayout_cdesignScreenWidth = 3;
        public static final int CRelativeLayout_cheight = 4;
        public static final int CRelativeLayout_cheightByWidth = 5;
        public static final int CRelativeLayout_cmarginBottom = 6;
        public static final int CRelativeLayout_cmarginBottomByWidth = 7;
        public static final int CRelativeLayout_cmarginByHeight = 8;
        public static final int CRelativeLayout_cmarginByWidth = 9;
        public static final int CRelativeLayout_cmarginLeft = 10;
        public static final int CRelativeLayout_cmarginRight = 11;
        public static final int CRelativeLayout_cmarginTop = 12;
        public static final int CRelativeLayout_cmarginTopByWidth = 13;
        public static final int CRelativeLayout_cmaxHeight = 14;
        public static final int CRelativeLayout_cmaxWidth = 15;
        public static final int CRelativeLayout_cminHeight = 16;
        public static final int CRelativeLayout_cminWidth = 17;
        public static final int CRelativeLayout_cpaddingBottom = 18;
        public static final int CRelativeLayout_cpaddingBottomByWidth = 19;
        public static final int CRelativeLayout_cpaddingLeft = 20;
        public static final int CRelativeLayout_cpaddingRight = 21;
        public static final int CRelativeLayout_cpaddingTop = 22;
        public static final int CRelativeLayout_cpaddingTopByWidth = 23;
        public static final int CRelativeLayout_ctoSquare = 24;
        public static final int CRelativeLayout_cwidth = 25;
        public static final int CRelativeLayout_cwidthByHeight = 26;
        public static final int CRelativeLayout_entityMapping = 27;
        public static final int CRelativeLayout_hideMode = 28;
        public static final int CRelativeLayout_onClickBackground = 29;
        public static final int CRelativeLayout_selectMapping = 30;
        public static final int CRelativeLayout_visibleMapping = 31;

        //Define index
        public static final int CViewPager_ccorner = 0;
        public static final int CViewPager_ccornerDirection = 1;
        public static final int CViewPager_cdesignScreenHeight = 2;
        public static final int CViewPager_cdesignScreenWidth = 3;
        public static final int CViewPager_cheight = 4;
        public static final int CViewPager_cheightByWidth = 5;
        public static final int CViewPager_cmarginBottom = 6;
        public static final int CViewPager_cmarginBottomByWidth = 7;
        public static final int CViewPager_cmarginByHeight = 8;
        public static final int CViewPager_cmarginByWidth = 9;
        public static final int CViewPager_cmarginLeft = 10;
        public static final int CViewPager_cmarginRight = 11;
        public static final int CViewPager_cmarginTop = 12;
        public static final int CViewPager_cmarginTopByWidth = 13;
        public static final int CViewPager_cmaxHeight = 14;
        public static final int CViewPager_cmaxWidth = 15;
        public static final int CViewPager_cminHeight = 16;
        public static final int CViewPager_cminWidth = 17;
        public static final int CViewPager_cpaddingBottom = 18;
        public static final int CViewPager_cpaddingBottomByWidth = 19;
        public static final int CViewPager_cpaddingLeft = 20;
        public static final int CViewPager_cpaddingRight = 21;
        public static final int CViewPager_cpaddingTop = 22;
        public static final int CViewPager_cpaddingTopByWidth = 23;
        public static final int CViewPager_ctoSquare = 24;
        public static final int CViewPager_cwidth = 25;
        public static final int CViewPager_cwidthByHeight = 26;
        public static final int CViewPager_entityMapping = 27;
        public static final int CViewPager_hideMode = 28;
        public static final int CViewPager_onClickBackground = 29;
        public static final int CViewPager_selectMapping = 30;
        public static final int CViewPager_visibleMapping = 31;

        //Define index
        public static final int CTableLayout_ccorner = 0;
        public static final int CTableLayout_ccornerDirection = 1;
        public static final int CTableLayout_cdesignScreenHeight = 2;
        public static final int CTableLayout_cdesignScreenWidth = 3;
        public static final int CTableLayout_cheight = 4;
        public static final int CTableLayout_cheightByWidth = 5;
        public static final int CTableLayout_cmarginBottom = 6;
        public static final int CTableLayout_cmarginBottomByWidth = 7;
        public static final int CTableLayout_cmarginByHeight = 8;
        public static final int CTableLayout_cmarginByWidth = 9;
        public static final int CTableLayout_cmarginLeft = 10;
        public static final int CTableLayout_cmarginRight = 11;
        public static final int CTableLayout_cmarginTop = 12;
        public static final int CTableLayout_cmarginTopByWidth = 13;
        public static final int CTableLayout_cmaxHeight = 14;
        public static final int CTableLayout_cmaxWidth = 15;
        public static final int CTableLayout_cminHeight = 16;
        public static final int CTableLayout_cminWidth = 17;
        public static final int CTableLayout_cpaddingBottom = 18;
        public static final int CTableLayout_cpaddingBottomByWidth = 19;
        public static final int CTableLayout_cpaddingLeft = 20;
        public static final int CTableLayout_cpaddingRight = 21;
        public static final int CTableLayout_cpaddingTop = 22;
        public static final int CTableLayout_cpaddingTopByWidth = 23;
        public static final int CTableLayout_ctoSquare = 24;
        public static final int CTableLayout_cwidth = 25;
        public static final int CTableLayout_cwidthByHeight = 26;
        public static final int CTableLayout_entityMapping = 27;
        public static final int CTableLayout_hideMode = 28;
        public static final int CTableLayout_onClickBackground = 29;
        public static final int CTableLayout_selectMapping = 30;
        public static final int CTableLayout_visibleMapping = 31;

        //Define index
        public static final int CTextView_ccorner = 0;
        public static final int CTextView_ccornerDirection = 1;
        public static final int CTextView_cdesignScreenHeight = 2;
        public static final int CTextView_cdesignScreenWidth = 3;
        public static final int CTextView_cdrawableTop = 14;
        public static final int CTextView_cdrawableRight = 11;
        public static final int CTextView_cdrawableLeft = 7;
        public static final int CTextView_cdrawableBottom = 4;
        public static final int CTextView_cdrawableTopWidth = 16;
        public static final int CTextView_cdrawableRightWidth = 13;
        public static final int CTextView_cdrawableLeftWidth = 9;
        public static final int CTextView_cdrawableBottomWidth = 6;
        public static final int CTextView_cdrawableTopHeight = 15;
        public static final int CTextView_cdrawableRightHeight = 12;
        public static final int CTextView_cdrawableLeftHeight = 8;
        public static final int CTextView_cdrawableBottomHeight = 5;
        public static final int CTextView_cdrawablePadding = 10;
        public static final int CTextView_cheight = 17;
        public static final int CTextView_cheightByWidth = 18;
        public static final int CTextView_cmarginBottom = 19;
        public static final int CTextView_cmarginBottomByWidth = 20;
        public static final int CTextView_cmarginByHeight = 21;
        public static final int CTextView_cmarginByWidth = 22;
        public static final int CTextView_cmarginLeft = 23;
        public static final int CTextView_cmarginRight = 24;
        public static final int CTextView_cmarginTop = 25;
        public static final int CTextView_cmarginTopByWidth = 26;
        public static final int CTextView_cmaxHeight = 27;
        public static final int CTextView_cmaxWidth = 28;
        public static final int CTextView_cmaxWidthPx = 29;
        public static final int CTextView_cminHeight = 30;
        public static final int CTextView_cminWidth = 31;
        public static final int CTextView_cpaddingBottom = 32;
        public static final int CTextView_cpaddingBottomByWidth = 33;
        public static final int CTextView_cpaddingLeft = 34;
        public static final int CTextView_cpaddingRight = 35;
        public static final int CTextView_cpaddingTop = 36;
        public static final int CTextView_cpaddingTopByWidth = 37;
        public static final int CTextView_ctextSize = 38;
        public static final int CTextView_ctoSquare = 39;
        public static final int CTextView_cwidth = 40;
        public static final int CTextView_cwidthByHeight = 41;
        public static final int CTextView_entityMapping = 42;
        public static final int CTextView_getMapping = 43;
        public static final int CTextView_hideMode = 44;
        public static final int CTextView_onClickBackground = 45;
        public static final int CTextView_selectMapping = 46;
        public static final int CTextView_setMapping = 47;
        public static final int CTextView_visibleMapping = 48;

        //Extension
        public static final int CTextView_tv_fakeBlod = 49;
        //Define index
        public static final int CTextView_tv_selectOnTextColor = 50;
        public static final int CTextView_tv_selectOffTextColor = 51;
        public static final int CTextView_tv_selectOnText = 52;
        public static final int CTextView_tv_selectOffText = 53;
        public static final int CTextView_tv_antiAlias = 54;
        public static final int CTextView_tv_flags = 55;

        //Define index
        public static final int GalleryView_ccellViewId = 0;
        public static final int GalleryView_ccorner = 1;
        public static final int GalleryView_ccornerDirection = 2;
        public static final int GalleryView_cdesignScreenHeight = 3;
        public static final int GalleryView_cdesignScreenWidth = 4;
        public static final int GalleryView_cheight = 5;
        public static final int GalleryView_cheightByWidth = 6;
        public static final int GalleryView_citemPerRow = 7;
        public static final int GalleryView_cmarginBottom = 8;
        public static final int GalleryView_cmarginBottomByWidth = 9;
        public static final int GalleryView_cmarginByHeight = 10;
        public static final int GalleryView_cmarginByWidth = 11;
        public static final int GalleryView_cmarginLeft = 12;
        public static final int GalleryView_cmarginRight = 13;
        public static final int GalleryView_cmarginTop = 14;
        public static final int GalleryView_cmarginTopByWidth = 15;
        public static final int GalleryView_cmaxHeight = 16;
        public static final int GalleryView_cmaxWidth = 17;
        public static final int GalleryView_cminHeight = 18;
        public static final int GalleryView_cminWidth = 19;
        public static final int GalleryView_cmode = 20;
        public static final int GalleryView_cpaddingBottom = 21;
        public static final int GalleryView_cpaddingBottomByWidth = 22;
        public static final int GalleryView_cpaddingLeft = 23;
        public static final int GalleryView_cpaddingRight = 24;
        public static final int GalleryView_cpaddingTop = 25;
        public static final int GalleryView_cpaddingTopByWidth = 26;
        public static final int GalleryView_ctoSquare = 27;
        public static final int GalleryView_cwidth = 28;
        public static final int GalleryView_cwidthByHeight = 29;
        public static final int GalleryView_entityMapping = 30;
        public static final int GalleryView_getMapping = 31;
        public static final int GalleryView_hideMode = 32;
        public static final int GalleryView_onClickBackground = 33;
        public static final int GalleryView_selectMapping = 34;
        public static final int GalleryView_setMapping = 35;
        public static final int GalleryView_visibleMapping = 36;

        public static final int GalleryView_cmaxLimit = 37;
        public static final int GalleryView_cdeleteAble = 39;
        public static final int GalleryView_caddMode = 38;
        public static final int GalleryView_curiType = 40;

        //Define index
        public static final int OptionView_ccellViewId = 0;
        public static final int OptionView_ccorner = 1;
        public static final int OptionView_ccornerDirection = 2;
        public static final int OptionView_cdesignScreenHeight = 3;
        public static final int OptionView_cdesignScreenWidth = 4;
        public static final int OptionView_cheight = 5;
        public static final int OptionView_cheightByWidth = 6;
        public static final int OptionView_citemPerRow = 7;
        public static final int OptionView_cmarginBottom = 8;
        public static final int OptionView_cmarginBottomByWidth = 9;
        public static final int OptionView_cmarginByHeight = 10;
        public static final int OptionView_cmarginByWidth = 11;
        public static final int OptionView_cmarginLeft = 12;
        public static final int OptionView_cmarginRight = 13;
        public static final int OptionView_cmarginTop = 14;
        public static final int OptionView_cmarginTopByWidth = 15;
        public static final int OptionView_cmaxHeight = 16;
        public static final int OptionView_cmaxWidth = 17;
        public static final int OptionView_cminHeight = 18;
        public static final int OptionView_cminWidth = 19;
        public static final int OptionView_cmode = 20;
        public static final int OptionView_cpaddingBottom = 21;
        public static final int OptionView_cpaddingBottomByWidth = 22;
        public static final int OptionView_cpaddingLeft = 23;
        public static final int OptionView_cpaddingRight = 24;
        public static final int OptionView_cpaddingTop = 25;
        public static final int OptionView_cpaddingTopByWidth = 26;
        public static final int OptionView_ctoSquare = 27;
        public static final int OptionView_cwidth = 28;
        public static final int OptionView_cwidthByHeight = 29;
        public static final int OptionView_entityMapping = 30;
        public static final int OptionView_hideMode = 31;
        public static final int OptionView_onClickBackground = 32;
        public static final int OptionView_selectMapping = 33;
        public static final int OptionView_visibleMapping = 34;

        public static final int OptionView_csingleSelect = 36;
        public static final int OptionView_cautoHeight = 37;
        public static final int OptionView_cmaxHeightByCell = 35;

        //Define index
        public static final int CSlidingTab_ccorner = 0;
        public static final int CSlidingTab_ccornerDirection = 1;
        public static final int CSlidingTab_cdesignScreenHeight = 2;
        public static final int CSlidingTab_cdesignScreenWidth = 3;
        public static final int CSlidingTab_cheight = 4;
        public static final int CSlidingTab_cheightByWidth = 5;
        public static final int CSlidingTab_cmarginBottom = 6;
        public static final int CSlidingTab_cmarginBottomByWidth = 7;
        public static final int CSlidingTab_cmarginByHeight = 8;
        public static final int CSlidingTab_cmarginByWidth = 9;
        public static final int CSlidingTab_cmarginLeft = 10;
        public static final int CSlidingTab_cmarginRight = 11;
        public static final int CSlidingTab_cmarginTop = 12;
        public static final int CSlidingTab_cmarginTopByWidth = 13;
        public static final int CSlidingTab_cmaxHeight = 14;
        public static final int CSlidingTab_cmaxWidth = 15;
        public static final int CSlidingTab_cminHeight = 16;
        public static final int CSlidingTab_cminWidth = 17;
        public static final int CSlidingTab_cpaddingBottom = 18;
        public static final int CSlidingTab_cpaddingBottomByWidth = 19;
        public static final int CSlidingTab_cpaddingLeft = 20;
        public static final int CSlidingTab_cpaddingRight = 21;
        public static final int CSlidingTab_cpaddingTop = 22;
        public static final int CSlidingTab_cpaddingTopByWidth = 23;
        public static final int CSlidingTab_ctoSquare = 24;
        public static final int CSlidingTab_cwidth = 25;
        public static final int CSlidingTab_cwidthByHeight = 26;
        public static final int CSlidingTab_onClickBackground = 27;

        public static final int CSlidingTab_cunderlineColor = 29;
        public static final int CSlidingTab_cdividerColor = 30;
        public static final int CSlidingTab_cindicatorColor = 28;
        public static final int CSlidingTab_ctextColor = 31;
        public static final int CSlidingTab_cchoiceTextSize = 32;
        public static final int CSlidingTab_cchoiceTextColor = 33;
        public static final int CSlidingTab_ctabChoicedColor = 34;
        public static final int CSlidingTab_ctabColor = 35;
        public static final int CSlidingTab_cdividerPadding = 38;
        public static final int CSlidingTab_ctabPaddingLeftRight = 39;
        public static final int CSlidingTab_cunderlineHeight = 37;
        public static final int CSlidingTab_cindicatorHeight = 36;
        public static final int CSlidingTab_cscrollOffset = 40;
        public static final int CSlidingTab_ctabBackground = 41;
        public static final int CSlidingTab_cshouldExpand = 42;
        public static final int CSlidingTab_ctextAllCaps = 43;
        public static final int CSlidingTab_ctextBold = 44;
        public static final int CSlidingTab_st_textSize = 45;

        public static final int PullToRefresh[] = {
                // Pull To Refresh Attrs
                com.galrolor.clibrary.R.attr.ptrRefreshableViewBackground,
                com.galrolor.clibrary.R.attr.ptrHeaderBackground,
                com.galrolor.clibrary.R.attr.ptrHeaderTextColor,
                com.galrolor.clibrary.R.attr.ptrMode,
                com.galrolor.clibrary.R.attr.ptrShowIndicator,
                com.galrolor.clibrary.R.attr.ptrDrawable,
                com.galrolor.clibrary.R.attr.ptrDrawableStart,
                com.galrolor.clibrary.R.attr.ptrDrawableEnd,
                com.galrolor.clibrary.R.attr.ptrOverScroll,
                com.galrolor.clibrary.R.attr.ptrHeaderTextAppearance,
                com.galrolor.clibrary.R.attr.ptrAnimationStyle,
                com.galrolor.clibrary.R.attr.ptrScrollingWhileRefreshingEnabled,
                com.galrolor.clibrary.R.attr.ptrListViewExtrasEnabled,
                com.galrolor.clibrary.R.attr.ptrRotateDrawableWhilePulling,
                com.galrolor.clibrary.R.attr.ptrAdapterViewBackground,
                com.galrolor.clibrary.R.attr.ptrDrawableTop,
                com.galrolor.clibrary.R.attr.ptrDrawableBottom };
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrMode = 3;
        public static final int PullToRefresh_ptrShowIndicator = 4;
        public static final int PullToRefresh_ptrDrawable = 5;
        public static final int PullToRefresh_ptrDrawableStart = 6;
        public static final int PullToRefresh_ptrDrawableEnd = 7;
        public static final int PullToRefresh_ptrOverScroll = 8;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 9;
        public static final int PullToRefresh_ptrAnimationStyle = 10;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 11;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 12;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 13;
        public static final int PullToRefresh_ptrAdapterViewBackground = 14;
        public static final int PullToRefresh_ptrDrawableTop = 15;
        public static final int PullToRefresh_ptrDrawableBottom = 16;

        public static final int[] RecyclerView = {
                android.R.attr.orientation, R.attr.layoutManager, R.attr.spanCount,
                R.attr.reverseLayout, R.attr.stackFromEnd };
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_layoutManager = 1;
        public static final int RecyclerView_spanCount = 2;
        public static final int RecyclerView_reverseLayout = 3;
        public static final int RecyclerView_stackFromEnd = 4;
    }
}
