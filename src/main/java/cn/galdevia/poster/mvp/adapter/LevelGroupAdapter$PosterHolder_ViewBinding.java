/*
 * Connects a LevelGroupAdapter row holder to its layout for ButterKnife. The constructor fetches
 * the checkbox icon, the text-type icon, the text label and the image preview as typed views, and
 * the selection overlay as a plain View, storing each in the holder. Unbind nulls all five fields
 * and drops the holder.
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

public class LevelGroupAdapter$PosterHolder_ViewBinding implements Unbinder {
  public LevelGroupAdapter.PosterHolder target;

  @UiThread
  public LevelGroupAdapter$PosterHolder_ViewBinding(LevelGroupAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.iv_choose = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'iv_choose'", ImageView.class);
    target.iv_type_text = Utils.findRequiredViewAsType(source, R.id.iv_type_text, "field 'iv_type_text'", ImageView.class);
    target.tv_text_level = Utils.findRequiredViewAsType(source, R.id.tv_text_level, "field 'tv_text_level'", TextView.class);
    target.iv_img_level = Utils.findRequiredViewAsType(source, R.id.iv_img_level, "field 'iv_img_level'", ImageView.class);
    // findRequiredView does no cast, which matches the holder's plain View field.
    target.view_choose_state = Utils.findRequiredView(source, R.id.view_choose_state, "field 'view_choose_state'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelGroupAdapter.PosterHolder target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_choose = null;
    target.iv_type_text = null;
    target.tv_text_level = null;
    target.iv_img_level = null;
    target.view_choose_state = null;
  }
}
