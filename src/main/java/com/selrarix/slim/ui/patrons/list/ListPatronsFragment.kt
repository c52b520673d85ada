/*
 * Shows a list of patrons that the user can filter, re-sort, refresh and open for editing. A Koin
 * module builds ListPatronsViewModel from the repository. The fragment observes the view model's
 * UI state, and each new state sets the refresh spinner and hands the adapter a new list sorted by
 * the adapter's current sort order. Filter text, sort cycling and row clicks go through the
 * adapter, while refresh, back and navigation requests go to the view model.
 */
package com.selrarix.slim.ui.patrons.list

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrarix.slim.R
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.databinding.FragmentListPatronsBinding
import com.selrarix.slim.ui.adapters.PatronListAdapter
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import com.selrarix.slim.ui.patrons.edit.EditPatronViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val listPatronsFragmentModules = listOf(
    module {
        // Koin resolves the repository from its RepositoryInterface definition when it creates the
        // view model.
        viewModel { ListPatronsViewModel(get<RepositoryInterface>()) }
    }
)

class ListPatronsFragment: BCWFragment<ListPatronsUIState, ListPatronsViewModel>(R.layout.fragment_list_patrons) {
    override val viewModel: ListPatronsViewModel by viewModel()
    override val binding: FragmentListPatronsBinding by viewBinding(FragmentListPatronsBinding::bind)
    override val featureModules: List<Module> = listPatronsFragmentModules

    // The adapter belongs to the fragment instance rather than the view, so the same adapter
    // object outlives any recreation of the view.
    internal var patronAdapter: PatronListAdapter = PatronListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // onStateChanged only runs while the binding exists.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner,this::onStateChanged)

        patronAdapter.onClickRow = this::clickRow
        binding.list.adapter = patronAdapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())

        binding.swipeRefreshLayout.setOnRefreshListener {
            viewModel.refreshPatrons()
        }

        binding.actionBar.back.setOnClickListener {
            viewModel.goBack()
        }
        // Set once, not on every tap of the filter action, so each keystroke filters once.
        binding.filterWrapper.setEndIconOnClickListener {
            patronAdapter.filter = ""
            binding.filterWrapper.visibility = View.GONE
        }
        binding.filter.addTextChangedListener(
            afterTextChanged = {
                if (it.toString().isBlank()) {
                    patronAdapter.filter = ""
                } else {
                    patronAdapter.filter = it.toString()
                }
            }
        )
        binding.actionBar.leftAction1.setOnClickListener {
            // Each tap toggles the filter field between shown and hidden.
            binding.filterWrapper.visibility = if(binding.filterWrapper.visibility == View.VISIBLE) View.GONE
                else View.VISIBLE
            binding.filter.requestFocus()
        }
        binding.actionBar.leftAction2.setOnClickListener {
            patronAdapter.nextSortOrder()
            // sortOrderText is read after nextSortOrder, so the snackbar names the order just
            // selected.
            Snackbar.make(binding.root, getString(R.string.sorted_by_s, patronAdapter.sortOrderText), Snackbar.LENGTH_SHORT)
                .show()
        }
        binding.actionBar.rightAction2.setOnClickListener {
            viewModel.navigateTo(R.id.list_patrons_to_edit_patron)
        }
    }

    internal fun onStateChanged(state: ListPatronsUIState) {
        binding.swipeRefreshLayout.isRefreshing = state.loading
        // SortLastName sorts by last name, SortEmail by e-mail, anything else by name
        val newList = state.patrons.sortedWith { lhs, rhs ->
            val lhsVal = when(patronAdapter.sortOrder) {
                PatronListAdapter.SortLastName -> lhs.lastName
                PatronListAdapter.SortEmail -> lhs.email
                else -> lhs.name
            }
            val rhsVal = when(patronAdapter.sortOrder) {
                PatronListAdapter.SortLastName -> rhs.lastName
                PatronListAdapter.SortEmail -> rhs.email
                else -> rhs.name
            }
            // compareValues orders by the chosen field and puts a null value before any non-null
            // one. For example, under SortEmail, "b@x" and "a@x" come out as "a@x" first.
            compareValues(lhsVal, rhsVal)
        }
        // The adapter receives the patrons already in the current sort order.
        patronAdapter.updatePatrons(newList)
    }

    internal fun clickRow(patron: Patron) {
        // The row's id tells the edit screen which patron to load.
        viewModel.navigateTo(
            R.id.list_patrons_to_edit_patron,
            EditPatronViewModel.args(patron.id)
        )
    }
}
