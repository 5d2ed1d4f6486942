/*
 * Binds item_flow_searchkinds_view, whose root is a single TextView with no children. inflate
 * builds that view and passes it to bind, which checks for null and wraps it. tvText and getRoot
 * refer to the same TextView.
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

public final class ItemFlowSearchkindsViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvText;

  private ItemFlowSearchkindsViewBinding(@NonNull TextView rootView, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlowSearchkindsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlowSearchkindsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the view is added to parent below only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_flow_searchkinds_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlowSearchkindsViewBinding bind(@NonNull View rootView) {
    // A null root gets an explicit NullPointerException naming rootView, since there are no child
    // lookups to report a missing id.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The whole layout is this TextView, so the field aliases the root; a root of another type
    // throws ClassCastException.
    TextView tvText = (TextView) rootView;

    return new ItemFlowSearchkindsViewBinding((TextView) rootView, tvText);
  }
}
