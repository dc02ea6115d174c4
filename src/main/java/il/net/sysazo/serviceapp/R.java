package il.net.sysazo.serviceapp;

public final class R {
    private R() {}

    public static final class anim {
        private anim() {}

        public static final int fragment_in_anim = 2130771984;
        public static final int fragment_out_anim = 2130771985;
        public static final int loader_animation = 2130771986;
        public static final int pop_in_anim = 2130771987;
        public static final int pop_out_anim = 2130771988;
        public static final int search_view_close_animation = 2130771989;
        public static final int search_view_open_animation = 2130771990;
        public static final int slidedown = 2130771991;
        public static final int slideup = 2130771992;
    }

    public static final class attr {
        private attr() {}

        public static final int tab_background_off = 2130903465;
        public static final int tab_background_on = 2130903466;
        public static final int tab_icon_off = 2130903467;
        public static final int tab_icon_on = 2130903468;
        public static final int tab_text = 2130903469;
    }

    public static final class color {
        private color() {}

        public static final int actionbar_color = 2131034138;
        public static final int address_edittext_stroke_color = 2131034139;
        public static final int appTextColor = 2131034142;
        public static final int cancel_btn = 2131034155;
        public static final int cities_text_selector = 2131034160;
        public static final int colorAccent = 2131034161;
        public static final int colorPrimary = 2131034162;
        public static final int colorPrimaryDark = 2131034163;
        public static final int confirm_btn = 2131034175;
        public static final int dialog_cancel_btn = 2131034189;
        public static final int dialog_confirm_btn = 2131034190;
        public static final int divider_color = 2131034195;
        public static final int edit_text_color = 2131034196;
        public static final int hint_text_color = 2131034203;
        public static final int input_hint_color = 2131034204;
        public static final int menu_options_bar = 2131034217;
        public static final int multi_site_item_full_screen_color = 2131034244;
        public static final int options_menu_text_selector = 2131034248;
        public static final int popup_background_color = 2131034249;
        public static final int popup_text_color = 2131034250;
        public static final int popup_views_color = 2131034251;
        public static final int poput_item_click = 2131034252;
        public static final int red_button_pressed = 2131034261;
        public static final int search_edittext_color = 2131034264;
        public static final int semi_transparent = 2131034269;
        public static final int side_menu_background = 2131034270;
        public static final int side_menu_background_bold = 2131034271;
        public static final int side_menu_divider = 2131034272;
        public static final int side_menu_item_clicked = 2131034273;
        public static final int side_menu_textcolor = 2131034274;
        public static final int some_color = 2131034275;
        public static final int text_field_stroke = 2131034282;
        public static final int transparent = 2131034285;
        public static final int white = 2131034286;
    }

    public static final class dimen {
        private dimen() {}

        public static final int activity_horizontal_margin = 2131099723;
        public static final int activity_vertical_margin = 2131099724;
        public static final int big_textsize = 2131099725;
        public static final int channel_item_height = 2131099729;
        public static final int close_button_padding = 2131099730;
        public static final int connect_button_height = 2131099738;
        public static final int corners_radius = 2131099739;
        public static final int delete_popup_textsize = 2131099740;
        public static final int divider_height = 2131099787;
        public static final int edit_personal_details_fields = 2131099788;
        public static final int edit_personal_details_textsize = 2131099789;
        public static final int fab_margin = 2131099790;
        public static final int ic_clear_margin = 2131099801;
        public static final int login_stroke_width = 2131099805;
        public static final int medium_text_size = 2131099806;
        public static final int option_menu_size = 2131099870;
        public static final int package_subtitle_textsize = 2131099871;
        public static final int package_title_textsize = 2131099872;
        public static final int personal_details_row_height = 2131099873;
        public static final int popup_button_height = 2131099874;
        public static final int popup_button_padding = 2131099875;
        public static final int popup_button_sides_padding = 2131099876;
        public static final int popup_button_textsize = 2131099877;
        public static final int popup_fields_height = 2131099878;
        public static final int popup_list_item_height = 2131099879;
        public static final int popup_padding = 2131099880;
        public static final int popup_title_text_size = 2131099881;
        public static final int problem_fix_title_height = 2131099882;
        public static final int remote_booking_channel_height = 2131099883;
        public static final int remote_booking_channel_width = 2131099884;
        public static final int remote_booking_chapter_height = 2131099885;
        public static final int remote_booking_chapter_width = 2131099886;
        public static final int remote_booking_recommandation_height = 2131099887;
        public static final int remote_booking_recommandation_width = 2131099888;
        public static final int remote_booking_search_resault_height = 2131099889;
        public static final int remote_booking_search_resault_width = 2131099890;
        public static final int shcedule_technician_title = 2131099891;
        public static final int side_menu_connect_button_height = 2131099892;
        public static final int small_textsize = 2131099893;
        public static final int spinner_textsize = 2131099894;
        public static final int stb_spacing = 2131099895;
        public static final int technician_visit_warnings_textsize = 2131099900;
        public static final int title_text_size = 2131099901;
        public static final int underline_height = 2131099910;
        public static final int underline_padding = 2131099911;
        public static final int user_item_height = 2131099912;
        public static final int user_name_textsize = 2131099913;
        public static final int visits_buttons_height = 2131099914;
        public static final int visits_title_heights = 2131099915;
    }

    public static final class drawable {
        private drawable() {}

