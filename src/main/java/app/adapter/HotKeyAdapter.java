/*
 * Shows hot-key entries, each a text label in its own color beside an icon with rounded corners.
 * Binding sets the text, parses the entry's color string and loads the icon with 5dp corners. A
 * click on any item passes the item view to the HotKeyListener. The HotKeySpacing decoration puts
 * a fixed gap to the left of each item.
 */
package app.adapter;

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

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class HotKeyAdapter extends RecyclerView.Adapter<HotKeyAdapter.HotKeyHolder> {

    public Context context;
    public List<HomeShowRetBean.HotKeysBean> hotKeys;
    public int columns;

    public HotKeyAdapter(Context context, List<HomeShowRetBean.HotKeysBean> hotKeys) {
        this.context = context;
        this.hotKeys = hotKeys;
    }

    public class HotKeyHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView labelView;
        public View container;
        /**
         * Captured when the holder is built, before any bind changes the color, so a failed parse
         * restores the layout's own colors rather than the previous item's.
         */
        private ColorStateList defaultLabelColors;

        public HotKeyHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_hot);
            labelView = itemView.findViewById(R.id.tv_hot);
            defaultLabelColors = labelView.getTextColors();
            container = itemView.findViewById(R.id.cl_item);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * listener is read at click time. With none set, the click is dropped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    @NonNull
    @Override
    public HotKeyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HotKeyHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_home_hotkeys_view, parent, false));
    }

    public class HotKeySpacing extends RecyclerView.ItemDecoration {
        public int spacing;

        public HotKeySpacing(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Views with no adapter position, such as ones being removed, keep zero offsets.
            if (parent.getAdapter() == null || parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
                return;
            }
            // Only the left side is offset, by spacing pixels as given.
            outRect.left = spacing;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull HotKeyHolder holder, int position) {
        HomeShowRetBean.HotKeysBean hotKey = hotKeys.get(position);
        holder.labelView.setText(hotKey.getKey());
        try {
            // Color.parseColor accepts forms like "#FF5722" but throws on "FF5722" with no '#',
            // since that is not a color name. Any exception leads to the default colors below.
            holder.labelView.setTextColor(Color.parseColor(hotKey.getColor()));
        } catch (Exception e) {
            // invalid color: use the default text color
            holder.labelView.setTextColor(holder.defaultLabelColors);
        }
        // The corner radius of 5dp is converted to pixels before it is passed to the loader.
        ImageLoader.getInstance().showRoundImage(holder.iconView, hotKey.getPath(), DensityUtil.dp2px(5));
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return hotKeys != null ? hotKeys.size() : 0;
    }

    public interface HotKeyListener {
        void onItemClick(View v);
        void onMore(int idx);
    }

    public HotKeyListener listener;

    public void setHotKeyListener(HotKeyListener listener) {
        this.listener = listener;
    }

}
