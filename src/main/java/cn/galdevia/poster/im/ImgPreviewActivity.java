/*
 * Full-screen image viewer reached through an Intent carrying a list of image URLs ("imgs") and a
 * start index ("pos"). It loads the list into a ViewPager through ImagePreviewAdapter, opens on
 * the given page and keeps a "current/total" title in step with the selected page. The back button
 * closes the screen with a slide animation.
 */
package cn.galdevia.poster.im;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.galdevia.poster.R;
import cn.galdevia.poster.im.adapter.ImagePreviewAdapter;
import cn.galdevia.poster.mvp.base.CommonActivity;

import io.reactivex.annotations.Nullable;

import java.util.List;
import java.util.Locale;

public class ImgPreviewActivity extends CommonActivity implements View.OnClickListener {
    ViewPager viewPager;
    TextView textViewTitle;

    private List<String> stringList;
    private int pos;

    private ImagePreviewAdapter adapter;


    @Override
    public View getLayoutView() {
        return getLayoutInflater().inflate(R.layout.activity_img_preview, null);
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        textViewTitle = findViewById(R.id.title);
        viewPager = findViewById(R.id.vp);

        findViewById(R.id.left_back).setOnClickListener(this);

        // The list must be sent as a String ArrayList extra; pos defaults to 0 when it is absent.
        stringList = getIntent().getStringArrayListExtra("imgs");
        pos = getIntent().getIntExtra("pos", 0);

        // With a null or empty list no adapter is set, so the pager stays empty and the title
        // keeps its layout text.
        if (stringList != null && stringList.size() > 0) {
            // The title is 1-based. Example: pos 0 with 3 images shows "1/3".
            textViewTitle.setText(String.format(Locale.CHINA, "%d/%d", pos + 1, stringList.size()));

            adapter = new ImagePreviewAdapter(this, stringList);
            viewPager.setAdapter(adapter);

            // Set after the adapter, because the pager has no pages to move to before that.
            viewPager.setCurrentItem(pos);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Refreshes the title on every page change; the third of five images shows
                    // "3/5".
                    textViewTitle.setText(String.format(Locale.CHINA, "%d/%d", position + 1, stringList.size()));
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back view is registered, so any click here closes the screen with the reverse
        // slide.
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
