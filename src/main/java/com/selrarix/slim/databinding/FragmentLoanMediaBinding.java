/*
 * Binds the twelve required child views of the fragment_loan_media layout into final fields, under
 * a LinearLayout root. The layout has a check-in form and a check-out form, each with a button, an
 * autocomplete input, its input wrapper and a form wrapper, plus a title, an identifier and an
 * image. Creation always passes through bind. bind resolves each id in alphabetical field order
 * and calls the constructor only when every lookup succeeded. Otherwise it throws an exception
 * carrying the resource name of the first id that was not found.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.selrarix.slim.ui.core.SlimActionBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public final class FragmentLoanMediaBinding implements ViewBinding {
    /**
     * bind casts the root to LinearLayout, so changing the layout's root element to another type
     * breaks binding with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SlimActionBar actionBar;

    @NonNull
    public final MaterialButton checkIn;

    @NonNull
    public final LinearLayoutCompat checkInFormWrapper;

    /**
     * A plain AutoCompleteTextView, not a Material edit text, sits inside checkInFromWrapper. Its
     * type must match the layout element, or the assignment from findChildViewById fails with a
     * ClassCastException.
     */
    @NonNull
    public final AutoCompleteTextView checkInFrom;

    @NonNull
    public final TextInputLayout checkInFromWrapper;

    @NonNull
    public final MaterialButton checkOut;

    @NonNull
    public final LinearLayoutCompat checkOutFormWrapper;

    @NonNull
    public final AutoCompleteTextView checkOutTo;

    @NonNull
    public final TextInputLayout checkOutToWrapper;

    /**
     * identifier and name share the type MaterialTextView, so only their ids keep them apart.
     */
    @NonNull
    public final MaterialTextView identifier;

    @NonNull
    public final ShapeableImageView mediaImage;

    @NonNull
    public final MaterialTextView name;

    /**
     * Parameters are positional and several share a type: two MaterialButtons, two
     * LinearLayoutCompats, two AutoCompleteTextViews, two TextInputLayouts and two
     * MaterialTextViews. Swapping checkIn and checkOut in a call would still compile but bind each
     * field to the other's view, so the argument order in bind must match this list.
     */
    private FragmentLoanMediaBinding(@NonNull LinearLayout rootView,
            @NonNull SlimActionBar actionBar, @NonNull MaterialButton checkIn,
            @NonNull LinearLayoutCompat checkInFormWrapper,
            @NonNull AutoCompleteTextView checkInFrom,
            @NonNull TextInputLayout checkInFromWrapper, @NonNull MaterialButton checkOut,
            @NonNull LinearLayoutCompat checkOutFormWrapper,
            @NonNull AutoCompleteTextView checkOutTo, @NonNull TextInputLayout checkOutToWrapper,
            @NonNull MaterialTextView identifier, @NonNull ShapeableImageView mediaImage,
            @NonNull MaterialTextView name) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.checkIn = checkIn;
        this.checkInFormWrapper = checkInFormWrapper;
        this.checkInFrom = checkInFrom;
        this.checkInFromWrapper = checkInFromWrapper;
        this.checkOut = checkOut;
        this.checkOutFormWrapper = checkOutFormWrapper;
        this.checkOutTo = checkOutTo;
        this.checkOutToWrapper = checkOutToWrapper;
        this.identifier = identifier;
        this.mediaImage = mediaImage;
        this.name = name;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoanMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached and without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoanMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachment off lets the inflater size the root for that
        // container. The root is then added separately only when attachToParent is true, which
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_loan_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoanMediaBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        // id is reassigned before every search so that a break carries the failing id out of the
        // block. The twelve lookups run in alphabetical field order, from action_bar to name. If
        // check_in_from and media_image are both absent, the error names check_in_from because it
        // comes earlier.
        missingId: {
            id = R.id.action_bar;
            SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            // The check-in group's four views are looked up before any check-out view, so a layout
            // missing a whole form reports that form's first view.
            id = R.id.check_in;
            MaterialButton checkIn = ViewBindings.findChildViewById(rootView, id);
            if (checkIn == null) {
                break missingId;
            }

            id = R.id.check_in_form_wrapper;
            LinearLayoutCompat checkInFormWrapper = ViewBindings.findChildViewById(rootView, id);
            if (checkInFormWrapper == null) {
                break missingId;
            }

            id = R.id.check_in_from;
            AutoCompleteTextView checkInFrom = ViewBindings.findChildViewById(rootView, id);
            if (checkInFrom == null) {
                break missingId;
            }

            id = R.id.check_in_from_wrapper;
            TextInputLayout checkInFromWrapper = ViewBindings.findChildViewById(rootView, id);
            if (checkInFromWrapper == null) {
                break missingId;
            }

            id = R.id.check_out;
            MaterialButton checkOut = ViewBindings.findChildViewById(rootView, id);
            if (checkOut == null) {
                break missingId;
            }

            id = R.id.check_out_form_wrapper;
            LinearLayoutCompat checkOutFormWrapper = ViewBindings.findChildViewById(rootView, id);
            if (checkOutFormWrapper == null) {
                break missingId;
            }

            id = R.id.check_out_to;
            AutoCompleteTextView checkOutTo = ViewBindings.findChildViewById(rootView, id);
            if (checkOutTo == null) {
                break missingId;
            }

            id = R.id.check_out_to_wrapper;
            TextInputLayout checkOutToWrapper = ViewBindings.findChildViewById(rootView, id);
            if (checkOutToWrapper == null) {
                break missingId;
            }

            id = R.id.identifier;
            MaterialTextView identifier = ViewBindings.findChildViewById(rootView, id);
            if (identifier == null) {
                break missingId;
            }

            id = R.id.media_image;
            ShapeableImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
            if (mediaImage == null) {
                break missingId;
            }

            id = R.id.name;
            MaterialTextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The argument order mirrors the constructor's parameter list, not the lookup order
            // alone. Each same-typed pair must stay in place here, or the fields point at the
            // wrong views without any error.
            return new FragmentLoanMediaBinding((LinearLayout) rootView, actionBar, checkIn,
                    checkInFormWrapper, checkInFrom, checkInFromWrapper, checkOut,
                    checkOutFormWrapper, checkOutTo, checkOutToWrapper, identifier, mediaImage,
                    name);
        }
        // getResourceName yields the qualified name, so a missing image gives a message ending in
        // com.selrarix.slim:id/media_image.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