        public static final int address_edittext = 2131165274;
        public static final int age_bg = 2131165275;
        public static final int age_filter = 2131165276;
        public static final int alert = 2131165277;
        public static final int app = 2131165278;
        public static final int app_edittext = 2131165279;
        public static final int app_logo = 2131165280;
        public static final int arrow = 2131165281;
        public static final int arrow_left = 2131165282;
        public static final int arrow_right = 2131165283;
        public static final int arrow_visit = 2131165284;
        public static final int back_arrow = 2131165287;
        public static final int backgroud_popup = 2131165288;
        public static final int bg = 2131165289;
        public static final int box = 2131165290;
        public static final int box_off = 2131165291;
        public static final int box_on = 2131165292;
        public static final int box_warning = 2131165293;
        public static final int box_x = 2131165294;
        public static final int calendar = 2131165295;
        public static final int calendar_white = 2131165296;
        public static final int cancel = 2131165297;
        public static final int cancel_button_style = 2131165298;
        public static final int car = 2131165299;
        public static final int car_off = 2131165300;
        public static final int cart = 2131165301;
        public static final int channel_bg = 2131165302;
        public static final int check_box_off = 2131165303;
        public static final int check_box_on = 2131165304;
        public static final int clock = 2131165305;
        public static final int close_ad = 2131165306;
        public static final int close_floating_menu = 2131165307;
        public static final int close_white = 2131165308;
        public static final int confirm_button_style = 2131165328;
        public static final int connect_button_style = 2131165329;
        public static final int contact_off = 2131165330;
        public static final int contact_on = 2131165331;
        public static final int contact_us_item_selector = 2131165332;
        public static final int customer_service = 2131165333;
        public static final int customer_service_icon = 2131165334;
        public static final int default_logo = 2131165335;
        public static final int delete = 2131165336;
        public static final int delete_cancel = 2131165337;
        public static final int detials_box = 2131165344;
        public static final int divider = 2131165345;
        public static final int down = 2131165346;
        public static final int envelope = 2131165347;
        public static final int envelope_icon = 2131165348;
        public static final int envelope_msg = 2131165349;
        public static final int equipment_icon = 2131165350;
        public static final int equipment_off = 2131165351;
        public static final int equipment_on = 2131165352;
        public static final int error_field_style = 2131165353;
        public static final int facebook = 2131165354;
        public static final int failures_off = 2131165355;
        public static final int failures_on = 2131165356;
        public static final int fault_check_box_off = 2131165357;
        public static final int fault_check_box_on = 2131165358;
        public static final int fault_icon = 2131165359;
        public static final int fax = 2131165360;
        public static final int filter = 2131165361;
        public static final int filterd = 2131165362;
        public static final int firebox = 2131165363;
        public static final int folder = 2131165364;
        public static final int for_you_off = 2131165365;
        public static final int for_you_on = 2131165366;
        public static final int form_fields_style = 2131165367;
        public static final int frame = 2131165368;
        public static final int frame_tile_gradient = 2131165369;
        public static final int frame_tile_mygradient = 2131165370;
        public static final int guides_off = 2131165373;
        public static final int guides_on = 2131165374;
        public static final int home_icon = 2131165375;
        public static final int home_off = 2131165376;
        public static final int home_on = 2131165377;
        public static final int hot = 2131165378;
        public static final int hot_kiddo = 2131165379;
        public static final int hot_logo = 2131165380;
        public static final int hot_logo_push = 2131165381;
        public static final int hot_off = 2131165382;
        public static final int hot_on = 2131165383;
        public static final int image = 2131165387;
        public static final int join_icon = 2131165388;
        public static final int loader = 2131165389;
        public static final int location = 2131165390;
        public static final int location_gray = 2131165391;
        public static final int login_btn = 2131165392;
        public static final int login_fields = 2131165393;
        public static final int logo = 2131165394;
        public static final int logo_bar = 2131165395;
        public static final int logo_bg = 2131165396;
        public static final int logo_hot_push = 2131165397;
        public static final int logout_off = 2131165398;
        public static final int logout_on = 2131165399;
        public static final int mail = 2131165400;
        public static final int menu = 2131165401;
        public static final int message = 2131165402;
        public static final int messages = 2131165403;
        public static final int minus = 2131165404;
        public static final int moving_off = 2131165405;
        public static final int moving_on = 2131165406;
        public static final int multi = 2131165409;
        public static final int net_off = 2131165411;
        public static final int net_on = 2131165412;
        public static final int open_floating_menu = 2131165425;
        public static final int option_menu_selector = 2131165426;
        public static final int phone = 2131165427;
        public static final int phone_black = 2131165428;
        public static final int phone_off = 2131165429;
        public static final int phone_on = 2131165430;
        public static final int play = 2131165431;
        public static final int plus = 2131165432;
        public static final int progressbar_style = 2131165433;
        public static final int push = 2131165434;
        public static final int push_logo = 2131165435;
        public static final int r_arrow = 2131165436;
        public static final int radio_btn_off = 2131165437;
        public static final int radio_btn_on = 2131165438;
        public static final int rec = 2131165439;
        public static final int record = 2131165440;
        public static final int record_tb = 2131165441;
        public static final int red_box = 2131165442;
        public static final int red_button = 2131165443;
        public static final int red_button_pressed = 2131165444;
        public static final int red_button_selector = 2131165445;
        public static final int red_dots = 2131165446;
        public static final int red_dots_rb = 2131165447;
        public static final int red_frame = 2131165448;
        public static final int red_line = 2131165449;
        public static final int red_v = 2131165450;
        public static final int remote = 2131165451;
        public static final int remote_control = 2131165452;
        public static final int remote_icon = 2131165453;
        public static final int remote_off = 2131165454;
        public static final int remote_on = 2131165455;
        public static final int router = 2131165456;
        public static final int router_icon = 2131165457;
        public static final int screen = 2131165458;
        public static final int search = 2131165459;
        public static final int search_frame = 2131165460;
        public static final int search_off = 2131165461;
        public static final int search_on = 2131165462;
        public static final int self_service_off = 2131165463;
        public static final int self_service_on = 2131165464;
        public static final int serach_background = 2131165465;
        public static final int service = 2131165466;
        public static final int service_center = 2131165467;
        public static final int service_center_off = 2131165468;
        public static final int service_center_on = 2131165469;
        public static final int service_center_phone = 2131165470;
        public static final int service_icon = 2131165471;
        public static final int service_off = 2131165472;
        public static final int service_on = 2131165473;
        public static final int setting = 2131165474;
        public static final int setting_off = 2131165475;
        public static final int setting_on = 2131165476;
        public static final int setting_switch_selector = 2131165477;
        public static final int sidra = 2131165478;
        public static final int skip_button = 2131165479;
        public static final int sms = 2131165480;
        public static final int sound = 2131165481;
        public static final int strip = 2131165482;
        public static final int strip_1_off = 2131165483;
        public static final int strip_1_on = 2131165484;
        public static final int support = 2131165485;
        public static final int switch_account_off = 2131165486;
        public static final int switch_account_on = 2131165487;
        public static final int switch_off = 2131165488;
        public static final int switch_on = 2131165489;
        public static final int tab_bg_off = 2131165490;
        public static final int tab_bg_on = 2131165491;
        public static final int technician_icon = 2131165492;
        public static final int terms_of_use = 2131165493;
        public static final int trash = 2131165496;
        public static final int troubleshooting = 2131165497;
        public static final int tv_off = 2131165498;
        public static final int tv_on = 2131165499;
        public static final int underline_active = 2131165500;
        public static final int underline_non_active = 2131165501;
        public static final int user = 2131165502;
        public static final int user_black_icon = 2131165503;
        public static final int user_box_icon = 2131165504;
        public static final int user_icon = 2131165505;
        public static final int user_icon_login = 2131165506;
        public static final int user_off = 2131165507;
        public static final int user_on = 2131165508;
        public static final int user_visit_icon = 2131165509;
        public static final int users_listview_selector = 2131165510;
        public static final int v = 2131165511;
        public static final int v_member = 2131165512;
        public static final int vod = 2131165513;
        public static final int vod_app = 2131165514;
        public static final int warning = 2131165515;
        public static final int warning_icon = 2131165516;
        public static final int waze = 2131165517;
        public static final int wfilter = 2131165518;
        public static final int whatsapp = 2131165519;
        public static final int white_frame = 2131165520;
        public static final int white_frame_btn = 2131165521;
        public static final int white_line = 2131165522;
        public static final int white_tile_frame = 2131165523;
        public static final int whiteline = 2131165524;
        public static final int zoom = 2131165525;
        public static final int zoom_off = 2131165526;
        public static final int zoom_on = 2131165527;
    }

