/*
 * A RecyclerView with only the two constructors needed for code and XML inflation. It adds no
 * behaviour, so it acts exactly as RecyclerView does.
 */
package com.tellerex.wisdom.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The list of the home pages (fragment_home_child).
 */
public class MyRecycleView extends RecyclerView {
    public MyRecycleView(Context context) {
        super(context);
    }

    public MyRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
