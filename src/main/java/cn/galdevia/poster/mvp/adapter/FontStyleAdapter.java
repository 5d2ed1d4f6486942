/*
 * Lists FontStyleBean entries as square image tiles, each loaded by ImageLoader from the bean's
 * path. Every row gets the same holder type whatever view type is reported, so the cast in
 * onBindViewHolder always holds. A selected id is stored and setSelectedId rebinds all rows, but
 * binding does not read it. Taps and long presses on any tile go to one listener, which receives
 * the tile view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.FontStyleBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class FontStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public String selectedId;
    public List<FontStyleBean> styles;
    public FontStyleItemListener itemClickListener;

    public FontStyleAdapter(Context context, List<FontStyleBean> styles) {
        this.context = context;
        this.styles = styles;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
        notifyDataSetChanged();
    }

    public String getSelectedId() {
        return selectedId;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is ignored; position 0 reports type 1 and other positions the default, yet both
        // get a MaskHolder from the same layout.
        holder = new MaskHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_onlyimg, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MaskHolder holder = (MaskHolder) viewHolder;
        // The image is forced to 50dp square on every bind, overriding the layout's own size;
        // DensityUtil converts the dp value to pixels.
        ViewGroup.LayoutParams layoutParams = holder.iv_img.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(50.0f);
        layoutParams.height = DensityUtil.dp2px(50.0f);
        holder.iv_img.setLayoutParams(layoutParams);
        FontStyleBean style = styles.get(i);
        ImageLoader.getInstance().showImage(holder.iv_img, style.getPath());
    }

    @Override
    public int getItemCount() {
        return styles != null ? styles.size() : 0;
    }

    public void setOnItemClickListener(FontStyleItemListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public class MaskHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_img)
        public ImageView iv_img;

        public MaskHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }
        }
    };

    /**
     * Shared by every holder, like clickListener, and forwards to the same listener's long-click
     * method.
     */
    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {

            if (itemClickListener != null) {
                itemClickListener.onItemLongClick(v);
            }
            // Returning true consumes the long press even when no listener is set, so no click
            // follows it.
            return true;
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Position 0 reports type 1 and others the default type 0. Both build the same holder, but
        // the distinct type keeps the first row's holder in a separate recycle pool.
        if (position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    public interface FontStyleItemListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }
}