    public static final class id {
        private id() {}

        public static final int LinearContainer_of_buttons_personalInfoView = 2131230723;
        public static final int Maincontainer = 2131230725;
        public static final int accounts_listview = 2131230761;
        public static final int action_settings = 2131230779;
        public static final int active_imageview = 2131230782;
        public static final int active_textview = 2131230783;
        public static final int add_new_email = 2131230786;
        public static final int add_new_phone = 2131230787;
        public static final int address_layout = 2131230788;
        public static final int address_textview = 2131230789;
        public static final int advertising_textview = 2131230792;
        public static final int age_imageview = 2131230793;
        public static final int age_radio_button_group = 2131230794;
        public static final int age_title = 2131230795;
        public static final int agreement_textview = 2131230796;
        public static final int alert_icon = 2131230798;
        public static final int alert_mode_textview = 2131230799;
        public static final int alerts_textview = 2131230800;
        public static final int alerts_toggle_button = 2131230801;
        public static final int apartment_number_spinner = 2131230804;
        public static final int app_imageview = 2131230805;
        public static final int app_loading_textview = 2131230806;
        public static final int app_name_textview = 2131230807;
        public static final int application_title = 2131230808;
        public static final int arrow = 2131230809;
        public static final int arrow_imageview = 2131230810;
        public static final int available_dates_listview = 2131230813;
        public static final int back_button = 2131230814;
        public static final int balance_textview = 2131230815;
        public static final int balance_to_pay_textview = 2131230816;
        public static final int banner_imageview = 2131230817;
        public static final int banner_layout = 2131230818;
        public static final int body_layout = 2131230821;
        public static final int bold_title_textview = 2131230822;
        public static final int border_layout = 2131230823;
        public static final int bottom_layout = 2131230825;
        public static final int bottom_textview = 2131230826;
        public static final int bottom_textview_UpdateVersionDialog = 2131230827;
        public static final int btn_confirmOrRegister_GreenInvoiceDialog = 2131230828;
        public static final int btn_coupons_PersonalInfoFragment = 2131230829;
        public static final int btn_first_personalInfoView = 2131230830;
        public static final int btn_second_personalInfoView = 2131230831;
        public static final int btn_tracker_PersonalInfoFragment = 2131230832;
        public static final int btn_zero_personalInfoView = 2131230833;
        public static final int building_number_spinner = 2131230834;
        public static final int bulletTextView = 2131230835;
        public static final int bullets_header = 2131230836;
        public static final int business_center_layout = 2131230837;
        public static final int business_phone_layout = 2131230838;
        public static final int button2_layout = 2131230839;
        public static final int button2_textview = 2131230840;
        public static final int button_image = 2131230842;
        public static final int button_layout = 2131230843;
        public static final int button_textview = 2131230844;
        public static final int buttons_container = 2131230845;
        public static final int buttons_layout = 2131230846;
        public static final int buy_button = 2131230847;
        public static final int cancel_button = 2131230849;
        public static final int cancel_button_UpdateVersionDialog = 2131230850;
        public static final int cancel_button_deletePhoneDialog = 2131230851;
        public static final int cancel_delete_button = 2131230852;
        public static final int cancel_delete_textview = 2131230853;
        public static final int cancel_technician_visit_button = 2131230854;
        public static final int change_address_textview = 2131230858;
        public static final int channel_layout = 2131230859;
        public static final int channel_logo_imageview = 2131230860;
        public static final int channel_name_textview = 2131230861;
        public static final int channel_number_textview = 2131230862;
        public static final int channel_textview = 2131230863;
        public static final int channels_listview = 2131230864;
        public static final int channels_recyclerview = 2131230865;
        public static final int channels_title = 2131230866;
        public static final int checkBox_Container__GreenInvoiceDialog = 2131230867;
        public static final int checkBox_invoice_in_email = 2131230868;
        public static final int check_list_textview = 2131230869;
        public static final int checkbox = 2131230870;
        public static final int checkbox_confirm_GreenInvoiceDialog = 2131230871;
        public static final int checkbox_layout = 2131230872;
        public static final int checkbox_textview = 2131230873;
        public static final int cities_layout = 2131230875;
        public static final int city_spinner = 2131230876;
        public static final int city_textview = 2131230877;
        public static final int close_button = 2131230880;
        public static final int close_imagebutton = 2131230881;
        public static final int close_imagebutton_UpdateVersionDialog = 2131230882;
        public static final int code_edittext = 2131230883;
        public static final int commercial_imageview = 2131230885;
        public static final int common_operation_list = 2131230886;
        public static final int common_search_listview = 2131230887;
        public static final int confirm_button = 2131230888;
        public static final int confirm_button_UpdateVersionDialog = 2131230889;
        public static final int confirm_button_deletePhoneDialog = 2131230890;
        public static final int conflict_description = 2131230891;
        public static final int conflict_group_button = 2131230892;
        public static final int connect_button = 2131230893;
        public static final int connect_layout = 2131230894;
        public static final int contact_textview = 2131230895;
        public static final int contact_us_recyclerview = 2131230896;
        public static final int contact_us_textview = 2131230897;
        public static final int container = 2131230898;
        public static final int containerOfImage_OptionsMenuGridAdapter = 2131230899;
        public static final int containerUpdateVersionDialog = 2131230900;
        public static final int content_textview = 2131230903;
        public static final int continue_button = 2131230904;
        public static final int copy_code_button = 2131230906;
        public static final int coupon_pdf_view = 2131230907;
        public static final int coupons_container = 2131230908;
        public static final int coupons_layout = 2131230909;
        public static final int coupons_recycler_view = 2131230910;
        public static final int coupons_subtitle = 2131230911;
        public static final int coupons_title = 2131230912;
        public static final int current_address_textview = 2131230913;
        public static final int current_address_title = 2131230914;
        public static final int custom_imageview = 2131230917;
        public static final int custom_tab = 2131230918;
        public static final int custom_textview = 2131230919;
        public static final int custom_title_textview = 2131230920;
        public static final int customer_opening_textview = 2131230921;
        public static final int customer_service_layout = 2131230922;
        public static final int customer_title_textview = 2131230923;
        public static final int customers_phone_layout = 2131230924;
        public static final int cvImage_menuView = 2131230925;
        public static final int date_textview = 2131230927;
        public static final int date_title_textview = 2131230928;
        public static final int dates_layout = 2131230929;
        public static final int dates_textview = 2131230930;
        public static final int dates_title = 2131230931;
        public static final int day_of_technician_textview = 2131230932;
        public static final int debt_button_textview = 2131230933;
        public static final int debt_details_button = 2131230934;
        public static final int debt_in_account_textview = 2131230935;
        public static final int debt_layout = 2131230936;
        public static final int debt_not_paided_textview = 2131230937;
        public static final int debt_textview = 2131230938;
        public static final int debt_title = 2131230939;
        public static final int delete_button = 2131230942;
        public static final int delete_mode_layout = 2131230943;
        public static final int delete_phone_button = 2131230944;
        public static final int delete_phone_textview = 2131230945;
        public static final int delete_title_textview = 2131230946;
        public static final int details_layout = 2131230952;
        public static final int disconnect_date_textview = 2131230955;
        public static final int disconnected_layout = 2131230956;
        public static final int divider = 2131230957;
        public static final int divider_imageview = 2131230958;
        public static final int divider_imageview_UpdateVersionDialog = 2131230959;
        public static final int divider_row_optionMenuItem = 2131230960;
        public static final int divider_textview = 2131230961;
        public static final int drawer_layout = 2131230962;
        public static final int dropdown_button = 2131230963;
        public static final int editText1 = 2131230964;
        public static final int edit_textview = 2131230966;
        public static final int edittext = 2131230967;
        public static final int edittext_layout = 2131230968;
        public static final int email_edittext = 2131230969;
        public static final int email_title_textview = 2131230970;
        public static final int emails_layout = 2131230971;
        public static final int entrance_number_spinner = 2131230976;
        public static final int equipment_expand_textview = 2131230977;
        public static final int equipment_image = 2131230978;
        public static final int equipment_layout = 2131230979;
        public static final int equipment_place_textview = 2131230980;
        public static final int equipment_progressbar = 2131230981;
        public static final int equipment_return_textview = 2131230982;
        public static final int equipment_serial_textview = 2131230983;
        public static final int equipment_tab = 2131230984;
        public static final int equipment_textview = 2131230985;
        public static final int equipment_title_textview = 2131230986;
        public static final int equipment_waiting_textview = 2131230987;
        public static final int error_message = 2131230988;
        public static final int error_textview = 2131230989;
        public static final int expand_imageview = 2131230992;
        public static final int expand_layout = 2131230993;
        public static final int fault_layout = 2131230995;
        public static final int faults_listview = 2131230996;
        public static final int favorites_progressbar = 2131230997;
        public static final int favorites_recyclerview = 2131230998;
        public static final int fedex_cities_edittext = 2131230999;
        public static final int fedex_listview = 2131231000;
        public static final int fedex_text_layout = 2131231001;
        public static final int finish_button = 2131231006;
        public static final int first_button = 2131231007;
        public static final int first_edittext = 2131231008;
        public static final int first_field_layout = 2131231009;
        public static final int first_name_edittext = 2131231010;
        public static final int first_name_title_textview = 2131231011;
        public static final int forget_password_webview = 2131231014;
        public static final int forget_textview = 2131231015;
        public static final int guides_webview = 2131231018;
        public static final int headerImage = 2131231019;
        public static final int header_layout = 2131231020;
        public static final int hours_of_technician_textview = 2131231023;
        public static final int hours_textview = 2131231024;
        public static final int icon_image = 2131231027;
        public static final int icon_imageview = 2131231028;
        public static final int icon_imageview_UpdateVersionDialog = 2131231029;
        public static final int icon_layout = 2131231030;
        public static final int icon_off_imageview = 2131231031;
        public static final int icon_on_imageview = 2131231032;
        public static final int icons_layout = 2131231034;
        public static final int id_edittext = 2131231035;
        public static final int id_textview = 2131231036;
        public static final int id_title_textview = 2131231037;
        public static final int identification_types_listview = 2131231038;
        public static final int image = 2131231040;
        public static final int image_view = 2131231041;
        public static final int insert_token_textview = 2131231043;
        public static final int internet_expand_textview = 2131231044;
        public static final int internet_image = 2131231045;
        public static final int internet_layout = 2131231046;
        public static final int internet_progressbar = 2131231047;
        public static final int internet_textview = 2131231048;
        public static final int invoice_info_view = 2131231049;
        public static final int invoice_recyclerview = 2131231050;
        public static final int item_bullets_recycler_view = 2131231052;
        public static final int item_icon_imageview = 2131231053;
        public static final int item_layout = 2131231054;
        public static final int item_name_textview = 2131231055;
        public static final int item_subtitle_textview = 2131231056;
        public static final int item_texts_recycler_view = 2131231057;
        public static final int item_textview = 2131231058;
        public static final int item_title = 2131231059;
        public static final int item_title_textview = 2131231060;
        public static final int items_listview = 2131231062;
        public static final int iv_close_GreenInvoiceDialog = 2131231063;
        public static final int iv_menuItem_OptionsMenuGridAdapter = 2131231064;
        public static final int job_info_view = 2131231065;
        public static final int join_button = 2131231066;
        public static final int kiddo_layout = 2131231067;
        public static final int l_layout = 2131231068;
        public static final int last_name_editext = 2131231071;
        public static final int last_name_title_textview = 2131231072;
        public static final int legal_condition_popout = 2131231074;
        public static final int legend_textview = 2131231075;
        public static final int loader_imageview = 2131231081;
        public static final int loader_layout = 2131231082;
        public static final int login_button = 2131231083;
        public static final int login_layout = 2131231084;
        public static final int logo_imageview = 2131231085;
        public static final int logo_layout = 2131231086;
        public static final int mainFloatingButton = 2131231087;
        public static final int main_layout = 2131231088;
        public static final int main_layout_mainActivity = 2131231089;
        public static final int main_recycler = 2131231090;
        public static final int main_scrollview = 2131231091;
        public static final int main_title2_textview = 2131231092;
        public static final int main_title_layout = 2131231093;
        public static final int main_title_textview = 2131231094;
        public static final int menu_grid = 2131231097;
        public static final int menu_item_textview = 2131231098;
        public static final int message_edittext = 2131231100;
        public static final int message_layout = 2131231101;
        public static final int message_textview = 2131231102;
        public static final int message_title_textview = 2131231103;
        public static final int messages_listview = 2131231104;
        public static final int middle_seperator = 2131231106;
        public static final int middle_seperator_UpdateVersionDialog = 2131231107;
        public static final int middle_textview = 2131231108;
        public static final int middle_textview_UpdateVersionDialog = 2131231109;
        public static final int more_info_layout = 2131231111;
        public static final int moving_date_textview = 2131231112;
        public static final int moving_date_title_textview = 2131231113;
        public static final int moving_title_textview = 2131231114;
        public static final int multi_accounts_layout = 2131231117;
        public static final int multi_accounts_title = 2131231118;
        public static final int name_edittext = 2131231120;
        public static final int name_layout = 2131231121;
        public static final int name_textview = 2131231122;
        public static final int navigation_bar_layout = 2131231123;
        public static final int net_tab = 2131231125;
        public static final int new_address_layout = 2131231127;
        public static final int new_address_textview = 2131231128;
        public static final int new_address_title_textview = 2131231129;
        public static final int no_available_dates_layout = 2131231130;
        public static final int no_message_textview = 2131231131;
        public static final int no_messages_layout = 2131231132;
        public static final int no_result_layout = 2131231133;
        public static final int nonVideoLayout = 2131231134;
        public static final int notification_textview = 2131231140;
        public static final int old_address_textview = 2131231141;
        public static final int open_hour_title = 2131231142;
        public static final int open_imagebutton = 2131231143;
        public static final int opening_textview = 2131231144;
        public static final int opening_title_textview = 2131231145;
        public static final int option_menu_button = 2131231146;
        public static final int option_menu_listview = 2131231147;
        public static final int p_image = 2131231149;
        public static final int package_name = 2131231150;
        public static final int packages_textview = 2131231151;
        public static final int packages_title_textview = 2131231152;
        public static final int page_title = 2131231153;
        public static final int payment_not_updated_textview = 2131231157;
        public static final int pdf_button = 2131231158;
        public static final int pdfview = 2131231159;
        public static final int personal_container = 2131231160;
        public static final int personal_details_image = 2131231161;
        public static final int personal_details_layout = 2131231162;
        public static final int personal_details_title_layout = 2131231163;
        public static final int personal_info_container = 2131231164;
        public static final int personal_info_view = 2131231165;
        public static final int phone_edittext = 2131231166;
        public static final int phone_expand_layout = 2131231167;
        public static final int phone_expand_textview = 2131231168;
        public static final int phone_image = 2131231169;
        public static final int phone_layout = 2131231170;
        public static final int phone_number_edittext = 2131231171;
        public static final int phone_number_textview = 2131231172;
        public static final int phone_progressbar = 2131231173;
        public static final int phone_tab = 2131231174;
        public static final int phone_textview = 2131231175;
        public static final int phone_title_textview = 2131231176;
        public static final int phone_type_textview = 2131231177;
        public static final int phones_container = 2131231178;
        public static final int phones_layout = 2131231179;
        public static final int place_holder1 = 2131231181;
        public static final int place_holder2 = 2131231182;
        public static final int place_holder3 = 2131231183;
        public static final int place_holder_layout = 2131231184;
        public static final int placeholder = 2131231185;
        public static final int popup_layout = 2131231186;
        public static final int presonal_detail_expand_textview = 2131231187;
        public static final int primary_imageview = 2131231188;
        public static final int primary_phone_textview = 2131231189;
        public static final int printed_recipet_layout = 2131231190;
        public static final int product_imageview = 2131231191;
        public static final int progress_bar = 2131231192;
        public static final int progress_indicator = 2131231195;
        public static final int progress_layout = 2131231196;
        public static final int progress_textview = 2131231197;
        public static final int progressbar = 2131231198;
        public static final int progressbar_layout = 2131231199;
        public static final int radio_button_image = 2131231201;
        public static final int radio_buttons_layout = 2131231202;
        public static final int record_button = 2131231203;
        public static final int record_imageview = 2131231204;
        public static final int recorded_image = 2131231205;
        public static final int recyclerview_grid_menuItems_PersonalInfoFragment = 2131231206;
        public static final int reminder_imageview = 2131231207;
        public static final int reminder_layout = 2131231208;
        public static final int reminder_textview = 2131231209;
        public static final int remote_layout = 2131231210;
        public static final int remotes_tab = 2131231211;
        public static final int resend_token_textview = 2131231212;
        public static final int sales_tab = 2131231216;
        public static final int save_button = 2131231217;
        public static final int save_to_calendar_button = 2131231221;
        public static final int scroll_view = 2131231227;
        public static final int scroll_view_UpdateVersionDialog = 2131231228;
        public static final int search_button = 2131231232;
        public static final int search_edittext = 2131231235;
        public static final int search_icon = 2131231237;
        public static final int search_imageview = 2131231238;
        public static final int search_layout = 2131231239;
        public static final int search_recyclerview = 2131231242;
        public static final int search_tab = 2131231244;
        public static final int search_textview = 2131231245;
        public static final int search_view = 2131231246;
        public static final int second_button = 2131231248;
        public static final int second_field_edittext = 2131231249;
        public static final int send_button = 2131231252;
        public static final int seperator = 2131231253;
        public static final int service_center_recyclerview = 2131231254;
        public static final int service_tab = 2131231255;
        public static final int service_textview = 2131231256;
        public static final int show_layout = 2131231261;
        public static final int show_title = 2131231262;
        public static final int shows_recycler = 2131231263;
        public static final int side_menu_button = 2131231264;
        public static final int side_menu_fragment = 2131231265;
        public static final int skip_button = 2131231266;
        public static final int slotContainer_searchItemLayout = 2131231267;
        public static final int slot_subtitle_textview = 2131231268;
        public static final int slots_title_textview = 2131231269;
        public static final int sound_icon = 2131231275;
        public static final int sound_mode_textview = 2131231276;
        public static final int sound_textview = 2131231277;
        public static final int sounds_toggle_button = 2131231278;
        public static final int source_layout = 2131231279;
        public static final int source_radio_button_group = 2131231280;
        public static final int source_title = 2131231281;
        public static final int spam_imageview = 2131231283;
        public static final int spinner_layout = 2131231284;
        public static final int stb_recycler = 2131231292;
        public static final int street_layout = 2131231293;
        public static final int street_spinner = 2131231294;
        public static final int street_textview = 2131231295;
        public static final int sub_subject_textview = 2131231297;
        public static final int sub_subject_title_textview = 2131231298;
        public static final int subject_textview = 2131231299;
        public static final int subject_title_textview = 2131231300;
        public static final int subtitle_textview = 2131231303;
        public static final int summary_layout = 2131231304;
        public static final int support_opening_textview = 2131231305;
        public static final int support_title_textview = 2131231306;
        public static final int tabs_layout = 2131231308;
        public static final int tech_confirm_title = 2131231322;
        public static final int term_container = 2131231323;
        public static final int terms_layout = 2131231324;
        public static final int text = 2131231325;
        public static final int text1 = 2131231326;
        public static final int text2 = 2131231327;
        public static final int text3 = 2131231328;
        public static final int text4 = 2131231329;
        public static final int text_layout = 2131231334;
        public static final int time_left_textview = 2131231339;
        public static final int title = 2131231340;
        public static final int title_layout = 2131231342;
        public static final int title_textView = 2131231344;
        public static final int title_textview = 2131231345;
        public static final int title_textview1 = 2131231346;
        public static final int title_textview_UpdateVersionDialog = 2131231347;
        public static final int token_edittext = 2131231348;
        public static final int token_layout = 2131231349;
        public static final int token_seperator = 2131231350;
        public static final int token_title = 2131231351;
        public static final int toolbar = 2131231352;
        public static final int tracker_layout_PersonalInfoFragment = 2131231356;
        public static final int tracker_subtitle_PersonalInfoFragment = 2131231357;
        public static final int tracker_title_PersonalInfoFragment = 2131231358;
        public static final int truck1_imageview = 2131231364;
        public static final int truck2_imageview = 2131231365;
        public static final int truck3_imageview = 2131231366;
        public static final int ts_container = 2131231367;
        public static final int tv_expand_textview = 2131231368;
        public static final int tv_image = 2131231369;
        public static final int tv_mainText_GreenInvoiceDialog = 2131231370;
        public static final int tv_menuView = 2131231371;
        public static final int tv_numberOfUser_PersonalDetailsMainFragment = 2131231372;
        public static final int tv_option_menu_textview = 2131231373;
        public static final int tv_redAlertForcb_GreenInvoiceDialog = 2131231374;
        public static final int tv_subText = 2131231375;
        public static final int tv_tab = 2131231376;
        public static final int tv_textForCheckBox_GreenInvoiceDialog = 2131231377;
        public static final int tv_title_GreenInvoiceDialog = 2131231378;
        public static final int tv_title_deletePhoneDialog = 2131231379;
        public static final int tv_title_layout = 2131231380;
        public static final int tv_title_menuItem_OptionsMenuGridAdapter = 2131231381;
        public static final int undo_button = 2131231382;
        public static final int update_technician_visit_button = 2131231386;
        public static final int upper_layout = 2131231387;
        public static final int upper_textview = 2131231388;
        public static final int upper_textview_UpdateVersionDialog = 2131231389;
        public static final int user_address_textview = 2131231391;
        public static final int user_current_details = 2131231392;
        public static final int user_details_textview = 2131231393;
        public static final int user_icon_imageview = 2131231394;
        public static final int user_icon_layout = 2131231395;
        public static final int user_name_textview = 2131231396;
        public static final int username_textview = 2131231397;
        public static final int v_imageview = 2131231398;
        public static final int version_textview = 2131231399;
        public static final int videoLayout = 2131231400;
        public static final int video_logo_mp4_lunchActivity = 2131231401;
        public static final int visit_date_textview = 2131231405;
        public static final int visits_listview = 2131231406;
        public static final int vod_layout = 2131231407;
        public static final int warning_layout = 2131231408;
        public static final int warning_textview = 2131231409;
        public static final int warnings_textview = 2131231410;
        public static final int waze_button = 2131231411;
        public static final int web_view = 2131231412;
    }

