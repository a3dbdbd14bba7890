/*
 * Holds two integer constants named for classic header-footer layouts.
 */
package unnamed;

public final class ClassicHeaderIds {

    public static final int ssr_classic_header_footer;

    public static final int ssr_classic_header_footer_horizontal;

    static {
        // Assigned in the static block, so they are read at run time rather than inlined into
        // callers.
        ssr_classic_header_footer = 2131493166;
        ssr_classic_header_footer_horizontal = 2131493167;
    }

}
