package com.ralrovel.ionic;

/** Resource identifier constants. */
public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int psw_background_color = 2130904037;

    public static final int psw_border_color = 2130904038;

    public static final int psw_border_radius = 2130904039;

    public static final int psw_border_selected_color = 2130904040;

    public static final int psw_border_width = 2130904041;

    public static final int psw_cover_bitmap_id = 2130904042;

    public static final int psw_cover_bitmap_width = 2130904043;

    public static final int psw_cover_circle_color = 2130904044;

    public static final int psw_cover_circle_radius = 2130904045;

    public static final int psw_cover_text = 2130904046;

    public static final int psw_cursor_color = 2130904047;

    public static final int psw_cursor_corner_radius = 2130904048;

    public static final int psw_cursor_height = 2130904049;

    public static final int psw_cursor_width = 2130904050;

    public static final int psw_input_finish_background_color = 2130904051;

    public static final int psw_item_margin = 2130904052;

    public static final int psw_mode = 2130904053;

    public static final int psw_sel_background_color = 2130904054;

    public static final int psw_show_cursor = 2130904055;

    public static final int psw_style = 2130904056;

    public static final int psw_text_color = 2130904057;
  }

  public static final class color {
    private color() {}

    public static final int black = 2131034154;

    public static final int black_333 = 2131034155;

    public static final int black_555 = 2131034156;

    public static final int black_782 = 2131034157;

    public static final int black_961 = 2131034158;

    public static final int black_c1e = 2131034159;

    public static final int black_e42 = 2131034160;

    public static final int blue_2ff = 2131034161;

    public static final int blue_9ff = 2131034162;

    public static final int blue_aff = 2131034163;

    public static final int blue_caff = 2131034164;

    public static final int gray_0f0 = 2131034247;

    public static final int gray_4dc = 2131034248;

    public static final int gray_888 = 2131034249;

    public static final int gray_8ef = 2131034250;

    public static final int gray_999 = 2131034251;

    public static final int gray_9fd = 2131034252;

    public static final int gray_ddd = 2131034253;

    public static final int gray_fba = 2131034254;

    public static final int purple_200 = 2131034797;

    public static final int purple_500 = 2131034798;

    public static final int purple_700 = 2131034799;

    public static final int red_000 = 2131034800;

    public static final int red_858 = 2131034801;

    public static final int tab_normal_color = 2131034814;

    public static final int tab_selected_color = 2131034815;

    public static final int teal_200 = 2131034816;

    public static final int teal_700 = 2131034817;

    public static final int transparent = 2131034820;

    public static final int transparent_white_40 = 2131034821;

    public static final int white = 2131034850;

    public static final int white_4f8 = 2131034851;

    public static final int white_afa = 2131034852;
  }

  public static final class drawable {
    private drawable() {}

    public static final int arrow_left = 2131165299;

    public static final int arrow_right = 2131165300;

    public static final int banner_default = 2131165303;

    public static final int bg_rectangle_blue808 = 2131165302;

    public static final int bt_toast = 2131165306;

    public static final int custom_cursor = 2131165331;

    public static final int divider_horizontal_transparent_10 = 2131165340;

    public static final int drawable_placeholder = 2131165341;

    public static final int ic_launcher_background = 2131165345;

    public static final int ic_launcher_foreground = 2131165346;

    public static final int icon_about = 2131165356;

    public static final int icon_account_cancel = 2131165357;

    public static final int icon_account_safe = 2131165358;

    public static final int icon_bg_logo = 2131165359;

    public static final int icon_bind_bp_banner_one = 2131165360;

    public static final int icon_bind_bp_banner_two = 2131165361;

    public static final int icon_bind_suc_bg = 2131165362;

    public static final int icon_bind_suc_tag = 2131165363;

    public static final int icon_bing_tag_one = 2131165364;

    public static final int icon_bing_tag_three = 2131165365;

    public static final int icon_bing_tag_two = 2131165366;

    public static final int icon_btn_bg = 2131165367;

    public static final int icon_btn_bg_un = 2131165368;

    public static final int icon_cb_se = 2131165369;

    public static final int icon_cb_un = 2131165370;

    public static final int icon_check_updata = 2131165371;

    public static final int icon_clear = 2131165372;

    public static final int icon_comp_sel = 2131165373;

    public static final int icon_contract_list = 2131165374;

    public static final int icon_energy = 2131165375;

    public static final int icon_enterprise_auth = 2131165376;

    public static final int icon_gas_plan = 2131165377;

    public static final int icon_home_bg = 2131165378;

    public static final int icon_input_f = 2131165379;

    public static final int icon_input_se = 2131165380;

    public static final int icon_input_un = 2131165381;

    public static final int icon_invoice = 2131165382;

    public static final int icon_login_hide = 2131165383;

    public static final int icon_login_password = 2131165384;

    public static final int icon_login_password_tag = 2131165385;

    public static final int icon_login_phone = 2131165386;

    public static final int icon_login_phone_tag = 2131165387;

    public static final int icon_login_show = 2131165388;

    public static final int icon_login_tag = 2131165389;

    public static final int icon_login_top_bg = 2131165390;

    public static final int icon_login_wx = 2131165391;

    public static final int icon_logo_name = 2131165392;

    public static final int icon_my_logo = 2131165393;

    public static final int icon_password = 2131165394;

    public static final int icon_recharge = 2131165395;

    public static final int icon_search = 2131165396;

    public static final int icon_selecet = 2131165397;

    public static final int icon_setting = 2131165398;

    public static final int icon_signatures = 2131165399;

    public static final int icon_splash_bg = 2131165400;

    public static final int icon_switch_company = 2131165401;

    public static final int icon_tip_success = 2131165402;

    public static final int icon_transaction_records = 2131165403;

    public static final int icon_user_logo = 2131165404;

    public static final int icon_wx = 2131165405;

    public static final int icon_yinsi = 2131165406;

    public static final int input_pb_bg = 2131165407;

    public static final int selector_btn_normal = 2131165553;

    public static final int selector_checkbox = 2131165554;

    public static final int tab_home_normal = 2131165570;

    public static final int tab_home_selected = 2131165571;

    public static final int tab_me_normal = 2131165572;

    public static final int tab_me_selected = 2131165573;

    public static final int tab_msg_normal = 2131165574;

    public static final int tab_msg_selected = 2131165575;
  }

  public static final class id {
    private id() {}

    public static final int Bitmap = 2131230723;

    public static final int Circle = 2131230725;

    public static final int OriginalText = 2131230735;

    public static final int StyleDefault = 2131230742;

    public static final int StyleOneself = 2131230743;

    public static final int StyleUnderLine = 2131230744;

    public static final int Text = 2131230747;

    public static final int banner = 2131230825;

    public static final int bbl = 2131230835;

    public static final int cellScl = 2131230883;

    public static final int cslCheck = 2131230926;

    public static final int editNum = 2131230969;

    public static final int editPassword = 2131230970;

    public static final int editPhone = 2131230971;

    public static final int editPhone2 = 2131230972;

    public static final int etCode = 2131230986;

    public static final int etPassword = 2131230987;

    public static final int etPhone = 2131230988;

    public static final int fl = 2131231007;

    public static final int flBannerTop = 2131231008;

    public static final int flUn = 2131231009;

    public static final int fl_content = 2131231010;

    public static final int frameLayout = 2131231018;

    public static final int imageView = 2131231046;

    public static final int imageView2 = 2131231047;

    public static final int imageView3 = 2131231048;

    public static final int imageView4 = 2131231049;

    public static final int imageView5 = 2131231050;

    public static final int imageView6 = 2131231051;

    public static final int imageView7 = 2131231052;

    public static final int iv = 2131231076;

    public static final int ivBack = 2131231077;

    public static final int ivBg = 2131231078;

    public static final int ivCheck = 2131231079;

    public static final int ivLogo = 2131231083;

    public static final int ivQR = 2131231086;

    public static final int ivSelect = 2131231087;

    public static final int ivShowOrHide = 2131231088;

    public static final int line = 2131231111;

    public static final int ll = 2131231117;

    public static final int llMenu = 2131231118;

    public static final int llSelComp = 2131231119;

    public static final int mEditText = 2131231126;

    public static final int page = 2131231220;

    public static final int rv = 2131231299;

    public static final int rvIndicator = 2131231300;

    public static final int sclEnterpriseAuth = 2131231315;

    public static final int set_password = 2131231337;

    public static final int sflUnRead = 2131231338;

    public static final int shapeLinearLayout = 2131231339;

    public static final int shapeTextView = 2131231340;

    public static final int shapeTextView1 = 2131231341;

    public static final int stateLayout = 2131231386;

    public static final int stvAbout = 2131231395;

    public static final int stvAccCancel = 2131231396;

    public static final int stvAccount = 2131231397;

    public static final int stvAuth = 2131231398;

    public static final int stvBind = 2131231399;

    public static final int stvBindOther = 2131231400;

    public static final int stvCancel = 2131231401;

    public static final int stvCheckVersion = 2131231402;

    public static final int stvCity = 2131231403;

    public static final int stvClean = 2131231404;

    public static final int stvCode = 2131231405;

    public static final int stvContractList = 2131231406;

    public static final int stvEnterpriseAuth = 2131231407;

    public static final int stvLogin = 2131231408;

    public static final int stvLogout = 2131231409;

    public static final int stvOk = 2131231410;

    public static final int stvPay = 2131231411;

    public static final int stvPhone = 2131231412;

    public static final int stvPrivacy = 2131231413;

    public static final int stvSave = 2131231414;

    public static final int stvSetting = 2131231415;

    public static final int stvSignatures = 2131231416;

    public static final int stvSubmit = 2131231417;

    public static final int stvSwitchCompany = 2131231418;

    public static final int stvTaxId = 2131231419;

    public static final int stvTime = 2131231420;

    public static final int stvTransactionRecords = 2131231421;

    public static final int stvUnbindOrCancle = 2131231422;

    public static final int textView = 2131231459;

    public static final int textView10 = 2131231460;

    public static final int textView11 = 2131231461;

    public static final int textView12 = 2131231462;

    public static final int textView15 = 2131231463;

    public static final int textView151 = 2131231464;

    public static final int textView2 = 2131231465;

    public static final int textView3 = 2131231466;

    public static final int textView32 = 2131231467;

    public static final int textView4 = 2131231468;

    public static final int textView5 = 2131231469;

    public static final int textView6 = 2131231470;

    public static final int textView7 = 2131231471;

    public static final int textView8 = 2131231472;

    public static final int textView9 = 2131231473;

    public static final int toolbar_layout = 2131231505;

    public static final int tv = 2131231526;

    public static final int tvAddress = 2131231527;

    public static final int tvBar = 2131231528;

    public static final int tvContent = 2131231531;

    public static final int tvCurrnetCompName = 2131231532;

    public static final int tvDesc = 2131231533;

    public static final int tvEnergy = 2131231534;

    public static final int tvErr = 2131231535;

    public static final int tvFindPassword = 2131231536;

    public static final int tvGasPlan = 2131231537;

    public static final int tvGetCode = 2131231538;

    public static final int tvICP = 2131231539;

    public static final int tvInvoice = 2131231540;

    public static final int tvName = 2131231541;

    public static final int tvNum = 2131231542;

    public static final int tvPassword = 2131231543;

    public static final int tvPhone = 2131231544;

    public static final int tvPhoneNum = 2131231545;

    public static final int tvRecharge = 2131231546;

    public static final int tvRegister = 2131231547;

    public static final int tvRetry = 2131231548;

    public static final int tvSum = 2131231550;

    public static final int tvTime = 2131231551;

    public static final int tvTip = 2131231552;

    public static final int tvTitle = 2131231553;

    public static final int tvTop = 2131231554;

    public static final int tvVerify = 2131231555;

    public static final int tvVersion = 2131231556;

    public static final int tvWx = 2131231557;

    public static final int tv_cancel = 2131231561;

    public static final int tv_confirm = 2131231562;

    public static final int tv_content = 2131231563;

    public static final int tv_title = 2131231576;

    public static final int view = 2131231594;

    public static final int viewShowOrHide = 2131231597;

    public static final int view_login_status_bar = 2131231600;

    public static final int webView = 2131231611;

    public static final int xpopup_divider1 = 2131231627;

    public static final int xpopup_divider2 = 2131231628;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main = 2131427374;

    public static final int activity_splash = 2131427375;

    public static final int cell_message = 2131427389;

    public static final int cell_message_time = 2131427390;

    public static final int cell_swich_company = 2131427391;

    public static final int cell_swich_company_no_sel = 2131427392;

    public static final int dialog_bind_success = 2131427421;

    public static final int dialog_bubble = 2131427422;

    public static final int dialog_common = 2131427423;

    public static final int dialog_one_key_wx = 2131427424;

    public static final int dialog_title = 2131427425;

    public static final int fragment_about = 2131427429;

    public static final int fragment_account_safe = 2131427430;

    public static final int fragment_bind_company = 2131427431;

    public static final int fragment_bind_phone = 2131427432;

    public static final int fragment_bp_detail = 2131427433;

    public static final int fragment_cancel = 2131427434;

    public static final int fragment_find_password = 2131427435;

    public static final int fragment_home = 2131427436;

    public static final int fragment_input_code = 2131427437;

    public static final int fragment_login_password = 2131427438;

    public static final int fragment_login_phone = 2131427439;

    public static final int fragment_message = 2131427440;

    public static final int fragment_mine = 2131427441;

    public static final int fragment_pay_method = 2131427442;

    public static final int fragment_register = 2131427443;

    public static final int fragment_set_password = 2131427444;

    public static final int fragment_setting = 2131427445;

    public static final int fragment_switch_company = 2131427446;

    public static final int fragment_verify_phone = 2131427447;

    public static final int fragment_web_view = 2131427448;

    public static final int item_imageview_layout = 2131427450;

    public static final int item_indicator = 2131427451;

    public static final int item_toast_layout = 2131427455;

    public static final int view_login_other = 2131427559;

    public static final int view_login_status_bar = 2131427560;

    public static final int view_login_top = 2131427561;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 2131623951;

    public static final int ic_launcher_round = 2131623953;

    public static final int logo = 2131623956;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131820573;

    public static final int net_connect_error = 2131820792;

    public static final int net_connect_timeout_error = 2131820793;

    public static final int net_dialog_msg = 2131820794;

    public static final int net_download_error = 2131820795;

    public static final int net_error = 2131820796;

    public static final int net_host_error = 2131820797;

    public static final int net_no_cache_error = 2131820798;

    public static final int net_null_error = 2131820799;

    public static final int net_other_error = 2131820800;

    public static final int net_parse_error = 2131820801;

    public static final int net_request_error = 2131820802;

    public static final int net_server_error = 2131820803;

    public static final int net_url_error = 2131820804;

    public static final int no_error_message = 2131820805;

    public static final int request_failure = 2131820890;

    public static final int tab_home = 2131820910;

    public static final int tab_me = 2131820911;

    public static final int tab_msg = 2131820912;
  }

  public static final class style {
    private style() {}

    public static final int CustomCheckboxTheme = 2131886362;

    public static final int Theme_Zhicheng = 2131886687;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] MNPasswordEditText = {
      2130904037, 2130904038, 2130904039, 2130904040, 2130904041, 2130904042, 2130904043, 2130904044,
      2130904045, 2130904046, 2130904047, 2130904048, 2130904049, 2130904050, 2130904051, 2130904052,
      2130904053, 2130904054, 2130904055, 2130904056, 2130904057
    };

    public static final int MNPasswordEditText_psw_background_color = 0;

    public static final int MNPasswordEditText_psw_border_color = 1;

    public static final int MNPasswordEditText_psw_border_radius = 2;

    public static final int MNPasswordEditText_psw_border_selected_color = 3;

    public static final int MNPasswordEditText_psw_border_width = 4;

    public static final int MNPasswordEditText_psw_cover_bitmap_id = 5;

    public static final int MNPasswordEditText_psw_cover_bitmap_width = 6;

    public static final int MNPasswordEditText_psw_cover_circle_color = 7;

    public static final int MNPasswordEditText_psw_cover_circle_radius = 8;

    public static final int MNPasswordEditText_psw_cover_text = 9;

    public static final int MNPasswordEditText_psw_cursor_color = 10;

    public static final int MNPasswordEditText_psw_cursor_corner_radius = 11;

    public static final int MNPasswordEditText_psw_cursor_height = 12;

    public static final int MNPasswordEditText_psw_cursor_width = 13;

    public static final int MNPasswordEditText_psw_input_finish_background_color = 14;

    public static final int MNPasswordEditText_psw_item_margin = 15;

    public static final int MNPasswordEditText_psw_mode = 16;

    public static final int MNPasswordEditText_psw_sel_background_color = 17;

    public static final int MNPasswordEditText_psw_show_cursor = 18;

    public static final int MNPasswordEditText_psw_style = 19;

    public static final int MNPasswordEditText_psw_text_color = 20;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 2132017152;

    public static final int data_extraction_rules = 2132017154;

    public static final int network_security_config = 2132017156;
  }
}