    public static final class layout {
        private layout() {}

        public static final int action_bar_layout = 2131427356;
        public static final int activity_main = 2131427357;
        public static final int application_item_layout = 2131427358;
        public static final int application_layout = 2131427359;
        public static final int business_center_item_layout = 2131427360;
        public static final int channel_filter_popup_layout = 2131427361;
        public static final int cities_spinner_header = 2131427362;
        public static final int code_editext = 2131427363;
        public static final int commercial_layout = 2131427364;
        public static final int common_operation_fragment = 2131427365;
        public static final int common_operation_item_layout = 2131427366;
        public static final int contact_us_forms_layout = 2131427367;
        public static final int contact_us_item_layout = 2131427368;
        public static final int contact_us_layout = 2131427369;
        public static final int contact_us_subject_dialog_layout = 2131427370;
        public static final int contact_us_subject_item = 2131427371;
        public static final int coupon_item_list_bullet_row = 2131427372;
        public static final int coupon_item_list_text_row = 2131427373;
        public static final int coupon_list_row_layout = 2131427374;
        public static final int coupons_item_fragment_layout = 2131427375;
        public static final int coupons_list_fragment_layout = 2131427376;
        public static final int debt_dialog_layout = 2131427378;
        public static final int delete_navigation_bar_layout = 2131427379;
        public static final int delete_phone_dialog = 2131427380;
        public static final int delivery_city_item = 2131427381;
        public static final int equipment_dialog_layout = 2131427396;
        public static final int equipment_layout = 2131427397;
        public static final int error_layout = 2131427398;
        public static final int forget_password_layout = 2131427399;
        public static final int freeze_layout = 2131427400;
        public static final int greendialog = 2131427401;
        public static final int grid_options_menu_row = 2131427402;
        public static final int guides_layout = 2131427403;
        public static final int identification_item = 2131427404;
        public static final int invoice_layout = 2131427405;
        public static final int invoice_mail_send_dialog_layout = 2131427406;
        public static final int invoices_layout = 2131427407;
        public static final int jacada_layout = 2131427408;
        public static final int launch_activity_layout = 2131427409;
        public static final int legal_terms_layout = 2131427410;
        public static final int loader_layout = 2131427411;
        public static final int lobby_item_layout = 2131427412;
        public static final int lobby_layout = 2131427413;
        public static final int login_dialog_layout = 2131427414;
        public static final int login_fragment_layout = 2131427415;
        public static final int login_layout = 2131427416;
        public static final int login_layout_1 = 2131427417;
        public static final int main_fragment = 2131427418;
        public static final int menu_item = 2131427419;
        public static final int message_delete_layout = 2131427420;
        public static final int message_details_layout = 2131427421;
        public static final int message_item_layout = 2131427422;
        public static final int message_layout = 2131427423;
        public static final int message_leads_layout = 2131427424;
        public static final int messages_layout = 2131427425;
        public static final int moving__layout = 2131427426;
        public static final int moving_address_layout = 2131427427;
        public static final int moving_address_layout1 = 2131427428;
        public static final int moving_confirm_layout = 2131427429;
        public static final int moving_date_layout = 2131427430;
        public static final int moving_equipment_layout = 2131427431;
        public static final int moving_search_layout = 2131427432;
        public static final int multi_sites_item = 2131427435;
        public static final int multi_sites_layout = 2131427436;
        public static final int multi_sites_layout_1 = 2131427437;
        public static final int network_fault_layout = 2131427438;
        public static final int no_result_layout = 2131427439;
        public static final int option_menu_layout = 2131427455;
        public static final int options_menu_item = 2131427456;
        public static final int package_dialog_layout = 2131427457;
        public static final int package_item_layout = 2131427458;
        public static final int personal_details_edit_layout = 2131427459;
        public static final int personal_details_expanded_layout = 2131427460;
        public static final int personal_details_layout = 2131427461;
        public static final int personal_details_main_layout = 2131427462;
        public static final int phone_edit_item = 2131427463;
        public static final int phone_number_item = 2131427464;
        public static final int phone_type_layout = 2131427465;
        public static final int popup_item_layout = 2131427466;
        public static final int progress_bar_layout = 2131427467;
        public static final int remote_booking_cancel_record_layout = 2131427468;
        public static final int remote_booking_channel_guide_item_layout = 2131427469;
        public static final int remote_booking_channel_guide_layout = 2131427470;
        public static final int remote_booking_channel_item_layout = 2131427471;
        public static final int remote_booking_channels_layout = 2131427472;
        public static final int remote_booking_chapter_item_layout = 2131427473;
        public static final int remote_booking_choose_stb_layout = 2131427474;
        public static final int remote_booking_conflict_layout = 2131427475;
        public static final int remote_booking_favorite = 2131427476;
        public static final int remote_booking_favorite_item_layout = 2131427477;
        public static final int remote_booking_filter_popup = 2131427478;
        public static final int remote_booking_filter_radio_button_layout = 2131427479;
        public static final int remote_booking_filter_radio_group_layout = 2131427480;
        public static final int remote_booking_filter_title_layout = 2131427481;
        public static final int remote_booking_main_layout = 2131427482;
        public static final int remote_booking_more_info_layout = 2131427483;
        public static final int remote_booking_recorded_show_item = 2131427484;
        public static final int remote_booking_series_layout = 2131427485;
        public static final int remote_booking_stb_item = 2131427486;
        public static final int remote_booking_summary_layout = 2131427487;
        public static final int sale_center_item_layout = 2131427488;
        public static final int search_item_layout = 2131427489;
        public static final int search_layout = 2131427490;
        public static final int self_install_popup_layout = 2131427494;
        public static final int service_center_item_layout = 2131427495;
        public static final int service_center_layout = 2131427496;
        public static final int service_center_phone_item_layout = 2131427497;
        public static final int setting_layout = 2131427498;
        public static final int show_description_layout = 2131427499;
        public static final int side_menu_item = 2131427500;
        public static final int side_menu_layout = 2131427501;
        public static final int swipe_item_layout = 2131427503;
        public static final int tab_layout = 2131427504;
        public static final int tech_activity_layout = 2131427505;
        public static final int tech_available_dates_item = 2131427506;
        public static final int tech_cancel_visit_layout = 2131427507;
        public static final int tech_collect_equipment = 2131427508;
        public static final int tech_confirm_layout = 2131427509;
        public static final int tech_confirmation_dialog_layout = 2131427510;
        public static final int tech_delivery_dialog_layout = 2131427511;
        public static final int tech_job_item = 2131427512;
        public static final int tech_schedule_layout = 2131427513;
        public static final int tech_visit_dialog = 2131427514;
        public static final int tech_visit_dialog1 = 2131427515;
        public static final int tech_visit_layout = 2131427516;
        public static final int tech_visits_layout = 2131427517;
        public static final int terms_condition_layout = 2131427518;
        public static final int test_layout = 2131427519;
        public static final int token_layout = 2131427520;
        public static final int token_layout_1 = 2131427521;
        public static final int troubleshooting_common_fault_item_layout = 2131427522;
        public static final int troubleshooting_common_fault_layout = 2131427523;
        public static final int troubleshooting_common_faults_search_layout = 2131427524;
        public static final int troubleshooting_fault_search_layout = 2131427525;
        public static final int troubleshooting_first_layout = 2131427526;
        public static final int troubleshooting_layout = 2131427527;
        public static final int tv_layout = 2131427528;
        public static final int update_payment_method_layout = 2131427529;
        public static final int update_version_dialog = 2131427530;
        public static final int user_modes_layout = 2131427531;
        public static final int video_progress = 2131427532;
        public static final int view_loading_video = 2131427533;
        public static final int vod_popup_layout = 2131427534;
        public static final int warning_dialog_layout = 2131427535;
    }

