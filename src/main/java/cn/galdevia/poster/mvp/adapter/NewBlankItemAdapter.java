/*
 * Lists the items of one group, showing each bean's name, its size and an image loaded from its
 * path. Every holder gets the adapter's shared click listener when it is created. That listener
 * forwards the clicked View to the OnItemClickListener set by setItemClickListener, and
 * NewBlankAdapter converts the View into a child position. getItemViewType returns distinct types
 * for positions 0 and 1, while onCreateViewHolder inflates the same layout for every type.
 * selectedKey is stored and triggers a rebind but is not read while binding.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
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
import cn.galdevia.poster.bean.NewBlankItemBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class NewBlankItemAdapter extends RecyclerView.Adapter<NewBlankItemAdapter.AlbumHolder> {

    public Context context;

    public List<NewBlankItemBean> items;

    public OnItemClickListener listener;

    public String selectedKey;

    public NewBlankItemAdapter(Context context, List<NewBlankItemBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 get types 1 and 2 and the rest get 0, so holders for the first two
        // positions sit in separate recycle pools and are not reused for other positions.
        if (position==0){
            return 1;
        }else if(position==1){
            return 2;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumHolder holder, int position) {
        holder.tv_name.setText(items.get(position).getName());
        holder.tv_size.setText(items.get(position).getSize());
        ImageLoader.getInstance().showImage(holder.iv_type,items.get(position).getPath());
    }

    @NonNull
    @Override
    public AlbumHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_newblank_item_view, parent, false));
    }

    public void setSelectedKey(String selectedKey) {
        this.selectedKey = selectedKey;
        // Rebinds every row, though binding shows the same content regardless of the key.
        this.notifyDataSetChanged();
    }

    public String getSelectedKey() {
        return selectedKey;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view);

    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Created at adapter construction, before any holder exists, and it reads listener only when a
     * click happens.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onItemClick(v);
            }
        }
    };

    public class AlbumHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.tv_size)
        public TextView tv_size;
        @BindView(R.id.iv_type)
        public ImageView iv_type;

        public AlbumHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);
        }
    }
}
