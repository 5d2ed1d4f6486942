/*
 * Binds BxhPosterPackageImgActivity's fields to the widgets of its layout and releases them in
 * unbind. The constructor finds each id under a root view, casts it to the field type and assigns
 * it. It gives the back, sure and search-cancel views debounced listeners that all call the
 * activity's onClick. The binding keeps its own reference to those three views so unbind can
 * detach their listeners after nulling the activity's fields. A second unbind throws.
 */
package cn.galdevia.poster.mvp.ui;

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

public class BxhPosterPackageImgActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes the guard in unbind reject a second call.
   */
  public BxhPosterPackageImgActivity target;

  /**
   * Private reference to tv_back that outlives target.tv_back, so the listener can be removed
   * during unbind.
   */
  public View backView;

  public View sureView;

  public View cancelView;

  @UiThread
  public BxhPosterPackageImgActivity_ViewBinding(BxhPosterPackageImgActivity target) {
    // The decor view only contains the layout once setContentView has run. Calling this earlier
    // makes the first lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BxhPosterPackageImgActivity_ViewBinding(final BxhPosterPackageImgActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with this description if tv_back is missing or not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'onClick'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tv_sure' and method 'onClick'");
    target.tv_sure = Utils.castView(view, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // iv_et_cancel must be an ImageView. castView rejects any other widget type with an exception
    // naming the field.
    view = Utils.findRequiredView(source, R.id.iv_et_cancel, "field 'iv_et_cancel' and method 'onClick'");
    target.iv_et_cancel = Utils.castView(view, R.id.iv_et_cancel, "field 'iv_et_cancel'", ImageView.class);
    cancelView = view;
    // All three listeners call one onClick, so the activity distinguishes back, sure and cancel by
    // the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_text_recommend_compilation = Utils.findRequiredViewAsType(source, R.id.tv_text_recommend_compilation, "field 'tv_text_recommend_compilation'", TextView.class);
    target.rv_package = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rv_package'", RecyclerView.class);
    target.rv_materials = Utils.findRequiredViewAsType(source, R.id.rv_materials, "field 'rv_materials'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    // No type is required for cl_parent; it is stored as a plain View.
    target.cl_parent = Utils.findRequiredView(source, R.id.cl_parent, "field 'cl_parent'");
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BxhPosterPackageImgActivity target = this.target;
    // Stops a repeated unbind before it reaches the view fields, which would already be null.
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

    // Removing each listener drops its hold on the activity, so these views no longer keep it
    // reachable.
    backView.setOnClickListener(null);
    backView = null;
    sureView.setOnClickListener(null);
    sureView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
