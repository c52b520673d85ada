package com.selrarix.slim;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int scanner = 2130903086;
        public static final int slide_down_bottom = 2130903087;
        public static final int slide_in_left = 2130903088;
        public static final int slide_in_right = 2130903089;
        public static final int slide_out_left = 2130903090;
        public static final int slide_out_right = 2130903091;
        public static final int slide_up_bottom = 2130903092;

        private anim() {
        }
    }

    public static final class attr {
        public static final int ab_left_action1_icon = 2130771970;
        public static final int ab_left_action2_icon = 2130771971;
        public static final int ab_right_action1_icon = 2130771972;
        public static final int ab_right_action2_icon = 2130771973;
        public static final int ab_show_back_arrow = 2130771974;
        public static final int ab_text = 2130771975;

        private attr() {
        }
    }

    public static final class color {
        public static final int md_theme_dark_background = 2131034786;
        public static final int md_theme_dark_error = 2131034787;
        public static final int md_theme_dark_errorContainer = 2131034788;
        public static final int md_theme_dark_inverseOnSurface = 2131034789;
        public static final int md_theme_dark_inversePrimary = 2131034790;
        public static final int md_theme_dark_inverseSurface = 2131034791;
        public static final int md_theme_dark_onBackground = 2131034792;
        public static final int md_theme_dark_onError = 2131034793;
        public static final int md_theme_dark_onErrorContainer = 2131034794;
        public static final int md_theme_dark_onPrimary = 2131034795;
        public static final int md_theme_dark_onPrimaryContainer = 2131034796;
        public static final int md_theme_dark_onSecondary = 2131034797;
        public static final int md_theme_dark_onSecondaryContainer = 2131034798;
        public static final int md_theme_dark_onSurface = 2131034799;
        public static final int md_theme_dark_onSurfaceVariant = 2131034800;
        public static final int md_theme_dark_onTertiary = 2131034801;
        public static final int md_theme_dark_onTertiaryContainer = 2131034802;
        public static final int md_theme_dark_outline = 2131034803;
        public static final int md_theme_dark_primary = 2131034804;
        public static final int md_theme_dark_primaryContainer = 2131034805;
        public static final int md_theme_dark_primaryInverse = 2131034806;
        public static final int md_theme_dark_secondary = 2131034807;
        public static final int md_theme_dark_secondaryContainer = 2131034808;
        public static final int md_theme_dark_shadow = 2131034809;
        public static final int md_theme_dark_surface = 2131034810;
        public static final int md_theme_dark_surfaceVariant = 2131034811;
        public static final int md_theme_dark_tertiary = 2131034812;
        public static final int md_theme_dark_tertiaryContainer = 2131034813;
        public static final int md_theme_light_background = 2131034814;
        public static final int md_theme_light_error = 2131034815;
        public static final int md_theme_light_errorContainer = 2131034816;
        public static final int md_theme_light_inverseOnSurface = 2131034817;
        public static final int md_theme_light_inversePrimary = 2131034818;
        public static final int md_theme_light_inverseSurface = 2131034819;
        public static final int md_theme_light_onBackground = 2131034820;
        public static final int md_theme_light_onError = 2131034821;
        public static final int md_theme_light_onErrorContainer = 2131034822;
        public static final int md_theme_light_onPrimary = 2131034823;
        public static final int md_theme_light_onPrimaryContainer = 2131034824;
        public static final int md_theme_light_onSecondary = 2131034825;
        public static final int md_theme_light_onSecondaryContainer = 2131034826;
        public static final int md_theme_light_onSurface = 2131034827;
        public static final int md_theme_light_onSurfaceVariant = 2131034828;
        public static final int md_theme_light_onTertiary = 2131034829;
        public static final int md_theme_light_onTertiaryContainer = 2131034830;
        public static final int md_theme_light_outline = 2131034831;
        public static final int md_theme_light_primary = 2131034832;
        public static final int md_theme_light_primaryContainer = 2131034833;
        public static final int md_theme_light_primaryInverse = 2131034834;
        public static final int md_theme_light_secondary = 2131034835;
        public static final int md_theme_light_secondaryContainer = 2131034836;
        public static final int md_theme_light_shadow = 2131034837;
        public static final int md_theme_light_surface = 2131034838;
        public static final int md_theme_light_surfaceVariant = 2131034839;
        public static final int md_theme_light_tertiary = 2131034840;
        public static final int md_theme_light_tertiaryContainer = 2131034841;

        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_add = 2131165339;
        public static final int ic_arrow_back = 2131165340;
        public static final int ic_arrow_left = 2131165342;
        public static final int ic_arrow_right = 2131165343;
        public static final int ic_barcode = 2131165344;
        public static final int ic_book = 2131165345;
        public static final int ic_catalog = 2131165352;
        public static final int ic_check_in_out = 2131165353;
        public static final int ic_clear = 2131165354;
        public static final int ic_edit = 2131165357;
        public static final int ic_filter = 2131165358;
        public static final int ic_menu = 2131165363;
        public static final int ic_menu_dots = 2131165364;
        public static final int ic_patron = 2131165369;
        public static final int ic_patron_add = 2131165370;
        public static final int ic_patrons = 2131165371;
        public static final int ic_save = 2131165372;
        public static final int ic_search = 2131165373;
        public static final int ic_search_48 = 2131165374;
        public static final int ic_searched = 2131165376;
        public static final int ic_settings = 2131165377;
        public static final int ic_show_all = 2131165378;
        public static final int ic_show_available = 2131165379;
        public static final int ic_show_checkedout = 2131165380;
        public static final int ic_slim = 2131165381;
        public static final int ic_sort = 2131165382;
        public static final int ic_stop_edit = 2131165383;
        public static final int ic_submit = 2131165384;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_bar = 2131230772;
        public static final int action_lookupFragment_to_loanMediaFragment = 2131230783;
        public static final int action_mainFragment_to_editMediaFragment = 2131230784;
        public static final int action_mainFragment_to_editPatronFragment = 2131230785;
        public static final int action_mainFragment_to_loanMediaFragment = 2131230786;
        public static final int add_copy = 2131230796;
        public static final int additional_status = 2131230797;
        public static final int app_mode_switch = 2131230810;
        public static final int app_mode_text = 2131230811;
        public static final int authors = 2131230815;
        public static final int authors_wrapper = 2131230816;
        public static final int barcode_line = 2131230821;
        public static final int button_bar = 2131230834;
        public static final int cancel = 2131230837;
        public static final int catalog = 2131230841;
        public static final int change_server_url = 2131230850;
        public static final int check_in = 2131230851;
        public static final int check_in_form_wrapper = 2131230852;
        public static final int check_in_from = 2131230853;
        public static final int check_in_from_wrapper = 2131230854;
        public static final int check_in_out = 2131230855;
        public static final int check_out = 2131230856;
        public static final int check_out_form_wrapper = 2131230857;
        public static final int check_out_to = 2131230858;
        public static final int check_out_to_wrapper = 2131230859;
        public static final int create_date = 2131230883;
        public static final int detail_wrapper = 2131230901;
        public static final int editMediaFragment = 2131230925;
        public static final int editPatronFragment = 2131230926;
        public static final int email = 2131230929;
        public static final int email_field = 2131230930;
        public static final int email_wrapper = 2131230931;
        public static final int filter = 2131230949;
        public static final int filter_wrapper = 2131230950;
        public static final int fld_password = 2131230957;
        public static final int fragment_container = 2131230961;
        public static final int identifier = 2131230982;
        public static final int identifier_wrapper = 2131230983;
        public static final int in_stock = 2131230989;
        public static final int in_stock_wrapper = 2131230990;
        public static final int list = 2131231010;
        public static final int listMediaFragment = 2131231011;
        public static final int listPatronsFragment = 2131231013;
        public static final int list_media_to_edit_media = 2131231015;
        public static final int list_media_to_loan_media = 2131231016;
        public static final int list_patrons_to_edit_patron = 2131231017;
        public static final int loading_wrapper = 2131231018;
        public static final int loanMediaFragment = 2131231019;
        public static final int local_mode = 2131231020;
        public static final int login = 2131231022;
        public static final int loginFragment = 2131231023;
        public static final int login_to_main = 2131231024;
        public static final int login_wrapper = 2131231025;
        public static final int logo = 2131231026;
        public static final int lookup = 2131231027;
        public static final int lookupFragment = 2131231028;
        public static final int mainFragment = 2131231031;
        public static final int main_to_lookup = 2131231032;
        public static final int main_to_media = 2131231033;
        public static final int main_to_patrons = 2131231034;
        public static final int main_to_settings = 2131231035;
        public static final int media_image = 2131231062;
        public static final int media_type = 2131231063;
        public static final int media_types_wrapper = 2131231064;
        public static final int modified_date = 2131231068;
        public static final int name = 2131231100;
        public static final int name_field = 2131231101;
        public static final int name_wrapper = 2131231102;
        public static final int nav_graph_xml = 2131231104;
        public static final int password = 2131231136;
        public static final int password_wrapper = 2131231138;
        public static final int patron_image = 2131231141;
        public static final int patrons = 2131231142;
        public static final int preview_view = 2131231150;
        public static final int progress = 2131231151;
        public static final int progressBar = 2131231152;
        public static final int recent_events_label = 2131231160;
        public static final int refresh_all_data = 2131231162;
        public static final int row_action = 2131231169;
        public static final int save = 2131231172;
        public static final int save_server_url = 2131231175;
        public static final int save_settings = 2131231176;
        public static final int scanner_wrapper = 2131231179;
        public static final int select_mode_wrapper = 2131231211;
        public static final int separator = 2131231214;
        public static final int server_mode = 2131231215;
        public static final int server_url = 2131231216;
        public static final int server_url_wrapper = 2131231217;
        public static final int server_wrapper = 2131231218;
        public static final int settingsFragment = 2131231219;
        public static final int settings_wrapper = 2131231220;
        public static final int slim_action_bar = 2131231233;
        public static final int slim_action_bar_back = 2131231234;
        public static final int slim_action_bar_left_action_1 = 2131231235;
        public static final int slim_action_bar_left_action_2 = 2131231236;
        public static final int slim_action_bar_left_actions = 2131231237;
        public static final int slim_action_bar_right_action_1 = 2131231238;
        public static final int slim_action_bar_right_action_2 = 2131231239;
        public static final int slim_action_bar_right_actions = 2131231240;
        public static final int slim_action_bar_title = 2131231241;
        public static final int status = 2131231265;
        public static final int submit = 2131231270;
        public static final int swipeRefreshLayout = 2131231273;
        public static final int switch_to_local = 2131231274;
        public static final int tags = 2131231289;
        public static final int tags_wrapper = 2131231290;
        public static final int thumbnail = 2131231307;
        public static final int total_count = 2131231315;
        public static final int total_count_wrapper = 2131231316;
        public static final int withdraw = 2131231344;
        public static final int wrapper = 2131231349;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_main = 2131427356;
        public static final int fragment_edit_media = 2131427374;
        public static final int fragment_edit_patron = 2131427375;
        public static final int fragment_list_media = 2131427376;
        public static final int fragment_list_patrons = 2131427377;
        public static final int fragment_loan_media = 2131427378;
        public static final int fragment_login = 2131427379;
        public static final int fragment_lookup = 2131427380;
        public static final int fragment_main = 2131427381;
        public static final int fragment_settings = 2131427382;
        public static final int list_row_event = 2131427383;
        public static final int list_row_media = 2131427384;
        public static final int list_row_patron = 2131427385;
        public static final int progress_spinner = 2131427452;
        public static final int slim_action_bar = 2131427456;

        private layout() {
        }
    }

    public static final class menu {
        public static final int lookup_action_menu = 2131558400;

        private menu() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static final int action_1 = 2131820571;
        public static final int action_2 = 2131820572;
        public static final int action_settings = 2131820573;
        public static final int activity = 2131820574;
        public static final int add_patron = 2131820575;
        public static final int add_to_library = 2131820576;
        public static final int app_description = 2131820578;
        public static final int app_name = 2131820579;
        public static final int authors = 2131820581;
        public static final int available_counts = 2131820582;
        public static final int cancel = 2131820596;
        public static final int catalog = 2131820597;
        public static final int change_online_mode_warning = 2131820598;
        public static final int check_in = 2131820602;
        public static final int check_in_out = 2131820603;
        public static final int check_out = 2131820604;
        public static final int checked_out_counts = 2131820605;
        public static final int connect = 2131820625;
        public static final int connect_to_server = 2131820626;
        public static final int cont = 2131820627;
        public static final int create_media = 2131820628;
        public static final int create_patron = 2131820629;
        public static final int created_s = 2131820630;
        public static final int edit_media = 2131820631;
        public static final int edit_patron = 2131820632;
        public static final int email = 2131820633;
        public static final int error = 2131820634;
        public static final int event_thumbnail = 2131820637;
        public static final int filter = 2131820641;
        public static final int go_back = 2131820642;
        public static final int home = 2131820644;
        public static final int id_and_type = 2131820646;
        public static final int identifier = 2131820647;
        public static final int in_stock = 2131820648;
        public static final int isbn = 2131820652;
        public static final int left_action_1 = 2131820654;
        public static final int left_action_2 = 2131820655;
        public static final int loading = 2131820656;
        public static final int local_mode_or_online = 2131820657;
        public static final int local_only_mode = 2131820658;
        public static final int logging_in = 2131820659;
        public static final int login = 2131820660;
        public static final int logo = 2131820661;
        public static final int lookup = 2131820662;
        public static final int media_name = 2131820700;
        public static final int media_thumbnail = 2131820701;
        public static final int media_type = 2131820702;
        public static final int menu = 2131820703;
        public static final int menu_gallery = 2131820704;
        public static final int menu_slideshow = 2131820705;
        public static final int modified_s = 2131820706;
        public static final int name = 2131820769;
        public static final int name_by_author = 2131820770;
        public static final int no_active_loans = 2131820773;
        public static final int not_in_library = 2131820774;
        public static final int offline = 2131820775;
        public static final int ok = 2131820776;
        public static final int password = 2131820777;
        public static final int patron = 2131820783;
        public static final int patron_email = 2131820784;
        public static final int patron_name = 2131820785;
        public static final int patron_thumbnail = 2131820786;
        public static final int patrons = 2131820787;
        public static final int please_wait = 2131820788;
        public static final int recent_events = 2131820790;
        public static final int refresh_all_data = 2131820791;
        public static final int right_action_1 = 2131820793;
        public static final int right_action_2 = 2131820794;
        public static final int save = 2131820795;
        public static final int scan = 2131820796;
        public static final int scan_barcode = 2131820797;
        public static final int search = 2131820798;
        public static final int server = 2131820803;
        public static final int server_error = 2131820804;
        public static final int server_settings = 2131820805;
        public static final int server_url = 2131820806;
        public static final int settings = 2131820807;
        public static final int showing_showfilter = 2131820808;
        public static final int sorry = 2131820811;
        public static final int sort_order = 2131820812;
        public static final int sorted_by_s = 2131820813;
        public static final int stock_and_total_paren = 2131820815;
        public static final int tags = 2131820816;
        public static final int total_count = 2131820817;
        public static final int update = 2131820818;
        public static final int view_media = 2131820819;
        public static final int warning = 2131820820;
        public static final int withdraw = 2131820821;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131886089;
        public static final int outlinedTextBox = 2131887188;
        public static final int outlinedTextBox_EditText = 2131887189;

        private style() {
        }
    }

    public static final class styleable {
        public static final int SlimActionBar_ab_left_action1_icon = 0;
        public static final int SlimActionBar_ab_left_action2_icon = 1;
        public static final int SlimActionBar_ab_right_action1_icon = 2;
        public static final int SlimActionBar_ab_right_action2_icon = 3;
        public static final int SlimActionBar_ab_show_back_arrow = 4;
        public static final int SlimActionBar_ab_text = 5;
        public static final int[] SlimActionBar = {R.attr.ab_left_action1_icon, R.attr.ab_left_action2_icon, R.attr.ab_right_action1_icon, R.attr.ab_right_action2_icon, R.attr.ab_show_back_arrow, R.attr.ab_text};

        private styleable() {
        }
    }
}