    public static final class menu {
        private menu() {}

        public static final int menu = 2131492864;
    }

    public static final class mipmap {
        private mipmap() {}

        public static final int ic_launcher = 2131558400;
    }

    public static final class raw {
        private raw() {}

        public static final int loader = 2131623938;
        public static final int ringtone = 2131623939;
    }

    public static final class string {
        private string() {}

        public static final int active = 2131689511;
        public static final int add_phone = 2131689512;
        public static final int apartment_number = 2131689513;
        public static final int api_key = 2131689514;
        public static final int app_name = 2131689515;
        public static final int are_you_sure_you_want_to_delete = 2131689517;
        public static final int are_you_sure_you_want_to_exit = 2131689518;
        public static final int are_you_want_to_save_changes = 2131689519;
        public static final int between_hours = 2131689520;
        public static final int branches = 2131689522;
        public static final int cancel = 2131689523;
        public static final int channel = 2131689524;
        public static final int channels_in_package = 2131689525;
        public static final int city = 2131689528;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131689529;
        public static final int com_google_firebase_crashlytics_version_control_info = 2131689530;
        public static final int confirm = 2131689549;
        public static final int contact = 2131689550;
        public static final int contact_underline = 2131689551;
        public static final int continu = 2131689552;
        public static final int created_by = 2131689553;
        public static final int current_address = 2131689554;
        public static final int debt_attention = 2131689555;
        public static final int default_notification_channel_id = 2131689556;
        public static final int default_web_client_id = 2131689557;
        public static final int delete_primary_number = 2131689558;
        public static final int deprecated_version = 2131689559;
        public static final int email_address = 2131689560;
        public static final int email_cannnot_include_spaces = 2131689561;
        public static final int email_cannot_be_empty = 2131689562;
        public static final int email_must_contain_strudel = 2131689563;
        public static final int entry = 2131689564;
        public static final int equipment = 2131689565;
        public static final int equipment_is_in = 2131689566;
        public static final int equipment_waiting = 2131689567;
        public static final int erase = 2131689568;
        public static final int error = 2131689569;
        public static final int facebook_app_id = 2131689572;
        public static final int fault = 2131689573;
        public static final int finish = 2131689575;
        public static final int firebase_database_url = 2131689576;
        public static final int forget_password = 2131689577;
        public static final int friday = 2131689578;
        public static final int full_name = 2131689579;
        public static final int gcm_defaultSenderId = 2131689580;
        public static final int google_api_key = 2131689581;
        public static final int google_app_id = 2131689582;
        public static final int google_crash_reporting_api_key = 2131689583;
        public static final int google_storage_bucket = 2131689584;
        public static final int guest = 2131689585;
        public static final int guides = 2131689586;
        public static final int hello = 2131689587;
        public static final int home = 2131689589;
        public static final int home_number = 2131689590;
        public static final int illegal_email = 2131689591;
        public static final int internet = 2131689592;
        public static final int leave_details = 2131689593;
        public static final int legal_condition = 2131689594;
        public static final int mark_as_read = 2131689595;
        public static final int mark_as_unread = 2131689596;
        public static final int message = 2131689597;
        public static final int monday = 2131689598;
        public static final int moving = 2131689599;
        public static final int moving_confirm = 2131689600;
        public static final int moving_date = 2131689601;
        public static final int name_cannot_be_empty = 2131689603;
        public static final int no_address = 2131689604;
        public static final int no_connection = 2131689605;
        public static final int no_connection_button = 2131689606;
        public static final int no_connection_message = 2131689607;
        public static final int no_email = 2131689608;
        public static final int no_invoice = 2131689609;
        public static final int not_active = 2131689610;
        public static final int not_primary = 2131689611;
        public static final int options = 2131689612;
        public static final int packages = 2131689613;
        public static final int personal_details = 2131689619;
        public static final int phone = 2131689620;
        public static final int phone_not_valid = 2131689621;
        public static final int phones = 2131689622;
        public static final int prefix_not_valid = 2131689623;
        public static final int primary = 2131689624;
        public static final int printed_receipt = 2131689625;
        public static final int project_id = 2131689626;
        public static final int resend_token = 2131689627;
        public static final int restore_password = 2131689628;
        public static final int saturday = 2131689629;
        public static final int save = 2131689630;
        public static final int select = 2131689632;
        public static final int self_services = 2131689633;
        public static final int send = 2131689634;
        public static final int serial_number = 2131689635;
        public static final int setting = 2131689636;
        public static final int share = 2131689637;
        public static final int skip = 2131689638;
        public static final int spam = 2131689639;
        public static final int street = 2131689641;
        public static final int suggestions = 2131689642;
        public static final int sunday = 2131689643;
        public static final int television = 2131689644;
        public static final int thursday = 2131689645;
        public static final int time_left = 2131689646;
        public static final int to_the_store = 2131689647;
        public static final int tuesday = 2131689648;
        public static final int type_must_be_primary = 2131689649;
        public static final int warning_visit = 2131689650;
        public static final int wednesday = 2131689651;
    }

