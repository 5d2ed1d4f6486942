/*
 * Shows hot search keys as rows with a text label in each key's own color and a rounded image.
 * Each holder records its label's layout text colors when it is created. onBindViewHolder falls
 * back to those colors whenever a key's color can't be parsed, so a recycled row never keeps the
 * previous key's color. Row taps go through the shared clickListener to the HotKeyListener's
 * onItemClick with the tapped view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class HomeHotKeysAdapter extends RecyclerView.Adapter<HomeHotKeysAdapter.HomeHolder> {
    public Context context;
    public List<HomeShowRetBean.HotKeysBean> hotKeys;

    public HotKeyListener itemClickListener;
    public int spacing;

    public HomeHotKeysAdapter(Context context, List<HomeShowRetBean.HotKeysBean> items) {
        this.context = context;
        this.hotKeys = items;

    }

    @NonNull
    @Override
    public HomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_home_hotkeys_view, parent, false);
        return new HomeHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull HomeHolder holder, int position) {
        HomeShowRetBean.HotKeysBean kind = hotKeys.get(position);
        holder.tv_hot.setText(kind.getKey());
        try {
            // An unknown color string or a null color makes parseColor throw. The text then falls
            // back to the layout's own text color.
            holder.tv_hot.setTextColor(Color.parseColor(kind.getColor()));
        } catch (Exception e) {
            holder.tv_hot.setTextColor(holder.defaultTextColors);
        }
        // Loads the key's image through ImageLoader with a 5dp radius converted to pixels.
        ImageLoader.getInstance().showRoundImage(holder.iv_hot, kind.getPath(), DensityUtil.dp2px(5f));
    }

    /**
     * Shared by all rows and reads itemClickListener on each tap, so a listener set after binding
     * still receives taps.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    public class HomeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_hot)
        public ImageView iv_hot;
        @BindView(R.id.tv_hot)
        public TextView tv_hot;
        @BindView(R.id.cl_item)
        public View cl_item;
        /**
         * Taken before any bind changes the label. Reading the colors at bind time instead would
         * return the previous key's color on a recycled row.
         */
        private final ColorStateList defaultTextColors;


        public HomeHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Must follow ButterKnife.bind, because tv_hot is null until the binding has run.
            defaultTextColors = tv_hot.getTextColors();
            itemView.setOnClickListener(clickListener);
        }
    }

    public void setOnItemClickListener(HotKeyListener listener) {
        this.itemClickListener = listener;
    }



    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return hotKeys != null ? hotKeys.size() : 0;
    }

    public interface HotKeyListener {
        void onPositionClick(int position);

        void onItemClick(View v);
    }

    /**
     * Gives each laid-out child only a left gap. With offset 8, every item, the first included,
     * starts 8px after the previous item or the list's edge. A view with no adapter position gets
     * no gap.
     */
    public class HotKeyItemDecoration extends RecyclerView.ItemDecoration {
        public int offset;

        public HotKeyItemDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            if (parent.getAdapter() == null) {
                return;
            }
            int childPosition = parent.getChildAdapterPosition(view);
            if (childPosition == RecyclerView.NO_POSITION) {
                return;
            }
            outRect.left = offset;
        }
    }

}
