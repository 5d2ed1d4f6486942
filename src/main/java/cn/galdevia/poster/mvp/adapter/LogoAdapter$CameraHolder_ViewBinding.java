/*
 * Connects a LogoAdapter camera holder to its layout for ButterKnife: the constructor finds the
 * upload icon and the caption by id and stores them in the holder, and unbind nulls both fields
 * and releases the holder.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class LogoAdapter$CameraHolder_ViewBinding implements Unbinder {
  public LogoAdapter.CameraHolder cameraHolder;

  @UiThread
  public LogoAdapter$CameraHolder_ViewBinding(LogoAdapter.CameraHolder cameraHolder, View source) {
    this.cameraHolder = cameraHolder;

    cameraHolder.iv_pic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'iv_pic'", ImageView.class);
    cameraHolder.tv_text = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tv_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogoAdapter.CameraHolder cameraHolder = this.cameraHolder;
    // Unbinding twice throws, because the first call set cameraHolder to null.
    if (cameraHolder == null) throw new IllegalStateException("Bindings already cleared.");
    this.cameraHolder = null;

    cameraHolder.iv_pic = null;
    cameraHolder.tv_text = null;
  }
}
