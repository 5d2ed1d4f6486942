/*
 * Lays out poster search results as two-column cells whose height follows each poster's aspect
 * ratio. It loads the front cover and, when one is present, a back cover into a second image view.
 * A relative cover path is turned into a URL by prefixing AppConfig.getCdnUrl for that path, while
 * a path starting with "http" is used as it is. The loading flag is only stored for callers, and
 * each cell's click is forwarded to one PosterItemListener with the item view.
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
import cn.galdevia.poster.bean.Poster;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class PosterSearchAdapter extends RecyclerView.Adapter<PosterSearchAdapter.PosterSearchViewHolder> {

    public PosterItemListener listener;
    public Context context;
    public List<Poster> posters;
    public int itemWidth;
    public boolean loading;

    public PosterSearchAdapter(Context context, List<Poster> posters) {
        this.context = context;
        this.posters = posters;
        // Screen width minus 45dp of padding, split into two columns. On a 1080px screen where
        // 45dp is 135px, this gives (1080 - 135) / 2 = 472px.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 45)) / 2;
    }

    @Override
    @NonNull
    public PosterSearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rv_poster_search_view, parent, false);
        return new PosterSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PosterSearchViewHolder holder, final int position) {

        Poster poster = posters.get(position);
        ViewGroup.LayoutParams param = holder.coverImage.getLayoutParams();
        param.width = itemWidth;
        // Keeps the poster's aspect ratio. A poster 750 wide and 1334 high gets 472 * 1334 / 750 ≈
        // 839.5 at width 472, truncated to 839.
        param.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        holder.coverImage.setLayoutParams(param);

        ViewGroup.LayoutParams backParam = holder.backCoverImage.getLayoutParams();
        // The back image gets the same size as the front so the two line up.
        backParam.width = itemWidth;
        backParam.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
        holder.backCoverImage.setLayoutParams(backParam);


        // A non-empty back cover decides whether the second image is shown and loaded.
        if (!TextUtils.isEmpty(poster.getBack_cover())) {

            holder.backCoverImage.setVisibility(View.VISIBLE);

            // This branch calls startsWith on the cover without an emptiness check, so a poster
            // with a back cover is expected to have a non-null cover.
            if (poster.getCover().startsWith("http")) {
                ImageLoader.getInstance().showImage(holder.coverImage, poster.getCover());
            } else {
                ImageLoader.getInstance().showImage(holder.coverImage, AppConfig.getCdnUrl(poster.getCover()) + poster.getCover());
            }

            if (poster.getBack_cover().startsWith("http")) {
                ImageLoader.getInstance().showImage(holder.backCoverImage, poster.getBack_cover());
            } else {
                ImageLoader.getInstance().showImage(holder.backCoverImage, AppConfig.getCdnUrl(poster.getBack_cover()) + poster.getBack_cover());
            }

        } else {
            holder.backCoverImage.setVisibility(View.GONE);
            // An empty cover is passed to the loader unchanged, the same as an absolute one.
            if (!TextUtils.isEmpty(poster.getCover()) && !poster.getCover().startsWith("http")) {
                ImageLoader.getInstance().showImage(holder.coverImage, AppConfig.getCdnUrl(poster.getCover()) + poster.getCover());
            } else {
                //显示正常的cover
                ImageLoader.getInstance().showImage(holder.coverImage, poster.getCover());
            }

        }

    }

    public interface PosterItemListener {
        void onPosterItem(View view);
    }

    public boolean isLoading(){
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setListener(PosterItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return posters != null ? posters.size() : 0;
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPosterItem(v);
            }
        }
    };

    public class PosterSearchViewHolder extends RecyclerView.ViewHolder {

        public ImageView coverImage;
        public ImageView backCoverImage;

        public TextView tipText;

        public PosterSearchViewHolder(@NonNull View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.img);
            backCoverImage = itemView.findViewById(R.id.img_coverback);
            tipText = itemView.findViewById(R.id.tv_tip);

            itemView.setOnClickListener(clickListener);
        }
    }
}
