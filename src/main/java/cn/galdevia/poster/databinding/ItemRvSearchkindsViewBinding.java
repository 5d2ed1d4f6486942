/*
 * Wraps item_rv_searchkinds_view, a layout whose root is itself a TextView, so rootView and tvText
 * are the same object and no child lookup is done. inflate builds the view and passes it to bind,
 * which is the only caller of the private constructor.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.galdevia.poster.R;

public final class ItemRvSearchkindsViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public static ItemRvSearchkindsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvSearchkindsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, a given parent only shapes layout params; attachToParent true adds the
    // view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_rv_searchkinds_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  private ItemRvSearchkindsViewBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @NonNull
  public static ItemRvSearchkindsViewBinding bind(@NonNull View rootView) {
    // An explicit null check gives a clear message, where a null root would otherwise pass both
    // casts and store null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself serves as tvText; a root that is not a TextView throws ClassCastException
    // here.
    TextView tvText = (TextView) rootView;

    return new ItemRvSearchkindsViewBinding((TextView) rootView, tvText);
  }
}
