/*
 * Holds typed references to the views of the official_package_item_view layout, whose top view is
 * a RelativeLayout with cover, flag, name and price children. Either inflate method builds the
 * view tree and passes it to bind, and bind may also be called on an existing tree. bind looks up
 * the four children in a fixed order and creates the binding only when all are present, throwing
 * otherwise.
 */
package cn.galdevia.poster.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.galdevia.poster.R;

/**
 * A view binding for the official_package_item_view layout which may be bound to a specific
 * view or inflated on its own.
 */
public final class OfficialPackageItemViewBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the view passed to bind, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is non-null, because bind constructs nothing until all four lookups
     * have succeeded.
     */
    @NonNull
    public final ImageView cover;

    @NonNull
    public final ImageView flag;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    private OfficialPackageItemViewBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView cover, @NonNull ImageView flag, @NonNull TextView name,
            @NonNull TextView price) {
        this.rootView = rootView;
        this.cover = cover;
        this.flag = flag;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OfficialPackageItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OfficialPackageItemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand below, so the call returns the item view itself even when a
        // parent is given.
        View root = inflater.inflate(R.layout.official_package_item_view, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OfficialPackageItemViewBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after an early exit it identifies the view that was not
        // found.
        int id;
        // Lookups run cover, flag, name, price; if both flag and price are absent, the error names
        // flag.
        missingId: {
            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.flag;
            ImageView flag = ViewBindings.findChildViewById(rootView, id);
            if (flag == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // The RelativeLayout cast happens only after all four lookups; a root of another type
            // fails here with ClassCastException.
            return new OfficialPackageItemViewBinding((RelativeLayout) rootView, cover, flag, name,
                    price);
        }
        // Builds the error text from the resource name, for example one ending in id/price when
        // only the price view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
