package com.tellevik.scanart;

public final class R {
    public static final class anim {
        public static final int mbridge_reward_activity_open = 0x7f010020;
        public static final int mbridge_reward_activity_stay = 0x7f010021;
    }

    public static final class animator {
    }

    public static final class array {
    }

    public static final class attr {
        public static final int mbridge_click = 0x7f04025c;
        public static final int mbridge_data = 0x7f04025d;
        public static final int mbridge_effect = 0x7f04025e;
        public static final int mbridge_effect_strategy = 0x7f04025f;
        public static final int mbridge_report = 0x7f040260;
        public static final int mbridge_strategy = 0x7f040261;
    }

    public static final class bool {
    }

    public static final class color {
        public static final int mbridge_black = 0x7f0600ec;
        public static final int mbridge_black_66 = 0x7f0600ed;
        public static final int mbridge_black_alpha_50 = 0x7f0600ee;
        public static final int mbridge_cm_feedback_dialog_chice_bg_pressed = 0x7f0600ef;
        public static final int mbridge_cm_feedback_rb_text_color_color_list = 0x7f0600f0;
        public static final int mbridge_color_999999 = 0x7f0600f1;
        public static final int mbridge_color_cc000000 = 0x7f0600f2;
        public static final int mbridge_common_white = 0x7f0600f3;
        public static final int mbridge_cpb_blue = 0x7f0600f4;
        public static final int mbridge_cpb_blue_dark = 0x7f0600f5;
        public static final int mbridge_cpb_green = 0x7f0600f6;
        public static final int mbridge_cpb_green_dark = 0x7f0600f7;
        public static final int mbridge_cpb_grey = 0x7f0600f8;
        public static final int mbridge_cpb_red = 0x7f0600f9;
        public static final int mbridge_cpb_red_dark = 0x7f0600fa;
        public static final int mbridge_cpb_white = 0x7f0600fb;
        public static final int mbridge_dd_grey = 0x7f0600fc;
        public static final int mbridge_ee_grey = 0x7f0600fd;
        public static final int mbridge_more_offer_list_bg = 0x7f0600fe;
        public static final int mbridge_nativex_cta_txt_nor = 0x7f0600ff;
        public static final int mbridge_nativex_cta_txt_pre = 0x7f060100;
        public static final int mbridge_nativex_land_cta_bg_nor = 0x7f060101;
        public static final int mbridge_nativex_por_cta_bg_nor = 0x7f060102;
        public static final int mbridge_nativex_por_cta_bg_pre = 0x7f060103;
        public static final int mbridge_nativex_sound_bg = 0x7f060104;
        public static final int mbridge_purple_200 = 0x7f060105;
        public static final int mbridge_purple_500 = 0x7f060106;
        public static final int mbridge_purple_700 = 0x7f060107;
        public static final int mbridge_reward_black = 0x7f060108;
        public static final int mbridge_reward_cta_bg = 0x7f060109;
        public static final int mbridge_reward_desc_textcolor = 0x7f06010a;
        public static final int mbridge_reward_endcard_hor_bg = 0x7f06010b;
        public static final int mbridge_reward_endcard_land_bg = 0x7f06010c;
        public static final int mbridge_reward_endcard_line_bg = 0x7f06010d;
        public static final int mbridge_reward_endcard_vast_bg = 0x7f06010e;
        public static final int mbridge_reward_kiloo_background = 0x7f06010f;
        public static final int mbridge_reward_layer_text_bg = 0x7f060110;
        public static final int mbridge_reward_minicard_bg = 0x7f060111;
        public static final int mbridge_reward_six_black_transparent = 0x7f060112;
        public static final int mbridge_reward_six_black_transparent1 = 0x7f060113;
        public static final int mbridge_reward_six_black_transparent2 = 0x7f060114;
        public static final int mbridge_reward_title_textcolor = 0x7f060115;
        public static final int mbridge_reward_white = 0x7f060116;
        public static final int mbridge_splash_count_time_skip_text_color = 0x7f060117;
        public static final int mbridge_teal_200 = 0x7f060118;
        public static final int mbridge_teal_700 = 0x7f060119;
        public static final int mbridge_video_common_alertview_bg = 0x7f06011a;
        public static final int mbridge_video_common_alertview_cancel_button_bg_default = 0x7f06011b;
        public static final int mbridge_video_common_alertview_cancel_button_bg_pressed = 0x7f06011c;
        public static final int mbridge_video_common_alertview_cancel_button_textcolor = 0x7f06011d;
        public static final int mbridge_video_common_alertview_confirm_button_bg_default = 0x7f06011e;
        public static final int mbridge_video_common_alertview_confirm_button_bg_pressed = 0x7f06011f;
        public static final int mbridge_video_common_alertview_confirm_button_textcolor = 0x7f060120;
        public static final int mbridge_video_common_alertview_content_textcolor = 0x7f060121;
        public static final int mbridge_video_common_alertview_feedback_rb_bg = 0x7f060122;
        public static final int mbridge_video_common_alertview_title_textcolor = 0x7f060123;
        public static final int mbridge_white = 0x7f060124;
    }

