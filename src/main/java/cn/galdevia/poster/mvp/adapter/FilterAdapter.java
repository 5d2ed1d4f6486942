/*
 * Shows filter thumbnails as rounded, bordered images. The entry whose id equals chooseId gets a
 * white border and every other entry a transparent one. setChooseId stores the selection and
 * rebinds every item, so the highlight changes through it rather than through the field. Taps on
 * any item go through the shared clickListener to the current OnFilterClickListener, which
 * receives only the tapped view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FilterBean;
import cn.galdevia.poster.widget.BorderImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.PosterHolder> {

    /**
     * 上下文
     */
    public Context context;
    public String tag;
    public List<FilterBean> filters;
    public int chooseId;
    public OnFilterClickListener listener;
    public int itemWidth;

    public FilterAdapter(Context context, List<FilterBean> filters, String tag) {
        this.context = context;
        this.filters = filters;
        // Integer division of the screen width left after subtracting DensityUtil.dp2px(40). If
        // getScreenWidth returns 1080 and dp2px returns 120, itemWidth is 240.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(40.0F)) / 4;
        this.tag = tag;
    }

    /**
     * Returns null for a null view. Otherwise it reuses the existing margin params or wraps the
     * current params, passes all four values through dp2px when dp is true, applies them, and
     * returns the params now on the view.
     */
    public static ViewGroup.LayoutParams setViewMargins(View v, boolean dp, int left, int right, int top, int bottom) {
        if (v == null) {
            return null;
        }

        ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayout = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayout = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            // Wrapping keeps the old width and height but starts with zero margins, so only the
            // margins set below apply.
            marginLayout = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        if (dp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }

        marginLayout.setMargins(left, top, right, bottom);
        v.setLayoutParams(marginLayout);
        return marginLayout;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        FilterBean bean = filters.get(position);

        ImageLoader.getInstance().showRoundImage(holder.iv_filler, bean.getRes(), DensityUtil.dp2px(5.0F));
        // Only the first item shows the label its layout came with, and every other position shows
        // empty text. The text is set in both cases because holders are recycled across positions.
        if (position != 0) {
            holder.tv_filter.setText("");
        } else {
            holder.tv_filter.setText(holder.filterLabel);
        }

        // The selection is matched by filter id, not by position, so the highlight stays with the
        // bean if the list order changes.
        if (bean.getId() == chooseId) {
            holder.iv_filler.setBorderColor(context.getResources().getColor(R.color.white));
        } else {
            holder.iv_filler.setBorderColor(context.getResources().getColor(R.color.transparent));
        }
    }

    public void setChooseId(int chooseId) {
        this.chooseId = chooseId;
        // Rebinds every item, since both the old and the new selection must change border color.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_filter, parent, false));
    }

    /**
     * 设置单击监听器
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            OnFilterClickListener current = listener;
            if (current != null) {
                current.onFilterClick(v);
            }
        }
    };


    /**
     * 设置单击事件
     */
    public void setOnFilterClickListener(OnFilterClickListener listener) {
        this.listener = listener;
    }

    public int getChooseId() {
        return chooseId;
    }

    @Override
    public int getItemCount() {
        List<FilterBean> list = filters;
        return list != null ? list.size() : 0;
    }

    /**
     * Item点击接口
     */
    public interface OnFilterClickListener {
        void onFilterClick(View v);
    }


    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_filler)
        public BorderImageView iv_filler;
        @BindView(R.id.tv_filter)
        public TextView tv_filter;
        @BindView(R.id.fl_item)
        public FrameLayout fl_item;
        private final CharSequence filterLabel;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Read before any bind clears the text, so position 0 can restore the layout's own
            // label on a recycled holder.
            filterLabel = tv_filter.getText();
            itemView.setOnClickListener(clickListener);

        }
    }
}
