/*
 * Inflates or wraps the edit-patron layout and resolves its four required views by ID into public
 * final fields. inflate builds the tree and hands it to bind. bind looks up the action bar, email
 * field, name field and save button in that order, and throws naming the first one that is absent.
 * getRoot returns the ConstraintLayout the binding was made from.
 */
package com.selrarix.slim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selrarix.slim.R;
import com.selrarix.slim.ui.core.SlimActionBar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed handles to the views of fragment_edit_patron that its fragment uses. All fields are filled by bind.
 */
public final class FragmentEditPatronBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SlimActionBar actionBar;

    @NonNull
    public final TextInputEditText emailField;

    @NonNull
    public final TextInputEditText nameField;

    @NonNull
    public final MaterialButton save;

    /**
     * Private: only bind constructs an instance, and only once all four lookups have returned
     * views.
     */
    private FragmentEditPatronBinding(@NonNull ConstraintLayout rootView, @NonNull SlimActionBar actionBar, @NonNull TextInputEditText emailField, @NonNull TextInputEditText nameField, @NonNull MaterialButton save) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.emailField = emailField;
        this.nameField = nameField;
        this.save = save;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditPatronBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditPatronBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the new root, which is added to parent below
        // only when asked. In that case parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_edit_patron, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditPatronBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup's ID, which the code after the block turns into
        // the error message.
        missingId: {
            id = R.id.action_bar;
            SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.email_field;
            TextInputEditText emailField = ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }

            id = R.id.name_field;
            TextInputEditText nameField = ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }

            id = R.id.save;
            MaterialButton save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout without a check; a view of another type throws
            // ClassCastException.
            return new FragmentEditPatronBinding((ConstraintLayout) rootView, actionBar, emailField, nameField, save);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, for a layout without email_field, the message ends with the resource name
        // of R.id.email_field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
