package com.alrerix.common;

/**
 * 公共资源类
 */
public final class R {
  private R() {}

  public static final class anim {
    public static final int cycle_7 = 0x7f010018;

    public static final int shake = 0x7f010037;

    private anim() {}
  }

  public static final class attr {
    public static final int customTag = 0x7f0301bf;

    public static final int iconHeight = 0x7f030275;

    public static final int iconNormal = 0x7f030276;

    public static final int iconSelected = 0x7f030278;

    public static final int iconWidth = 0x7f03027d;

    public static final int itemMarginTop = 0x7f03029b;

    public static final int itemPadding = 0x7f03029e;

    public static final int itemText = 0x7f0302ac;

    public static final int itemTextSize = 0x7f0302b1;

    public static final int msgTextBg = 0x7f03039b;

    public static final int msgTextColor = 0x7f03039c;

    public static final int msgTextSize = 0x7f03039d;

    public static final int notifyPointBg = 0x7f0303a9;

    public static final int openTouchBg = 0x7f0303b3;

    public static final int ratio = 0x7f030406;

    public static final int ratio_h = 0x7f030407;

    public static final int ratio_w = 0x7f030408;

    public static final int rcBottomLeftRadius = 0x7f030409;

    public static final int rcBottomRightRadius = 0x7f03040a;

    public static final int rcTopLeftRadius = 0x7f03040b;

    public static final int rcTopRightRadius = 0x7f03040c;

    public static final int rciStrokeColor = 0x7f03040d;

    public static final int rciStrokeWidth = 0x7f03040e;

    public static final int roundCornerRadius = 0x7f03041d;

    public static final int smoothScroll = 0x7f030510;

    public static final int textColorNormal = 0x7f0305d4;

    public static final int textColorSelected = 0x7f0305d6;

    public static final int touchDrawable = 0x7f03061d;

    public static final int unreadTextBg = 0x7f030645;

    public static final int unreadTextColor = 0x7f030646;

    public static final int unreadTextSize = 0x7f030647;

    public static final int unreadThreshold = 0x7f030648;

    private attr() {}
  }

  public static final class color {
    public static final int bbl_999999 = 0x7f050028;

    public static final int bbl_ff0000 = 0x7f050029;

    public static final int ps_color_grey = 0x7f0502a4;

    public static final int white = 0x7f0502e2;

    private color() {}
  }

  public static final class drawable {
    public static final int bg_bubble_dialog = 0x7f070078;

    public static final int bg_dialog = 0x7f070079;

    public static final int ic_bubble_loading = 0x7f07009e;

    public static final int loading = 0x7f0700eb;

    public static final int loading_bg_shap = 0x7f0700ec;

    public static final int placeholder_shap = 0x7f070131;

    public static final int shape_msg = 0x7f07017e;

    public static final int shape_notify_point = 0x7f07017f;

    public static final int shape_unread = 0x7f070180;

    public static final int sort_text_view_hint_bg = 0x7f070181;

    private drawable() {}
  }

  public static final class id {
    public static final int content = 0x7f0800c2;

    public static final int et_input = 0x7f08010d;

    public static final int iv = 0x7f080164;

    public static final int ivBack = 0x7f080165;

    public static final int ivLoading = 0x7f08016a;

    public static final int iv_icon = 0x7f080172;

    public static final int iv_loading = 0x7f080174;

    public static final int iv_refresh_footer = 0x7f080179;

    public static final int iv_refresh_header = 0x7f08017a;

    public static final int msg = 0x7f0801bd;

    public static final int tag_is_added_margin_bottom = 0x7f0802cc;

    public static final int tag_is_added_margin_top = 0x7f0802cd;

    public static final int tag_is_added_padding_top = 0x7f0802ce;

    public static final int tag_last_click_time = 0x7f0802cf;

    public static final int tag_root_window_insets = 0x7f0802d3;

    public static final int tag_view_binding = 0x7f0802d9;

    public static final int tag_window_insets_controller = 0x7f0802db;

    public static final int toolbar_layout = 0x7f080311;

    public static final int tv = 0x7f080326;

    public static final int tvTitle = 0x7f080341;

    public static final int tv_cancel = 0x7f080349;

    public static final int tv_confirm = 0x7f08034a;

    public static final int tv_content = 0x7f08034b;

    public static final int tv_msg = 0x7f080352;

    public static final int tv_point = 0x7f080354;

    public static final int tv_text = 0x7f080357;

    public static final int tv_title = 0x7f080358;

    public static final int tv_unred_num = 0x7f08035a;

    public static final int xpopup_divider1 = 0x7f08038b;

    public static final int xpopup_divider2 = 0x7f08038c;

    private id() {}
  }

  public static final class layout {
    public static final int activity_container = 0x7f0b002d;

    public static final int dialog_common = 0x7f0b005f;

    public static final int item_bottom_bar = 0x7f0b0079;

    public static final int item_loading_layout = 0x7f0b007c;

    public static final int item_refresh_footer_layout = 0x7f0b007d;

    public static final int item_refresh_header_layout = 0x7f0b007e;

    public static final int item_toast_layout = 0x7f0b007f;

    public static final int layout_empty = 0x7f0b0085;

    public static final int layout_error = 0x7f0b0086;

    public static final int layout_loading = 0x7f0b0087;

    public static final int layout_loading_skeleton = 0x7f0b0088;

    public static final int title_bar = 0x7f0b00dd;

