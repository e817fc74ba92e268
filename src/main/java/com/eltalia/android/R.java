package com.eltalia.android;

public final class R {

    public static final class array {
        public static final int viewmode_items = 2131689484;
    }

    public static final class attr {
        public static final int coordinatorLayoutStyle = 2130771984;
        public static final int font = 2130772502;
        public static final int fontProviderAuthority = 2130772495;
        public static final int fontProviderCerts = 2130772498;
        public static final int fontProviderFetchStrategy = 2130772499;
        public static final int fontProviderFetchTimeout = 2130772500;
        public static final int fontProviderPackage = 2130772496;
        public static final int fontProviderQuery = 2130772497;
        public static final int fontStyle = 2130772501;
        public static final int fontWeight = 2130772503;
        public static final int keylines = 2130772460;
        public static final int layout_anchor = 2130772463;
        public static final int layout_anchorGravity = 2130772465;
        public static final int layout_behavior = 2130772462;
        public static final int layout_dodgeInsetEdges = 2130772467;
        public static final int layout_insetEdge = 2130772466;
        public static final int layout_keyline = 2130772464;
        public static final int statusBarBackground = 2130772461;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131492864;
    }

    public static final class color {
        public static final int counter_text_bg = 2131624073;
        public static final int counter_text_color = 2131624074;
        public static final int list_background = 2131624125;
        public static final int list_background_pressed = 2131624126;
        public static final int list_divider = 2131624128;
        public static final int list_item_title = 2131624129;
        public static final int notification_action_color_filter = 2131623936;
        public static final int notification_icon_bg_color = 2131624145;
        public static final int notification_material_background_media_default_color = 2131624146;
        public static final int primary_text_default_material_dark = 2131624159;
        public static final int ripple_material_light = 2131624212;
        public static final int secondary_text_default_material_dark = 2131624214;
        public static final int secondary_text_default_material_light = 2131624215;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131361928;
        public static final int compat_button_inset_vertical_material = 2131361929;
        public static final int compat_button_padding_horizontal_material = 2131361930;
        public static final int compat_button_padding_vertical_material = 2131361931;
        public static final int compat_control_corner_material = 2131361932;
        public static final int notification_action_icon_size = 2131362139;
        public static final int notification_action_text_size = 2131362140;
        public static final int notification_big_circle_margin = 2131362141;
        public static final int notification_content_margin_start = 2131361818;
        public static final int notification_large_icon_height = 2131362142;
        public static final int notification_large_icon_width = 2131362143;
        public static final int notification_main_column_padding_top = 2131361819;
        public static final int notification_media_narrow_margin = 2131361820;
        public static final int notification_right_icon_size = 2131362144;
        public static final int notification_right_side_padding_top = 2131361816;
        public static final int notification_small_icon_background_padding = 2131362145;
        public static final int notification_small_icon_size_as_large = 2131362146;
        public static final int notification_subtext_size = 2131362147;
        public static final int notification_top_pad = 2131362148;
        public static final int notification_top_pad_large_text = 2131362149;
    }

