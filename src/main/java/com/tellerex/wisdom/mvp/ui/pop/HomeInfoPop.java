/*
 * Full-screen popup, dimmed behind, that shows an unlike option and a report option next to an
 * arrow pointing at an anchor point. After layout, a posted task measures the menu and predicts
 * its height once the report list opens. It then places the arrow and menu below the anchor, or
 * above it when that height would reach the screen bottom. Tapping report swaps the report view
 * for a two-column list of the Builder's items and expands the menu using the heights saved by
 * that task. Each choice reports to its listener and dismisses.
 */
package com.tellerex.wisdom.mvp.ui.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tellerex.wisdom.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import unnamed.DensityUtils;
import unnamed.IntListener;
import unnamed.OnDeleteListener;
import unnamed.SpaceItemDecoration;
import unnamed.ViewUtils;

public class HomeInfoPop extends BasePopupWindow {
    /**
     * Height of the root layout as first laid out, before the report list shows; zero until the
     * posted task runs.
     */
    public int layoutHeight = 0;
    /**
     * Predicted height with the report list open; shared with the report click handler to pick the
     * expand direction.
     */
    public int contentHeight = 0;

    @SuppressLint("SetTextI18n")
    public HomeInfoPop(Context context, Builder builder) {
        super(context, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AppCompatImageView arrowView = findViewById(R.id.mIvArrow);
        TextView unLikeView = findViewById(R.id.mTvUnLike);
        TextView reportView = findViewById(R.id.mTvReport);
        RecyclerView reportRecycler = findViewById(R.id.mReportRecycler);
        LinearLayout rootLayout = findViewById(R.id.mRootLayout);
        reportRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 10 dp spacing, matching the 10 dp row gap assumed in the height sum
        // below.
        reportRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(10.0f), 2, false));
        ReportAdapter adapter = new ReportAdapter(R.layout.item_info_report_list, builder.items);
        reportRecycler.setAdapter(adapter);
        // Deferred with post so rootLayout and arrowView report their laid-out heights instead of
        // zero.
        rootLayout.post(() -> {
            layoutHeight = rootLayout.getHeight();
            // Rows needed at two per row, rounding up: 5 items give 2 + 1 = 3 rows. Items must be
            // set before build(), since size() is called here.
            int totalRow = builder.items.size() / 2 + builder.items.size() % 2;
            // Each row counts as 40 dp, plus 10 dp between rows: with 3 rows the menu grows by 120
            // dp + 20 dp over layoutHeight.
            contentHeight = layoutHeight + DensityUtils.dp2px(40.0f) * totalRow + (totalRow - 1) * DensityUtils.dp2px(10.0f);
            int screenHeight = DensityUtils.getScreenHeight();
            // If the opened menu would reach or pass the screen bottom when placed at the anchor,
            // it goes above the anchor instead, with the downward arrow.
            if (builder.anchorY + contentHeight >= screenHeight) {
                // Top of the menu, chosen so its current height, the arrow and a 10 dp gap all fit
                // above anchorY.
                int recycleY = builder.anchorY - layoutHeight - arrowView.getHeight() - DensityUtils.dp2px(10.0f);
                arrowView.setImageResource(R.mipmap.icon_scraw_arrow_down);
                setViewMargins(arrowView, builder.anchorX, builder.anchorY - arrowView.getHeight() - DensityUtils.dp2px(20.0f));
                setViewMargins(rootLayout, DensityUtils.dp2px(10.0f), recycleY - arrowView.getHeight());
            } else {
                // Below the anchor, the arrow sits 2 dp under anchorY and the menu starts one
                // arrow height lower.
                int recycleY = builder.anchorY;
                arrowView.setImageResource(R.mipmap.icon_scraw_arrow);
                setViewMargins(arrowView, builder.anchorX, DensityUtils.dp2px(2.0f) + recycleY);
                setViewMargins(rootLayout, DensityUtils.dp2px(10.0f), recycleY + arrowView.getHeight());
            }
        });
        unLikeView.setOnClickListener(v -> {
            if (builder.unlikeListener != null) {
                builder.unlikeListener.onDelete(0);
            }
            dismiss();
        });
        reportView.setOnClickListener(v -> {
            int screenHeight = DensityUtils.getScreenHeight();
            reportView.setVisibility(View.GONE);
            reportRecycler.setVisibility(View.VISIBLE);
            // Uses the same test as the layout task, so the menu grows in the direction it was
            // placed.
            if (builder.anchorY + contentHeight >= screenHeight) {
                int recycleHeight = -layoutHeight - arrowView.getHeight();
                ViewUtils.expandUp(rootLayout, recycleHeight, -contentHeight + layoutHeight + arrowView.getHeight() + DensityUtils.dp2px(8.0f));
            } else {
                ViewUtils.expandDown(rootLayout, layoutHeight, contentHeight);
            }
        });
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            if (builder.itemClickListener != null) {
                // The position is the index into builder.items of the tapped reason.
                builder.itemClickListener.onResult(position);
            }
            dismiss();
        });
        // #80000000 is black at about half opacity, which dims the screen behind the menu.
        setBackgroundColor(Color.parseColor("#80000000"));
    }

    /**
     * 设置控件View的margin属性
     *
     * @param v      需要设置的View
     * @param left   左
     * @param top    上
     */
    public final void setViewMargins(View v, int left, int top) {
        //获取当前控件的布局对象
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(v.getLayoutParams());
        //设置两端间距
        params.setMargins(left, top, left, 0);
        //重新设置布局参数
        v.setLayoutParams(new RelativeLayout.LayoutParams(params));
    }

    @Override
    public Animation onCreateShowAnimation() {
        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public Animation onCreateDismissAnimation() {
        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        return alphaAnimation;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_info_report);
    }

    public static class Builder {
        public Context context;

        public OnDeleteListener unlikeListener;

        public IntListener itemClickListener;

        public List<String> items;

        /**
         * Used as the arrow's left margin, and by setViewMargins also as its right margin, in
         * pixels.
         */
        public int anchorX;

        /**
         * Compared against DensityUtils.getScreenHeight(), so it is in the same coordinates as the
         * screen height.
         */
        public int anchorY;

        public Builder(Context context) {
            this.context = context;
        }

        public HomeInfoPop build() {
            return new HomeInfoPop(context, this);
        }

        public Builder setUnlikeListener(OnDeleteListener unlikeListener) {
            this.unlikeListener = unlikeListener;
            return this;
        }

        public Builder setItemClickListener(IntListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setAnchorX(int anchorX) {
            this.anchorX = anchorX;
            return this;
        }

        public Builder setAnchorY(int anchorY) {
            this.anchorY = anchorY;
            return this;
        }
    }

    /**
     * Binds each report reason string to the mTvContent text view of item_info_report_list.
     */
    public static class ReportAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ReportAdapter(int layoutResId, List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder holder, String item) {
            holder.setText(R.id.mTvContent, item);
        }
    }
}
