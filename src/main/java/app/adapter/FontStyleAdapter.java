/*
 * Shows font style previews as fixed-size images in a RecyclerView. Taps and long presses on each
 * item go through shared listeners to one OnItemActionListener, which receives only the view.
 * setSelectedValue stores a value and rebinds all rows.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FontStyleBean;

import java.util.List;

public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<FontStyleBean> items;
    public OnItemActionListener itemListener;
    public String selectedValue;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener != null) {
                itemListener.onItemLongClick(v);
            }
            // Returning true consumes the long press, so a normal click does not also fire when
            // the finger lifts.
            return true;
        }
    };

    public FontStyleAdapter(Context context, List<FontStyleBean> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedValue() {
        return selectedValue;
    }


    public void setItemListener(OnItemActionListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 1 and the rest report the default type. Both still get a
        // FontHolder, because onCreateViewHolder ignores the type.
        if (position == 0) {
            return 1;
        }
        return super.getItemViewType(position);
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // This cast holds because onCreateViewHolder only ever creates FontHolder.
        FontHolder holder = (FontHolder) viewHolder;

        //重新设置下大小
        ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
        // The size is forced to 50 dp on every bind so each image has the same size whatever the
        // layout file gives it.
        lp.width = DensityUtil.dp2px(50f);
        lp.height = DensityUtil.dp2px(50f);
        holder.imageView.setLayoutParams(lp);

        FontStyleBean bean = items.get(position);
        ImageLoader.getInstance().showImage(holder.imageView, bean.getPath());

    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every view type falls to the default case and inflates the same image-only layout.
        switch (viewType) {
            default:
                return new FontHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_onlyimg, viewGroup, false));
        }
    }

    public class FontHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public FontHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_img);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }

    public interface OnItemActionListener {
        void onItemClick(View v);

        void onItemLongClick(View v);
    }
}
