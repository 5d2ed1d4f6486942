/*
 * Shows posters as fixed-width image cells followed by one trailing "more" cell. getItemCount adds
 * one slot past the list, getItemViewType marks that slot as typeMore, and onCreateViewHolder
 * inflates a MoreHolder for it. onBindViewHolder only fills PosterHolder cells, so the "more" cell
 * keeps its inflated layout. Each poster shows its front only, or its front plus its back, and
 * margins are reset on every bind because holders are reused.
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
import cn.galdevia.poster.bean.Poster;

import java.util.List;

/**
 * 海报列表适配器，末尾附加一个"更多"项
 */
public class PosterAdapter3 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int columnCount;
    public int posterWidth;
    public Context context;
    public List<Poster> posters;
    public OnPosterClickListener listener;
    /**
     * typePoster equals 0, the default view type returned for ordinary positions.
     */
    public final int typePoster = 0, typeMore = 1, typeHeader = 2;

    public PosterAdapter3(Context context, List<Poster> posters, int column) {
        this.context = context;
        this.posters = posters;
        // Each image is half of 300 dp in pixels wide, for both the front and the back.
        this.posterWidth = DensityUtil.dp2px(context, 300) / 2;
    }

    public void setOnPosterClickListener(OnPosterClickListener listener) {
        this.listener = listener;
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {   //条目点击事件，转发给外部监听
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onPosterItem(v);
            }
        }
    };

    @Override
    public int getItemCount() {
        if (posters != null) {
            // The extra slot is the "more" cell; a null list gives no cells at all, not even that
            // one.
            return posters.size() + 1;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        //如果是最后一个，增加一个"更多"项
        if (position == posters.size()) {
            return typeMore;
        }
        // The default returns 0, which is typePoster.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // False for MoreHolder, so the "more" position never indexes into the list.
        if (holder instanceof PosterHolder) {
            Poster poster = posters.get(position);
            String backUrl = posters.get(position).getBack_cover();
            //如果没有反面，则只显示正面
            if (TextUtils.isEmpty(backUrl)) {
                PosterHolder pHolder = (PosterHolder) holder;
                // Margins go back to zero so a holder last used for a two-sided poster drops its
                // 15 dp offsets.
                ViewGroup.LayoutParams lp = applyMargins(pHolder.imageCover, true, 0, 0,
                        0, 0);
                lp.width = posterWidth;
                // Height keeps the poster's aspect ratio: with posterWidth 150 and a 400 by 600
                // poster, it is 150*600/400 = 225.
                lp.height = (int) (posterWidth * poster.getHeight() / poster.getWidth());
                pHolder.imageCover.setLayoutParams(lp);
                ImageLoader.getInstance().showImage(pHolder.imageCover, poster.getCover());
                pHolder.imageBackCover.setVisibility(View.GONE);
                // The tip text margins are also cleared; the result is not set again because
                // applyMargins already attached it.
                applyMargins(pHolder.textTip, true, 0, 0, 0, 0);
                return;
            }
            PosterHolder pHolder = (PosterHolder) holder;
            //初始化正面
            ViewGroup.LayoutParams lp = applyMargins(pHolder.imageCover, true, 0, 15,
                    15, 0);
            // The front gets 15 dp right and top margins, and the back below gets 15 dp left and
            // bottom margins, so the two images carry mirrored offsets at the same size.
            lp.width = posterWidth;
            lp.height = (int) (posterWidth * poster.getHeight() / poster.getWidth());
            pHolder.imageCover.setLayoutParams(lp);
            ImageLoader.getInstance().showImage(pHolder.imageCover, poster.getCover());
            //初始化反面
            pHolder.imageBackCover.setVisibility(View.VISIBLE);
            // The back image is made visible again because an earlier bind on this holder may have
            // hidden it.
            lp = applyMargins(pHolder.imageBackCover, true, 15, 0,
                    0, 15);
            lp.width = posterWidth;
            lp.height = (int) (posterWidth * poster.getHeight() / poster.getWidth());
            pHolder.imageBackCover.setLayoutParams(lp);
            ImageLoader.getInstance().showImage(pHolder.imageBackCover, poster.getBack_cover());
            //提示文字
            lp = applyMargins(pHolder.textTip, true, 0, 15,
                    15, 0);
            // The tip text takes the same 15 dp right and top margins as the front image.
            pHolder.textTip.setLayoutParams(lp);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Only the trailing slot asks for typeMore; every other type gets a poster cell.
        if (viewType == typeMore) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_hor_more, viewGroup, false);
            return new MoreHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_poster_view, viewGroup, false);
        return new PosterHolder(view);
    }

    public class PosterHolder extends RecyclerView.ViewHolder {
        public ImageView imageCover;
        public ImageView imageBackCover;
        public TextView textTip;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.img);
            imageBackCover = itemView.findViewById(R.id.img2);
            textTip = itemView.findViewById(R.id.tv_tip);
            // Poster and "more" holders share itemClickListener, so the receiver can tell them
            // apart only by the view's adapter position.
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public class MoreHolder extends RecyclerView.ViewHolder {

        public MoreHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public interface OnPosterClickListener {
        void onPosterItem(View v);
    }

    /**
     * Works like HomeKindAdapter.applyMargins: a null view gives null, existing MarginLayoutParams
     * are changed in place or copied into new ones, values are converted from dp when asDp is
     * true, and the attached params are returned.
     */
    public static ViewGroup.LayoutParams applyMargins(View view, boolean asDp,
                                                      int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = params instanceof ViewGroup.MarginLayoutParams
                ? (ViewGroup.MarginLayoutParams) params
                : new ViewGroup.MarginLayoutParams(params);
        if (asDp) {   //dp转成px
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        // Argument order here is left, top, right, bottom.
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }
}