    public static final class drawable {
        public static final int android_layersmgr_addlayer_dis = 2130837612;
        public static final int android_layersmgr_addlayer_down = 2130837613;
        public static final int android_layersmgr_addlayer_up = 2130837614;
        public static final int android_layersmgr_background_normal = 2130837615;
        public static final int android_layersmgr_background_pressed = 2130837616;
        public static final int android_layersmgr_background_selected = 2130837617;
        public static final int android_layersmgr_background_topbar = 2130837618;
        public static final int android_layersmgr_bg = 2130837619;
        public static final int android_layersmgr_color_overlay = 2130837620;
        public static final int android_layersmgr_delete_down = 2130837621;
        public static final int android_layersmgr_delete_up = 2130837622;
        public static final int android_layersmgr_invert_down = 2130837623;
        public static final int android_layersmgr_invert_up = 2130837624;
        public static final int android_layersmgr_isolate_down = 2130837625;
        public static final int android_layersmgr_isolate_up = 2130837626;
        public static final int android_layersmgr_locked_down = 2130837627;
        public static final int android_layersmgr_locked_up = 2130837628;
        public static final int android_layersmgr_rename_down = 2130837629;
        public static final int android_layersmgr_rename_up = 2130837630;
        public static final int android_layersmgr_setcurrent_off_down = 2130837631;
        public static final int android_layersmgr_setcurrent_off_up = 2130837632;
        public static final int android_layersmgr_setcurrent_on_down = 2130837633;
        public static final int android_layersmgr_setcurrent_on_up = 2130837634;
        public static final int android_layersmgr_state_btn = 2130837635;
        public static final int android_layersmgr_swipe_left_down = 2130837636;
        public static final int android_layersmgr_swipe_left_up = 2130837637;
        public static final int android_layersmgr_swipe_right_down = 2130837638;
        public static final int android_layersmgr_swipe_right_up = 2130837639;
        public static final int android_layersmgr_turnall_down = 2130837640;
        public static final int android_layersmgr_turnall_up = 2130837641;
        public static final int android_layersmgr_unlocked_down = 2130837642;
        public static final int android_layersmgr_unlocked_up = 2130837643;
        public static final int android_layersmgr_visibility_locked = 2130837644;
        public static final int android_layersmgr_visibility_off_down = 2130837645;
        public static final int android_layersmgr_visibility_off_up = 2130837646;
        public static final int android_layersmgr_visibility_on_down = 2130837647;
        public static final int android_layersmgr_visibility_on_up = 2130837648;
        public static final int counter_bg = 2130837791;
        public static final int ic_drawer = 2130837948;
        public static final int ic_launcher = 2130837955;
        public static final int list_item_bg_normal = 2130838066;
        public static final int list_item_bg_pressed = 2130838067;
        public static final int list_selector = 2130838068;
        public static final int notification_action_background = 2130838422;
        public static final int notification_bg = 2130838423;
        public static final int notification_bg_low = 2130838424;
        public static final int notification_bg_low_normal = 2130838425;
        public static final int notification_bg_low_pressed = 2130838426;
        public static final int notification_bg_normal = 2130838427;
        public static final int notification_bg_normal_pressed = 2130838428;
        public static final int notification_icon_background = 2130838430;
        public static final int notification_template_icon_bg = 2130838828;
        public static final int notification_template_icon_low_bg = 2130838829;
        public static final int notification_tile_bg = 2130838431;
        public static final int notify_panel_notification_icon_bg = 2130838432;
        public static final int title_back = 2130838653;
        public static final int toolbar_main_back = 2130838656;
        public static final int toolbar_main_back_selected = 2130838657;
        public static final int toolbar_main_back_unselected = 2130838658;
        public static final int toolbar_main_fullscreen = 2130838659;
        public static final int toolbar_main_fullscreen_disabled = 2130838660;
        public static final int toolbar_main_fullscreen_down = 2130838661;
        public static final int toolbar_main_fullscreen_up = 2130838662;
        public static final int toolbar_main_layers = 2130838663;
        public static final int toolbar_main_layers_disabled = 2130838664;
        public static final int toolbar_main_layers_down = 2130838665;
        public static final int toolbar_main_layers_up = 2130838666;
        public static final int toolbar_main_layout = 2130838667;
        public static final int toolbar_main_layout_disabled = 2130838668;
        public static final int toolbar_main_layout_down = 2130838669;
        public static final int toolbar_main_layout_up = 2130838670;
        public static final int toolbar_main_measure = 2130838671;
        public static final int toolbar_main_measure_disabled = 2130838672;
        public static final int toolbar_main_measure_down = 2130838673;
        public static final int toolbar_main_measure_up = 2130838674;
        public static final int toolbar_main_sep = 2130838675;
        public static final int toolbar_main_top_line1 = 2130838676;
        public static final int toolbar_main_viewmode = 2130838677;
        public static final int toolbar_main_viewmode_disabled = 2130838678;
        public static final int toolbar_main_viewmode_down = 2130838679;
        public static final int toolbar_main_viewmode_up = 2130838680;
        public static final int toolbar_sub_back = 2130838681;
        public static final int toolbar_sub_back_bg = 2130838682;
        public static final int toolbar_sub_back_selected_down = 2130838683;
        public static final int toolbar_sub_back_selected_up = 2130838684;
        public static final int toolbar_sub_back_unselected_down = 2130838685;
        public static final int toolbar_sub_back_unselected_up = 2130838686;
        public static final int toolbar_sub_line = 2130838687;
        public static final int toolbar_viewmode_back = 2130838688;
        public static final int toolbar_viewmode_back_selected = 2130838689;
        public static final int toolbar_viewmode_back_unselected = 2130838690;
        public static final int widget_prev_4x2 = 2130838796;
    }

    public static final class id {
        public static final int action0 = 2131756906;
        public static final int action_container = 2131756903;
        public static final int action_divider = 2131756910;
        public static final int action_image = 2131756904;
        public static final int action_text = 2131756905;
        public static final int actions = 2131756919;
        public static final int applicationToolbarButtonsLayout = 2131757083;
        public static final int async = 2131755112;
        public static final int blocking = 2131755113;
        public static final int bottom = 2131755096;
        public static final int cancel_action = 2131756907;
        public static final int chronometer = 2131756915;
        public static final int end = 2131755100;
        public static final int end_padder = 2131756921;
        public static final int forever = 2131755114;
        public static final int icon = 2131755158;
        public static final int icon_group = 2131756920;
        public static final int info = 2131756916;
        public static final int italic = 2131755115;
        public static final int layerBackground = 2131757090;
        public static final int layerData = 2131757089;
        public static final int layerName = 2131757091;
        public static final int left = 2131755102;
        public static final int line1 = 2131755020;
        public static final int line3 = 2131755021;
        public static final int media_actions = 2131756909;
        public static final int newsfeed_mode_layout = 2131757085;
        public static final int none = 2131755057;
        public static final int normal = 2131755061;
        public static final int notification_background = 2131756917;
        public static final int notification_main_column = 2131756912;
        public static final int notification_main_column_container = 2131756911;
        public static final int right = 2131755103;
        public static final int right_icon = 2131756918;
        public static final int right_side = 2131756913;
        public static final int start = 2131755104;
        public static final int status_bar_latest_event_content = 2131756908;
        public static final int tag_transition_group = 2131755036;
        public static final int text = 2131755037;
        public static final int text2 = 2131755038;
        public static final int time = 2131756914;
        public static final int title = 2131755041;
        public static final int top = 2131755105;
        public static final int back_Button = 2131757084;
        public static final int drawing_name = 2131757086;
        public static final int full_screenButton = 2131757097;
        public static final int layerNameLbl = 2131757093;
        public static final int layerState = 2131757092;
        public static final int lvLayers = 2131757088;
        public static final int mainLayersButton = 2131757094;
        public static final int mainLayoutButton = 2131757096;
        public static final int mainToolbarScrollView = 2131756216;
        public static final int mainViewModeButton = 2131757095;
        public static final int teigha_view = 2131756215;
        public static final int toolbar_layers = 2131757087;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131558406;
        public static final int status_bar_notification_info_maxnum = 2131558412;
    }

