/*
 * Binds the views of the fragment_list_media layout to typed final fields so callers can reach
 * them without their own id lookups. Either inflate overload loads the layout and passes its root
 * to bind. bind finds each required child by id in a fixed order, then either builds the holder in
 * a single constructor call or throws an exception naming the first absent id. The holder keeps no
 * other state, and each field keeps the view found at bind time.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.selrarix.slim.ui.core.SlimActionBar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentListMediaBinding implements ViewBinding {
    /**
     * Root of the layout. bind casts whatever view it is given to ConstraintLayout, so a root of
     * any other type fails there with a ClassCastException before any field is set.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SlimActionBar actionBar;

    @NonNull
    public final TextInputEditText filter;

    @NonNull
    public final TextInputLayout filterWrapper;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    private FragmentListMediaBinding(@NonNull ConstraintLayout rootView,
            @NonNull SlimActionBar actionBar, @NonNull TextInputEditText filter,
            @NonNull TextInputLayout filterWrapper, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.filter = filter;
        this.filterWrapper = filterWrapper;
        this.list = list;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentListMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build layout params for the root, so the
        // caller must supply them when adding the root somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is still passed, with attachment forced off, so the inflater builds layout
        // params that fit that container. Attaching then happens only through addView, which is
        // why a true flag needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_list_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListMediaBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        // Each lookup sets id before searching, so a break leaves id naming the view that was
        // absent. Lookups follow the fields' alphabetical order; if filter and list are both
        // missing, only filter is reported.
        missingId: {
            id = R.id.action_bar;
            SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.filter;
            TextInputEditText filter = ViewBindings.findChildViewById(rootView, id);
            if (filter == null) {
                break missingId;
            }

            id = R.id.filter_wrapper;
            TextInputLayout filterWrapper = ViewBindings.findChildViewById(rootView, id);
            if (filterWrapper == null) {
                break missingId;
            }

            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // Construction is reached only once all five lookups succeed, so no holder with a null
            // field can exist.
            return new FragmentListMediaBinding((ConstraintLayout) rootView, actionBar, filter,
                    filterWrapper, list, swipeRefreshLayout);
        }
        // getResourceName returns the package:type/name form, so a missing list view gives a
        // message ending in com.selrarix.slim:id/list.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
