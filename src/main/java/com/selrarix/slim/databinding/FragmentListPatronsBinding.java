/*
 * Holds typed references to the five required views of the fragment_list_patrons layout: an action
 * bar, a filter field with its wrapper, a list and a swipe-to-refresh container. Inflating goes
 * through bind, which resolves every view before any object exists. It therefore returns either a
 * fully populated holder or throws an exception naming the first view it could not find. Nothing
 * is cached beyond the final fields set in the constructor.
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

public final class FragmentListPatronsBinding implements ViewBinding {
    /**
     * bind casts the passed root view to ConstraintLayout, so the layout must keep that root type
     * or binding fails with a ClassCastException.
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

    private FragmentListPatronsBinding(@NonNull ConstraintLayout rootView,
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
    public static FragmentListPatronsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the returned root is detached and
        // carries no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentListPatronsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only shapes the root's layout params.
        // Only a true flag adds the view through addView, and that path needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_list_patrons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentListPatronsBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        // The labelled block acts as a single exit for every failed lookup. id is written just
        // before each search, so after a break it still holds the id that returned null. Checks
        // run in the fields' alphabetical order, so with several views missing only the earliest
        // one is named.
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

            // All five references are known non-null at this point, which is what lets the
            // constructor and fields carry @NonNull.
            return new FragmentListPatronsBinding((ConstraintLayout) rootView, actionBar, filter,
                    filterWrapper, list, swipeRefreshLayout);
        }
        // The message uses the full resource name, for example com.selrarix.slim:id/filter_wrapper
        // when the wrapper is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