    public static final class style {
        private style() {}

        public static final int AppTheme = 2131755014;
        public static final int AppTheme_AppBarOverlay = 2131755015;
        public static final int AppTheme_NoActionBar = 2131755016;
        public static final int AppTheme_PopupOverlay = 2131755017;
        public static final int AutoCompleteTextViewLight = 2131755018;
        public static final int CustomAlertDialogStyle = 2131755210;
        public static final int MainActicityStyle = 2131755211;
        public static final int MyActionButtonStyle = 2131755212;
        public static final int PopUpAnimation = 2131755227;
        public static final int PopUpStyle = 2131755228;
        public static final int PopupMenu = 2131755229;
        public static final int ProgressBar = 2131755230;
        public static final int SCBSwitch = 2131755248;
        public static final int Widget_DropDownItemLight = 2131755484;
        public static final int animate_dialog = 2131755522;
        public static final int full_screen_dialog = 2131755523;
        public static final int myPopupMenuTextAppearanceLarge = 2131755524;
        public static final int myPopupMenuTextAppearanceSmall = 2131755525;
        public static final int option_menu_style = 2131755526;
        public static final int spinnerDropDownItemStyle = 2131755527;
        public static final int spinnerItemStyle = 2131755528;
    }

    public static final class styleable {
        private styleable() {}

