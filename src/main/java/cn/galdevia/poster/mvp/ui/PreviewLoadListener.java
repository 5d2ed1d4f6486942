/*
 * Ends the loading dialog shown while a task image loads into the preview overlay, and on failure
 * also asks the user to try again.
 */
package cn.galdevia.poster.mvp.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import cn.galdevia.poster.toast.ToastUtil;

import cn.galdevia.poster.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PreviewLoadListener implements RequestListener<Drawable> {
    public final TaskItemListener listener;

    public PreviewLoadListener(TaskItemListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        listener.activity.dismissDialog();
        // Returning false lets Glide go on and put the image into the target view.
        return false;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        listener.activity.dismissDialog();
        ToastUtil.showToast(listener.activity.getString(R.string.text_try_again));
        // Returning false leaves the failure to Glide, so the target's own error handling still
        // runs.
        return false;
    }
}
