/*
 * Gives typed access to the five named views of one list_row_event tree, whose root is a
 * RelativeLayout. inflate builds a new tree on each call, and bind resolves every view by id in
 * order. The binding is created only when all five are found; otherwise bind throws a
 * NullPointerException naming the first missing id.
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

public final class ListRowEventBinding implements ViewBinding {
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
   * Private; only bind constructs instances, after its null checks.
   */
  private ListRowEventBinding(@NonNull RelativeLayout rootView, @NonNull TextView additionalStatus,
      @NonNull LinearLayout detailWrapper, @NonNull TextView name, @NonNull TextView status,
      @NonNull ImageView thumbnail) {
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
  public static ListRowEventBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters from XML are discarded.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; the parent only supplies layout parameters for the row
    // root.
    View root = inflater.inflate(R.layout.list_row_event, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowEventBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block with id still set to it. If name is absent, id stays
    // R.id.name, and status and thumbnail are not looked up.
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

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ListRowEventBinding((RelativeLayout) rootView, additionalStatus, detailWrapper,
          name, status, thumbnail);
    }
    // Reached only after a break; the message carries the resource name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
