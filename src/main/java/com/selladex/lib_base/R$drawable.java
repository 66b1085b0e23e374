/*
 * Holds integer resource identifiers for drawables, one public static final int per drawable name,
 * so that code can name a drawable when asking the Android resource system for it rather than
 * holding the drawable itself. Every value begins with 0x7f07, so under the standard Android
 * packing of package byte, type byte and 16-bit entry they share one package and one type and
 * differ only in the entry. All fields but base_ic_delete_input have literal initializers, which
 * makes them compile-time constants that javac copies into calling classes. base_ic_delete_input
 * alone is a blank final that is set in the static block at the end, so callers read it from this
 * class at run time. Nothing here is mutable, and no call order needs to be kept.
 */
package com.selladex.lib_base;

/**
 * Only static fields are declared, so the class is used by reading its fields and never by
 * creating instances.
 */
public final class R$drawable {
	/**
	 * Worked split of the value: 0x7f070006 gives package 0x7f, type 0x07 and entry 0x0006, which
	 * is 6. A changed value here does not reach classes already compiled against this field,
	 * because they hold their own inlined copy of the literal.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f070006;

	public static final int abc_action_bar_item_background_material = 0x7f070007;

	public static final int abc_btn_borderless_material = 0x7f070008;

	public static final int abc_btn_check_material = 0x7f070009;

	public static final int abc_btn_check_material_anim = 0x7f07000a;

	/**
	 * The values rise with the sort order of the field names across the whole class, for example
	 * 0x7f07000b for the _000 name and 0x7f07000c for the _015 name. Because of that ordering, no
	 * two fields share an id.
	 */
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f07000b;

	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f07000c;

	public static final int abc_btn_colored_material = 0x7f07000d;

	public static final int abc_btn_default_mtrl_shape = 0x7f07000e;

	public static final int abc_btn_radio_material = 0x7f07000f;

	public static final int abc_btn_radio_material_anim = 0x7f070010;

	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f070011;

	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f070012;

	/**
	 * The ids are opaque handles. Code should pass the field to resource lookups and should not
	 * derive one id from another by arithmetic.
	 */
	public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f070013;

	public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f070014;

	public static final int abc_cab_background_internal_bg = 0x7f070015;

	public static final int abc_cab_background_top_material = 0x7f070016;

	public static final int abc_cab_background_top_mtrl_alpha = 0x7f070017;

	public static final int abc_control_background_material = 0x7f070018;

	public static final int abc_dialog_material_background = 0x7f070019;

	public static final int abc_edit_text_material = 0x7f07001a;

	public static final int abc_ic_ab_back_material = 0x7f07001b;

	public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f07001c;

	public static final int abc_ic_clear_material = 0x7f07001d;

	public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f07001e;

	public static final int abc_ic_go_search_api_material = 0x7f07001f;

	public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f070020;

	public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f070021;

	public static final int abc_ic_menu_overflow_material = 0x7f070022;

	public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f070023;

	public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f070024;

	public static final int abc_ic_menu_share_mtrl_alpha = 0x7f070025;

	public static final int abc_ic_search_api_material = 0x7f070026;

	public static final int abc_ic_voice_search_api_material = 0x7f070027;

	public static final int abc_item_background_holo_dark = 0x7f070028;

	public static final int abc_item_background_holo_light = 0x7f070029;

	public static final int abc_list_divider_material = 0x7f07002a;

	public static final int abc_list_divider_mtrl_alpha = 0x7f07002b;

	public static final int abc_list_focused_holo = 0x7f07002c;

	public static final int abc_list_longpressed_holo = 0x7f07002d;

	public static final int abc_list_pressed_holo_dark = 0x7f07002e;

	public static final int abc_list_pressed_holo_light = 0x7f07002f;

	public static final int abc_list_selector_background_transition_holo_dark = 0x7f070030;

	public static final int abc_list_selector_background_transition_holo_light = 0x7f070031;

	public static final int abc_list_selector_disabled_holo_dark = 0x7f070032;

	public static final int abc_list_selector_disabled_holo_light = 0x7f070033;

	public static final int abc_list_selector_holo_dark = 0x7f070034;

	public static final int abc_list_selector_holo_light = 0x7f070035;

	public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f070036;

	public static final int abc_popup_background_mtrl_mult = 0x7f070037;

	public static final int abc_ratingbar_indicator_material = 0x7f070038;

	public static final int abc_ratingbar_material = 0x7f070039;

	public static final int abc_ratingbar_small_material = 0x7f07003a;

	public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f07003b;

	public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f07003c;

	public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f07003d;

	public static final int abc_scrubber_primary_mtrl_alpha = 0x7f07003e;

	public static final int abc_scrubber_track_mtrl_alpha = 0x7f07003f;

	public static final int abc_seekbar_thumb_material = 0x7f070040;

