/*
 * Gives typed access to the six named views of one list_row_media tree, whose root is a
 * RelativeLayout. Compared with the other row layouts, it adds the rowAction image. inflate
 * creates a fresh tree and passes its root to bind, which looks up each id in a fixed order. bind
 * returns a binding only when all six views exist; otherwise it throws a NullPointerException
 * naming the first absent id.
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

public final class ListRowMediaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView additionalStatus;

  @NonNull
  public final LinearLayout detailWrapper;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rowAction;

  @NonNull
  public final TextView status;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Private; bind calls it only after confirming all six views are non-null.
   */
  private ListRowMediaBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView additionalStatus, @NonNull LinearLayout detailWrapper,
      @NonNull TextView name, @NonNull ImageView rowAction, @NonNull TextView status,
      @NonNull ImageView thumbnail) {
    this.rootView = rootView;
    this.additionalStatus = additionalStatus;
    this.detailWrapper = detailWrapper;
    this.name = name;
    this.rowAction = rowAction;
    this.status = status;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListRowMediaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so XML layout parameters on the root are ignored and the tree stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListRowMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.list_row_media, parent, false);
    // With attachToParent true, parent must be non-null for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListRowMediaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, a missing row_action leaves id equal to
    // R.id.row_action, after additional_status, detail_wrapper and name were found, and status and
    // thumbnail are skipped.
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

      id = R.id.row_action;
      ImageView rowAction = ViewBindings.findChildViewById(rootView, id);
      if (rowAction == null) {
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

      // Casting fails with ClassCastException unless the root is a RelativeLayout.
      return new ListRowMediaBinding((RelativeLayout) rootView, additionalStatus, detailWrapper,
          name, rowAction, status, thumbnail);
    }
    // Only reached by a break; resolves the id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
