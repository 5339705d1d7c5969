/*
 * Holds named integer identifiers for animation resources as static final fields, so other code
 * can refer to each animation by name instead of by number. All but one field are fixed literals.
 * The exception gets its value from the vpn package's generated anim class when this class is
 * initialized.
 */
package com.jaltatia.base;

/**
 * The class is final and has only static fields, so callers read the values as
 * AnimationResources.name and never need an instance.
 */
public final class AnimationResources {
  /**
   * A field set from a literal is a compile-time constant, so Java copies its value into every
   * class that reads it. If a value here changes, those readers must be recompiled to see the new
   * number.
   */
  public static final int abc_fade_in = 0x7f010000;
  public static final int abc_fade_out = 0x7f010001;
  public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
  public static final int abc_popup_enter = 0x7f010003;
  public static final int abc_popup_exit = 0x7f010004;
  public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
  public static final int abc_slide_in_bottom = 0x7f010006;
  public static final int abc_slide_in_top = 0x7f010007;
  public static final int abc_slide_out_bottom = 0x7f010008;
  public static final int abc_slide_out_top = 0x7f010009;
  public static final int abc_tooltip_enter = 0x7f01000a;
  public static final int abc_tooltip_exit = 0x7f01000b;
  /**
   * This is a blank final with no initializer. It is not a compile-time constant, so it cannot be
   * used as a switch case label, and readers fetch its value at run time.
   */
  public static final int anim_round_loading;
  /**
   * The literal values rise in step with the alphabetical order of the names. The gap after
   * 0x7f01000b stays unused, so no other field here repeats a number.
   */
  public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f01000f;
  public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010010;
  public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010011;
  public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010012;
  public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010013;
  public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010014;
  public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010015;
  public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010016;
  public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010017;
  public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010018;
  public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010019;
  public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001a;
  public static final int collapse = 0x7f01001b;
  public static final int design_bottom_sheet_slide_in = 0x7f01001c;
  public static final int design_bottom_sheet_slide_out = 0x7f01001d;
  public static final int design_snackbar_in = 0x7f01001e;
  public static final int design_snackbar_out = 0x7f01001f;
  public static final int dialog_enter = 0x7f010020;
  public static final int dialog_exit = 0x7f010021;
  public static final int expand = 0x7f010022;
  public static final int fragment_close_enter = 0x7f010023;
  public static final int fragment_close_exit = 0x7f010024;
  public static final int fragment_fade_enter = 0x7f010025;
  public static final int fragment_fade_exit = 0x7f010026;
  public static final int fragment_fast_out_extra_slow_in = 0x7f010027;
  public static final int fragment_open_enter = 0x7f010028;
  public static final int fragment_open_exit = 0x7f010029;
  public static final int mtrl_bottom_sheet_slide_in = 0x7f01002a;
  public static final int mtrl_bottom_sheet_slide_out = 0x7f01002b;
  public static final int mtrl_card_lowers_interpolator = 0x7f01002c;
  public static final int pickerview_dialog_scale_in = 0x7f01002d;
  public static final int pickerview_dialog_scale_out = 0x7f01002e;
  public static final int pickerview_slide_in_bottom = 0x7f01002f;
  public static final int pickerview_slide_out_bottom = 0x7f010030;
  /**
   * These two values also skip ahead past 0x7f010030. Keep each value distinct from every other
   * field in this class.
   */
  public static final int view_bottom_in = 0x7f010039;
  public static final int view_bottom_out = 0x7f01003a;

  static {
    // It must be assigned exactly once here, since Java rejects both a second assignment and
    // leaving it unset. aapt gives type 0x01 to attr, so the anim's number is the generated one.
    anim_round_loading = com.jaltatia.vpn.R.anim.anim_round_loading;
  }
}