    public static final class dimen {
        public static final int mbridge_video_common_alertview_bg_padding = 0x7f070109;
        public static final int mbridge_video_common_alertview_button_height = 0x7f07010a;
        public static final int mbridge_video_common_alertview_button_margintop = 0x7f07010b;
        public static final int mbridge_video_common_alertview_button_radius = 0x7f07010c;
        public static final int mbridge_video_common_alertview_button_textsize = 0x7f07010d;
        public static final int mbridge_video_common_alertview_button_width = 0x7f07010e;
        public static final int mbridge_video_common_alertview_content_margintop = 0x7f07010f;
        public static final int mbridge_video_common_alertview_content_size = 0x7f070110;
        public static final int mbridge_video_common_alertview_contentview_maxwidth = 0x7f070111;
        public static final int mbridge_video_common_alertview_contentview_minwidth = 0x7f070112;
        public static final int mbridge_video_common_alertview_title_size = 0x7f070113;
    }

    public static final class drawable {
        public static final int mbridge_banner_close = 0x7f0801bc;
        public static final int mbridge_bottom_media_control = 0x7f0801bd;
        public static final int mbridge_cm_alertview_bg = 0x7f0801be;
        public static final int mbridge_cm_alertview_cancel_bg = 0x7f0801bf;
        public static final int mbridge_cm_alertview_cancel_bg_nor = 0x7f0801c0;
        public static final int mbridge_cm_alertview_cancel_bg_pressed = 0x7f0801c1;
        public static final int mbridge_cm_alertview_confirm_bg = 0x7f0801c2;
        public static final int mbridge_cm_alertview_confirm_bg_nor = 0x7f0801c3;
        public static final int mbridge_cm_alertview_confirm_bg_pressed = 0x7f0801c4;
        public static final int mbridge_cm_backward = 0x7f0801c5;
        public static final int mbridge_cm_backward_disabled = 0x7f0801c6;
        public static final int mbridge_cm_backward_nor = 0x7f0801c7;
        public static final int mbridge_cm_backward_selected = 0x7f0801c8;
        public static final int mbridge_cm_circle_50black = 0x7f0801c9;
        public static final int mbridge_cm_end_animation = 0x7f0801ca;
        public static final int mbridge_cm_exits = 0x7f0801cb;
        public static final int mbridge_cm_exits_nor = 0x7f0801cc;
        public static final int mbridge_cm_exits_selected = 0x7f0801cd;
        public static final int mbridge_cm_feedback_btn_bg = 0x7f0801ce;
        public static final int mbridge_cm_feedback_choice_btn_bg = 0x7f0801cf;
        public static final int mbridge_cm_feedback_choice_btn_bg_nor = 0x7f0801d0;
        public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 0x7f0801d1;
        public static final int mbridge_cm_feedback_dialog_view_bg = 0x7f0801d2;
        public static final int mbridge_cm_feedback_dialog_view_btn_bg = 0x7f0801d3;
        public static final int mbridge_cm_forward = 0x7f0801d4;
        public static final int mbridge_cm_forward_disabled = 0x7f0801d5;
        public static final int mbridge_cm_forward_nor = 0x7f0801d6;
        public static final int mbridge_cm_forward_selected = 0x7f0801d7;
        public static final int mbridge_cm_head = 0x7f0801d8;
        public static final int mbridge_cm_highlight = 0x7f0801d9;
        public static final int mbridge_cm_progress = 0x7f0801da;
        public static final int mbridge_cm_progress_drawable = 0x7f0801db;
        public static final int mbridge_cm_progress_icon = 0x7f0801dc;
        public static final int mbridge_cm_refresh = 0x7f0801dd;
        public static final int mbridge_cm_refresh_nor = 0x7f0801de;
        public static final int mbridge_cm_refresh_selected = 0x7f0801df;
        public static final int mbridge_cm_tail = 0x7f0801e0;
        public static final int mbridge_demo_star_nor = 0x7f0801e1;
        public static final int mbridge_demo_star_sel = 0x7f0801e2;
        public static final int mbridge_download_message_dialog_star_sel = 0x7f0801e3;
        public static final int mbridge_download_message_dilaog_star_nor = 0x7f0801e4;
        public static final int mbridge_finger_media_control = 0x7f0801e5;
        public static final int mbridge_icon_click_circle = 0x7f0801e6;
        public static final int mbridge_icon_click_hand = 0x7f0801e7;
        public static final int mbridge_icon_play_bg = 0x7f0801e8;
        public static final int mbridge_native_advanced_close_icon = 0x7f0801e9;
        public static final int mbridge_native_bg_loading_camera = 0x7f0801ea;
        public static final int mbridge_nativex_close = 0x7f0801eb;
        public static final int mbridge_nativex_cta_land_nor = 0x7f0801ec;
        public static final int mbridge_nativex_cta_land_pre = 0x7f0801ed;
        public static final int mbridge_nativex_cta_por_nor = 0x7f0801ee;
        public static final int mbridge_nativex_cta_por_pre = 0x7f0801ef;
        public static final int mbridge_nativex_full_land_close = 0x7f0801f0;
        public static final int mbridge_nativex_full_protial_close = 0x7f0801f1;
        public static final int mbridge_nativex_fullview_background = 0x7f0801f2;
        public static final int mbridge_nativex_pause = 0x7f0801f3;
        public static final int mbridge_nativex_play = 0x7f0801f4;
        public static final int mbridge_nativex_play_bg = 0x7f0801f5;
        public static final int mbridge_nativex_play_progress = 0x7f0801f6;
        public static final int mbridge_nativex_sound1 = 0x7f0801f7;
        public static final int mbridge_nativex_sound2 = 0x7f0801f8;
        public static final int mbridge_nativex_sound3 = 0x7f0801f9;
        public static final int mbridge_nativex_sound4 = 0x7f0801fa;
        public static final int mbridge_nativex_sound5 = 0x7f0801fb;
        public static final int mbridge_nativex_sound6 = 0x7f0801fc;
        public static final int mbridge_nativex_sound7 = 0x7f0801fd;
        public static final int mbridge_nativex_sound8 = 0x7f0801fe;
        public static final int mbridge_nativex_sound_animation = 0x7f0801ff;
        public static final int mbridge_nativex_sound_bg = 0x7f080200;
        public static final int mbridge_nativex_sound_close = 0x7f080201;
        public static final int mbridge_nativex_sound_open = 0x7f080202;
        public static final int mbridge_order_layout_list_bg = 0x7f080203;
        public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 0x7f080204;
        public static final int mbridge_reward_close = 0x7f080205;
        public static final int mbridge_reward_close_ec = 0x7f080206;
        public static final int mbridge_reward_end_close_shape_oval = 0x7f080207;
        public static final int mbridge_reward_end_land_shape = 0x7f080208;
        public static final int mbridge_reward_end_pager_logo = 0x7f080209;
        public static final int mbridge_reward_end_shape_oval = 0x7f08020a;
        public static final int mbridge_reward_flag_cn = 0x7f08020b;
        public static final int mbridge_reward_flag_en = 0x7f08020c;
        public static final int mbridge_reward_more_offer_default_bg = 0x7f08020d;
        public static final int mbridge_reward_notice = 0x7f08020e;
        public static final int mbridge_reward_shape_choice = 0x7f08020f;
        public static final int mbridge_reward_shape_choice_rl = 0x7f080210;
        public static final int mbridge_reward_shape_end_pager = 0x7f080211;
        public static final int mbridge_reward_shape_mf_selector = 0x7f080212;
        public static final int mbridge_reward_shape_mof_like_normal = 0x7f080213;
        public static final int mbridge_reward_shape_mof_like_pressed = 0x7f080214;
        public static final int mbridge_reward_shape_order = 0x7f080215;
        public static final int mbridge_reward_shape_order_history = 0x7f080216;
        public static final int mbridge_reward_shape_progress = 0x7f080217;
        public static final int mbridge_reward_shape_videoend_buttonbg = 0x7f080218;
        public static final int mbridge_reward_sound_close = 0x7f080219;
        public static final int mbridge_reward_sound_open = 0x7f08021a;
        public static final int mbridge_reward_two_title_arabia_land = 0x7f08021b;
        public static final int mbridge_reward_two_title_arabia_por = 0x7f08021c;
        public static final int mbridge_reward_two_title_en_land = 0x7f08021d;
        public static final int mbridge_reward_two_title_en_por = 0x7f08021e;
        public static final int mbridge_reward_two_title_france_land = 0x7f08021f;
        public static final int mbridge_reward_two_title_france_por = 0x7f080220;
        public static final int mbridge_reward_two_title_germany_land = 0x7f080221;
        public static final int mbridge_reward_two_title_germany_por = 0x7f080222;
        public static final int mbridge_reward_two_title_japan_land = 0x7f080223;
        public static final int mbridge_reward_two_title_japan_por = 0x7f080224;
        public static final int mbridge_reward_two_title_korea_land = 0x7f080225;
        public static final int mbridge_reward_two_title_korea_por = 0x7f080226;
        public static final int mbridge_reward_two_title_russian_land = 0x7f080227;
        public static final int mbridge_reward_two_title_russian_por = 0x7f080228;
        public static final int mbridge_reward_two_title_zh = 0x7f080229;
        public static final int mbridge_reward_two_title_zh_trad = 0x7f08022a;
        public static final int mbridge_reward_user = 0x7f08022b;
        public static final int mbridge_reward_vast_end_close = 0x7f08022c;
        public static final int mbridge_reward_vast_end_ok = 0x7f08022d;
        public static final int mbridge_reward_video_icon = 0x7f08022e;
        public static final int mbridge_reward_video_progress_bg = 0x7f08022f;
        public static final int mbridge_reward_video_progressbar_bg = 0x7f080230;
        public static final int mbridge_reward_video_time_count_num_bg = 0x7f080231;
        public static final int mbridge_shape_btn = 0x7f080232;
        public static final int mbridge_shape_corners_bg = 0x7f080233;
        public static final int mbridge_shape_line = 0x7f080234;
        public static final int mbridge_shape_splash_circle_14 = 0x7f080235;
        public static final int mbridge_shape_splash_corners_14 = 0x7f080236;
        public static final int mbridge_shape_splash_rightbottom_corners_10 = 0x7f080237;
        public static final int mbridge_splash_ad_right_bottom_corner_en = 0x7f080238;
        public static final int mbridge_splash_ad_right_bottom_corner_zh = 0x7f080239;
        public static final int mbridge_splash_adchoice = 0x7f08023a;
        public static final int mbridge_splash_btn_arrow_right = 0x7f08023b;
        public static final int mbridge_splash_btn_circle = 0x7f08023c;
        public static final int mbridge_splash_btn_finger = 0x7f08023d;
        public static final int mbridge_splash_btn_go = 0x7f08023e;
        public static final int mbridge_splash_btn_light = 0x7f08023f;
        public static final int mbridge_splash_btn_shake = 0x7f080240;
        public static final int mbridge_splash_button_bg_gray = 0x7f080241;
        public static final int mbridge_splash_button_bg_gray_55 = 0x7f080242;
        public static final int mbridge_splash_button_bg_green = 0x7f080243;
        public static final int mbridge_splash_close_bg = 0x7f080244;
        public static final int mbridge_splash_m_circle = 0x7f080245;
        public static final int mbridge_splash_notice = 0x7f080246;
        public static final int mbridge_splash_popview_close = 0x7f080247;
        public static final int mbridge_splash_popview_default = 0x7f080248;
        public static final int mbridge_video_common_full_star = 0x7f080249;
        public static final int mbridge_video_common_full_while_star = 0x7f08024a;
        public static final int mbridge_video_common_half_star = 0x7f08024b;
    }

    public static final class font {
    }
}
