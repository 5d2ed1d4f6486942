/*
 * Shows album tiles in two columns, each PosterAlbumsBean in one of three forms. An empty cover
 * gives a text-only tile, cover plus back_cover shows both images, and a cover alone shows one
 * image. A cover equal to "place" with no back cover leaves an empty space in place of an image.
 * Image boxes use a column width fixed in the constructor and a height from the bean's aspect
 * ratio, and cover URLs go to ImageLoader unchanged. A tap passes the item view to
 * OnPosterItemClick.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.PosterAlbumsBean;
import cn.galdevia.poster.loader.ImageLoader;
import app.util.DensityUtil;

import java.util.List;

/**
 * 适配器
 */
public class PosterAlbumsAdapter2 extends RecyclerView.Adapter<PosterAlbumsAdapter2.PosterHolder> {

    //数据
    private List<PosterAlbumsBean> posterList;
    //上下文
    private Context context;
    private int width;

    public PosterAlbumsAdapter2(Context context, List<PosterAlbumsBean> photos) {
        this.context = context;
        this.posterList = photos;
        // Column width in pixels is the screen width minus 54 dp, halved; for example, a 1080 px
        // screen at density 3 gives (1080 - 162) / 2 = 459.
        width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 54f)) / 2;
    }

    //自定义监听
    public OnPosterItemClick onPosterItemClick;

    public interface OnPosterItemClick {
        void onPosterItem(View v);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onPosterItemClick != null) {
                onPosterItemClick.onPosterItem(v);
            }
        }
    };


    //创建ViewHolder 并加载布局
    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_cate_poster_view2, parent, false));
    }

    //数据与ViewHolder绑定
    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {

        PosterAlbumsBean bean = posterList.get(position);
        // A text-only tile hides both images and shows the bean's text instead.
        if (TextUtils.isEmpty(bean.getCover())) {
            holder.img_coverback.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.GONE);
            holder.tv_text_more.setText(bean.getText());
            holder.tv_text_more.setVisibility(View.VISIBLE);

        } else {
            // Each branch sets the visibility of every view it uses, because a holder reused from
            // a text-only tile would otherwise keep its image hidden and its text shown.
            holder.imageView.setVisibility(View.VISIBLE);
            holder.tv_text_more.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
            params.width = width;
            // Height follows the bean's aspect ratio in integer math; for example, 459 * 1600 /
            // 1200 = 612. A bean width of 0 throws ArithmeticException.
            params.height = width * bean.getHeight() / bean.getWidth();
            holder.imageView.setLayoutParams(params);

            ViewGroup.LayoutParams params1 = holder.img_coverback.getLayoutParams();
            params1.width = width;
            params1.height = width * bean.getHeight() / bean.getWidth();
            holder.img_coverback.setLayoutParams(params1);

            // With a back cover, both images are loaded straight from their stored strings without
            // any host prefix or size suffix.
            if (!TextUtils.isEmpty(bean.getBack_cover())) {
                holder.img_coverback.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().showImage(holder.imageView, bean.getCover());
                ImageLoader.getInstance().showImage(holder.img_coverback, bean.getBack_cover());
            } else {
                holder.img_coverback.setVisibility(View.GONE);
                // Only here is the cover value "place" treated as a placeholder and not loaded.
                if(!bean.getCover().equals("place")){
                    ImageLoader.getInstance().showImage(holder.imageView, bean.getCover());
                }else{
                    // A transparent image plus INVISIBLE rather than GONE keeps the sized box
                    // taking its space in the layout while nothing is drawn.
                    holder.imageView.setImageResource(R.drawable.ic_transparent_icon);
                    holder.imageView.setVisibility(View.INVISIBLE);
                }

            }
        }


    }

    //返回需要展示的数据数量
    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        if (posterList != null)
            return posterList.size();
        else
            return 0;
    }


    //自定义ViewHolder  便于数据展示
    public class PosterHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView img_coverback;
        TextView tv_tip;
        TextView tv_text_more;

        public PosterHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            img_coverback = view.findViewById(R.id.img_coverback);
            tv_tip = view.findViewById(R.id.tv_tip);
            tv_text_more = view.findViewById(R.id.tv_text_more);

            view.setOnClickListener(onClickListener);
        }
    }


    public void setOnPosterItemClick(OnPosterItemClick listener) {
        this.onPosterItemClick = listener;
    }


}
