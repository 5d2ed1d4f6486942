/*
 * Lays out posters in two columns, each PosterBean showing a front image and, when back_cover is
 * set, a back-cover image in a box of the same size. Both boxes take a column width fixed in the
 * constructor and a height from the bean's aspect ratio. Paths starting with "http" are loaded as
 * they are and other paths get a host prefix from AppEndpointUtil.getPicFontHost, and either way
 * "!s480" is appended. selectIds holds poster tids whose check mark shows only while showSelect is
 * on. A tap passes the item view to OnPosterItemClick.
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
import cn.galdevia.poster.bean.PosterBean;
import cn.galdevia.poster.loader.ImageLoader;
import cn.galdevia.poster.utils.AppEndpointUtil;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 适配器
 */
public class MyPosterAdapter extends RecyclerView.Adapter<MyPosterAdapter.PosterHolder> {

    //数据
    private List<PosterBean> posterList;
    //上下文
    private Context context;
    /**
     * setShowSelect does not notify, so visible rows keep their old check-mark state until they
     * are rebound.
     */
    boolean showSelect;
    private int width;
    private List<Integer> selectIds = new ArrayList<>();

    public MyPosterAdapter(Context context, List<PosterBean> photos) {
        this.context = context;
        this.posterList = photos;
        // Column width in pixels is the screen width minus 45 dp, halved. For example, a 1080 px
        // screen at density 3 gives (1080 - 135) / 2 = 472 with integer division.
        width = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 45f)) / 2;
    }

    public List<Integer> getSelectIds() {
        return selectIds;
    }

    /**
     * Does not check for duplicates, so an id added twice stays until removed twice.
     */
    public void addSelectId(int id) {
        selectIds.add(id);
        notifyDataSetChanged();
    }

    /**
     * Removes one occurrence, the last match found by the scan, by its index. With no match
     * nothing changes and no refresh is triggered.
     */
    public void removeSelectId(int id) {
        int index = -1;
        for (int i = 0; i < selectIds.size(); i++) {
            if (selectIds.get(i) == id)
                index = i;
        }
        if (index > -1) {
            selectIds.remove(index);
            notifyDataSetChanged();
        }
    }

    public void clearSelectIds() {
        selectIds.clear();
        notifyDataSetChanged();
    }

    public boolean isShowSelect() {
        return showSelect;
    }

    public void setShowSelect(boolean showSelect) {
        this.showSelect = showSelect;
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
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_poster_search_view, parent, false));
    }

    //数据与ViewHolder绑定
    @Override
    public void onBindViewHolder(PosterHolder holder, int position) {

        PosterBean bean = posterList.get(position);
        ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
        params.width = width;
        // Keeps the bean's aspect ratio in integer math, multiplying before dividing to keep
        // precision. For example, a 1200x1600 bean in a 472 px column gives 472 * 1600 / 1200 =
        // 629. A bean width of 0 throws ArithmeticException.
        params.height = width * bean.getHeight() / bean.getWidth();
        holder.imageView.setLayoutParams(params);

        // The back-cover view gets the same computed box as the front image.
        ViewGroup.LayoutParams params1 = holder.img_coverback.getLayoutParams();
        params1.width = width;
        params1.height = width * bean.getHeight() / bean.getWidth();
        holder.img_coverback.setLayoutParams(params1);

        if (!TextUtils.isEmpty(bean.getBack_cover())) {
            holder.img_coverback.setVisibility(View.VISIBLE);
            // Any path starting with "http" (including "https") is taken as a full URL; every
            // other path gets a host prefix.
            if (bean.getPath().startsWith("http")) {
                // 远程资源，src是完整的URI地址
                ImageLoader.getInstance().showImage(holder.imageView, bean.getPath() + "!s480");
            } else {
                ImageLoader.getInstance().showImage(holder.imageView, AppEndpointUtil.getPicFontHost(bean.getPath()) + bean.getPath() + "!s480");
            }

            if (bean.getBack_cover().startsWith("http")) {
                // 远程资源，src是完整的URI地址
                ImageLoader.getInstance().showImage(holder.img_coverback, bean.getBack_cover() + "!s480");
            } else {
                ImageLoader.getInstance().showImage(holder.img_coverback, AppEndpointUtil.getPicFontHost(bean.getBack_cover()) + bean.getBack_cover() + "!s480");
            }

        } else {
            holder.img_coverback.setVisibility(View.GONE);
            // Here only a non-empty path that does not start with "http" gets the host prefix;
            // every other value gets just the "!s480" suffix.
            if (!TextUtils.isEmpty(bean.getPath()) && !bean.getPath().startsWith("http")) {
                ImageLoader.getInstance().showImage(holder.imageView, AppEndpointUtil.getPicFontHost(bean.getPath()) + bean.getPath() + "!s480");
            } else {
                // 远程资源，src是完整的URI地址
                ImageLoader.getInstance().showImage(holder.imageView, bean.getPath() + "!s480");
            }
        }
        // Selection is matched on the bean's tid, and outside select mode every mark is hidden
        // whatever selectIds holds.
        if (showSelect) {
            if (selectIds.contains(bean.getTid())) {
                holder.iv_choose.setVisibility(View.VISIBLE);
            } else {
                holder.iv_choose.setVisibility(View.GONE);
            }
        } else {
            holder.iv_choose.setVisibility(View.GONE);
        }
    }

    //返回需要展示的数据数量
    @Override
    public int getItemCount() {
        if (posterList != null)
            return posterList.size();
        else
            return 0;
    }


    //自定义ViewHolder  便于数据展示
    public class PosterHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        ImageView img_coverback;
        ImageView iv_choose;
        TextView tv_tip;

        public PosterHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.img);
            img_coverback = view.findViewById(R.id.img_coverback);
            iv_choose = view.findViewById(R.id.iv_choose);
            tv_tip = view.findViewById(R.id.tv_tip);

            view.setOnClickListener(onClickListener);
        }
    }


    public void setOnPosterItemClick(OnPosterItemClick listener) {
        this.onPosterItemClick = listener;
    }


}