        /**
         * Attributes that can be used with a AppTabLayout.
         * <p>
         * Includes the following attribute:
         * <table>
         * <colgroup align="left" />
         * <colgroup align="left" />
         * <tr><th>Attribute</th><th>Description</th></tr>
         * <tr><td><code>{@link #AppTabLayout_tab_background_off il.net.sysazo.serviceapp:tab_background_off}</code></td><td>&nbsp;</td></tr>
         * <tr><td><code>{@link #AppTabLayout_tab_background_on il.net.sysazo.serviceapp:tab_background_on}</code></td><td>&nbsp;</td></tr>
         * <tr><td><code>{@link #AppTabLayout_tab_icon_off il.net.sysazo.serviceapp:tab_icon_off}</code></td><td>&nbsp;</td></tr>
         * <tr><td><code>{@link #AppTabLayout_tab_icon_on il.net.sysazo.serviceapp:tab_icon_on}</code></td><td>&nbsp;</td></tr>
         * <tr><td><code>{@link #AppTabLayout_tab_text il.net.sysazo.serviceapp:tab_text}</code></td><td>&nbsp;</td></tr>
         * </table>
         *
         * @see #AppTabLayout_tab_background_off
         * @see #AppTabLayout_tab_background_on
         * @see #AppTabLayout_tab_icon_off
         * @see #AppTabLayout_tab_icon_on
         * @see #AppTabLayout_tab_text
         */
        public static final int[] AppTabLayout = {
                0x7f0301a9, 0x7f0301aa, 0x7f0301ab,
                0x7f0301ac, 0x7f0301ad
        };

