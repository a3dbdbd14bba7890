package unnamed;

import com.tellerex.wisdom.R;

/** Drawables of the library-module views (stand-in for their R.drawable). */
public final class Drawables {
    public static final int ic_default_avatar = R.drawable.ic_default_avatar;
    public static final int icon_img = R.drawable.icon_img;
    public static final int party_video_pause = R.drawable.party_video_pause;
    public static final int party_video_play = R.drawable.party_video_play;
}
