/*
 * Lays out poster search results in cells of a fixed width, with heights that follow each poster's
 * aspect ratio. Each image is loaded with a "!s480" suffix, and paths that don't start with "http"
 * get a CDN base prepended. A poster with a back cover shows a second image of the same size,
 * loaded the same way. In multi-select mode a mark shows on posters whose tid is in chosenTids;
 * addChosen, removeChosen and clearChosen change that list and redraw. All cells share one click
 * listener that passes the tapped view to the PosterClickListener.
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

import app.util.AppConfig;
import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PosterSearchAdapter2 extends RecyclerView.Adapter<PosterSearchAdapter2.PosterHolder> {
    public Context context;
    public List<PosterBean> posters;
    public PosterClickListener listener;
    public int itemWidth;
    public List<Integer> chosenTids = new ArrayList<>();
    public boolean multiSelect;

    public PosterSearchAdapter2(Context context, List<PosterBean> posters) {
        this.context = context;
        this.posters = posters;
        // Half the screen width after 45dp is removed. If dp2px gives 135px on a 1080px screen,
        // each cell is (1080 - 135) / 2 = 472px, with integer division dropping the half pixel.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context,45)) / 2;
    }

    public void addChosen(int tid) {
        chosenTids.add(tid);
        notifyDataSetChanged();
    }

    public void clearChosen() {
        chosenTids.clear();
        notifyDataSetChanged();
    }

    public List<Integer> getChosenTids() {
        return chosenTids;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    @Override
    public int getItemCount() {
        return posters != null ? posters.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        PosterBean poster = posters.get(position);
        ViewGroup.LayoutParams params = holder.image.getLayoutParams();
        params.width = itemWidth;
        // The height keeps the poster's proportions, and multiplying before dividing keeps integer
        // precision. For a 600 by 900 poster, 472 * 900 / 600 = 708.
        params.height = itemWidth * poster.getHeight() / poster.getWidth();
        holder.image.setLayoutParams(params);
        // The back cover view gets the same size so it lines up with the main image.
        ViewGroup.LayoutParams params2 = holder.coverBack.getLayoutParams();
        params2.width = itemWidth;
        params2.height = itemWidth * poster.getHeight() / poster.getWidth();
        holder.coverBack.setLayoutParams(params2);

        if (!TextUtils.isEmpty(poster.getBack_cover())) {
            holder.coverBack.setVisibility(View.VISIBLE);
            if(poster.getPath().startsWith("http")){
                ImageLoader.getInstance().showImage(holder.image, poster.getPath() + "!s480");
            }else{
                ImageLoader.getInstance().showImage(holder.image, AppConfig.getCdnUrl(poster.getPath())+poster.getPath()+"!s480");
            }
            // Whether the back cover gets the CDN base is decided by the back cover value itself.
            if(poster.getBack_cover().startsWith("http")){
                ImageLoader.getInstance().showImage(holder.coverBack, poster.getBack_cover() + "!s480");
            }else{
                ImageLoader.getInstance().showImage(holder.coverBack, AppConfig.getCdnUrl(poster.getBack_cover())+poster.getBack_cover() + "!s480");
            }

        } else {
            holder.coverBack.setVisibility(View.GONE);
            // Without a back cover, a non-empty relative path gets the CDN base. Any other value,
            // including an empty one, is used as it is before the suffix.
            if (!TextUtils.isEmpty(poster.getPath())&&!poster.getPath().startsWith("http")){
                ImageLoader.getInstance().showImage(holder.image,AppConfig.getCdnUrl(poster.getPath())+poster.getPath() + "!s480");
            }else{
                ImageLoader.getInstance().showImage(holder.image, poster.getPath() + "!s480");
            }
        }
        // chosenTids only matters in multi-select mode; in other modes the mark stays hidden even
        // for chosen posters.
        if (multiSelect) {
            if (chosenTids.contains(poster.getTid())) {
                holder.chosenMark.setVisibility(View.VISIBLE);
            } else {
                holder.chosenMark.setVisibility(View.GONE);
            }
        } else {
            holder.chosenMark.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(
                LayoutInflater.from(context).inflate(R.layout.item_rv_poster_search_view, parent, false)
        );
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView coverBack;
        public ImageView chosenMark;
        public TextView tip;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
            coverBack = itemView.findViewById(R.id.img_coverback);
            chosenMark = itemView.findViewById(R.id.iv_choose);
            tip = itemView.findViewById(R.id.tv_tip);
            itemView.setOnClickListener(clickListener);
        }
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onPosterItem(view);
            }
        }
    };

    public void setPosterListener(PosterClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the flag only; marks update on the next bind.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Keeps the last matching index, so duplicates added by addChosen are removed one at a time.
     * remove(int) removes by position, not by value.
     */
    public void removeChosen(int tid) {
        int delIndex = -1;
        for (int i = 0; i < chosenTids.size(); i++) {
            if (chosenTids.get(i) == tid) {
                delIndex = i;
            }
        }
        if (delIndex > -1) {
            chosenTids.remove(delIndex);
            notifyDataSetChanged();
        }
    }

    public interface PosterClickListener {
        void onPosterItem(View view);
    }
}
