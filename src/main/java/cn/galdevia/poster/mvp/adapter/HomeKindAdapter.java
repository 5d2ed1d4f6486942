/*
 * Lists poster kinds as cards with a name, a size and ppi caption and one or two cover images, all
 * from a single PosterHolder layout. onBindViewHolder sizes the images from the bean's width and
 * height and the card's 120 x 90 dp size; with a back cover both images are shown with offset
 * margins, otherwise the back image is hidden. Clicks on any card go through one shared listener
 * to the callback from setItemClickCallback, which gets the clicked view, not a position.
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
import cn.galdevia.poster.bean.HomeShowRetBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class HomeKindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public final int viewTypeZero = 0;
    public final int viewTypeOne = 1;
    public final int viewTypeTwo = 2;
    public List<HomeShowRetBean.KindsBean> kinds;
    public Context context;

    /**
     * Card size in pixels, fixed at construction; the fitting math in onBindViewHolder works in
     * these pixel units.
     */
    public int cardWidth;
    public int cardHeight;

    public HomeKindAdapter(Context context, List<HomeShowRetBean.KindsBean> kinds) {
        this.context = context;
        this.kinds = kinds;
        this.cardWidth = DensityUtil.dp2px(context,120);
        this.cardHeight = DensityUtil.dp2px(context,90);
    }

    /**
     * One instance serves every holder and reads itemClickCallback at click time, so a callback
     * set after rows exist still receives clicks.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickCallback != null) {
                itemClickCallback.onItemClick(v);
            }
        }
    };
    @Override
    public int getItemCount() {
        return kinds != null ? kinds.size() : 0;
    }

    /**
     * Keeps the base class default, so every row shares one view type and onCreateViewHolder
     * ignores viewType.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_home_kind_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(viewHolder instanceof PosterHolder){
            HomeShowRetBean.KindsBean bean = kinds.get(i);
            ((PosterHolder) viewHolder).tv_kind.setText(bean.getName());
            ((PosterHolder) viewHolder).tv_size.setText(bean.getSize() + "\n"+bean.getPpi());
            // A non-empty back cover selects the two-image layout, with 8 dp taken off each axis
            // of the usable area.
            if(!TextUtils.isEmpty(kinds.get(i).getBack_cover())){
                int maxWidth = cardWidth - DensityUtil.dp2px(8);
                int maxHeight = cardHeight - DensityUtil.dp2px(8);
                // Integer math on the bean's size; a height of zero throws ArithmeticException.
                // With maxWidth 300 and maxHeight 220 px, a 2 x 3 bean gives 300*2/3 = 200, not
                // above 220, so the else branch runs; a 3 x 2 bean gives 450, so height becomes
                // 220*2/3 = 146 and width 220.
                int estimateWidth = maxWidth * bean.getWidth() / bean.getHeight();
                int estimateHeight;
                if(estimateWidth > maxHeight){
                    estimateHeight = maxHeight * bean.getHeight() / bean.getWidth();
                    estimateWidth = maxHeight;
                }else{
                    estimateHeight = maxWidth;
                }

                // The top margin is the leftover card width in px, turned into dp here and back
                // into px inside applyMargins; the returned params then receive the computed size.
                ViewGroup.LayoutParams backFrontLp = applyMargins(((PosterHolder) viewHolder).imageView, true,
                        0, 8, (int) DensityUtil.px2dp(cardWidth - estimateHeight), 0);
                backFrontLp.height = estimateHeight;
                backFrontLp.width = estimateWidth;
                ((PosterHolder)viewHolder).imageView.setLayoutParams(backFrontLp);
                ImageLoader.getInstance().showImage(((PosterHolder) viewHolder).imageView, bean.getCover());
                ((PosterHolder) viewHolder).imageView_back.setVisibility(View.VISIBLE);

                // The back image's margins differ from the front image's by 8 dp on both axes:
                // left 8 instead of right 8, and a top margin 8 dp smaller.
                ViewGroup.LayoutParams backLp = applyMargins(((PosterHolder) viewHolder).imageView_back,
                        true, 8, 0, (int) DensityUtil.px2dp(cardWidth - estimateHeight)-8, 0);
                backLp.height = estimateHeight;
                backLp.width = estimateWidth;
                ((PosterHolder)viewHolder).imageView_back.setLayoutParams(backLp);
                ImageLoader.getInstance().showImage(((PosterHolder) viewHolder).imageView_back, bean.getBack_cover());
            }else{
                // The single-image case uses the full card size; the back image is set GONE
                // because a recycled holder may still show it from an earlier two-image bind.
                int maxWidth = this.cardWidth;
                int maxHeight = this.cardHeight;
                int estimateWidth = maxWidth * bean.getWidth() / bean.getHeight();
                int estimateHeight;
                if(estimateWidth > maxHeight){
                    estimateHeight = maxHeight * bean.getHeight() / bean.getWidth();
                    estimateWidth = maxHeight;
                }else{
                    estimateHeight = maxWidth;
                }

                // Passing a right margin of 0 also clears the 8 dp that a recycled holder may
                // carry from the other branch.
                ViewGroup.LayoutParams backFrontLp = applyMargins(((PosterHolder) viewHolder).imageView, true,
                        0, 0, (int) DensityUtil.px2dp(cardWidth - estimateHeight), 0);
                backFrontLp.height = estimateHeight;
                backFrontLp.width = estimateWidth;
                ((PosterHolder)viewHolder).imageView.setLayoutParams(backFrontLp);
                ImageLoader.getInstance().showImage(((PosterHolder) viewHolder).imageView, bean.getCover());
                ((PosterHolder) viewHolder).imageView_back.setVisibility(View.GONE);
            }
        }
    }


    /** PosterHolder */
    public class PosterHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img2)
        public ImageView imageView_back;
        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.tv_kind)
        public TextView tv_kind;
        @BindView(R.id.tv_size)
        public TextView tv_size;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public KindClickListener itemClickCallback;

    public void setItemClickCallback(KindClickListener itemClickCallback) {
        this.itemClickCallback = itemClickCallback;
    }

    public interface KindClickListener {
        void onItemClick(View v);
    }


    /**
     * Sets the margins of the view.
     * @param view       the view.
     * @param isDp       whether the parameters are in dp.
     * @param left       the left margin value.
     * @param right      the right margin value.
     * @param top        the top margin value.
     * @param bottom     the bottom margin value.
     * @return the margin layout params of the view.
     */
    public static ViewGroup.LayoutParams applyMargins(View view, boolean isDp, int left, int right, int top, int bottom) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Params that already carry margins are changed in place; any other kind is copied into
        // new MarginLayoutParams, which keeps its width and height.
        ViewGroup.MarginLayoutParams marginLayoutParams =
                ((layoutParams instanceof ViewGroup.MarginLayoutParams) ? (ViewGroup.MarginLayoutParams) layoutParams
                        : new ViewGroup.MarginLayoutParams(layoutParams));
        if (isDp) {
            left = DensityUtil.dp2px(left);
            right = DensityUtil.dp2px(right);
            top = DensityUtil.dp2px(top);
            bottom = DensityUtil.dp2px(bottom);
        }
        // setMargins expects left, top, right, bottom, while this method takes left, right, top,
        // bottom, so the arguments are reordered here.
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
        return marginLayoutParams;
    }


}
