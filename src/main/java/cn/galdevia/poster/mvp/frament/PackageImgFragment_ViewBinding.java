/*
 * Connects PackageImgFragment's view fields to the inflated layout and routes clicks on the back,
 * confirm and clear-search views to its onClick. The constructor looks up each view by id, casts
 * it to the field's type and assigns it. unbind then nulls those fields and removes the three
 * click listeners.
 */
package cn.galdevia.poster.mvp.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class PackageImgFragment_ViewBinding implements Unbinder {
  public PackageImgFragment target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the fragment's
   * own fields have been nulled.
   */
  public View viewTvBack;

  public View viewTvSure;

  public View viewIvEtCancel;

  @UiThread
  public PackageImgFragment_ViewBinding(final PackageImgFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_et_cancel, "field 'iv_et_cancel' and method 'onClick'");
    target.iv_et_cancel = Utils.castView(view, R.id.iv_et_cancel, "field 'iv_et_cancel'", ImageView.class);
    viewIvEtCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv_text_recommend_compilation = Utils.findRequiredViewAsType(source, R.id.tv_text_recommend_compilation, "field 'tv_text_recommend_compilation'", TextView.class);
    target.rv_package = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rv_package'", RecyclerView.class);
    target.rv_materials = Utils.findRequiredViewAsType(source, R.id.rv_materials, "field 'rv_materials'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.cl_parent = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent'");
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageImgFragment target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.tv_sure = null;
    target.et_search = null;
    target.iv_et_cancel = null;
    target.tv_text_recommend_compilation = null;
    target.rv_package = null;
    target.rv_materials = null;
    target.rv_search = null;
    target.cl_parent = null;
    target.tv_nodata = null;

    // Removing the listeners stops these views from holding a reference to the fragment through
    // the anonymous click handlers.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewIvEtCancel.setOnClickListener(null);
    viewIvEtCancel = null;
  }
}
