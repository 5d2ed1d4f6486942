/*
 * Feeds a RecyclerView with one fixed "original picture" tile followed by one tile per MaskBean,
 * so adapter position p shows maskList entry p-1. Every row is inflated from one layout and wired
 * through MaskHolder. Clicks and long clicks on any row go to the single MaskItemListener, which
 * receives the tapped view rather than a position. setSelectedCover stores a cover string and
 * forces a full rebind.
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
import cn.galdevia.poster.bean.MaskBean;
import cn.galdevia.poster.widget.RoundImageView;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class MaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;

    public List<MaskBean> maskList;

    public String selectedCover;

    public MaskAdapter(Context context, List<MaskBean> list) {
        this.context = context;
        maskList = list;
    }

    public void setSelectedCover(String cover){
        selectedCover = cover;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gets view type 1 and the rest take the base adapter's type, though
        // onCreateViewHolder inflates the same layout for both.
        if (position == 0) return 1;
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MaskHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_mask,parent,false));
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener!=null) itemListener.onItemClick(v);
        }
    };

    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemListener!=null) itemListener.onItemLongClick(v);
            // Returns true even when no listener is set, so the long press is always consumed.
            return true;
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // the first item shows the original picture, masks follow
        if (position==0){
            ((MaskHolder)holder).iv_mask.setVisibility(View.GONE);
            ((MaskHolder)holder).iv_mask_origin.setVisibility(View.VISIBLE);
            ((MaskHolder)holder).iv_mask_origin.setImageResource(R.drawable.ic_pic_origin);
        } else {
            ((MaskHolder)holder).iv_mask.setVisibility(View.VISIBLE);
            ((MaskHolder)holder).iv_mask_origin.setVisibility(View.GONE);
            // Shifted by one because position 0 is the original tile; for example, position 3
            // shows maskList.get(2).
            MaskBean bean = maskList.get(position-1);
            ImageLoader.getInstance().showImage(((MaskHolder)holder).iv_mask,bean.getCover());
        }

    }

    public String getSelectedCover(){
        return selectedCover;
    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the original tile; a null list still
        // yields 1, so only that tile appears.
        return maskList!=null?(maskList.size()+1):1;
    }

    public class MaskHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_mask)
        public ImageView iv_mask;
        @BindView(R.id.iv_mask_origin)
        public RoundImageView iv_mask_origin;

        @BindView(R.id.rl_item)
        public View rl_item;

        public MaskHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The adapter-wide listeners are shared by every holder and attached once, when the
            // holder is built.
            itemView.setOnClickListener(itemClickListener);
            itemView.setOnLongClickListener(itemLongClickListener);
        }
    }

    public MaskItemListener itemListener;

    public void setOnItemListener(MaskItemListener listener){
        itemListener = listener;
    }

    public interface MaskItemListener{
        void onItemClick(View v);
        void onItemLongClick(View v);
    }
}
