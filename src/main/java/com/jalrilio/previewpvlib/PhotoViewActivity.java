/*
 * Shows a list of image URLs from the launching intent as full-screen swipeable pages, with a
 * counter text at the bottom. onCreate builds every view in code: a black FrameLayout holds a
 * ViewPager backed by the inner PhotoPagerAdapter, and a TextView sits over it at the bottom
 * centre. The adapter and the counter both read the imgUrlList field, so the page count and the
 * counter's total come from the same list. Each page's ImageView finishes the activity when it is
 * tapped.
 */
package com.jalrilio.previewpvlib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import unnamed.ImageLoader;

/**
 * Full-screen photo viewer: pages through the "imgUrlList" pictures starting at "curPosition",
 * shows "n/total" at the bottom, and closes on a tap.
 */
public class PhotoViewActivity extends Activity {

    private ArrayList<String> imgUrlList;
    private TextView indicatorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imgUrlList = getIntent().getStringArrayListExtra("imgUrlList");
        // A missing extra becomes an empty list, so getCount and showIndicator never read a null
        // list.
        if (imgUrlList == null) {
            imgUrlList = new ArrayList<>();
        }
        int curPosition = getIntent().getIntExtra("curPosition", 0);

        FrameLayout rootLayout = new FrameLayout(this);
        rootLayout.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new PhotoPagerAdapter());
        rootLayout.addView(viewPager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorView = new TextView(this);
        indicatorView.setTextColor(Color.WHITE);
        indicatorView.setPadding(0, 0, 0, 60);
        rootLayout.addView(indicatorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(rootLayout);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The listener is registered before this jump, so a jump that changes the page also
        // updates the counter through onPageSelected. The false argument skips the animation.
        viewPager.setCurrentItem(curPosition, false);
        // Reads the pager's item rather than curPosition, because ViewPager clamps the requested
        // index into the adapter's range. For curPosition 0 no page change is dispatched, so this
        // call is what sets the first counter text.
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // Shown one-based: position 2 in a five-item list reads 3/5.
        indicatorView.setText((position + 1) + "/" + imgUrlList.size());
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrlList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the ImageView itself, because instantiateItem returns the
            // view it adds.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(v -> finish());
            // The view is in the container before loading starts. The position indexes imgUrlList
            // directly.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader.load(PhotoViewActivity.this, imgUrlList.get(position), imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }
}
