/*
 * Binds the item_rv_strokecate_view layout, a FrameLayout root holding a TextView under
 * R.id.tv_fontlanguage_name and a view under R.id.view_postion. inflate creates the tree and hands
 * it to bind. bind resolves the two ids in order and builds the holder only when both resolve.
 * Otherwise it throws NullPointerException naming the id that failed first.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ItemRvStrokecateViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFontlanguageName;

  @NonNull
  public final View viewPostion;

  @NonNull
  public static ItemRvStrokecateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRvStrokecateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params at inflation; it gets the view through addView
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_rv_strokecate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  private ItemRvStrokecateViewBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFontlanguageName, @NonNull View viewPostion) {
    this.rootView = rootView;
    this.tvFontlanguageName = tvFontlanguageName;
    this.viewPostion = viewPostion;
  }

  @NonNull
  public static ItemRvStrokecateViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The TextView is sought first, so when both children are absent, the message names
    // tv_fontlanguage_name and not view_postion.
    missingId: {
      id = R.id.tv_fontlanguage_name;
      TextView tvFontlanguageName = ViewBindings.findChildViewById(rootView, id);
      if (tvFontlanguageName == null) {
        break missingId;
      }

      id = R.id.view_postion;
      // viewPostion is typed as plain View, so any view class under this id passes; only its
      // absence fails.
      View viewPostion = ViewBindings.findChildViewById(rootView, id);
      if (viewPostion == null) {
        break missingId;
      }

      // Both children were found at this point. The cast still requires the root to be a
      // FrameLayout.
      return new ItemRvStrokecateViewBinding((FrameLayout) rootView, tvFontlanguageName,
          viewPostion);
    }
    // Control reaches here only through a break, so id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
