/*
 * Holds four integer constants named for picker dialog scale and bottom slide animations.
 */
package unnamed;

public final class PickerViewIds {

    public static final int pickerview_dialog_scale_in = 2130772018;
    public static final int pickerview_dialog_scale_out = 2130772019;

    public static final int pickerview_slide_in_bottom;

    public static final int pickerview_slide_out_bottom;

    static {
        // Assigned in the static block, these two are not compile-time constants, unlike the first
        // two.
        pickerview_slide_in_bottom = 2130772020;
        pickerview_slide_out_bottom = 2130772021;
    }

}
