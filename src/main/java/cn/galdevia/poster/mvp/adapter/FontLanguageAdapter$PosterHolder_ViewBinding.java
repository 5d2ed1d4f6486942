/*
 * Binds the language name text and the marker view of a FontLanguageAdapter.PosterHolder from its
 * item layout, and nulls both on unbind. Binding fails fast if either id is absent, and calling
 * unbind twice throws.
 */
package cn.galdevia.poster.mvp.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.galdevia.poster.R;

public class FontLanguageAdapter$PosterHolder_ViewBinding implements Unbinder {
  public FontLanguageAdapter.PosterHolder target;

  @UiThread
  public FontLanguageAdapter$PosterHolder_ViewBinding(FontLanguageAdapter.PosterHolder target,
      View source) {
    this.target = target;

    target.tv_fontlanguage_name = Utils.findRequiredViewAsType(source, R.id.tv_fontlanguage_name, "field 'tv_fontlanguage_name'", TextView.class);
    // The marker is fetched as a plain View, so no type check is made for it.
    target.view_postion = Utils.findRequiredView(source, R.id.view_postion, "field 'view_postion'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FontLanguageAdapter.PosterHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_fontlanguage_name = null;
    target.view_postion = null;
  }
}
