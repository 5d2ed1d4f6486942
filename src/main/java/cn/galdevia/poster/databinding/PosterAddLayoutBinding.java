/*
 * Holds typed references to the views of the poster_add_layout layout, whose top view is a
 * ConstraintLayout. The inflate methods create the view tree and pass it to bind, which can also
 * be called on a tree inflated elsewhere. bind takes add_ll straight from the root and looks up
 * the other seven children by id, building the binding only when every one is found. Because
 * add_ll is the root, addLl and getRoot() give back one and the same object.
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
 * A view binding for the poster_add_layout layout which may be bound to a specific
 * view or inflated on its own.
 */
public final class PosterAddLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot and cast from the view passed to bind; it is the same instance stored in
     * addLl.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public view field is non-null, because bind throws before construction if any lookup
     * fails.
     */
    @NonNull
    public final TextView addClose;

    @NonNull
    public final TextView addImg;

    /**
     * Not looked up by id but taken from the root, so it is identical to getRoot().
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

    private PosterAddLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addClose,
            @NonNull TextView addImg, @NonNull ConstraintLayout addLl,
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
     * Shorthand for inflating with no parent, so the root gets no container layout params and is
     * not attached.
     */
    @NonNull
    public static PosterAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PosterAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Keeping the attach flag false makes the call return the inflated root, even when parent
        // is given for layout params.
        View root = inflater.inflate(R.layout.poster_add_layout, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PosterAddLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after an early exit it holds the id that came back null.
        int id;
        // Lookups run in the order below; when several views are absent, only the first is named.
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

            // add_ll sets no id and is never looked up, so it can never be the view reported
            // missing; a root that is not a ConstraintLayout throws ClassCastException at the
            // add_ll cast, after add_close and add_img are found.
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

            // By this point all seven lookups have succeeded and the root has already been cast
            // once for addLl.
            return new PosterAddLayoutBinding((ConstraintLayout) rootView, addClose, addImg, addLl,
                    addPackageimg, addTxt, ivLogo, llEdit1, tvAddQrcode);
        }
        // Produces a readable name such as package:id/tv_add_qrcode when tv_add_qrcode is the
        // first view not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
