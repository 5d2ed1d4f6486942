/*
 * Shows QR code images from a list of MyQRCodeBean, where position 0 is always an "add" tile and
 * later positions load their image path through ImageLoader. A later row shows a delete icon when
 * its bean is flagged with isDeleteChoose. The row whose path equals selectedPath gets a 4 dp
 * border. Clicks and long clicks go through two shared listeners that pass only the row view, and
 * setSelectedPath rebinds the whole list.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MyQRCodeBean;
import cn.galdevia.poster.widget.BorderImageView;

import java.util.List;

import app.util.DensityUtil;
import cn.galdevia.poster.loader.ImageLoader;

public class MyQRCodeAdapter extends RecyclerView.Adapter<MyQRCodeAdapter.MyQRCodeViewHolder> {

    public Context context;
    public List<MyQRCodeBean> items;
    public String selectedPath;
    public MyQRCodeItemListener itemListener;
    public void setItemListener(MyQRCodeItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface MyQRCodeItemListener{
        void onItemClick(View view);
        void onItemLongClick(View view);
    }

    public MyQRCodeAdapter(Context context , List<MyQRCodeBean> items ){
        this.context = context;
        this.items = items;
    }

    public String getSelectedPath() {
        return selectedPath;
    }
    @Override
    public MyQRCodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyQRCodeAdapter.MyQRCodeViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_rv_myqrcode_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyQRCodeAdapter.MyQRCodeViewHolder holder, int position) {

        try {
            // the first item is the "add" entry
            if (position == 0){
                holder.deleteIcon.setVisibility(View.GONE);
                holder.previewImage.setVisibility(View.GONE);
                holder.addText.setVisibility(View.VISIBLE);
            }else {
                holder.previewImage.setVisibility(View.VISIBLE);
                holder.addText.setVisibility(View.GONE);
                ImageLoader.getInstance().showImage(holder.previewImage, items.get(position).getPath());

                // Setting the delete icon's visibility in both branches keeps recycled holders
                // from showing a stale delete mark.
                if(items.get(position).isDeleteChoose()){
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                }else {
                    holder.deleteIcon.setVisibility(View.GONE);
                }
            }

            // An empty or null path never counts as selected. The check also runs for position 0,
            // whose image is hidden anyway.
            if(!TextUtils.isEmpty(items.get(position).getPath()) && items.get(position).getPath().equals(selectedPath)){
                holder.previewImage.setBorderWidth(DensityUtil.dp2px(4.0f));
            }else {
                // The border is reset to zero explicitly so a recycled view that was previously
                // selected loses its border.
                holder.previewImage.setBorderWidth(DensityUtil.dp2px(0.0f));
            }

        } catch (Exception e) {
            // Any exception while binding, such as an image load failure or a bad index, is logged
            // and the holder keeps whatever state it had.
            Log.e("MyQRCodeAdapter", "Failed to bind item at position " + position, e);
        }
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so even the add tile only appears when the list holds
        // at least one element.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public int getItemViewType(int position){
        return super.getItemViewType(position);
    }

    public class MyQRCodeViewHolder extends RecyclerView.ViewHolder {
        public BorderImageView previewImage;
        public ImageView deleteIcon;
        public TextView addText;

        public MyQRCodeViewHolder(@NonNull View itemView) {
            super(itemView);

            previewImage = itemView.findViewById(R.id.iv_pic);
            deleteIcon = itemView.findViewById(R.id.iv_delete);
            addText = itemView.findViewById(R.id.tv_add);


            // Both shared listener fields are already initialized here, because field initializers
            // run when the adapter is constructed, before any holder exists.
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(longClickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(itemListener != null){
                itemListener.onItemClick(view);
            }
        }
    };

    public View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if(itemListener != null){
                itemListener.onItemLongClick(v);
            }
            // Returning true consumes the long press, so the regular click listener does not also
            // fire for the same touch.
            return true;
        }
    };

    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
        // Every row is rebound so the old selection's border is cleared and the new one is drawn.
        notifyDataSetChanged();
    }
}
