/*
 * Maps drawable names to int identifiers held in public static final fields. Forty-six of them are
 * blank finals whose values are assigned in the static block at the end. The rest carry their
 * value in the declaration and are compile-time constants that other classes copy in. Values rise
 * with declaration order across both kinds, with gaps between the abc, btn, notification and
 * tooltip groups.
 */
package app.resourceids;

public final class DrawableIds
{
  
  /**
   * Blank final with value 2131230761, set in the static block. Reads from other classes go
   * through this class at run time and initialize it on first use.
   */
  public static final int abc_ab_share_pack_mtrl_alpha;
  
  /**
   * Inline value 2131230762, one above the field before it. As a constant variable it may appear
   * as a switch case label, whereas a case label naming abc_btn_borderless_material on the next
   * line would not compile.
   */
  public static final int abc_action_bar_item_background_material = 2131230762;
  
  public static final int abc_btn_borderless_material;
  
  public static final int abc_btn_check_material;
  
  public static final int abc_btn_check_material_anim;
  
  /**
   * Inline pair 2131230766 and 2131230767, sitting between the static-block runs 2131230763 to
   * 2131230765 and 2131230768 to 2131230771. Check each declaration before relying on a field as a
   * constant.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 2131230766;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 2131230767;
  
  public static final int abc_btn_colored_material;
  
  public static final int abc_btn_default_mtrl_shape;
  
  public static final int abc_btn_radio_material;
  
  public static final int abc_btn_radio_material_anim;
  
  /**
   * Four inline values, 2131230772 to 2131230775, directly follow the static-block value
   * 2131230771 of the field above.
   */
  public static final int abc_btn_radio_to_on_mtrl_000 = 2131230772;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 2131230773;
  
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230774;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230775;
  
  public static final int abc_cab_background_internal_bg;
  
  public static final int abc_cab_background_top_material;
  
  public static final int abc_cab_background_top_mtrl_alpha;
  
  /**
   * 2131230779 sits between 2131230778 above and 2131230780 below, both of which are assigned in
   * the static block.
   */
  public static final int abc_control_background_material = 2131230779;
  
  public static final int abc_dialog_material_background;
  
  public static final int abc_edit_text_material;
  
  public static final int abc_ic_ab_back_material;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 2131230783;
  
  public static final int abc_ic_clear_material = 2131230784;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha;
  
  public static final int abc_ic_go_search_api_material = 2131230786;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha;
  
  public static final int abc_ic_menu_cut_mtrl_alpha;
  
  public static final int abc_ic_menu_overflow_material = 2131230789;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha;
  
  public static final int abc_ic_menu_share_mtrl_alpha;
  
  /**
   * Starts an inline run from 2131230793 to 2131230803 that ends at abc_list_divider_material. The
   * next field, abc_list_divider_mtrl_alpha, takes 2131230804 from the static block.
   */
  public static final int abc_ic_search_api_material = 2131230793;
  
  public static final int abc_ic_star_black_16dp = 2131230794;
  
  public static final int abc_ic_star_black_36dp = 2131230795;
  
  public static final int abc_ic_star_black_48dp = 2131230796;
  
  public static final int abc_ic_star_half_black_16dp = 2131230797;
  
  public static final int abc_ic_star_half_black_36dp = 2131230798;
  
  public static final int abc_ic_star_half_black_48dp = 2131230799;
  
  public static final int abc_ic_voice_search_api_material = 2131230800;
  
  public static final int abc_item_background_holo_dark = 2131230801;
  
  public static final int abc_item_background_holo_light = 2131230802;
  
  public static final int abc_list_divider_material = 2131230803;
  
  public static final int abc_list_divider_mtrl_alpha;
  
  public static final int abc_list_focused_holo = 2131230805;
  
  public static final int abc_list_longpressed_holo = 2131230806;
  
  public static final int abc_list_pressed_holo_dark = 2131230807;
  
  public static final int abc_list_pressed_holo_light = 2131230808;
  
  public static final int abc_list_selector_background_transition_holo_dark = 2131230809;
  
  public static final int abc_list_selector_background_transition_holo_light = 2131230810;
  
  public static final int abc_list_selector_disabled_holo_dark = 2131230811;
  
  public static final int abc_list_selector_disabled_holo_light = 2131230812;
  
  public static final int abc_list_selector_holo_dark = 2131230813;
  
  public static final int abc_list_selector_holo_light = 2131230814;
  
  /**
   * Starts five consecutive blank finals, 2131230815 to 2131230819, ending at
   * abc_ratingbar_small_material.
   */
  public static final int abc_menu_hardkey_panel_mtrl_mult;
  
  public static final int abc_popup_background_mtrl_mult;
  
  public static final int abc_ratingbar_indicator_material;
  
  public static final int abc_ratingbar_material;
  
  public static final int abc_ratingbar_small_material;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 2131230820;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230821;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230822;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 2131230823;
  
  public static final int abc_scrubber_track_mtrl_alpha = 2131230824;
  
  /**
   * Blank finals 2131230825 to 2131230832 run through abc_tab_indicator_material. The field after
   * that is inline at 2131230833, and then twelve more static-block values follow, 2131230834 to
   * 2131230845.
   */
  public static final int abc_seekbar_thumb_material;
  
  public static final int abc_seekbar_tick_mark_material;
  
  public static final int abc_seekbar_track_material;
  
  public static final int abc_spinner_mtrl_am_alpha;
  
  public static final int abc_spinner_textfield_background_material;
  
  public static final int abc_switch_thumb_material;
  
  public static final int abc_switch_track_mtrl_alpha;
  
  public static final int abc_tab_indicator_material;
  
  public static final int abc_tab_indicator_mtrl_alpha = 2131230833;
  