    public static final class layout {
        public static final int dwg_view = 2130968797;
        public static final int notification_action = 2130969101;
        public static final int notification_action_tombstone = 2130969102;
        public static final int notification_media_action = 2130969103;
        public static final int notification_media_cancel_action = 2130969104;
        public static final int notification_template_big_media = 2130969105;
        public static final int notification_template_big_media_custom = 2130969106;
        public static final int notification_template_big_media_narrow = 2130969107;
        public static final int notification_template_big_media_narrow_custom = 2130969108;
        public static final int notification_template_custom_big = 2130969109;
        public static final int notification_template_icon_group = 2130969110;
        public static final int notification_template_lines_media = 2130969111;
        public static final int notification_template_media = 2130969112;
        public static final int notification_template_media_custom = 2130969113;
        public static final int notification_template_part_chronometer = 2130969114;
        public static final int notification_template_part_time = 2130969115;
        public static final int toolbar_application = 2130969186;
        public static final int toolbar_application_buttons = 2130969187;
        public static final int toolbar_layers = 2130969188;
        public static final int toolbar_layers_item = 2130969189;
        public static final int toolbar_main = 2130969190;
        public static final int toolbar_main_buttons = 2130969191;
    }

    public static final class string {
        public static final int action_settings = 2131296352;
        public static final int app_name = 2131296374;
        public static final int app_name_full = 2131296375;
        public static final int app_ver = 2131296384;
        public static final int ask_cancel = 2131296391;
        public static final int ask_ok = 2131296392;
        public static final int ask_sure = 2131296393;
        public static final int desc_list_item_icon = 2131296477;
        public static final int mes_finding = 2131296644;
        public static final int mes_opening = 2131296645;
        public static final int mes_select = 2131296646;
        public static final int mes_waiting = 2131296647;
        public static final int nav_back = 2131296679;
        public static final int nav_close = 2131296680;
        public static final int status_bar_notification_info_overflow = 2131296274;
    }

    public static final class style {
        public static final int MainToolbarButton = 2131427663;
        public static final int MainToolbarButtonLayout = 2131427664;
        public static final int MainToolbarSep = 2131427665;
        public static final int MainToolbarSpacer = 2131427666;
        public static final int SubToolbarButton = 2131427728;
        public static final int SubToolbarButtonLayout = 2131427729;
        public static final int SubToolbarSpacer = 2131427730;
        public static final int TextAppearance_Compat_Notification = 2131427461;
        public static final int TextAppearance_Compat_Notification_Info = 2131427462;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131427463;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131427778;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131427779;
        public static final int TextAppearance_Compat_Notification_Media = 2131427464;
        public static final int TextAppearance_Compat_Notification_Time = 2131427465;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131427466;
        public static final int TextAppearance_Compat_Notification_Title = 2131427467;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131427468;
        public static final int ViewModeToolbarButton = 2131427824;
        public static final int Widget_Compat_NotificationActionContainer = 2131427470;
        public static final int Widget_Compat_NotificationActionText = 2131427471;
        public static final int Widget_Support_CoordinatorLayout = 2131427909;
        public static final int layerName = 2131427946;
    }

    public static final class styleable {
        public static final int[] CoordinatorLayout = {2130772460, 2130772461};
        public static final int CoordinatorLayout_keylines = 0;
        public static final int CoordinatorLayout_statusBarBackground = 1;
        public static final int[] CoordinatorLayout_Layout = {16842931, 2130772462, 2130772463, 2130772464, 2130772465, 2130772466, 2130772467};
        public static final int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static final int CoordinatorLayout_Layout_layout_behavior = 1;
        public static final int CoordinatorLayout_Layout_layout_anchor = 2;
        public static final int CoordinatorLayout_Layout_layout_keyline = 3;
        public static final int CoordinatorLayout_Layout_layout_anchorGravity = 4;
        public static final int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static final int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 6;
        public static final int[] FontFamily = {2130772495, 2130772496, 2130772497, 2130772498, 2130772499, 2130772500};
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130772501, 2130772502, 2130772503};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
    }
}
