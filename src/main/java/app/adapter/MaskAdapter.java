/*
 * Lists mask choices behind a leading original-image tile. Position 0 shows a fixed drawable in
 * the round image view, and each later position shows the cover of masks[position - 1] in the
 * other view. Clicks and long clicks from every cell go to one MaskItemListener with only the item
 * view. The selected mask string is stored for callers, with a rebind on each change.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MaskBean;
import cn.galdevia.poster.widget.RoundImageView;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class MaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<MaskBean> masks;
    public String selectedMask;

    public MaskItemListener listener;

    public MaskAdapter(Context context, List<MaskBean> masks) {
        this.context = context;
        this.masks = masks;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_mask, parent, false);
        return new MaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Each branch sets the visibility of both views, so the layout's default visibility is
        // overridden for both kinds of cell.
        if (position == 0) {
            ((MaskViewHolder) holder).maskImage.setVisibility(View.GONE);
            ((MaskViewHolder) holder).originImage.setVisibility(View.VISIBLE);
            ((MaskViewHolder) holder).originImage.setImageResource(R.drawable.ic_pic_origin);
        } else {
            ((MaskViewHolder) holder).maskImage.setVisibility(View.VISIBLE);
            ((MaskViewHolder) holder).originImage.setVisibility(View.GONE);
            // Skips the leading tile, so position 1 shows masks[0].
            MaskBean mask = masks.get(position - 1);
            ImageLoader.getInstance().showImage(((MaskViewHolder) holder).maskImage, mask.getCover());
        }
    }

    public interface MaskItemListener {
        void onItemClick(View view);

        void onItemLongClick(View view);
    }

    public void setListener(MaskItemListener listener) {
        this.listener = listener;
    }


    public String getSelectedMask(){
        return selectedMask;
    }

    public void setSelectedMask(String mask) {
        selectedMask = mask;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra cell for the original-image tile, so a null list still shows that tile.
        return masks != null ? masks.size() + 1 : 1;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onItemLongClick(v);
            }
            // Returning true consumes the long press, so a click does not fire after it.
            return true;
        }
    };

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1, so the original tile is pooled apart from mask cells even
        // though both types inflate the same layout.
        return position == 0 ? 1 : super.getItemViewType(position);
    }

    public class MaskViewHolder extends RecyclerView.ViewHolder {

        public RoundImageView originImage;
        public ImageView maskImage;
        public View itemLayout;

        public MaskViewHolder(@NonNull View itemView) {
            super(itemView);

            originImage = itemView.findViewById(R.id.iv_mask_origin);
            maskImage = itemView.findViewById(R.id.iv_mask);
            itemLayout = itemView.findViewById(R.id.rl_item);

            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }
}
