/*
 * Shows a bitmap loaded from a fixed file path, bounded by 1000 x 1000, in the before image and
 * logs its size when loading succeeds.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.galdevia.poster.R;
import cn.galdevia.poster.mvp.base.BaseActivity;

import app.util.BitmapUtil;
import app.util.LogHelper;

public class FilterActivity extends BaseActivity {
    public Bitmap bitmap;
    public ImageView filterImage;
    public ImageView beforeImage;
    public TextView positionText;
    public int counter = 1;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter);
        filterImage =  this.findViewById(R.id.iv_filler);
        beforeImage =  this.findViewById(R.id.iv_before);
        positionText =  this.findViewById(R.id.tv_position);
        // The size is logged only for a non-null bitmap, while setImageBitmap receives the result
        // either way.
        bitmap = BitmapUtil.loadBitmap(this,"/data/user/0/cn.galdevia.poster/files/2146426/123.png",1000,1000);
        if (bitmap != null) {
            LogHelper.logTagged("aaaaaa", "FilterActivity b:"+bitmap.getWidth()+"-"+bitmap.getHeight());
        }
        beforeImage.setImageBitmap(bitmap);


    }
    public void onClick(final View view) {
        // onClick does nothing while counter is below 70 and otherwise resets counter to 1.
        if (counter < 70){
            return;
        }
        counter = 1;
    }
}
