/*
 * Gives typed access to the ten named views of the fragment_lookup layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and pass the root to bind. bind
 * finds each view by id in a fixed order and calls the private constructor only when all of them
 * are found. If any view is absent, bind throws and names the first missing id, so no binding ever
 * holds a null field.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.selrarix.slim.ui.core.SlimActionBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLookupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlimActionBar actionBar;

  @NonNull
  public final View barcodeLine;

  @NonNull
  public final TextInputEditText identifier;

  @NonNull
  public final TextInputLayout identifierWrapper;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final AutoCompleteTextView mediaType;

  @NonNull
  public final TextInputLayout mediaTypesWrapper;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ConstraintLayout scannerWrapper;

  @NonNull
  public final MaterialButton submit;

  /**
   * Private, so every instance comes from bind, which has already checked each argument for null.
   */
  private FragmentLookupBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlimActionBar actionBar, @NonNull View barcodeLine,
      @NonNull TextInputEditText identifier, @NonNull TextInputLayout identifierWrapper,
      @NonNull RecyclerView list, @NonNull AutoCompleteTextView mediaType,
      @NonNull TextInputLayout mediaTypesWrapper, @NonNull PreviewView previewView,
      @NonNull ConstraintLayout scannerWrapper, @NonNull MaterialButton submit) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.barcodeLine = barcodeLine;
    this.identifier = identifier;
    this.identifierWrapper = identifierWrapper;
    this.list = list;
    this.mediaType = mediaType;
    this.mediaTypesWrapper = mediaTypesWrapper;
    this.previewView = previewView;
    this.scannerWrapper = scannerWrapper;
    this.submit = submit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLookupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout parameters declared on the root in XML are not applied, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLookupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. When a parent is given, it only supplies layout
    // parameters. Attaching happens separately below, so bind gets the same root either way.
    View root = inflater.inflate(R.layout.fragment_lookup, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLookupBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // was not found.
    int id;
    // A failed lookup leaves this labeled block early and skips the return. For example, if
    // action_bar and barcode_line are found but identifier is not, id is left as R.id.identifier
    // and the remaining seven lookups never run.
    missingId: {
      id = R.id.action_bar;
      // findChildViewById searches the views beneath rootView, not rootView itself, and yields
      // null when nothing matches.
      SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.barcode_line;
      View barcodeLine = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLine == null) {
        break missingId;
      }

      id = R.id.identifier;
      TextInputEditText identifier = ViewBindings.findChildViewById(rootView, id);
      if (identifier == null) {
        break missingId;
      }

      id = R.id.identifier_wrapper;
      TextInputLayout identifierWrapper = ViewBindings.findChildViewById(rootView, id);
      if (identifierWrapper == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.media_type;
      AutoCompleteTextView mediaType = ViewBindings.findChildViewById(rootView, id);
      if (mediaType == null) {
        break missingId;
      }

      id = R.id.media_types_wrapper;
      TextInputLayout mediaTypesWrapper = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypesWrapper == null) {
        break missingId;
      }

      id = R.id.preview_view;
      PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
      if (previewView == null) {
        break missingId;
      }

      id = R.id.scanner_wrapper;
      ConstraintLayout scannerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (scannerWrapper == null) {
        break missingId;
      }

      id = R.id.submit;
      MaterialButton submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every lookup succeeded.
      return new FragmentLookupBinding((ConstraintLayout) rootView, actionBar, barcodeLine,
          identifier, identifierWrapper, list, mediaType, mediaTypesWrapper, previewView,
          scannerWrapper, submit);
    }
    // Reached only by a break. The local shares the label's name, which Java permits because
    // labels and variables are separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