	public static final int abc_seekbar_tick_mark_material = 0x7f070041;

	public static final int abc_seekbar_track_material = 0x7f070042;

	public static final int abc_spinner_mtrl_am_alpha = 0x7f070043;

	public static final int abc_spinner_textfield_background_material = 0x7f070044;

	public static final int abc_star_black_48dp = 0x7f070045;

	public static final int abc_star_half_black_48dp = 0x7f070046;

	public static final int abc_switch_thumb_material = 0x7f070047;

	public static final int abc_switch_track_mtrl_alpha = 0x7f070048;

	public static final int abc_tab_indicator_material = 0x7f070049;

	public static final int abc_tab_indicator_mtrl_alpha = 0x7f07004a;

	public static final int abc_text_cursor_material = 0x7f07004b;

	public static final int abc_text_select_handle_left_mtrl = 0x7f07004c;

	public static final int abc_text_select_handle_middle_mtrl = 0x7f07004d;

	public static final int abc_text_select_handle_right_mtrl = 0x7f07004e;

	public static final int abc_textfield_activated_mtrl_alpha = 0x7f07004f;

	public static final int abc_textfield_default_mtrl_alpha = 0x7f070050;

	public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f070051;

	public static final int abc_textfield_search_default_mtrl_alpha = 0x7f070052;

	public static final int abc_textfield_search_material = 0x7f070053;

	public static final int abc_vector_test = 0x7f070054;

	/**
	 * Each name maps to exactly one id. A look-up needs the exact field, since nothing here
	 * resolves a name string to its number.
	 */
	public static final int avd_hide_password = 0x7f070055;

	public static final int avd_show_password = 0x7f070056;

	public static final int bar_arrows_left_black = 0x7f070057;

	public static final int bar_arrows_left_white = 0x7f070058;

	public static final int bar_drawable_placeholder = 0x7f070059;

	public static final int base_ic_close_black = 0x7f07005a;

	/**
	 * This is a blank final with no initializer, so unlike its neighbours it is not a compile-time
	 * constant. It cannot serve as a switch case label or an annotation value, and every read goes
	 * through this class and triggers its initialization if needed. The static block gives it
	 * 0x7f07005b, the entry directly after base_ic_close_black's 0x7f07005a.
	 */
	public static final int base_ic_delete_input;

	/**
	 * The entry jumps from 0x5b to 0x69 at this point, so the ids are not contiguous even though
	 * they increase.
	 */
	public static final int bg_version_btn = 0x7f070069;

	public static final int bg_version_dialog = 0x7f07006a;

	public static final int btn_checkbox_checked_mtrl = 0x7f07006e;

	public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f07006f;

	public static final int btn_checkbox_unchecked_mtrl = 0x7f070070;

	public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f070071;

	public static final int btn_radio_off_mtrl = 0x7f070072;

	public static final int btn_radio_off_to_on_mtrl_animation = 0x7f070073;

	public static final int btn_radio_on_mtrl = 0x7f070074;

	public static final int btn_radio_on_to_off_mtrl_animation = 0x7f070075;

	/**
	 * Several drawables come as _light and _night or _dark and _light variants, each with its own
	 * id. Picking the variant is up to the caller; this class does no theme selection.
	 */
	public static final int button_dialogx_material_light = 0x7f070076;

	public static final int button_dialogx_material_night = 0x7f070077;

	/**
	 * The entry moves from 0x77 to 0x83 at this point, which is another gap in the otherwise
	 * rising sequence.
	 */
	public static final int custom_toast_bg = 0x7f070083;

	public static final int design_bottom_navigation_item_background = 0x7f070084;

	public static final int design_fab_background = 0x7f070085;

	public static final int design_ic_visibility = 0x7f070086;

	public static final int design_ic_visibility_off = 0x7f070087;

	public static final int design_password_eye = 0x7f070088;

	public static final int design_snackbar_background = 0x7f070089;

	/**
	 * The entry is 0x01a3, or 419. The 16-bit entry field allows up to 0xffff ids within the
	 * single type shared by this class.
	 */
	public static final int ic_clock_black_24dp = 0x7f0701a3;

	public static final int ic_keyboard_black_24dp = 0x7f0701a6;

	public static final int ic_mtrl_checked_circle = 0x7f0701a9;

	public static final int ic_mtrl_chip_checked_black = 0x7f0701aa;

	public static final int ic_mtrl_chip_checked_circle = 0x7f0701ab;

	public static final int ic_mtrl_chip_close_circle = 0x7f0701ac;

	public static final int ic_right_white_open = 0x7f0701ae;

	public static final int ic_white_back = 0x7f0701b0;

	/**
	 * The material_ names that follow take consecutive entries from 0x01bc to 0x01c5.
	 */
	public static final int material_cursor_drawable = 0x7f0701bc;

