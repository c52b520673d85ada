/*
 * Wraps the progress_spinner layout, whose root view is itself the single
 * ContentLoadingProgressBar. inflate passes that root to bind, which performs no id lookups.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.selrarix.slim.R;

public final class ProgressSpinnerBinding implements ViewBinding {
  @NonNull
  private final ContentLoadingProgressBar rootView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  private ProgressSpinnerBinding(@NonNull ContentLoadingProgressBar rootView,
      @NonNull ContentLoadingProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ContentLoadingProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressSpinnerBinding bind(@NonNull View rootView) {
    // Fails with the message "rootView" when given null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the progress bar, so progress and rootView refer to the same object. A root of
    // any other type throws ClassCastException here.
    ContentLoadingProgressBar progress = (ContentLoadingProgressBar) rootView;

    return new ProgressSpinnerBinding((ContentLoadingProgressBar) rootView, progress);
  }
}
