/*
 * Binds NineCropPicActivity's crop view (a CropImageView with id crop_photo_civ) to mNeedCropView,
 * and routes clicks on back and tv_sure to the activity's onClick(View), using ButterKnife.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

import com.meitu.cropimagelibrary.view.CropImageView;

public class NineCropPicActivity_ViewBinding implements Unbinder {
  public NineCropPicActivity target;

  public View viewBack;

  public View viewSure;

  @UiThread
  public NineCropPicActivity_ViewBinding(NineCropPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * crop_photo_civ must exist and be a CropImageView, or findRequiredViewAsType throws
   * IllegalStateException.
   */
  @UiThread
  public NineCropPicActivity_ViewBinding(final NineCropPicActivity target, View source) {
    this.target = target;

    View view;
    target.mNeedCropView = Utils.findRequiredViewAsType(source, R.id.crop_photo_civ, "field 'mNeedCropView'", CropImageView.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Usable once; afterwards target is null and another call throws. Detaching both listeners drops
   * their hold on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    NineCropPicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNeedCropView = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
  }
}
