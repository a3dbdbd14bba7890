/*
 * Shows a circular avatar. The constructor reads a placeholder resource from the default_img
 * attribute, falling back to ic_default_avatar. init then turns on circle rounding and installs
 * that placeholder in the drawee hierarchy. The public setters can later change the placeholder,
 * the failure image or the rounding.
 */
package com.dalranix.baselib.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import com.tellerex.wisdom.R;

public class FrescoAvatar extends SimpleDraweeView {
    public int defaultImageResId;

    public FrescoAvatar(Context context) {
        this(context, null);
    }

    public FrescoAvatar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FrescoAvatar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FrescoAvatar, defStyleAttr, 0);

        defaultImageResId = a.getResourceId(R.styleable.FrescoAvatar_default_img, R.drawable.ic_default_avatar);
        a.recycle();
        init();
    }

    public final void init() {
        setIsCircle(true);
        setDefaultImageResId(defaultImageResId);
    }

    public void setDefaultImageResId(int resId) {
        // The placeholder is fitted whole inside the view with FIT_CENTER; setErrorImageResId uses
        // the same scaling for the failure image.
        this.getHierarchy().setPlaceholderImage(getContext().getResources().getDrawable(resId), ScalingUtils.ScaleType.FIT_CENTER);
    }

    public void setErrorImageResId(int resId) {
        this.getHierarchy().setFailureImage(getContext().getResources().getDrawable(resId), ScalingUtils.ScaleType.FIT_CENTER);
    }

    public void setIsCircle(boolean isCircle) {
        GenericDraweeHierarchy hierarchy = this.getHierarchy();
        if (hierarchy == null) return;

        RoundingParams params = hierarchy.getRoundingParams();
        // With no rounding params yet, asking for a non-circle does nothing, as the image is
        // already unrounded; existing params are changed and passed back through
        // setRoundingParams.
        if (params == null) {
            if (isCircle) {
                params = new RoundingParams();
                params.setRoundAsCircle(isCircle);
                this.getHierarchy().setRoundingParams(params);
            }
        } else {
            params.setRoundAsCircle(isCircle);
            this.getHierarchy().setRoundingParams(params);
        }
    }
}
