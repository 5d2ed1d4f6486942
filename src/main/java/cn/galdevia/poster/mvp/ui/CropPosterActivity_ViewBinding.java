/*
 * Binds CropPosterActivity's cropView and rg_proportion fields by id and routes clicks on the back
 * and confirm views to its onClick through debounced listeners; a missing or mistyped id throws at
 * construction. unbind works only once, nulling those fields, removing both listeners and dropping
 * the stored views.
 */
package cn.galdevia.poster.mvp.ui;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;
import cn.galdevia.poster.widget.CropView;

public class CropPosterActivity_ViewBinding implements Unbinder {
  public CropPosterActivity target;

  public View backView;

  public View sureView;

  @UiThread
  public CropPosterActivity_ViewBinding(CropPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CropPosterActivity_ViewBinding(final CropPosterActivity target, View source) {
    this.target = target;

    View view;
    target.cropView = Utils.findRequiredViewAsType(source, R.id.cropView, "field 'cropView'", CropView.class);
    target.rg_proportion = Utils.findRequiredViewAsType(source, R.id.rg_proportion, "field 'rg_proportion'", RadioGroup.class);
    // Each clickable view is kept in a field solely so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * A null target means unbind already ran, so the call fails before any field is touched.
   */
  @CallSuper
  @Override
  public void unbind() {
    CropPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cropView = null;
    target.rg_proportion = null;

    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