        /**
         * <p>This symbol is the offset where the {@link il.net.sysazo.serviceapp.R.attr#tab_background_off}
         * attribute's value can be found in the {@link #AppTabLayout} array.
         *
         * @attr name il.net.sysazo.serviceapp:tab_background_off
         */
        public static final int AppTabLayout_tab_background_off = 0;

        /**
         * <p>This symbol is the offset where the {@link il.net.sysazo.serviceapp.R.attr#tab_background_on}
         * attribute's value can be found in the {@link #AppTabLayout} array.
         *
         * @attr name il.net.sysazo.serviceapp:tab_background_on
         */
        public static final int AppTabLayout_tab_background_on = 1;

        /**
         * <p>This symbol is the offset where the {@link il.net.sysazo.serviceapp.R.attr#tab_icon_off}
         * attribute's value can be found in the {@link #AppTabLayout} array.
         *
         * @attr name il.net.sysazo.serviceapp:tab_icon_off
         */
        public static final int AppTabLayout_tab_icon_off = 2;

        /**
         * <p>This symbol is the offset where the {@link il.net.sysazo.serviceapp.R.attr#tab_icon_on}
         * attribute's value can be found in the {@link #AppTabLayout} array.
         *
         * @attr name il.net.sysazo.serviceapp:tab_icon_on
         */
        public static final int AppTabLayout_tab_icon_on = 3;

        /**
         * <p>This symbol is the offset where the {@link il.net.sysazo.serviceapp.R.attr#tab_text}
         * attribute's value can be found in the {@link #AppTabLayout} array.
         *
         * @attr name il.net.sysazo.serviceapp:tab_text
         */
        public static final int AppTabLayout_tab_text = 4;
    }
}
