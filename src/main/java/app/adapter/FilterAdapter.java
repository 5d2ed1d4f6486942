/*
 * Shows a list of filter thumbnails, each loaded through ImageLoader's round-image call, and gives
 * a white border to the item whose id equals chooseId. The other items get a transparent border.
 * Every item view shares one click listener, which passes the tapped view to the
 * FilterClickListener set through setPosterListener, so the caller works out which item was hit.
 * Calling setChooseId redraws all items so the border moves to the new choice.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FilterBean;
import cn.galdevia.poster.widget.BorderImageView;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {
    public Context context;
    public List<FilterBean> filters;
    public FilterClickListener listener;
    public int itemWidth;
    /**
     * Id of the bordered item. It starts at 0, so an item with id 0 is marked until setChooseId is
     * called.
     */
    public int chooseId;
    public String selectedRes;

    public FilterAdapter(Context context, List<FilterBean> filters, String selectedRes) {
        this.context = context;
        this.filters = filters;
        // A quarter of the screen width after 40dp is taken off. For example, if dp2px(40) returns
        // 120 on a 1080px screen, each item is (1080 - 120) / 4 = 240px.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(40)) / 4;
        this.selectedRes = selectedRes;
    }

    /**
     * Sets margins on v, reusing its MarginLayoutParams or wrapping plain params in new ones, and
     * converts each value from dp first when isDp is true. The arguments arrive in left, right,
     * top, bottom order, while setMargins takes left, top, right, bottom. Returns null when v is
     * null.
     */
    public static ViewGroup.LayoutParams setMargins(View v, boolean isDp, int l, int r, int t, int b) {
        if (v == null) {
            return null;
        }
        ViewGroup.LayoutParams params = v.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams;
        if (params instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) params;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(params);
        }
        if (isDp) {
            l = DensityUtil.dp2px(l);
            r = DensityUtil.dp2px(r);
            t = DensityUtil.dp2px(t);
            b = DensityUtil.dp2px(b);
        }
        marginParams.setMargins(l, t, r, b);
        v.setLayoutParams(marginParams);
        return marginParams;
    }

    @Override
    public void onBindViewHolder(@NonNull FilterHolder holder, int position) {
        FilterBean filter = filters.get(position);
        ImageLoader.getInstance().showRoundImage(holder.ivImage, filter.getRes(), DensityUtil.dp2px(5));
        // Only the first item keeps the label text from the layout. Both branches set the text
        // because a recycled holder may arrive either blanked or labelled.
        if (position != 0) {
            holder.tvName.setText("");
        } else {
            holder.tvName.setText(holder.layoutName);
        }
        // Both colours are set on every bind so a recycled holder never keeps a stale border.
        if (filter.getId() == chooseId) {
            holder.ivImage.setBorderColor(context.getResources().getColor(R.color.white));
        } else {
            holder.ivImage.setBorderColor(context.getResources().getColor(R.color.transparent));
        }
    }

    @NonNull
    @Override
    public FilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_filter, parent, false)
        );
    }

    public class FilterHolder extends RecyclerView.ViewHolder {
        public BorderImageView ivImage;
        public TextView tvName;
        public FrameLayout flItem;
        /**
         * Text the label had when inflated, saved before any bind can clear it, so the first item
         * can restore it later.
         */
        private CharSequence layoutName;

        public FilterHolder(@NonNull View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_filler);
            tvName = itemView.findViewById(R.id.tv_filter);
            layoutName = tvName.getText();
            flItem = itemView.findViewById(R.id.fl_item);
            itemView.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getItemCount() {
        return filters != null ? filters.size() : 0;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onPosterItem(view);
            }
        }
    };

    public void setPosterListener(FilterClickListener listener) {
        this.listener = listener;
    }

    public int getChooseId() {
        return chooseId;
    }

    /**
     * Redraws every item, since the old and the new bordered items can be anywhere in the list.
     */
    public void setChooseId(int chooseId) {
        this.chooseId = chooseId;
        this.notifyDataSetChanged();
    }

    public interface FilterClickListener {
        void onPosterItem(View view);
    }
}
