/*
 * Gives typed access to the twenty required views of the fragment_login layout, under a ScrollView
 * root. Among them are five ConstraintLayout wrappers, five buttons, and three text inputs (email,
 * password and server URL), each with its TextInputLayout, plus a logo, a progress bar and two
 * text views. inflate loads the layout and always hands the root to bind. bind searches for each
 * id in alphabetical field order and only then calls the constructor. Otherwise it throws an
 * exception carrying the first id it could not find. The resulting object holds only these final
 * references.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentLoginBinding implements ViewBinding {
    /**
     * bind casts the root to ScrollView, so the layout's root element must be a ScrollView or
     * binding fails with a ClassCastException.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * changeServerUrl and name are typed as plain TextView; the layout elements must be TextView
     * or a subclass for the lookups to assign without a ClassCastException.
     */
    @NonNull
    public final TextView changeServerUrl;

    @NonNull
    public final TextInputEditText email;

    @NonNull
    public final TextInputLayout emailWrapper;

    /**
     * Five fields share the type ConstraintLayout (loadingWrapper, loginWrapper,
     * selectModeWrapper, serverWrapper and wrapper), so nothing but their ids tells them apart.
     */
    @NonNull
    public final ConstraintLayout loadingWrapper;

    /**
     * Five fields are Buttons (localMode, login, saveServerUrl, serverMode and switchToLocal), and
     * their only distinction is the id each was found by.
     */
    @NonNull
    public final Button localMode;

    @NonNull
    public final Button login;

    @NonNull
    public final ConstraintLayout loginWrapper;

    @NonNull
    public final ImageView logo;

    @NonNull
    public final TextView name;

    /**
     * password, email and serverUrl are all TextInputEditText, each paired with a TextInputLayout
     * wrapper field of matching name.
     */
    @NonNull
    public final TextInputEditText password;

    @NonNull
    public final TextInputLayout passwordWrapper;

    /**
     * Declared as the base ProgressBar, so any ProgressBar subclass in the layout binds, but a
     * view of an unrelated type fails with a ClassCastException.
     */
    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final Button saveServerUrl;

    @NonNull
    public final ConstraintLayout selectModeWrapper;

    @NonNull
    public final Button serverMode;

    @NonNull
    public final TextInputEditText serverUrl;

    @NonNull
    public final TextInputLayout serverUrlWrapper;

    @NonNull
    public final ConstraintLayout serverWrapper;

    @NonNull
    public final Button switchToLocal;

    @NonNull
    public final ConstraintLayout wrapper;

    /**
     * The twenty-one parameters are positional, and five Buttons, five ConstraintLayouts, three
     * TextInputEditTexts, three TextInputLayouts and two TextViews share types. Reordering
     * same-typed arguments in bind would compile and silently bind each field to another view.
     */
    private FragmentLoginBinding(@NonNull ScrollView rootView,
            @NonNull TextView changeServerUrl, @NonNull TextInputEditText email,
            @NonNull TextInputLayout emailWrapper, @NonNull ConstraintLayout loadingWrapper,
            @NonNull Button localMode, @NonNull Button login,
            @NonNull ConstraintLayout loginWrapper, @NonNull ImageView logo,
            @NonNull TextView name, @NonNull TextInputEditText password,
            @NonNull TextInputLayout passwordWrapper, @NonNull ProgressBar progressBar,
            @NonNull Button saveServerUrl, @NonNull ConstraintLayout selectModeWrapper,
            @NonNull Button serverMode, @NonNull TextInputEditText serverUrl,
            @NonNull TextInputLayout serverUrlWrapper, @NonNull ConstraintLayout serverWrapper,
            @NonNull Button switchToLocal, @NonNull ConstraintLayout wrapper) {
        this.rootView = rootView;
        this.changeServerUrl = changeServerUrl;
        this.email = email;
        this.emailWrapper = emailWrapper;
        this.loadingWrapper = loadingWrapper;
        this.localMode = localMode;
        this.login = login;
        this.loginWrapper = loginWrapper;
        this.logo = logo;
        this.name = name;
        this.password = password;
        this.passwordWrapper = passwordWrapper;
        this.progressBar = progressBar;
        this.saveServerUrl = saveServerUrl;
        this.selectModeWrapper = selectModeWrapper;
        this.serverMode = serverMode;
        this.serverUrl = serverUrl;
        this.serverUrlWrapper = serverUrlWrapper;
        this.serverWrapper = serverWrapper;
        this.switchToLocal = switchToLocal;
        this.wrapper = wrapper;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root comes back detached and without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false, so the parent only informs the root's layout params.
        // Attaching is left to the explicit addView below, and a true flag therefore needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLoginBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id kept for the error message.
        int id;
        // Each step stores the id before the search, so a break exits with the id of the absent
        // view. The twenty lookups run in alphabetical field order, from change_server_url to
        // wrapper. If email and wrapper are both missing, only email appears in the error.
        missingId: {
            id = R.id.change_server_url;
            TextView changeServerUrl = ViewBindings.findChildViewById(rootView, id);
            if (changeServerUrl == null) {
                break missingId;
            }

            id = R.id.email;
            TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
            if (email == null) {
                break missingId;
            }

            id = R.id.email_wrapper;
            TextInputLayout emailWrapper = ViewBindings.findChildViewById(rootView, id);
            if (emailWrapper == null) {
                break missingId;
            }

            id = R.id.loading_wrapper;
            ConstraintLayout loadingWrapper = ViewBindings.findChildViewById(rootView, id);
            if (loadingWrapper == null) {
                break missingId;
            }

            id = R.id.local_mode;
            Button localMode = ViewBindings.findChildViewById(rootView, id);
            if (localMode == null) {
                break missingId;
            }

            // login is checked before login_wrapper and logo because the order is alphabetical, so
            // a missing login button is reported ahead of either of them.
            id = R.id.login;
            Button login = ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.login_wrapper;
            ConstraintLayout loginWrapper = ViewBindings.findChildViewById(rootView, id);
            if (loginWrapper == null) {
                break missingId;
            }

            id = R.id.logo;
            ImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.password;
            TextInputEditText password = ViewBindings.findChildViewById(rootView, id);
            if (password == null) {
                break missingId;
            }

            id = R.id.password_wrapper;
            TextInputLayout passwordWrapper = ViewBindings.findChildViewById(rootView, id);
            if (passwordWrapper == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.save_server_url;
            Button saveServerUrl = ViewBindings.findChildViewById(rootView, id);
            if (saveServerUrl == null) {
                break missingId;
            }

            id = R.id.select_mode_wrapper;
            ConstraintLayout selectModeWrapper = ViewBindings.findChildViewById(rootView, id);
            if (selectModeWrapper == null) {
                break missingId;
            }

            id = R.id.server_mode;
            Button serverMode = ViewBindings.findChildViewById(rootView, id);
            if (serverMode == null) {
                break missingId;
            }

            // server_url, server_url_wrapper and server_wrapper are checked in that order. With
            // all three missing, the error names server_url.
            id = R.id.server_url;
            TextInputEditText serverUrl = ViewBindings.findChildViewById(rootView, id);
            if (serverUrl == null) {
                break missingId;
            }

            id = R.id.server_url_wrapper;
            TextInputLayout serverUrlWrapper = ViewBindings.findChildViewById(rootView, id);
            if (serverUrlWrapper == null) {
                break missingId;
            }

            id = R.id.server_wrapper;
            ConstraintLayout serverWrapper = ViewBindings.findChildViewById(rootView, id);
            if (serverWrapper == null) {
                break missingId;
            }

            id = R.id.switch_to_local;
            Button switchToLocal = ViewBindings.findChildViewById(rootView, id);
            if (switchToLocal == null) {
                break missingId;
            }

            // wrapper is the last lookup, so every other view must already have been found before
            // a missing wrapper can be reported.
            id = R.id.wrapper;
            ConstraintLayout wrapper = ViewBindings.findChildViewById(rootView, id);
            if (wrapper == null) {
                break missingId;
            }

            // Reached only after all twenty lookups returned views. The argument list follows the
            // constructor's parameter order, which here matches the lookup order.
            return new FragmentLoginBinding((ScrollView) rootView, changeServerUrl, email,
                    emailWrapper, loadingWrapper, localMode, login, loginWrapper, logo, name,
                    password, passwordWrapper, progressBar, saveServerUrl, selectModeWrapper,
                    serverMode, serverUrl, serverUrlWrapper, serverWrapper, switchToLocal, wrapper);
        }
        // The error text uses the package-qualified resource name, for example
        // com.selrarix.slim:id/password_wrapper when that wrapper is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
