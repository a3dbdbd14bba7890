/*
 * A full-screen popup that shows a two-column grid of strings and reports which one is tapped.
 * Callers fill a Builder with the items and an optional IntListener, then call build(). The
 * constructor reads those values through Builder's static getters and wires an adapter to the
 * RecyclerView in the pop_report layout. A tap passes the adapter position to the listener and
 * closes the popup. Both the show and the dismiss animations scale around the popup's centre.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.wisdom.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import unnamed.DensityUtils;
import unnamed.IntListener;
import unnamed.SpaceItemDecoration;

public class ReportPop extends BasePopupWindow {


    public ReportPop(Context context, Builder builder) {
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window. The grid is then
        // centred by its own layout.
        super(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        RecyclerView mReportRecycler = findViewById(R.id.mReportRecycler);
        // Two columns. The second argument of SpaceItemDecoration is also 2, so the two values
        // must change together.
        mReportRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mReportRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10f), 2, false));
        // Items are read from the builder once, here. Changes made to the Builder after build() do
        // not reach this popup.
        ReportAdapter adapter = new ReportAdapter(R.layout.item_info_report_list, Builder.getItems(builder));
        mReportRecycler.setAdapter(adapter);
        // The listener is optional. When it is set, it receives the adapter position before
        // dismiss() runs.
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (Builder.getListener(builder) != null) {
                Builder.getListener(builder).onResult(position);
            }
            dismiss();
        });
        // The alpha byte 0x80 gives a half-transparent black backdrop behind the grid.
        setBackgroundColor(Color.parseColor("#80000000"));

    }

    @Override
    public Animation onCreateShowAnimation() {
        // Scales from 0 to 1 on both axes around the point (getWidth()/2, getHeight()/2) over 200
        // ms. The exit
        // animation in onCreateDismissAnimation() is the exact reverse.
        Animation anim = new ScaleAnimation(0, 1, 0, 1, getWidth() / 2f, getHeight() / 2f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        // Pivot values are absolute pixels taken from the popup's current size. With a width of
        // 1080, the pivot x is 540.
        Animation anim = new ScaleAnimation(1, 0, 1, 0, getWidth() / 2f, getHeight() / 2f);
        anim.setDuration(200);
        anim.setInterpolator(new AccelerateInterpolator());
        return anim;
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_report);
    }

    /**
     * Each String item is bound to the mTvContent view of the item layout given in the
     * constructor.
     */
    public static class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ReportAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(R.id.mTvContent, item);
        }
    }


    /**
     * All fields start null. build() works without setItems or setListener; a null listener is
     * skipped when an item is clicked.
     */
    public static class Builder {

        public Context context;
        public IntListener listener;
        public List<String> items;

        public Builder(Context context) {
            this.context = context;
        }

        public ReportPop build() {
            return new ReportPop(this.context, this);
        }

        public ReportPop.Builder setListener(IntListener listener) {
            this.listener = listener;
            return this;
        }

        public ReportPop.Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        /**
         * The static accessors take the builder as an argument rather than using an instance, so
         * ReportPop reads the fields through the class.
         */
        public static List<String> getItems(Builder builder) {
            return builder.items;
        }

        public static IntListener getListener(Builder builder) {
            return builder.listener;
        }
    }

}
