/*
 * Shows the user's saved Poster designs in two columns. Each row holds a front cover, an optional
 * back cover sized to the poster's aspect ratio, a size/ppi caption and a "more" button. For each
 * image it prefers a locally saved preview under the app's files directory and falls back to the
 * remote cover from the bean. Taps on the cover, back and more views go through private handlers
 * to the single PosterActionListener, which receives the row position captured at bind time.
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
import cn.galdevia.poster.bean.User;

import com.google.gson.Gson;

import cn.galdevia.poster.loader.ImageLoader;

import java.io.File;
import java.util.List;

import app.util.DensityUtil;
import app.util.PrefsUtil;

public class MyDesignStragAdapter extends RecyclerView.Adapter<MyDesignStragAdapter.PosterHolder> {
    public boolean isAdmin;

    public Context context;

    public int itemWidth;

    public int spanCount;

    public List<Poster> posterList;

    public MyDesignStragAdapter(Context context, List<Poster> posterlist){
        this.context = context;
        posterList = posterlist;
        // The stored user JSON is parsed on every construction. When the key is absent, the "{}"
        // default still parses to a User object, so isAdmin() can be called on it directly.
        User user = new Gson().fromJson(PrefsUtil.getString(context,"user_info","{}"),User.class);
        isAdmin = user.isAdmin();
        // Screen width less 45dp, halved for two columns; for example, a 1080px screen where dp2px
        // returns 135 gives (1080-135)/2 = 472.
        itemWidth = (DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context,45))/2;
    }

    /**
     * The boolean passed to onPosterClick tells the listener which face was tapped: false for the
     * front cover (here), true for the back (onBackClick).
     */
    private void onCoverClick(int pos, View view){
        if (listener!=null){
            listener.onPosterClick(pos,false);
        }
    }

    private void onBackClick(int pos,View view){
        if (listener!=null){
            listener.onPosterClick(pos, true);
        }
    }

    private void onMoreClick(int pos, View view){
        if (listener!=null){
            listener.onMoreClick(pos);
        }
    }

    /**
     * Same helper as in MaterialsAdapter. A null view gives null, and existing margin params are
     * reused or the current params wrapped. Values are converted from dp when dpStandard is true.
     * setMargins receives left, top, right, bottom from arguments given as left, right, top,
     * bottom.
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
        Poster bean = posterList.get(position);

        ViewGroup.LayoutParams params = holder.iv_cover.getLayoutParams();
        params.width = itemWidth;
        // Height keeps the poster's aspect ratio at the fixed column width; for example, itemWidth
        // 472 for a 1080x1920 poster gives 472*1920/1080, truncated to 839.
        params.height = (int)(params.width * bean.getHeight()/bean.getWidth());
        holder.iv_cover.setLayoutParams(params);
        // The back image gets the same width and height, so both faces line up.
        params = holder.iv_back.getLayoutParams();
        params.width = itemWidth;
        params.height = (int)(params.width * bean.getHeight()/bean.getWidth());
        holder.iv_back.setLayoutParams(params);
        holder.tv_param.setText(bean.getSize()+"  "+bean.getPpi());

        // prefer locally rendered previews over the remote covers
        if (TextUtils.isEmpty(bean.getBack_cover())){
            holder.iv_back.setVisibility(View.GONE);
            // Local previews live in a folder named by the poster id: false.jpg for the front and
            // true.jpg for the back, the same false/true split the click handlers pass as
            // isExchange.
            String coverPath = context.getFilesDir().getPath()+"/"+bean.getId()+"/false.jpg";
            File file = new File(coverPath);
            if (file.exists()){
                ImageLoader.getInstance().showLocalImage(holder.iv_cover,coverPath);
            } else {
                ImageLoader.getInstance().showImage(holder.iv_cover,bean.getCover());
            }
        } else {
            // Visibility is set in both branches because holders are recycled between one-sided
            // and two-sided posters.
            holder.iv_back.setVisibility(View.VISIBLE);
            String coverPath = context.getFilesDir().getPath()+"/"+bean.getId()+"/false.jpg";
            String backPath = context.getFilesDir().getPath()+"/"+bean.getId()+"/true.jpg";
            File coverFile = new File(coverPath);
            if (coverFile.exists()){
                // With a back face present, local previews are drawn with 10dp rounded corners;
                // the single-face branch above uses showLocalImage with no radius.
                ImageLoader.getInstance().showRoundImage(holder.iv_cover,coverPath,DensityUtil.dp2px(context,10));
            } else {
                ImageLoader.getInstance().showImage(holder.iv_cover,bean.getCover());
            }
            File backFile = new File(backPath);
            if (backFile.exists()){
                ImageLoader.getInstance().showRoundImage(holder.iv_back,backPath,DensityUtil.dp2px(context,10));
            } else {
                ImageLoader.getInstance().showImage(holder.iv_back,bean.getBack_cover());
            }
        }

        // Listeners are replaced on every bind, so a recycled holder reports the position captured
        // by this bind rather than one from its earlier row.
        holder.iv_cover.setOnClickListener(v -> onCoverClick(position,v));
        holder.iv_back.setOnClickListener(v -> onBackClick(position,v));
        holder.iv_more.setOnClickListener(v -> onMoreClick(position,v));
    }

    @Override
    public int getItemCount() {
        return posterList!=null?posterList.size():0;
    }

    @NonNull
    @Override
    public PosterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PosterHolder(LayoutInflater.from(context).inflate(R.layout.item_rv_mydesign_stagge,parent,false));
    }

    public class PosterHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_cover)
        public ImageView iv_cover;
        @BindView(R.id.iv_back)
        public ImageView iv_back;
        @BindView(R.id.tv_param)
        public TextView tv_param;
        @BindView(R.id.iv_more)
        public ImageView iv_more;

        public PosterHolder(@NonNull View itemView) {
            super(itemView);
            // Unlike the other adapters, no row-level click listener is set here; clicks come only
            // from the per-view listeners attached in onBindViewHolder.
            ButterKnife.bind(this,itemView);
        }
    }

    public PosterActionListener listener;

    public void setOnPosterActionListener(PosterActionListener listener){
        this.listener = listener;
    }

    public interface PosterActionListener{
        void onPosterClick(int position, boolean isExchange);
        void onMoreClick(int position);
        void onPosterLongClick(int position);
    }
}
