/*
 * Shows a grid of MaterialBean images, each loaded from the bean's path with a suffix appended.
 * All rows share one background color, and beans that report isVip() get a VIP badge. Rows are
 * inflated from one layout and wired through PosterHolder, and every row click goes to the one
 * MaterialItemListener with the tapped view. setViewMargins is a standalone static helper that can
 * be called on any view.
 */
package cn.galdevia.poster.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.galdevia.poster.R;
import cn.galdevia.poster.bean.MaterialBean;

import cn.galdevia.poster.loader.ImageLoader;

import java.util.List;

import app.util.DensityUtil;

public class MaterialsAdapter  extends RecyclerView.Adapter<MaterialsAdapter.PosterHolder>{

    public Context context;

    public int itemWidth;

    public List<MaterialBean> materialList;

    public String backgroundColor;

    public MaterialsAdapter(Context context,List<MaterialBean> posterlist,String backgroundColor){
        this.context = context;
        materialList = posterlist;
        // Screen width less 75dp, split into four; for example, a 1080px screen where dp2px(75)
        // returns 225 gives (1080-225)/4 = 213.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(75))/4;
        this.backgroundColor = backgroundColor;
    }

    /**
     * Returns null for a null view. Otherwise it reuses the view's margin params, or wraps its
     * current params in new MarginLayoutParams, then applies the margins, reassigns the params to
     * the view and returns them. With dpStandard true the four values are converted from dp to
     * pixels first; otherwise they are used as pixels. The arguments come as left, right, top,
     * bottom, while setMargins takes left, top, right, bottom.
     */
    public static ViewGroup.LayoutParams setViewMargins(View view, boolean dpStandard, int leftMap, int rightMap, int topMap, int bottomMap) {
        if (view == null) {
            return null;
        } else {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) lp;
            } else {
                params = new ViewGroup.MarginLayoutParams(lp);
            }

            int left;
            int right;
            int top;
            int bottom;
            if (dpStandard) {
                left = DensityUtil.dp2px(leftMap);
                right = DensityUtil.dp2px(rightMap);
                top = DensityUtil.dp2px(topMap);
                bottom = DensityUtil.dp2px(bottomMap);
                params.setMargins(left, top, right, bottom);
                view.setLayoutParams(params);
                return params;
            } else {
                left = leftMap;
                right = rightMap;
                top = topMap;
                bottom = bottomMap;
                params.setMargins(left, top, right, bottom);
                view.setLayoutParams(params);
                return params;
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull PosterHolder holder, int position) {
        MaterialBean bean = materialList.get(position);

        ImageLoader.getInstance().showImage(holder.imageView, bean.getPath() + "!s480");

        if (!TextUtils.isEmpty(backgroundColor)){
            try {
                // A "#" is prepended when the string contains none, so "ff0000" becomes "#ff0000".
                // A string that parseColor rejects is caught, and the row's background is left
                // unchanged.
                String color = backgroundColor.contains("#")?backgroundColor:"#"+backgroundColor;
                holder.fl_item.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        // Both branches set visibility because a recycled holder may still show the badge from an
        // earlier bean.
        if (bean.isVip()){
            holder.iv_vip.setVisibility(View.VISIBLE);
        } else {
            holder.iv_vip.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_materials,parent,false));
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener!=null) listener.onItemClick(v);
        }
    };


    @Override
    public int getItemCount() {
        // A null list gives an empty grid.
        return materialList!=null?materialList.size():0;
    }

    public class PosterHolder extends RecyclerView.ViewHolder{


        @BindView(R.id.iv_vip)
        public ImageView iv_vip;
        @BindView(R.id.img)
        public ImageView imageView;
        @BindView(R.id.fl_item)
        public FrameLayout fl_item;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public MaterialItemListener listener;

    public void setOnItemListener(MaterialItemListener listener){
        this.listener = listener;
    }

    public interface MaterialItemListener{
        void onItemClick(View v);
    }
}
