package com.valnolia.plugin.mi;

public final class R {

    public static final class drawable {
        public static final int ic_launcher = 2130837505;
        public static final int mio_btn_bg = 2130837509;
        public static final int mio_btn_bg_click = 2130837510;
        public static final int mio_btn_change_account_nor = 2130837511;
        public static final int mio_btn_change_account_sel = 2130837512;
        public static final int mio_close = 2130837513;
        public static final int mio_icon_login_wait = 2130837514;
        public static final int mio_img_title = 2130837515;
        public static final int mio_list_item_single_bg_60_n = 2130837516;
        public static final int mio_list_item_single_bg_60_p = 2130837517;
        public static final int mio_login_third_account_mi = 2130837518;
        public static final int mio_login_third_account_mi_pure = 2130837519;
        public static final int mio_login_third_account_qq = 2130837520;
        public static final int mio_login_third_account_qq_pure = 2130837521;
        public static final int mio_login_third_account_wb = 2130837522;
        public static final int mio_login_third_account_wx = 2130837523;
        public static final int mio_mipay_payment_alipay = 2130837524;
        public static final int mio_mipay_payment_arrow = 2130837525;
        public static final int mio_mipay_payment_wx = 2130837526;
        public static final int mio_pad_bg_float_win = 2130837527;
        public static final int mio_selector_login_item = 2130837528;
        public static final int mio_selector_mipayment_item = 2130837529;
        public static final int mio_shape_login_normal = 2130837530;
        public static final int mio_shape_login_press = 2130837531;
    }

    public static final class id {
        public static final int act_item_arrow = 2131099676;
        public static final int botlayout = 2131099648;
        public static final int btn_a_1 = 2131099682;
        public static final int btn_a_120 = 2131099684;
        public static final int btn_a_60 = 2131099683;
        public static final int btn_b_1 = 2131099686;
        public static final int btn_b_120 = 2131099688;
        public static final int btn_b_60 = 2131099687;
        public static final int btn_change = 2131099661;
        public static final int btn_change_debugmode = 2131099653;
        public static final int btn_change_screen = 2131099650;
        public static final int btn_exit = 2131099664;
        public static final int btn_gam = 2131099662;
        public static final int btn_get_role = 2131099667;
        public static final int btn_login = 2131099657;
        public static final int btn_loginstaus = 2131099663;
        public static final int btn_moneypayment = 2131099660;
        public static final int btn_repeatpay = 2131099658;
        public static final int btn_set_role = 2131099666;
        public static final int btn_unrepeatpay = 2131099659;
        public static final int debugmodelayout = 2131099651;
        public static final int et_set_role_name = 2131099665;
        public static final int iv_logo = 2131099674;
        public static final int layout_repeatpay = 2131099681;
        public static final int layout_unrepeatpay = 2131099685;
        public static final int lineview = 2131099654;
        public static final int ll_container = 2131099670;
        public static final int lv_pay = 2131099673;
        public static final int mio_method_square_item_icon = 2131099678;
        public static final int mio_method_square_item_title = 2131099679;
        public static final int mipay_method_square = 2131099677;
        public static final int text_debugmode = 2131099652;
        public static final int text_screen = 2131099649;
        public static final int text_setting = 2131099655;
        public static final int toplayout = 2131099656;
        public static final int tv_name = 2131099675;
        public static final int tv_price = 2131099672;
        public static final int tv_purchase_name = 2131099671;
        public static final int tv_role_info = 2131099668;
        public static final int txt_bottext = 2131099690;
        public static final int txt_title = 2131099680;
        public static final int txt_title1 = 2131099689;
    }

    public static final class integer {
        public static final int MiLinkGroupAppID = 2131034112;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int mio_activity_paylist = 2130903042;
        public static final int mio_item_pay = 2130903043;
        public static final int mio_login_item_method_square = 2130903044;
        public static final int payment = 2130903045;
    }

    public static final class string {
        public static final int already_login = 2130968614;
        public static final int app_name = 2130968576;
        public static final int billing_code_con = 2130968626;
        public static final int billing_code_non = 2130968627;
        public static final int button_text_login = 2130968578;
        public static final int button_text_purchase = 2130968579;
        public static final int cancel = 2130968586;
        public static final int change_account = 2130968629;
        public static final int change_debug_mode = 2130968623;
        public static final int change_screen = 2130968622;
        public static final int check_sys_account = 2130968631;
        public static final int check_value = 2130968584;
        public static final int consumable_prop_title = 2130968618;
        public static final int demo_already_purchased = 2130968621;
        public static final int demo_btn_ok = 2130968606;
        public static final int demo_choess_money = 2130968591;
        public static final int demo_input_amount = 2130968604;
        public static final int demo_islogin = 2130968590;
        public static final int demo_mibi_to_rmb = 2130968605;
        public static final int demo_pay_amount_100yuan = 2130968602;
        public static final int demo_pay_amount_10yuan = 2130968600;
        public static final int demo_pay_amount_12yuan = 2130968594;
        public static final int demo_pay_amount_12yuan_1 = 2130968597;
        public static final int demo_pay_amount_1fen = 2130968592;
        public static final int demo_pay_amount_1fen_1 = 2130968595;
        public static final int demo_pay_amount_1yuan = 2130968598;
        public static final int demo_pay_amount_500yuan = 2130968603;
        public static final int demo_pay_amount_50yuan = 2130968601;
        public static final int demo_pay_amount_5yuan = 2130968599;
        public static final int demo_pay_amount_6yuan = 2130968593;
        public static final int demo_pay_amount_6yuan_1 = 2130968596;
        public static final int demo_payment_cancel = 2130968609;
        public static final int demo_payment_failed = 2130968610;
        public static final int demo_payment_please_login = 2130968611;
        public static final int demo_payment_success = 2130968608;
        public static final int demo_tip = 2130968580;
        public static final int demo_tip1 = 2130968581;
        public static final int demo_tip_text = 2130968607;
        public static final int demo_title = 2130968624;
        public static final int exit = 2130968632;
        public static final int hello_world = 2130968577;
        public static final int in_app_friends = 2130968587;
        public static final int login_failed = 2130968613;
        public static final int login_mi = 2130968625;
        public static final int login_success = 2130968612;
        public static final int non_expendable_props_des = 2130968620;
        public static final int non_expendable_props_title = 2130968619;
        public static final int not_login = 2130968615;
        public static final int ok = 2130968585;
        public static final int out_app_friends = 2130968588;
        public static final int pay_by_amount = 2130968628;
        public static final int screen_h = 2130968616;
        public static final int screen_v = 2130968617;
        public static final int settings = 2130968633;
        public static final int should_send_message = 2130968589;
        public static final int social_relevance = 2130968630;
        public static final int update_me = 2130968582;
        public static final int useheart = 2130968583;
    }
}