    private layout() {}
  }

  public static final class mipmap {
    public static final int arrow_left_black = 0x7f0e0000;

    public static final int bg_empty = 0x7f0e0001;

    public static final int bg_error = 0x7f0e0002;

    public static final int icon_delete_gray = 0x7f0e0012;

    public static final int icon_list_no = 0x7f0e0013;

    private mipmap() {}
  }

  public static final class string {
    public static final int common_permission_activity_recognition = 0x7f11006d;

    public static final int common_permission_alarm = 0x7f11006e;

    public static final int common_permission_alert = 0x7f11006f;

    public static final int common_permission_bluetooth = 0x7f110070;

    public static final int common_permission_calendar = 0x7f110071;

    public static final int common_permission_call_log = 0x7f110072;

    public static final int common_permission_camera = 0x7f110073;

    public static final int common_permission_contacts = 0x7f110074;

    public static final int common_permission_fail_1 = 0x7f110075;

    public static final int common_permission_fail_2 = 0x7f110076;

    public static final int common_permission_fail_3 = 0x7f110077;

    public static final int common_permission_fail_4 = 0x7f110078;

    public static final int common_permission_goto = 0x7f110079;

    public static final int common_permission_install = 0x7f11007a;

    public static final int common_permission_location = 0x7f11007b;

    public static final int common_permission_location_background = 0x7f11007c;

    public static final int common_permission_microphone = 0x7f11007d;

    public static final int common_permission_not_disturb = 0x7f11007e;

    public static final int common_permission_notification = 0x7f11007f;

    public static final int common_permission_notification_listener = 0x7f110080;

    public static final int common_permission_phone = 0x7f110081;

    public static final int common_permission_sensors = 0x7f110082;

    public static final int common_permission_setting = 0x7f110083;

    public static final int common_permission_sms = 0x7f110084;

    public static final int common_permission_storage = 0x7f110085;

    public static final int common_permission_task = 0x7f110086;

    public static final int common_permission_window = 0x7f110087;

    public static final int demo_obtain_permission_success_hint = 0x7f11008b;

    public static final int hello_blank_fragment = 0x7f110095;

    public static final int loading_title = 0x7f1100a0;

    public static final int permission_camera = 0x7f11010b;

    public static final int permission_location = 0x7f11010c;

    private string() {}
  }

  public static final class style {
    public static final int LoadingDialog = 0x7f12011d;

    private style() {}
  }

  public static final class styleable {
    public static final int BottomBarItem_iconHeight = 0;

    public static final int BottomBarItem_iconNormal = 1;

    public static final int BottomBarItem_iconSelected = 2;

    public static final int BottomBarItem_iconWidth = 3;

    public static final int BottomBarItem_itemMarginTop = 4;

    public static final int BottomBarItem_itemPadding = 5;

    public static final int BottomBarItem_itemText = 6;

    public static final int BottomBarItem_itemTextSize = 7;

    public static final int BottomBarItem_msgTextBg = 8;

    public static final int BottomBarItem_msgTextColor = 9;

    public static final int BottomBarItem_msgTextSize = 10;

    public static final int BottomBarItem_notifyPointBg = 11;

    public static final int BottomBarItem_openTouchBg = 12;

    public static final int BottomBarItem_textColorNormal = 13;

    public static final int BottomBarItem_textColorSelected = 14;

    public static final int BottomBarItem_touchDrawable = 15;

    public static final int BottomBarItem_unreadTextBg = 16;

    public static final int BottomBarItem_unreadTextColor = 17;

    public static final int BottomBarItem_unreadTextSize = 18;

    public static final int BottomBarItem_unreadThreshold = 19;

    public static final int BottomBarLayout_smoothScroll = 0;

    public static final int RatioImageView_ratio = 0;

    public static final int RatioImageView_ratio_h = 1;

    public static final int RatioImageView_ratio_w = 2;

    public static final int RoundCornerImageView_rcBottomLeftRadius = 0;

    public static final int RoundCornerImageView_rcBottomRightRadius = 1;

    public static final int RoundCornerImageView_rcTopLeftRadius = 2;

    public static final int RoundCornerImageView_rcTopRightRadius = 3;

    public static final int RoundCornerImageView_rciStrokeColor = 4;

    public static final int RoundCornerImageView_rciStrokeWidth = 5;

    public static final int RoundCornerImageView_roundCornerRadius = 6;

    public static final int SquareImageView_customTag = 0;

    public static final int[] BottomBarItem =
        new int[] {
      0x7f030275, 0x7f030276, 0x7f030278, 0x7f03027d, 0x7f03029b, 0x7f03029e, 0x7f0302ac, 0x7f0302b1,
      0x7f03039b, 0x7f03039c, 0x7f03039d, 0x7f0303a9, 0x7f0303b3, 0x7f0305d4, 0x7f0305d6, 0x7f03061d,
      0x7f030645, 0x7f030646, 0x7f030647, 0x7f030648
    };

    public static final int[] BottomBarLayout = new int[] {0x7f030510};

    public static final int[] RatioImageView = new int[] {0x7f030406, 0x7f030407, 0x7f030408};

    public static final int[] RoundCornerImageView =
        new int[] {0x7f030409, 0x7f03040a, 0x7f03040b, 0x7f03040c, 0x7f03040d, 0x7f03040e, 0x7f03041d};

    public static final int[] SquareImageView = new int[] {0x7f0301bf};

    private styleable() {}
  }
}
