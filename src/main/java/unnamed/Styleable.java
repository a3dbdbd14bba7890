package unnamed;

import com.tellerex.wisdom.R;

/** Attribute arrays of the library-module views (stand-in for their R.styleable). */
public final class Styleable {
    public static final int[] CircleImageView = R.styleable.CircleImageView;
    public static final int CircleImageView_border_color = R.styleable.CircleImageView_border_color;
    public static final int CircleImageView_border_width = R.styleable.CircleImageView_border_width;
    public static final int[] FontSizeView = R.styleable.FontSizeView;
    public static final int[] FrescoAvatar = R.styleable.FrescoAvatar;
    public static final int FrescoAvatar_default_img = R.styleable.FrescoAvatar_default_img;
}
