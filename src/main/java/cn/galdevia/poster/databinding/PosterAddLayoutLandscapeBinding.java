/*
 * Holds typed references to the views of the poster_add_layout_landscape layout, a
 * ConstraintLayout root whose fields, types and lookup order match the poster_add_layout binding.
 * Both inflate methods create the view tree from the landscape resource and pass it to bind, which
 * may also take a tree inflated elsewhere. bind reads add_ll from the root itself, looks up the
 * other seven children by id and throws on the first one missing. Because addLl is the root, it
 * and getRoot() return the same object.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * A view binding for the poster_add_layout_landscape layout which may be bound to a specific
 * view or inflated on its own.
 */
public final class PosterAddLayoutLandscapeBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to ConstraintLayout, and the same
     * instance as addLl.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public view field is non-null, because bind creates no instance until every lookup has
     * returned a view.
     */
    @NonNull
    public final TextView addClose;

    @NonNull
    public final TextView addImg;

    /**
     * Taken directly from the root rather than found by id, so it always equals getRoot().
     */
    @NonNull
    public final ConstraintLayout addLl;

    @NonNull
    public final TextView addPackageimg;

    @NonNull
    public final TextView addTxt;

    @NonNull
    public final TextView ivLogo;

    @NonNull
    public final LinearLayout llEdit1;

    @NonNull
    public final TextView tvAddQrcode;

    private PosterAddLayoutLandscapeBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addClose, @NonNull TextView addImg, @NonNull ConstraintLayout addLl,
            @NonNull TextView addPackageimg, @NonNull TextView addTxt, @NonNull TextView ivLogo,
            @NonNull LinearLayout llEdit1, @NonNull TextView tvAddQrcode) {
        this.rootView = rootView;
        this.addClose = addClose;
        this.addImg = addImg;
        this.addLl = addLl;
        this.addPackageimg = addPackageimg;
        this.addTxt = addTxt;
        this.ivLogo = ivLogo;
        this.llEdit1 = llEdit1;
        this.tvAddQrcode = tvAddQrcode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attachment, so the root carries no container layout
     * params.
     */
    @NonNull
    public static PosterAddLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosterAddLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only the layout resource differs from the portrait binding; false here keeps the
        // returned value the inflated root instead of the parent.
        View root = inflater.inflate(R.layout.poster_add_layout_landscape, parent, false);
        // With attachToParent true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosterAddLayoutLandscapeBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so an early exit leaves it holding the id that was not
        // found.
        int id;
        // The labeled block gives all seven failed lookups one shared throw; the first absent view
        // in order is the one reported.
        missingId: {
            id = R.id.add_close;
            TextView addClose = ViewBindings.findChildViewById(rootView, id);
            if (addClose == null) {
                break missingId;
            }

            id = R.id.add_img;
            TextView addImg = ViewBindings.findChildViewById(rootView, id);
            if (addImg == null) {
                break missingId;
            }

            // add_ll is the root view itself
            ConstraintLayout addLl = (ConstraintLayout) rootView;

            // No id is assigned for add_ll, so it is never reported missing; a root that is not a
            // ConstraintLayout throws ClassCastException at that cast, after add_close and add_img
            // have been found.
            id = R.id.add_packageimg;
            TextView addPackageimg = ViewBindings.findChildViewById(rootView, id);
            if (addPackageimg == null) {
                break missingId;
            }

            id = R.id.add_txt;
            TextView addTxt = ViewBindings.findChildViewById(rootView, id);
            if (addTxt == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            TextView ivLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLogo == null) {
                break missingId;
            }

            id = R.id.ll_edit_1;
            LinearLayout llEdit1 = ViewBindings.findChildViewById(rootView, id);
            if (llEdit1 == null) {
                break missingId;
            }

            id = R.id.tv_add_qrcode;
            TextView tvAddQrcode = ViewBindings.findChildViewById(rootView, id);
            if (tvAddQrcode == null) {
                break missingId;
            }

            // Reached only when all seven lookups succeed; the root cast already happened once for
            // addLl, so it cannot fail here.
            return new PosterAddLayoutLandscapeBinding((ConstraintLayout) rootView, addClose, addImg,
                    addLl, addPackageimg, addTxt, ivLogo, llEdit1, tvAddQrcode);
        }
        // getResourceName gives a name of the form package:id/entry; if ll_edit_1 is absent, the
        // message ends with id/ll_edit_1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
