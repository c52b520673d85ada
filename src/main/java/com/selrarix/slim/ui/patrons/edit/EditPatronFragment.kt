/*
 * A screen for editing a patron's name and email, with its view model supplied through a Koin
 * module. Each state the view model emits through LiveData is stored in `patron`, and the fields
 * are refreshed only when that patron differs from the one last shown. Save copies the stored
 * patron with the current field texts and passes it to the view model, and the back button also
 * goes to the view model.
 */
package com.selrarix.slim.ui.patrons.edit

import android.os.Bundle
import android.view.View
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.databinding.FragmentEditPatronBinding
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.androidx.viewmodel.dsl.viewModel as viewModelDefinition
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Exposed as featureModules; get() resolves the single constructor argument of EditPatronViewModel
 * from the Koin graph.
 */
val editPatronsFragmentModules = listOf(module {
    viewModelDefinition { EditPatronViewModel(get()) }
})

class EditPatronFragment : BCWFragment<EditPatronUIState, EditPatronViewModel>(R.layout.fragment_edit_patron) {

    override val binding: FragmentEditPatronBinding by viewBinding(FragmentEditPatronBinding::bind)
    override val viewModel: EditPatronViewModel by viewModel()
    override val featureModules: List<Module> = editPatronsFragmentModules

    // Null until a state carrying a patron arrives, and save does nothing while it stays null.
    private var patron: Patron? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::onStateChanged)
        binding.actionBar.back.setOnClickListener {
            viewModel.goBack()
        }
        binding.save.setOnClickListener {
            saveChanges()
        }
    }

    internal fun onStateChanged(state: EditPatronUIState) {
        patron = state.patron
        updateUI()
    }

    private fun updateUI() {
        // The root tag keeps the last patron rendered, so a repeat emission of an equal patron
        // does not overwrite text the user has typed.
        if (binding.root.tag != patron) {
            patron?.let { patron ->
                if (patron.id.isBlank()) {
                    binding.actionBar.title.text = getString(R.string.create_patron)
                }
                binding.nameField.setText(patron.name)
                binding.emailField.setText(patron.email)
            }
            binding.root.tag = patron
        }
    }

    private fun saveChanges() {
        patron?.let { p ->
            viewModel.savePatron(
                p.copy(
                    name = binding.nameField.text.toString(),
                    email = binding.emailField.text.toString()
                )
            )
        }
    }
}
