/*
 * Connects a LanguageSettingAdapter row holder to its layout for ButterKnife: the constructor
 * looks up the selection icon and the name text by id and stores them in the holder, and unbind
 * nulls both fields and drops the holder.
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

public class LanguageSettingAdapter$PosterHolder_ViewBinding implements Unbinder {
  public LanguageSettingAdapter.PosterHolder target;

  @UiThread
  public LanguageSettingAdapter$PosterHolder_ViewBinding(
      LanguageSettingAdapter.PosterHolder target, View source) {
    this.target = target;

    target.iv_select_state = Utils.findRequiredViewAsType(source, R.id.iv_select_state, "field 'iv_select_state'", ImageView.class);
    target.tv_language_name = Utils.findRequiredViewAsType(source, R.id.tv_language_name, "field 'tv_language_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageSettingAdapter.PosterHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_select_state = null;
    target.tv_language_name = null;
  }
}
