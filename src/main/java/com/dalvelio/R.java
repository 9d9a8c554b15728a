package com.dalvelio;

public final class R {
	private R() {
	}

	public static final class anim {
		private anim() {
		}

		public static final int slide_left_in = 0x7f010000;
		public static final int slide_left_out = 0x7f010001;
		public static final int slide_right_in = 0x7f010002;
		public static final int slide_right_out = 0x7f010003;
	}

	public static final class array {
		private array() {
		}

		public static final int EditSms = 0x7f020000;
		public static final int SendSms = 0x7f020001;
		public static final int SmsContent = 0x7f020002;
	}

	public static final class color {
		private color() {
		}

		public static final int black = 0x7f030000;
		public static final int navpage = 0x7f030001;
		public static final int white = 0x7f030002;
	}

	public static final class dimen {
		private dimen() {
		}

		public static final int activity_horizontal_margin = 0x7f040000;
		public static final int activity_vertical_margin = 0x7f040001;
	}

	public static final class drawable {
		private drawable() {
		}

		public static final int add_input = 0x7f050000;
		public static final int add_name = 0x7f050001;
		public static final int add_psw = 0x7f050002;
		public static final int add_tel = 0x7f050003;
		public static final int all_back = 0x7f050004;
		public static final int all_back_sel = 0x7f050005;
		public static final int all_bg = 0x7f050006;
		public static final int all_delete = 0x7f050007;
		public static final int all_delete_sel = 0x7f050008;
		public static final int all_edit = 0x7f050009;
		public static final int all_edit_sel = 0x7f05000a;
		public static final int all_logo = 0x7f05000b;
		public static final int all_next = 0x7f05000c;
		public static final int edit_cancel_alarm = 0x7f05000d;
		public static final int edit_exit_defense = 0x7f05000e;
		public static final int edit_get_info = 0x7f05000f;
		public static final int edit_leave_defense = 0x7f050010;
		public static final int edit_search_log = 0x7f050011;
		public static final int edit_setting_info = 0x7f050012;
		public static final int edit_stay_defense = 0x7f050013;
		public static final int edit_switch_off = 0x7f050014;
		public static final int edit_switch_on = 0x7f050015;
		public static final int ic_launcher = 0x7f050016;
		public static final int index_cell_image = 0x7f050017;
		public static final int send_cancel_alarm = 0x7f050018;
		public static final int send_cancel_alarm_sel = 0x7f050019;
		public static final int send_exit_defense = 0x7f05001a;
		public static final int send_exit_defense_sel = 0x7f05001b;
		public static final int send_get_info = 0x7f05001c;
		public static final int send_get_info_sel = 0x7f05001d;
		public static final int send_leave_defense = 0x7f05001e;
		public static final int send_leave_defense_sel = 0x7f05001f;
		public static final int send_page = 0x7f050020;
		public static final int send_page_now = 0x7f050021;
		public static final int send_setting_info = 0x7f050022;
		public static final int send_setting_info_sel = 0x7f050023;
		public static final int send_stay_defense = 0x7f050024;
		public static final int send_stay_defense_sel = 0x7f050025;
		public static final int send_switch_off = 0x7f050026;
		public static final int send_switch_off_sel = 0x7f050027;
		public static final int send_switch_on = 0x7f050028;
		public static final int send_switch_on_sel = 0x7f050029;
		public static final int skin_common_btn_blue_disabled = 0x7f05002a;
		public static final int skin_common_btn_blue_pressed = 0x7f05002b;
		public static final int skin_common_btn_blue_unpressed = 0x7f05002c;
		public static final int skin_slib_thumb_on = 0x7f05002d;
		public static final int skin_slip_off_bg = 0x7f05002e;
		public static final int skin_slip_on_bg = 0x7f05002f;
		public static final int splash_bg = 0x7f050030;
	}

	public static final class id {
		private id() {
		}

