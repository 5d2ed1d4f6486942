/*
 * Fills album cells, each either a text-only cell or one or two cover images sized to columnWidth.
 * onBindViewHolder picks between text, placeholder, front-only and front-plus-back. It resets
 * visibility on every bind because holders are reused. Clicks go through clickListener to
 * OnCellClickListener with the clicked view.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterAlbumsBean;

import java.util.List;

public class PosterRowAdapter extends RecyclerView.Adapter<PosterRowAdapter.CellViewHolder> {
    public int columnWidth;
    public Context context;
    public List<PosterAlbumsBean> beans;
    public OnCellClickListener listener;

    public PosterRowAdapter(Context context, List<PosterAlbumsBean> beans) {
        this.context = context;
        this.beans = beans;
        // Half of the screen width after removing 54 dp. Example: a 1080 px screen with 54 dp as
        // 162 px gives (1080-162)/2 = 459 px.
        this.columnWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 54)) / 2;
    }

    public void setOnCellClickListener(OnCellClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPosterItem(v);
            }
        }
    };

    @Override
    public int getItemCount() {
        if (beans != null) {
            return beans.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        PosterAlbumsBean bean = beans.get(position);
        // An empty or null cover makes a text cell: both images are hidden with GONE and the
        // bean's text is shown instead.
        if (TextUtils.isEmpty(bean.getCover())) {
            holder.imageCoverBack.setVisibility(View.GONE);
            holder.imageCover.setVisibility(View.GONE);
            holder.textMore.setText(bean.getText());
            holder.textMore.setVisibility(View.VISIBLE);
            return;
        }
        // Restores the front image and hides the text, undoing a text-cell state left on a
        // recycled holder.
        holder.imageCover.setVisibility(View.VISIBLE);
        holder.textMore.setVisibility(View.GONE);
        //获取参数，配置大小
        ViewGroup.LayoutParams lp = holder.imageCover.getLayoutParams();
        lp.width = columnWidth;
        // Height keeps the album's aspect ratio by integer division: columnWidth 459 and a 300 by
        // 400 album give 459*400/300 = 612. A zero width throws ArithmeticException.
        lp.height = columnWidth * bean.getHeight() / bean.getWidth();
        holder.imageCover.setLayoutParams(lp);

        // The back image gets the same size even when it ends up hidden below.
        lp = holder.imageCoverBack.getLayoutParams();
        lp.width = columnWidth;
        lp.height = columnWidth * bean.getHeight() / bean.getWidth();
        holder.imageCoverBack.setLayoutParams(lp);

        //如果背面存在，显示背面，否则只显示正面
        if (!TextUtils.isEmpty(bean.getBack_cover())) {
            holder.imageCoverBack.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().showImage(holder.imageCover, bean.getCover());
            ImageLoader.getInstance().showImage(holder.imageCoverBack, bean.getBack_cover());
        } else {
            holder.imageCoverBack.setVisibility(View.GONE);
            // The literal "place" marks a placeholder cell: a transparent drawable is set and the
            // image is made INVISIBLE, so it keeps its size in the grid while showing nothing.
            if ("place".equals(bean.getCover())) {
                //占位图
                holder.imageCover.setImageResource(R.drawable.ic_transparent_icon);
                holder.imageCover.setVisibility(View.INVISIBLE);
            } else {
                ImageLoader.getInstance().showImage(holder.imageCover, bean.getCover());
            }
        }
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Every cell uses one layout; viewType is not read.
        return new CellViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_cate_poster_view2, viewGroup, false));
    }

    public class CellViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageCover, imageCoverBack;
        public TextView textTip, textMore;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.img);
            imageCoverBack = itemView.findViewById(R.id.img_coverback);
            textTip = itemView.findViewById(R.id.tv_tip);
            textMore = itemView.findViewById(R.id.tv_text_more);
            // Every cell shares clickListener, so the receiver must resolve the position from the
            // view.
            itemView.setOnClickListener(clickListener);
        }
    }

    public interface OnCellClickListener {
        void onPosterItem(View v);
    }
}
