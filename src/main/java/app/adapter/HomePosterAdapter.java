/*
 * Shows poster items, each with a cover image, an optional back-cover image and a title, at a
 * fixed width with the height scaled from the poster's own width and height. onCreateViewHolder
 * inflates one poster layout into a PosterHolder, and onBindViewHolder lays out and loads its
 * images. Clicks on any item view go through the shared clickListener to the listener given to
 * setPosterListener. The static applyMargins helper sets margins in dp and adds extra right space
 * on the last item.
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

import app.util.DensityUtil;
import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.HomeShowRetBean;
import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

public class HomePosterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public int columns;
    public final int viewTypeItem = 0;
    public final int viewTypeBanner = 1;
    public final int viewTypeTail = 2;

    public List<HomeShowRetBean.AlbumsBean.ItemsBean> posters;

    /**
     * The list is kept by reference, so later changes to it show after a notify call. posterWidth
     * is 120dp converted to pixels through DensityUtil.
     */
    public HomePosterAdapter(Context context, List<HomeShowRetBean.AlbumsBean.ItemsBean> posters, int padding) {
        this.context = context;
        this.posters = posters;
        this.posterWidth = DensityUtil.dp2px(context, 120);
    }

    /**
     * Finds the cover, back and title views once per holder. The click handler gets the whole item
     * view, so the receiver must work out the position itself.
     */
    public class PosterHolder extends RecyclerView.ViewHolder {

        public ImageView coverView;
        public ImageView backView;
        public TextView titleView;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.img);
            backView = itemView.findViewById(R.id.img2);
            titleView = itemView.findViewById(R.id.tv_tip);
            itemView.setOnClickListener(clickListener);
        }
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {


        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(clickListener);
        }
    }

    /**
     * posterListener is read at click time, so a listener set after holders exist still gets
     * clicks. With none set, the click is dropped.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (posterListener != null) {
                posterListener.onPosterItem(v);
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list gives zero items.
        return posters != null ? posters.size() : 0;
    }

    public int posterWidth;

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only PosterHolder instances are bound; any other holder is left as it is.
        if (holder instanceof PosterHolder) {
            HomeShowRetBean.AlbumsBean.ItemsBean poster = posters.get(position);
            // With a back cover, both images show: the cover gets 10dp right and top margins and
            // the back gets 10dp left and bottom margins. Without one, the back view is hidden and
            // all margins drop to zero.
            if (!TextUtils.isEmpty(posters.get(position).getBack_cover())) {
                ViewGroup.LayoutParams params;

                // The last-position flag makes applyMargins add 15dp to the right margin of the
                // final item.
                params = applyMargins(((PosterHolder) holder).coverView,(true),(0), (10),(10), (0),position == posters.size() - 1);
                params.width = posterWidth;
                // Multiply before dividing to keep integer precision: width 360px with a 600x900
                // poster gives 360 * 900 / 600 = 540. A poster width of 0 leaves the height to
                // wrap its content.
                params.height = poster.getWidth() > 0 ? posterWidth * poster.getHeight() / poster.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                ((PosterHolder) holder).coverView.setLayoutParams(params);
                ImageLoader.getInstance().showImage(((PosterHolder) holder).coverView, poster.getCover(), R.drawable.ic_placeholder);

                ((PosterHolder) holder).backView.setVisibility(View.VISIBLE);
                // The back view gets the same width and computed height as the cover, so both
                // images match in size.
                params = applyMargins(((PosterHolder) holder).backView,(true),(10),(0),(0), (10),position == posters.size() - 1);
                params.width = posterWidth;
                params.height = poster.getWidth() > 0 ? posterWidth * poster.getHeight() / poster.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                ((PosterHolder) holder).backView.setLayoutParams(params);
                // Unlike the cover, no placeholder drawable is passed for the back image.
                ImageLoader.getInstance().showImage(((PosterHolder) holder).backView, poster.getBack_cover());

                // The title's margins copy the cover's so it stays aligned with the cover.
                params = applyMargins(((PosterHolder) holder).titleView,(true),(0),(10),(10), (0),position == posters.size() - 1);
                ((PosterHolder) holder).titleView.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params;

                // Margins are set to zero on every bind because a recycled holder from the
                // back-cover branch would still carry 10dp margins.
                params = applyMargins(((PosterHolder) holder).coverView,(true),(0), (0),(0), (0),position == posters.size() - 1);
                params.width = posterWidth;
                params.height = poster.getWidth() > 0 ? posterWidth * poster.getHeight() / poster.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
                ((PosterHolder) holder).coverView.setLayoutParams(params);
                ImageLoader.getInstance().showImage(((PosterHolder) holder).coverView, poster.getCover(), R.drawable.ic_placeholder);

                ((PosterHolder) holder).backView.setVisibility(View.GONE);

                params = applyMargins(((PosterHolder) holder).titleView,(true),(0),(0),(0), (0),position == posters.size() - 1);
                ((PosterHolder) holder).titleView.setLayoutParams(params);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The parent is passed so the XML layout params resolve, and attachToRoot is false because
        // RecyclerView attaches the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_poster_view, parent, false);
        holder = new PosterHolder(v);
        return holder;
    }



    public interface PosterClickListener {
        void onPosterItem(View v);
    }

    /**
     * Returns null for a null target. Otherwise it reuses the view's existing MarginLayoutParams,
     * or wraps plain LayoutParams in new ones that keep the width and height. With isDp, every
     * value goes through dp2px. For example, at density 2 with right 10 and lastItem true, the
     * right margin is 20 + 30 = 50px.
     */
    public static ViewGroup.LayoutParams applyMargins(View target,boolean isDp, int left, int right, int top, int bottom, boolean lastItem) {
        if (target == null) {
            return null;
        }
        ViewGroup.LayoutParams l = target.getLayoutParams();
        ViewGroup.MarginLayoutParams margins;
        if (l instanceof ViewGroup.MarginLayoutParams) {
            // cast the already existing ones
            margins = (ViewGroup.MarginLayoutParams) l;
        } else {
            // create a new...
            margins = new ViewGroup.MarginLayoutParams(l);
        }

        if (isDp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }

        // the last item gets an extra right margin
        margins.setMargins(left, top, lastItem?right + DensityUtil.dp2px(15):right, bottom);

        // apply them
        target.setLayoutParams(margins);
        // The returned object is the one now set on the view. Callers that change its width or
        // height must call setLayoutParams again, as onBindViewHolder does.
        return margins;
    }

    public PosterClickListener posterListener;

    /**
     * Replaces any earlier listener, and passing null turns click delivery off.
     */
    public void setPosterListener(PosterClickListener posterListener) {
        this.posterListener = posterListener;
    }
}
