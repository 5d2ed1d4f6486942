/*
 * Feeds a ViewPager with one newly created ImageView per VideoPhoto, loading each item's path
 * unchanged through ImageLoader. Pages are keyed by their own view, and all of them are dropped
 * and rebuilt on each notifyDataSetChanged.
 */
package cn.galdevia.poster.im.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.galdevia.poster.im.bean.VideoPhoto;

import java.util.List;

import cn.galdevia.poster.loader.ImageLoader;

public class VideoPhotoPreviewAdapter extends PagerAdapter {

    private List<VideoPhoto> imgList;
    private Context context;

    public VideoPhotoPreviewAdapter(Context context, List<VideoPhoto> imgList) {
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        VideoPhoto vp = imgList.get(position);
        ImageLoader.getInstance().showImage(imageView,vp.getPath());
        //添加到ViewGroup容器中
        container.addView(imageView);
        //将图片控件作为 ViewPager 的一个 View 对象返回
        return imageView;
    }

    /**
     * The container is cast to ViewPager, so this adapter only works inside one.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View )object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on a data change instead
        // of keeping them.
        return POSITION_NONE;
    }
}
