/*
 * Gives typed access to the five named views of one list_row_patron tree, whose root is a
 * RelativeLayout. Each inflate call builds a separate tree, and bind resolves every id in a fixed
 * order. bind returns a binding only when all views are present; otherwise it throws a
 * NullPointerException naming the first missing one.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;

public final class ListRowPatronBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView additionalStatus;

  @NonNull
  public final LinearLayout detailWrapper;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private; instances come only from bind, once every view is confirmed.
   */
  private ListRowPatronBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView additionalStatus, @NonNull LinearLayout detailWrapper,
      @NonNull TextView name, @NonNull TextView status, @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.additionalStatus = additionalStatus;
    this.detailWrapper = detailWrapper;
    this.name = name;
    this.status = status;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowPatronBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowPatronBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below; the parent, if any, only supplies layout parameters.
    View root = inflater.inflate(R.layout.list_row_patron, parent, false);
    // A true attachToParent with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowPatronBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it naming the absent view. If status is
    // missing, id equals R.id.status and thumbnail is never searched.
    missingId: {
      id = R.id.additional_status;
      TextView additionalStatus = ViewBindings.findChildViewById(rootView, id);
      if (additionalStatus == null) {
        break missingId;
      }

      id = R.id.detail_wrapper;
      LinearLayout detailWrapper = ViewBindings.findChildViewById(rootView, id);
      if (detailWrapper == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a RelativeLayout.
      return new ListRowPatronBinding((RelativeLayout) rootView, additionalStatus, detailWrapper,
          name, status, thumbnail);
    }
    // Reached only via a break; the message names the missing view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
