/*
 * Shows an editable form for one Media item and hands the edited copy to EditMediaViewModel. Each
 * state emitted on uiStateLiveData replaces the held media and media-type list, and then updateUI
 * runs. updateUI refills the fields only when the media differs from the one stored in the root
 * view's tag, so later states carrying equal media do not overwrite the user's typing. Save builds
 * a copy of the media from the field texts, and back is passed to viewModel.goBack.
 */
package com.selrarix.slim.ui.media.edit

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.selrarix.slim.R
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.databinding.FragmentEditMediaBinding
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

val editMediaFragmentModules = listOf<Module>(
    module {
        // get() takes the view model's single constructor argument from the Koin definitions.
        viewModel { EditMediaViewModel(get()) }
    })

class EditMediaFragment: BCWFragment<EditMediaUIState, EditMediaViewModel>(R.layout.fragment_edit_media) {
    override val viewModel: EditMediaViewModel by viewModel()
    override val binding: FragmentEditMediaBinding by viewBinding(FragmentEditMediaBinding::bind)
    override val featureModules: List<Module> = editMediaFragmentModules

    private var dialog: AlertDialog? = null
    private var media: Media? = null
    private val mediaTypes: MutableList<String> = mutableListOf()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops delivering states once this view
        // is destroyed.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner) {onStateChanged(it)}

        binding.actionBar.back.setOnClickListener {
            viewModel.goBack()
        }
        binding.save.setOnClickListener {
            saveChanges()
        }
    }

    fun onStateChanged(state: EditMediaUIState) {
        // The offline exception is left out here, so that state never opens a dialog.
        if (state.error != null &&
            state.error != RepositoryInterface.offlineException) {
            // Any earlier dialog is dismissed before a new one is assigned, so at most one error
            // dialog held by this field stays open.
            dialog?.dismiss()
            dialog = AlertDialog.Builder(requireContext())
                .setTitle(R.string.error)
                .setMessage(state.error?.message ?: "Unknown error occurred")
                .setCancelable(true)
                .setPositiveButton("OK") { dialog, id -> }
                .show()
        }

        media = state.media
        // Clearing the list first makes it match the latest state instead of piling up entries
        // from every emission.
        mediaTypes.clear()
        mediaTypes.addAll(state.mediaTypes)
        updateUI()
    }

    // Update UI Component content from the current state
    private fun updateUI() {
        Timber.d("Updating UI")
        // Only refill the fields when a different media item is shown
        if (binding.root.tag != media) {
            media?.let {
                // A blank id marks an item that has not been created yet. Only then is the title
                // changed; otherwise it keeps the layout's text.
                if (it.id.isBlank()) {
                    binding.actionBar.title.text = getString(R.string.create_media)
                }

                binding.nameField.setText(it.name)
                binding.mediaType.setText(it.mediaType)
                binding.authors.setText(it.authors)
                binding.tags.setText(it.tags)
                binding.identifier.setText(it.identifier)
                Timber.d("THUMBNAIL: ${it.thumbnail}")
                // When the thumbnail is blank, nothing is loaded and the image view keeps whatever
                // it already shows.
                if (it.thumbnail.isNotBlank()) {
                    Picasso.get()
                        .load(it.thumbnail)
                        .placeholder(R.drawable.ic_book)
                        .into(binding.mediaImage)
                }
                // Numbers are shown as text here, and saveChanges parses them back. For example,
                // stock 3 is shown as "3".
                binding.inStock.setText(it.stock.toString())
                binding.totalCount.setText(it.count.toString())
                binding.createDate.text = getString(R.string.created_s, it.createdAt)
                binding.modifiedDate.text = getString(R.string.modified_s, it.updatedAt)
            }
            // The tag is stored even when media is null. A later null state then matches it and
            // skips the refill.
            binding.root.tag = media
        }

        // Update Media Type Autocomplete
        (binding.mediaType as? MaterialAutoCompleteTextView)
            ?.setSimpleItems(mediaTypes.toTypedArray())
    }

    private fun saveChanges() {
        // Before the first state arrives, media is null and pressing save does nothing.
        media?.let {
            viewModel.saveMedia(
                it.copy(
                    name = binding.nameField.text.toString(),
                    mediaType = binding.mediaType.text.toString(),
                    identifier = binding.identifier.text.toString(),
                    // An empty or non-number count or stock keeps the value the item had.
                    count = binding.totalCount.text.toString().toIntOrNull() ?: it.count,
                    stock = binding.inStock.text.toString().toIntOrNull() ?: it.stock,
                    authors = binding.authors.text.toString(),
                    tags = binding.tags.text.toString(),
                )
            )
        }
    }
}