  public static final int abc_text_cursor_material;
  
  public static final int abc_text_select_handle_left_mtrl_dark;
  
  public static final int abc_text_select_handle_left_mtrl_light;
  
  public static final int abc_text_select_handle_middle_mtrl_dark;
  
  public static final int abc_text_select_handle_middle_mtrl_light;
  
  public static final int abc_text_select_handle_right_mtrl_dark;
  
  public static final int abc_text_select_handle_right_mtrl_light;
  
  public static final int abc_textfield_activated_mtrl_alpha;
  
  public static final int abc_textfield_default_mtrl_alpha;
  
  public static final int abc_textfield_search_activated_mtrl_alpha;
  
  public static final int abc_textfield_search_default_mtrl_alpha;
  
  public static final int abc_textfield_search_material;
  
  /**
   * 2131230846 is the last value of the abc group. The btn fields after it restart at 2131230879,
   * so the offset between the two groups is not one.
   */
  public static final int abc_vector_test = 2131230846;
  
  /**
   * The btn group is contiguous from 2131230879 to 2131230886 and fully inline, so all eight can
   * be case labels.
   */
  public static final int btn_checkbox_checked_mtrl = 2131230879;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230880;
  
  public static final int btn_checkbox_unchecked_mtrl = 2131230881;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230882;
  
  public static final int btn_radio_off_mtrl = 2131230883;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 2131230884;
  
  public static final int btn_radio_on_mtrl = 2131230885;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 2131230886;
  
  /**
   * Notification drawables are twelve contiguous inline values, from 2131231057 to 2131231068.
   */
  public static final int notification_action_background = 2131231057;
  
  public static final int notification_bg = 2131231058;
  
  public static final int notification_bg_low = 2131231059;
  
  public static final int notification_bg_low_normal = 2131231060;
  
  public static final int notification_bg_low_pressed = 2131231061;
  
  public static final int notification_bg_normal = 2131231062;
  
  public static final int notification_bg_normal_pressed = 2131231063;
  
  public static final int notification_icon_background = 2131231064;
  
  public static final int notification_template_icon_bg = 2131231065;
  
  public static final int notification_template_icon_low_bg = 2131231066;
  
  public static final int notification_tile_bg = 2131231067;
  
  public static final int notify_panel_notification_icon_bg = 2131231068;
  
  /**
   * The two tooltip values, 2131231090 and 2131231091, are the largest in the class.
   */
  public static final int tooltip_frame_dark = 2131231090;
  
  public static final int tooltip_frame_light = 2131231091;
  
  /**
   * Runs once, at class initialization, and assigns all forty-six blank finals declared above;
   * each must be assigned exactly once here or compilation fails. Java's class initialization
   * rules ensure that any thread reading them sees these values.
   */
  static
  {
    abc_ab_share_pack_mtrl_alpha = 2131230761;
    abc_btn_borderless_material = 2131230763;
    abc_btn_check_material = 2131230764;
    abc_btn_check_material_anim = 2131230765;
    abc_btn_colored_material = 2131230768;
    abc_btn_default_mtrl_shape = 2131230769;
    abc_btn_radio_material = 2131230770;
    abc_btn_radio_material_anim = 2131230771;
    abc_cab_background_internal_bg = 2131230776;
    abc_cab_background_top_material = 2131230777;
    abc_cab_background_top_mtrl_alpha = 2131230778;
    abc_dialog_material_background = 2131230780;
    abc_edit_text_material = 2131230781;
    abc_ic_ab_back_material = 2131230782;
    abc_ic_commit_search_api_mtrl_alpha = 2131230785;
    abc_ic_menu_copy_mtrl_am_alpha = 2131230787;
    abc_ic_menu_cut_mtrl_alpha = 2131230788;
    abc_ic_menu_paste_mtrl_am_alpha = 2131230790;
    abc_ic_menu_selectall_mtrl_alpha = 2131230791;
    abc_ic_menu_share_mtrl_alpha = 2131230792;
    abc_list_divider_mtrl_alpha = 2131230804;
    abc_menu_hardkey_panel_mtrl_mult = 2131230815;
    abc_popup_background_mtrl_mult = 2131230816;
    abc_ratingbar_indicator_material = 2131230817;
    abc_ratingbar_material = 2131230818;
    abc_ratingbar_small_material = 2131230819;
    abc_seekbar_thumb_material = 2131230825;
    abc_seekbar_tick_mark_material = 2131230826;
    abc_seekbar_track_material = 2131230827;
    abc_spinner_mtrl_am_alpha = 2131230828;
    abc_spinner_textfield_background_material = 2131230829;
    abc_switch_thumb_material = 2131230830;
    abc_switch_track_mtrl_alpha = 2131230831;
    abc_tab_indicator_material = 2131230832;
    abc_text_cursor_material = 2131230834;
    abc_text_select_handle_left_mtrl_dark = 2131230835;
    abc_text_select_handle_left_mtrl_light = 2131230836;
    abc_text_select_handle_middle_mtrl_dark = 2131230837;
    abc_text_select_handle_middle_mtrl_light = 2131230838;
    abc_text_select_handle_right_mtrl_dark = 2131230839;
    abc_text_select_handle_right_mtrl_light = 2131230840;
    abc_textfield_activated_mtrl_alpha = 2131230841;
    abc_textfield_default_mtrl_alpha = 2131230842;
    abc_textfield_search_activated_mtrl_alpha = 2131230843;
    abc_textfield_search_default_mtrl_alpha = 2131230844;
    // Last assignment. Without it abc_textfield_search_material would be a blank final that is
    // never assigned, which Java rejects at compile time.
    abc_textfield_search_material = 2131230845;
  }
}
