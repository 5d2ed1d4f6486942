/*
 * Binds the entries of one section as cards showing an image, a name and a size text.
 * NewBlankAdapter creates one instance for each section it binds and sets the item listener, which
 * receives only the tapped view. That listener then turns the view back into a position inside its
 * nested list.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.NewBlankItemBean;

import java.util.List;

public class NewBlankItemAdapter extends RecyclerView.Adapter<NewBlankItemAdapter.NewBlankItemHolder> {
    public Context context;
    public List<NewBlankItemBean> items;
    public OnItemClickListener itemListener;
    public String selectedValue;

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemListener != null) {
                itemListener.onItemClick(v);
            }
        }
    };


    public NewBlankItemAdapter(Context context, List<NewBlankItemBean> items) {
        this.context = context;
        this.items = items;
    }

    public String getSelectedValue() {
        return selectedValue;
    }


    public void setItemListener(OnItemClickListener listener) {
        this.itemListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 report types 1 and 2, and the rest report the default.
        // onCreateViewHolder ignores the type, so every row uses the same layout.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 2;
        }
        return super.getItemViewType(position);
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
        // Triggers a full rebind. The nested list is rebuilt when the parent rebinds its section
        // anyway.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull NewBlankItemHolder holder, int position) {

        holder.nameView.setText(items.get(position).getName());
        holder.sizeView.setText(items.get(position).getSize());
        // The image is reloaded on every bind, so a recycled card gets this item's picture.
        ImageLoader.getInstance().showImage(holder.typeImage, items.get(position).getPath());
    }


    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    @NonNull
    @Override
    public NewBlankItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        return new NewBlankItemHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_newblank_item_view, viewGroup, false));
    }

    public class NewBlankItemHolder extends RecyclerView.ViewHolder {
        public ImageView typeImage;
        public TextView nameView;
        public TextView sizeView;

        public NewBlankItemHolder(@NonNull View itemView) {
            super(itemView);
            typeImage = itemView.findViewById(R.id.iv_type);
            nameView = itemView.findViewById(R.id.tv_name);
            sizeView = itemView.findViewById(R.id.tv_size);
            // Every card shares one listener, so the receiver needs the view to identify which
            // card was tapped.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v);
    }
}