	public static final int material_ic_calendar_black_24dp = 0x7f0701bd;

	public static final int material_ic_clear_black_24dp = 0x7f0701be;

	public static final int material_ic_edit_black_24dp = 0x7f0701bf;

	public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f0701c0;

	public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f0701c1;

	public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f0701c2;

	public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f0701c3;

	public static final int material_ic_menu_arrow_down_black_24dp = 0x7f0701c4;

	public static final int material_ic_menu_arrow_up_black_24dp = 0x7f0701c5;

	/**
	 * The mtrl_ names take consecutive entries from 0x01c7 to 0x01cf, with no gaps between them.
	 */
	public static final int mtrl_dialog_background = 0x7f0701c7;

	public static final int mtrl_dropdown_arrow = 0x7f0701c8;

	public static final int mtrl_ic_arrow_drop_down = 0x7f0701c9;

	public static final int mtrl_ic_arrow_drop_up = 0x7f0701ca;

	public static final int mtrl_ic_cancel = 0x7f0701cb;

	public static final int mtrl_ic_error = 0x7f0701cc;

	public static final int mtrl_popupmenu_background = 0x7f0701cd;

	public static final int mtrl_popupmenu_background_dark = 0x7f0701ce;

	public static final int mtrl_tabs_default_indicator = 0x7f0701cf;

	public static final int navigation_empty_icon = 0x7f0701d0;

	/**
	 * The notification_ and notify_ names run consecutively from 0x01d1 to 0x01dc.
	 */
	public static final int notification_action_background = 0x7f0701d1;

	public static final int notification_bg = 0x7f0701d2;

	public static final int notification_bg_low = 0x7f0701d3;

	public static final int notification_bg_low_normal = 0x7f0701d4;

	public static final int notification_bg_low_pressed = 0x7f0701d5;

	public static final int notification_bg_normal = 0x7f0701d6;

	public static final int notification_bg_normal_pressed = 0x7f0701d7;

	public static final int notification_icon_background = 0x7f0701d8;

	public static final int notification_template_icon_bg = 0x7f0701d9;

	public static final int notification_template_icon_low_bg = 0x7f0701da;

	public static final int notification_tile_bg = 0x7f0701db;

	public static final int notify_panel_notification_icon_bg = 0x7f0701dc;

	/**
	 * The rect_dialogx_ names take seventeen consecutive ids, from 0x7f0701df through 0x7f0701ef.
	 * Each _night name directly follows its light counterpart.
	 */
	public static final int rect_dialogx_defalut_edittxt_cursor = 0x7f0701df;

	public static final int rect_dialogx_low_api_material_button_press = 0x7f0701e0;

	public static final int rect_dialogx_low_api_material_button_press_night = 0x7f0701e1;

	public static final int rect_dialogx_material_bkg_light = 0x7f0701e2;

	public static final int rect_dialogx_material_bkg_night = 0x7f0701e3;

	public static final int rect_dialogx_material_bottom_bkg_light = 0x7f0701e4;

	public static final int rect_dialogx_material_bottom_bkg_night = 0x7f0701e5;

	public static final int rect_dialogx_material_button_light_forword = 0x7f0701e6;

	public static final int rect_dialogx_material_button_night_forword = 0x7f0701e7;

	public static final int rect_dialogx_material_dialogtap = 0x7f0701e8;

	public static final int rect_dialogx_material_dialogtap_night = 0x7f0701e9;

	public static final int rect_dialogx_material_menu_split_divider = 0x7f0701ea;

	public static final int rect_dialogx_material_menu_split_divider_night = 0x7f0701eb;

	public static final int rect_dialogx_material_popnotification_bkg = 0x7f0701ec;

	public static final int rect_dialogx_material_popnotification_bkg_night = 0x7f0701ed;

	public static final int rect_dialogx_material_poptip_bkg = 0x7f0701ee;

	public static final int rect_dialogx_material_poptip_bkg_night = 0x7f0701ef;

	/**
	 * The entry jumps from 0x01ef to 0x01f4, so there is a gap of four unused entry values just
	 * before this id.
	 */
	public static final int test_custom_background = 0x7f0701f4;

	public static final int tooltip_frame_dark = 0x7f0701f5;

	public static final int tooltip_frame_light = 0x7f0701f6;

	/**
	 * 0x7f0701f7 is the largest id in the class, with entry 0x01f7, or 503.
	 */
	public static final int utils_toast_bg = 0x7f0701f7;

	static {
		// This block runs once, during class initialization, which the first read of
		// base_ic_delete_input or another active use triggers. Reading one of the inlined
		// constants does not trigger it. After the block runs, the field keeps this value for the
		// life of the class.
		base_ic_delete_input = 0x7f07005b;
	}
}
