/*
 * Feeds a RecyclerView with one cell per Poster and one trailing "more" cell. getItemCount reports
 * one item more than the list holds, and getItemViewType marks that last position so
 * onCreateViewHolder inflates a separate layout for it. onBindViewHolder fills only PosterHolder
 * cells, sizing the cover and, when a back cover exists, an offset back image through
 * applyMargins. Both holder types put one shared click listener on their root view, and that
 * listener forwards the tapped view to whatever was registered with setOnItemClickListener.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import cn.galdevia.poster.bean.Poster;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class PosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public List<Poster> posters;
    public int itemWidth;
    public int spanCount;

    public final int typePoster = 0;
    public final int typeMore = 1;
    public final int typeOther = 2;

    public PosterAdapter(Context context, List<Poster> posters, int spanCount) {
        this.context = context;
        this.posters = posters;

        // Each cell is half of 300 dp wide: if 300 dp is 900 px, itemWidth is 450 px, and every
        // image height in onBindViewHolder is scaled from it.
        itemWidth = DensityUtil.dp2px(context, 300) / 2;

    }


    /**
     * Applies the given margins to the view, converting them from dp first when isDp is set.
     */
    public static ViewGroup.LayoutParams applyMargins(View _view, boolean isDp, int _left, int _right, int _top, int _bottom) {
        if (_view == null) {
            return null;
        }

        // When the view's params already carry margins they are changed in place. Otherwise a new
        // MarginLayoutParams is built from them, which keeps their width and height.
        ViewGroup.LayoutParams lp = _view.getLayoutParams();

        ViewGroup.MarginLayoutParams margins = null;
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            margins = (ViewGroup.MarginLayoutParams) lp;
        } else {
            margins = new ViewGroup.MarginLayoutParams(lp);
        }

        if (isDp) {
            _left = DensityUtil.dp2px(_left);
            _right = DensityUtil.dp2px(_right);
            _top = DensityUtil.dp2px(_top);
            _bottom = DensityUtil.dp2px(_bottom);
        }
        // The parameters arrive as left, right, top, bottom, but setMargins takes left, top,
        // right, bottom, so _top and _right swap places in this call.
        margins.setMargins(_left, _top, _right, _bottom);
        _view.setLayoutParams(margins);

        // The returned object is the one now set on the view. Callers change its width and height
        // and set it again so the view picks up the change.
        return margins;
    }


    @Override
    public int getItemViewType(int position) {

        // The position after the last poster holds the "more" item
        if (position == posters.size()) {
            return typeMore;
        }

        // Poster positions get RecyclerView's default type 0, which equals typePoster.
        return super.getItemViewType(position);

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The trailing "more" position holds a MoreItemHolder and is skipped here, so posters.get
        // is never called with posters.size().
        if (holder instanceof PosterHolder) {

            Poster poster = posters.get(position);

            // With a back cover, the front and back images are offset from each other. The front
            // gets 15 dp right and top margins, the back gets 15 dp left and bottom margins, and
            // tv_tip takes the front image's margins.
            if(!TextUtils.isEmpty(posters.get(position).getBack_cover())){
                ViewGroup.LayoutParams marginLayoutParams = applyMargins(((PosterHolder) holder).imageView, true, 0, 15, 15, 0);
                marginLayoutParams.width = itemWidth;
                // The height keeps the poster's aspect ratio: with itemWidth 450 and a 600 x 900
                // poster, the image is 450 * 900 / 600 = 675 px tall.
                marginLayoutParams.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
                ((PosterHolder) holder).imageView.setLayoutParams(marginLayoutParams);
                ImageLoader.getInstance().showImage(((PosterHolder) holder).imageView, poster.getCover());

                ((PosterHolder) holder).imageView_back.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams marginLayoutParams_back = applyMargins(((PosterHolder) holder).imageView_back, true, 15, 0, 0, 15);
                marginLayoutParams_back.width = itemWidth;
                marginLayoutParams_back.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
                ((PosterHolder) holder).imageView_back.setLayoutParams(marginLayoutParams_back);
                ImageLoader.getInstance().showImage(((PosterHolder) holder).imageView_back, poster.getBack_cover());


                ViewGroup.LayoutParams marginLayoutParams_tip = applyMargins(((PosterHolder) holder).tv_tip, true, 0, 15, 15, 0);
                ((PosterHolder) holder).tv_tip.setLayoutParams(marginLayoutParams_tip);

            }else{
                // Holders are recycled, so margins left by an earlier back-cover poster are reset
                // to zero here and the back image is hidden.
                ViewGroup.LayoutParams marginLayoutParams = applyMargins(((PosterHolder) holder).imageView, true, 0, 0, 0, 0);
                marginLayoutParams.width = itemWidth;
                marginLayoutParams.height = (int) (itemWidth * poster.getHeight() / poster.getWidth());
                ((PosterHolder) holder).imageView.setLayoutParams(marginLayoutParams);
                ImageLoader.getInstance().showImage(((PosterHolder) holder).imageView, poster.getCover());

                ((PosterHolder) holder).imageView_back.setVisibility(View.GONE);

                applyMargins(((PosterHolder) holder).tv_tip, true, 0, 0, 0, 0);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        // Only typeMore is tested, so every other view type gets a PosterHolder.
        if (viewType == typeMore) {

            holder = new MoreItemHolder(LayoutInflater.from(context).inflate(R.layout.item_hor_more, parent, false));

        } else {

            holder = new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_poster_view, parent, false));

        }
        return holder;

    }


    /**
     * A null list gives no cells at all, not even the "more" cell; an empty list gives only the
     * "more" cell.
     */
    @Override
    public int getItemCount() {
        // One extra item for the trailing "more" entry
        return posters != null ? posters.size() + 1 : 0;
    }


    public class MoreItemHolder extends RecyclerView.ViewHolder {


        public MoreItemHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            // The "more" cell uses the same listener as poster cells, and that listener receives
            // only the tapped view, with no position or type.
            itemView.setOnClickListener(clickListener);

        }

    }

    public class PosterHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img)
        public ImageView imageView;

        @BindView(R.id.img2)
        public ImageView imageView_back;

        @BindView(R.id.tv_tip)
        public TextView tv_tip;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(clickListener);

        }

    }


    /**
     * One instance is shared by every holder. It reads itemClickListener at tap time, so a
     * listener set after cells exist still receives taps, and with none set a tap does nothing.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (itemClickListener != null) {
                itemClickListener.onItemClick(v);
            }

        }
    };

    public PosterItemClickListener itemClickListener;

    public void setOnItemClickListener(PosterItemClickListener listener) {
        itemClickListener = listener;
    }

    public interface PosterItemClickListener {
        void onItemClick(View caller);
    }
}
