/*
 * Lists DocumentBean titles, one text row per item from item_rv_document. Every row view gets the
 * same click listener, which passes the tapped view to the OnItemClickListener set through
 * setOnItemClickListener and does nothing while none is set. The constructor stores the caller's
 * list reference as is, so the caller edits that list and notifies the adapter to change what is
 * shown.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.DocumentBean;

import java.util.List;

/**
 * 适配器
 */
public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.PhotoHolder> {

    //数据
    private List<DocumentBean> photoList;
    //上下文
    private Context context;

    public DocumentAdapter(Context context, List<DocumentBean> photos) {
        this.context = context;
        this.photoList = photos;
    }

    //自定义监听
    public OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    /**
     * The null check means rows can be tapped before a listener is attached without a crash.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v);
            }
        }
    };

    //创建ViewHolder 并加载布局
    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_document, parent, false));
    }

    //数据与ViewHolder绑定
    @Override
    public void onBindViewHolder(final PhotoHolder holder, final int position) {
        holder.tv_title.setText(photoList.get(position).getTitle());
    }

    /**
     * Always returns the default type, so every row shares one layout and one holder class.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    //返回需要展示的数据数量
    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        if (photoList != null)
            return photoList.size();
        else
            return 0;
    }


    //自定义ViewHolder  便于数据展示
    public class PhotoHolder extends RecyclerView.ViewHolder {

        TextView tv_title;

        public PhotoHolder(View view) {
            super(view);

            tv_title = view.findViewById(R.id.tv_title);

            view.setOnClickListener(onClickListener);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


}
