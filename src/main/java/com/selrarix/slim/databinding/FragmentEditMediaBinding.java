/*
 * Inflates or wraps the edit-media layout and looks up each of its twelve required views by ID,
 * returning one object whose public final fields hold them. Both inflate overloads build the view
 * tree and pass it to bind. bind checks the views in field order and throws on the first one it
 * cannot find. getRoot returns the ConstraintLayout the lookups started from. Nothing is looked up
 * again after construction, so every field stays tied to the one tree that was bound.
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
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed handles to the views of fragment_edit_media that its fragment uses. All fields are filled by bind.
 */
public final class FragmentEditMediaBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and handed out only through getRoot, the method
     * ViewBinding requires.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final SlimActionBar actionBar;

    @NonNull
    public final TextInputEditText authors;

    /**
     * Plain TextView rather than an input field, like modifiedDate below.
     */
    @NonNull
    public final TextView createDate;

    @NonNull
    public final TextInputEditText identifier;

    @NonNull
    public final TextInputEditText inStock;

    @NonNull
    public final ShapeableImageView mediaImage;

    /**
     * The one AutoCompleteTextView among the inputs; the catalog tests wait until its adapter
     * holds media types before typing into the form.
     */
    @NonNull
    public final AutoCompleteTextView mediaType;

    @NonNull
    public final TextView modifiedDate;

    @NonNull
    public final TextInputEditText nameField;

    @NonNull
    public final MaterialButton save;

    @NonNull
    public final TextInputEditText tags;

    @NonNull
    public final TextInputEditText totalCount;

    /**
     * Private, so instances come only from bind, and only after every argument has been found
     * non-null.
     */
    private FragmentEditMediaBinding(@NonNull ConstraintLayout rootView, @NonNull SlimActionBar actionBar, @NonNull TextInputEditText authors, @NonNull TextView createDate, @NonNull TextInputEditText identifier, @NonNull TextInputEditText inStock, @NonNull ShapeableImageView mediaImage, @NonNull AutoCompleteTextView mediaType, @NonNull TextView modifiedDate, @NonNull TextInputEditText nameField, @NonNull MaterialButton save, @NonNull TextInputEditText tags, @NonNull TextInputEditText totalCount) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.authors = authors;
        this.createDate = createDate;
        this.identifier = identifier;
        this.inStock = inStock;
        this.mediaImage = mediaImage;
        this.mediaType = mediaType;
        this.modifiedDate = modifiedDate;
        this.nameField = nameField;
        this.save = save;
        this.tags = tags;
        this.totalCount = totalCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentEditMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes from the XML are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentEditMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the new root rather than the
        // parent. The parent is still passed so the root gets layout params that suit it.
        View root = inflater.inflate(R.layout.fragment_edit_media, parent, false);
        // When attachToParent is true, parent must be non-null despite @Nullable, or addView
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentEditMediaBinding bind(@NonNull View rootView) {
        // Holds the ID being looked up at each step, so after a break it names the view that was
        // missing.
        int id;
        // Every failed lookup breaks out of this labelled block to the throw below; only a
        // complete set of views reaches the return inside it.
        missingId: {
            id = R.id.action_bar;
            // findChildViewById searches the children of rootView, so the root itself never
            // matches an ID.
            SlimActionBar actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = R.id.authors;
            TextInputEditText authors = ViewBindings.findChildViewById(rootView, id);
            if (authors == null) {
                break missingId;
            }

            id = R.id.create_date;
            TextView createDate = ViewBindings.findChildViewById(rootView, id);
            if (createDate == null) {
                break missingId;
            }

            id = R.id.identifier;
            TextInputEditText identifier = ViewBindings.findChildViewById(rootView, id);
            if (identifier == null) {
                break missingId;
            }

            id = R.id.in_stock;
            TextInputEditText inStock = ViewBindings.findChildViewById(rootView, id);
            if (inStock == null) {
                break missingId;
            }

            id = R.id.media_image;
            ShapeableImageView mediaImage = ViewBindings.findChildViewById(rootView, id);
            if (mediaImage == null) {
                break missingId;
            }

            id = R.id.media_type;
            AutoCompleteTextView mediaType = ViewBindings.findChildViewById(rootView, id);
            if (mediaType == null) {
                break missingId;
            }

            id = R.id.modified_date;
            TextView modifiedDate = ViewBindings.findChildViewById(rootView, id);
            if (modifiedDate == null) {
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

            id = R.id.tags;
            TextInputEditText tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = R.id.total_count;
            TextInputEditText totalCount = ViewBindings.findChildViewById(rootView, id);
            if (totalCount == null) {
                break missingId;
            }

            // The unchecked cast expects rootView to be a ConstraintLayout; a view of any other
            // type throws ClassCastException here, after all twelve lookups have succeeded.
            return new FragmentEditMediaBinding((ConstraintLayout) rootView, actionBar, authors, createDate, identifier, inStock, mediaImage, mediaType, modifiedDate, nameField, save, tags, totalCount);
        }
        // For example, if the tags field is absent, id is still R.id.tags, and getResourceName
        // gives its full name in package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a half-filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
