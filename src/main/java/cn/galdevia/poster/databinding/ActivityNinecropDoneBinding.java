/*
 * Binds the activity_ninecrop_done layout to typed fields, including a nested TopLayoutBinding for
 * the included top_layout view. inflate builds the view tree and hands it to bind. bind looks up
 * six required views in a fixed order and fails on the first one that is missing. The constructor
 * only stores what bind found.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class ActivityNinecropDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvView;

  @NonNull
  public final TopLayoutBinding topLayout;

  @NonNull
  public final TextView tvPicinfo;

  @NonNull
  public final TextView tvPicnum;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShareWx;

  private ActivityNinecropDoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvView, @NonNull TopLayoutBinding topLayout,
      @NonNull TextView tvPicinfo, @NonNull TextView tvPicnum, @NonNull TextView tvSave,
      @NonNull TextView tvShareWx) {
    this.rootView = rootView;
    this.rvView = rvView;
    this.topLayout = topLayout;
    this.tvPicinfo = tvPicinfo;
    this.tvPicnum = tvPicnum;
    this.tvSave = tvSave;
    this.tvShareWx = tvShareWx;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNinecropDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNinecropDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent still supplies layout
    // parameters. Attaching follows only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_ninecrop_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNinecropDoneBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error after the block names the first missing view.
    int id;
    missingId: {
      id = R.id.rv_view;
      RecyclerView rvView = ViewBindings.findChildViewById(rootView, id);
      if (rvView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      // Typed as a plain View because the match is the root of an included layout; it is wrapped
      // below rather than stored directly.
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so the included layout is bound as soon as its root is
      // found. If this call throws, tv_picinfo and the views after it are never searched.
      TopLayoutBinding binding_topLayout = TopLayoutBinding.bind(topLayout);

      id = R.id.tv_picinfo;
      TextView tvPicinfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPicinfo == null) {
        break missingId;
      }

      id = R.id.tv_picnum;
      TextView tvPicnum = ViewBindings.findChildViewById(rootView, id);
      if (tvPicnum == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_share_wx;
      TextView tvShareWx = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWx == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. The stored topLayout is the
      // nested binding, not the raw view.
      return new ActivityNinecropDoneBinding((ConstraintLayout) rootView, rvView, binding_topLayout,
          tvPicinfo, tvPicnum, tvSave, tvShareWx);
    }
    // Reports a missing view as a NullPointerException carrying the resource name, such as
    // "cn.galdevia.poster:id/tv_save".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
