/*
 * Exposes the R.layout.fragment_packageimg tree through typed fields: the root ConstraintLayout, a
 * search EditText, an ImageView, three RecyclerViews and four TextViews. Both inflate overloads
 * end in bind. bind takes the root as clParent, then looks up nine ids beneath it in a fixed
 * order. It returns a binding only when all nine exist; otherwise it throws, naming the first
 * missing id.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

public final class FragmentPackageimgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivEtCancel;

  @NonNull
  public final RecyclerView rvMaterials;

  @NonNull
  public final RecyclerView rvPackage;

  @NonNull
  public final RecyclerView rvSearch;

  @NonNull
  public final TextView tvBack;

  @NonNull
  public final TextView tvNodata;

  @NonNull
  public final TextView tvSure;

  @NonNull
  public final TextView tvTextRecommendCompilation;

  /**
   * Called only from bind, so the root and clParent arguments are always the one view.
   */
  private FragmentPackageimgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParent, @NonNull EditText etSearch,
      @NonNull ImageView ivEtCancel, @NonNull RecyclerView rvMaterials,
      @NonNull RecyclerView rvPackage, @NonNull RecyclerView rvSearch, @NonNull TextView tvBack,
      @NonNull TextView tvNodata, @NonNull TextView tvSure,
      @NonNull TextView tvTextRecommendCompilation) {
    this.rootView = rootView;
    this.clParent = clParent;
    this.etSearch = etSearch;
    this.ivEtCancel = ivEtCancel;
    this.rvMaterials = rvMaterials;
    this.rvPackage = rvPackage;
    this.rvSearch = rvSearch;
    this.tvBack = tvBack;
    this.tvNodata = tvNodata;
    this.tvSure = tvSure;
    this.tvTextRecommendCompilation = tvTextRecommendCompilation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPackageimgBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPackageimgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params during inflation. The add is separate and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_packageimg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPackageimgBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is clParent itself. findChildViewById looks only at descendants, so the root
      // cannot be found by id, and a root of another type fails this cast before any lookup.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.et_search;
      // A view with this id but of another class throws ClassCastException on assignment, not the
      // missing-view exception.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_et_cancel;
      ImageView ivEtCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivEtCancel == null) {
        break missingId;
      }

      id = R.id.rv_materials;
      RecyclerView rvMaterials = ViewBindings.findChildViewById(rootView, id);
      if (rvMaterials == null) {
        break missingId;
      }

      id = R.id.rv_package;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      // rv_search is required just like the other two lists, so a layout missing any one of the
      // three fails bind.
      id = R.id.rv_search;
      RecyclerView rvSearch = ViewBindings.findChildViewById(rootView, id);
      if (rvSearch == null) {
        break missingId;
      }

      id = R.id.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tv_nodata;
      TextView tvNodata = ViewBindings.findChildViewById(rootView, id);
      if (tvNodata == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // This is the last check. An absent view here is reported only when all eight earlier ids
      // were found.
      id = R.id.tv_text_recommend_compilation;
      TextView tvTextRecommendCompilation = ViewBindings.findChildViewById(rootView, id);
      if (tvTextRecommendCompilation == null) {
        break missingId;
      }

      return new FragmentPackageimgBinding((ConstraintLayout) rootView, clParent, etSearch,
          ivEtCancel, rvMaterials, rvPackage, rvSearch, tvBack, tvNodata, tvSure,
          tvTextRecommendCompilation);
    }
    // Reached only by break, so id names the failing lookup, for example rv_package if that list
    // is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