		public static final int btn_add = 0x7f060000;
		public static final int btn_back = 0x7f060001;
		public static final int btn_clear = 0x7f060002;
		public static final int btn_edit = 0x7f060003;
		public static final int btn_save = 0x7f060004;
		public static final int edt_content = 0x7f060005;
		public static final int edt_name = 0x7f060006;
		public static final int edt_psw = 0x7f060007;
		public static final int edt_tel = 0x7f060008;
		public static final int gv_alarm = 0x7f060009;
		public static final int gv_switch = 0x7f06000a;
		public static final int iv_icon = 0x7f06000b;
		public static final int iv_page0 = 0x7f06000c;
		public static final int iv_page1 = 0x7f06000d;
		public static final int iv_page2 = 0x7f06000e;
		public static final int layout_content = 0x7f06000f;
		public static final int layout_header = 0x7f060010;
		public static final int layout_item = 0x7f060011;
		public static final int lv_edit = 0x7f060012;
		public static final int lv_index = 0x7f060013;
		public static final int lv_list = 0x7f060014;
		public static final int sbtn_enable = 0x7f060015;
		public static final int tv_content = 0x7f060016;
		public static final int tv_name = 0x7f060017;
		public static final int tv_notice = 0x7f060018;
		public static final int tv_num = 0x7f060019;
		public static final int tv_time = 0x7f06001a;
		public static final int tv_title = 0x7f06001b;
	}

	public static final class layout {
		private layout() {
		}

		public static final int activity_ma_add = 0x7f070000;
		public static final int activity_ma_edit = 0x7f070001;
		public static final int activity_ma_edit_sub = 0x7f070002;
		public static final int activity_ma_index = 0x7f070003;
		public static final int activity_ma_log = 0x7f070004;
		public static final int activity_ma_send = 0x7f070005;
		public static final int activity_ma_splash = 0x7f070006;
		public static final int item_common_e = 0x7f070007;
		public static final int item_common_h = 0x7f070008;
		public static final int item_common_v = 0x7f070009;
		public static final int item_index = 0x7f07000a;
		public static final int item_log = 0x7f07000b;
		public static final int view_send_alarm = 0x7f07000c;
		public static final int view_send_switch = 0x7f07000d;
	}

	public static final class string {
		private string() {
		}

		public static final int add_add = 0x7f080000;
		public static final int add_name = 0x7f080001;
		public static final int add_name_exist = 0x7f080002;
		public static final int add_no_name = 0x7f080003;
		public static final int add_no_tel = 0x7f080004;
		public static final int add_psw = 0x7f080005;
		public static final int add_title = 0x7f080006;
		public static final int all_cancel = 0x7f080007;
		public static final int all_decided = 0x7f080008;
		public static final int all_del = 0x7f080009;
		public static final int all_psw = 0x7f08000a;
		public static final int all_tips = 0x7f08000b;
		public static final int app_name = 0x7f08000c;
		public static final int decided_to_quit = 0x7f08000d;
		public static final int edit_save = 0x7f08000e;
		public static final int edit_title = 0x7f08000f;
		public static final int index_add = 0x7f080010;
		public static final int index_title = 0x7f080011;
		public static final int log_title = 0x7f080012;
		public static final int prompt = 0x7f080013;
		public static final int send_no_sim = 0x7f080014;
		public static final int send_open_switch = 0x7f080015;
		public static final int send_success = 0x7f080016;
		public static final int send_switch = 0x7f080017;
		public static final int send_switch_off = 0x7f080018;
		public static final int send_switch_on = 0x7f080019;
		public static final int sms_title = 0x7f08001a;
	}

	public static final class style {
		private style() {
		}

		public static final int AppBaseTheme = 0x7f090000;
		public static final int AppTheme = 0x7f090001;
	}

	public static final class xml {
		private xml() {
		}

		public static final int all_back_selector = 0x7f0a0000;
		public static final int all_delete_selector = 0x7f0a0001;
		public static final int all_edit_selector = 0x7f0a0002;
		public static final int common_btn_selector = 0x7f0a0003;
		public static final int index_module_bg_selector = 0x7f0a0004;
		public static final int send_cancel_alarm_selector = 0x7f0a0005;
		public static final int send_exit_defense_selector = 0x7f0a0006;
		public static final int send_get_info_selector = 0x7f0a0007;
		public static final int send_leave_defense_selector = 0x7f0a0008;
		public static final int send_setting_info_selector = 0x7f0a0009;
		public static final int send_stay_defense_selector = 0x7f0a000a;
		public static final int send_switch_off_selector = 0x7f0a000b;
		public static final int send_switch_on_selector = 0x7f0a000c;
	}
}
