package unnamed;

import com.tellerex.wisdom.R;

/** Layouts of the library-module views (stand-in for their R.layout). */
public final class Layouts {
    public static final int custom_video_view_layout = R.layout.custom_video_view_layout;
}
