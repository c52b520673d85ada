/*
 * Holds typed references to the views of the slim_action_bar layout: a back button, a title, and
 * left and right containers each holding two image buttons, all under a RelativeLayout root. The
 * inflate overloads inflate that layout and pass its root to bind. bind looks up each child by id
 * and builds the binding only when every lookup succeeds; otherwise it throws, naming the first id
 * it could not find. Callers then use the public final fields, and getRoot for the root.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;

/**
 * The binding operations for the action bar
 */
@SuppressWarnings("ALL")
public final class SlimActionBarBinding implements ViewBinding {
  /** The root view of the action bar */
  @NonNull
  private final RelativeLayout rootView;

  /** The full action bar */
  @NonNull
  public final RelativeLayout slimActionBar;

  /** The back button */
  @NonNull
  public final ImageButton slimActionBarBack;

  /** The left action button 1 */
  @NonNull
  public final ImageButton slimActionBarLeftAction1;

  /** The left action button 2 */
  @NonNull
  public final ImageButton slimActionBarLeftAction2;

  /** The container for left action items */
  @NonNull
  public final LinearLayout slimActionBarLeftActions;

  /** The right action button 1 */
  @NonNull
  public final ImageButton slimActionBarRightAction1;

  /** The right action button 2 */
  @NonNull
  public final ImageButton slimActionBarRightAction2;

  /** The container for right action items */
  @NonNull
  public final LinearLayout slimActionBarRightActions;

  /** The Action Bar Textview for the title */
  @NonNull
  public final TextView slimActionBarTitle;

  /**
   * Private, so instances come only from bind, which has already checked that every view is
   * non-null; the first two arguments receive the same RelativeLayout object.
   */
  private SlimActionBarBinding(@NonNull RelativeLayout rootView,
                               @NonNull RelativeLayout slimActionBar,
                               @NonNull ImageButton slimActionBarBack,
                               @NonNull ImageButton slimActionBarLeftAction1,
                               @NonNull ImageButton slimActionBarLeftAction2,
                               @NonNull LinearLayout slimActionBarLeftActions,
                               @NonNull ImageButton slimActionBarRightAction1,
                               @NonNull ImageButton slimActionBarRightAction2,
                               @NonNull LinearLayout slimActionBarRightActions,
                               @NonNull TextView slimActionBarTitle) {
    this.rootView = rootView;
    this.slimActionBar = slimActionBar;
    this.slimActionBarBack = slimActionBarBack;
    this.slimActionBarLeftAction1 = slimActionBarLeftAction1;
    this.slimActionBarLeftAction2 = slimActionBarLeftAction2;
    this.slimActionBarLeftActions = slimActionBarLeftActions;
    this.slimActionBarRightAction1 = slimActionBarRightAction1;
    this.slimActionBarRightAction2 = slimActionBarRightAction2;
    this.slimActionBarRightActions = slimActionBarRightActions;
    this.slimActionBarTitle = slimActionBarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // This is the same object as the slimActionBar field, since bind passes the root view for
    // both.
    return rootView;
  }

  @NonNull
  public static SlimActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Nothing is attached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlimActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off and adding the view afterwards makes inflate return the
    // layout's own root instead of the parent, which is what bind needs to cast to RelativeLayout.
    View root = inflater.inflate(R.layout.slim_action_bar, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout that contains views with all eight ids.
   */
  @NonNull
  public static SlimActionBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block lets a failed lookup skip the return and fall through to the error path
    // with id still holding the failing id. For example, if only the title is absent, the seven
    // earlier lookups succeed, id ends as slim_action_bar_title, and the message names it.
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      RelativeLayout slimActionBar = (RelativeLayout) rootView;

      // When several views are missing, the lookup order decides which one is reported: the first
      // in this sequence.
      id = R.id.slim_action_bar_back;
      ImageButton slimActionBarBack = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarBack == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_left_action_1;
      ImageButton slimActionBarLeftAction1 = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarLeftAction1 == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_left_action_2;
      ImageButton slimActionBarLeftAction2 = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarLeftAction2 == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_left_actions;
      LinearLayout slimActionBarLeftActions = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarLeftActions == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_right_action_1;
      ImageButton slimActionBarRightAction1 = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarRightAction1 == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_right_action_2;
      ImageButton slimActionBarRightAction2 = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarRightAction2 == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_right_actions;
      LinearLayout slimActionBarRightActions = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarRightActions == null) {
        break missingId;
      }

      id = R.id.slim_action_bar_title;
      TextView slimActionBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (slimActionBarTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups have returned non-null views.
      return new SlimActionBarBinding((RelativeLayout) rootView, slimActionBar, slimActionBarBack,
          slimActionBarLeftAction1, slimActionBarLeftAction2, slimActionBarLeftActions,
          slimActionBarRightAction1, slimActionBarRightAction2, slimActionBarRightActions,
          slimActionBarTitle);
    }
    // getResourceName turns the numeric id into its readable package:type/entry name so the
    // message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
