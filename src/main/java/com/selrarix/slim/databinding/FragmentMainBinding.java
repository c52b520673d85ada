/*
 * Gives typed access to the eight named views of the fragment_main layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate that layout and hand the root to bind. bind
 * resolves each view by id in order and builds the binding only when all are present; otherwise it
 * throws a NullPointerException naming the missing id.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.selrarix.slim.ui.core.SlimActionBar;

public final class FragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlimActionBar actionBar;

  @NonNull
  public final ImageButton catalog;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ImageButton lookup;

  @NonNull
  public final ImageButton patrons;

  @NonNull
  public final TextView recentEventsLabel;

  @NonNull
  public final View separator;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Reachable only from bind, after every view has been confirmed non-null.
   */
  private FragmentMainBinding(@NonNull ConstraintLayout rootView, @NonNull SlimActionBar actionBar,
      @NonNull ImageButton catalog, @NonNull RecyclerView list, @NonNull ImageButton lookup,
      @NonNull ImageButton patrons, @NonNull TextView recentEventsLabel, @NonNull View separator,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.catalog = catalog;
    this.list = list;
    this.lookup = lookup;
    this.patrons = patrons;
    this.recentEventsLabel = recentEventsLabel;
    this.separator = separator;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so root layout parameters from XML are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater; the parent only shapes layout parameters, and
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and the first null breaks out. If only swipeRefreshLayout
    // is absent, all seven earlier lookups succeed before the break, and id then equals
    // R.id.swipeRefreshLayout.
    missingId: {
      id = R.id.action_bar;
      SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.catalog;
      ImageButton catalog = ViewBindings.findChildViewById(rootView, id);
      if (catalog == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.lookup;
      ImageButton lookup = ViewBindings.findChildViewById(rootView, id);
      if (lookup == null) {
        break missingId;
      }

      id = R.id.patrons;
      ImageButton patrons = ViewBindings.findChildViewById(rootView, id);
      if (patrons == null) {
        break missingId;
      }

      id = R.id.recent_events_label;
      TextView recentEventsLabel = ViewBindings.findChildViewById(rootView, id);
      if (recentEventsLabel == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentMainBinding((ConstraintLayout) rootView, actionBar, catalog, list, lookup,
          patrons, recentEventsLabel, separator, swipeRefreshLayout);
    }
    // Turns the numeric id into its full resource name so that the exception message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
