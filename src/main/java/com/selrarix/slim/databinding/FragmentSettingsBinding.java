/*
 * Gives typed access to the eight named views of the fragment_settings layout, whose root is a
 * ConstraintLayout. The nested ConstraintLayouts and the ScrollView are separate descendants, not
 * the root. Inflating and binding follow one path: inflate produces the root, and bind resolves
 * each id in order, constructing the binding only when none is missing. Otherwise bind throws a
 * NullPointerException that names the first missing view.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.selrarix.slim.ui.core.SlimActionBar;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SlimActionBar actionBar;

  @NonNull
  public final SwitchMaterial appModeSwitch;

  @NonNull
  public final TextView appModeText;

  @NonNull
  public final ConstraintLayout buttonBar;

  @NonNull
  public final Button refreshAllData;

  @NonNull
  public final Button saveSettings;

  @NonNull
  public final ConstraintLayout selectModeWrapper;

  @NonNull
  public final ScrollView settingsWrapper;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull SlimActionBar actionBar, @NonNull SwitchMaterial appModeSwitch,
      @NonNull TextView appModeText, @NonNull ConstraintLayout buttonBar,
      @NonNull Button refreshAllData, @NonNull Button saveSettings,
      @NonNull ConstraintLayout selectModeWrapper, @NonNull ScrollView settingsWrapper) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appModeSwitch = appModeSwitch;
    this.appModeText = appModeText;
    this.buttonBar = buttonBar;
    this.refreshAllData = refreshAllData;
    this.saveSettings = saveSettings;
    this.selectModeWrapper = selectModeWrapper;
    this.settingsWrapper = settingsWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout parameters are not applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag to the inflater is always false; a supplied parent only provides layout
    // parameters to the root.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so whichever lookup breaks out leaves its own id
    // behind. For instance, a missing save_settings leaves id at R.id.save_settings, and
    // select_mode_wrapper and settings_wrapper are never searched.
    missingId: {
      id = R.id.action_bar;
      // Searches the descendants of rootView; the root itself is never matched.
      SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = R.id.app_mode_switch;
      SwitchMaterial appModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (appModeSwitch == null) {
        break missingId;
      }

      id = R.id.app_mode_text;
      TextView appModeText = ViewBindings.findChildViewById(rootView, id);
      if (appModeText == null) {
        break missingId;
      }

      id = R.id.button_bar;
      ConstraintLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.refresh_all_data;
      Button refreshAllData = ViewBindings.findChildViewById(rootView, id);
      if (refreshAllData == null) {
        break missingId;
      }

      id = R.id.save_settings;
      Button saveSettings = ViewBindings.findChildViewById(rootView, id);
      if (saveSettings == null) {
        break missingId;
      }

      id = R.id.select_mode_wrapper;
      ConstraintLayout selectModeWrapper = ViewBindings.findChildViewById(rootView, id);
      if (selectModeWrapper == null) {
        break missingId;
      }

      id = R.id.settings_wrapper;
      ScrollView settingsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingsWrapper == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, actionBar, appModeSwitch,
          appModeText, buttonBar, refreshAllData, saveSettings, selectModeWrapper, settingsWrapper);
    }
    // Only a break reaches here; the resource name makes the failure message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
