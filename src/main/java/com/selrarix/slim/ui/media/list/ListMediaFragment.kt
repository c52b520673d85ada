/*
 * Shows a list of media items and lets the user filter, sort and switch which items are shown,
 * using buttons in the action bar. The view model publishes ListMediaUIState through
 * uiStateLiveData. Each new state sets the refresh spinner and hands a name-sorted copy of the
 * media to MediaListAdapter. The adapter reports row taps and row-action taps back to the
 * fragment, which asks the view model to navigate with the tapped item's id. The Koin module
 * builds ListMediaViewModel with one injected dependency.
 */
package com.selrarix.slim.ui.media.list

import android.os.Bundle
import android.view.View
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.databinding.FragmentListMediaBinding
import com.selrarix.slim.ui.adapters.MediaListAdapter
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import com.selrarix.slim.ui.media.edit.EditMediaViewModel
import com.selrarix.slim.ui.media.loan.LoanMediaViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val listMediaFragmentModules = listOf(
    module {
        // get() resolves the view model's single constructor argument from the Koin graph.
        viewModel { ListMediaViewModel(get()) }
    }
)

class ListMediaFragment : BCWFragment<ListMediaUIState, ListMediaViewModel>(R.layout.fragment_list_media) {
    override val viewModel: ListMediaViewModel by viewModel()
    override val binding: FragmentListMediaBinding by viewBinding(FragmentListMediaBinding::bind)

    override val featureModules: List<Module> = listMediaFragmentModules

    // Instance Values
    internal var mediaAdapter = MediaListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the view, so states stop
        // arriving once the binding's view is destroyed.
        viewModel.uiStateLiveData.observe(viewLifecycleOwner, ::onStateChanged)
        mediaAdapter.onClickRow = ::clickRow
        mediaAdapter.onClickRowAction = ::clickCheckInOut
        binding.list.adapter = mediaAdapter
        binding.list.layoutManager = LinearLayoutManager(requireContext())
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.refreshMedia() }
        binding.actionBar.back.setOnClickListener { viewModel.goBack() }
        // Set once, not on every tap of the filter action, so each keystroke filters once.
        binding.filterWrapper.setEndIconOnClickListener {
            // This clears only the adapter's filter and hides the field, so the text typed into
            // the field is not cleared here.
            mediaAdapter.filter = ""
            binding.filterWrapper.visibility = View.GONE
        }
        binding.filter.addTextChangedListener(afterTextChanged = {
            when (it.toString().isBlank()) {
                true -> mediaAdapter.filter = ""
                false -> mediaAdapter.filter = it.toString()
            }
        })
        binding.actionBar.leftAction1.setOnClickListener {
            // Any state other than VISIBLE, whether GONE or INVISIBLE, becomes VISIBLE.
            binding.filterWrapper.visibility = when (binding.filterWrapper.visibility) {
                View.VISIBLE -> View.GONE
                else -> View.VISIBLE
            }
            // Focus is requested on every tap, including the tap that hides the field.
            binding.filter.requestFocus()
        }
        binding.actionBar.leftAction2.setOnClickListener {
            // The snackbar reads sortOrderText after the order has advanced, so it names the new
            // order.
            mediaAdapter.nextSortOrder()
            Snackbar.make(
                binding.root,
                getString(R.string.sorted_by_s, mediaAdapter.sortOrderText),
                Snackbar.LENGTH_SHORT
            ).show()
        }
        binding.actionBar.rightAction1.setOnClickListener {
            mediaAdapter.nextShowFilter()
            // The icon follows the filter that was just chosen; any value other than the two named
            // cases shows the "all" icon.
            binding.actionBar.rightAction1.setImageResource(
                when (mediaAdapter.showFilter) {
                    MediaListAdapter.ShowCheckedOut -> R.drawable.ic_show_checkedout
                    MediaListAdapter.ShowAvailable -> R.drawable.ic_show_available
                    else -> R.drawable.ic_show_all
                }
            )
            Snackbar.make(
                binding.root,
                getString(R.string.showing_showfilter, mediaAdapter.showFilterText),
                Snackbar.LENGTH_SHORT
            ).show()
        }
        binding.actionBar.rightAction2.setOnClickListener {
            // Opens the edit screen with no arguments, unlike clickRow, which passes an id.
            viewModel.navigateTo(R.id.list_media_to_edit_media)
        }
    }

    internal fun onStateChanged(state: ListMediaUIState) {
        binding.swipeRefreshLayout.isRefreshing = state.loading
        // Both branches of the when pick the name, so the list is sorted by name in ascending
        // order. sortedWith returns a new list, and its stable sort keeps equal names in the order
        // the state gave them.
        val sorted = state.media.sortedWith { a, b ->
            compareValues(
                when (mediaAdapter.sortOrder) {
                    MediaListAdapter.SortName -> a.name
                    else -> a.name
                },
                when (mediaAdapter.sortOrder) {
                    MediaListAdapter.SortName -> b.name
                    else -> b.name
                })
        }
        mediaAdapter.updateMedia(sorted)
    }

    // The media id is passed through EditMediaViewModel.args, so the edit screen receives the id
    // and not the Media object.
    internal fun clickRow(media: Media) = viewModel.navigateTo(
        R.id.list_media_to_edit_media, EditMediaViewModel.args(media.id)
    )

    internal fun clickCheckInOut(media: Media) = viewModel.navigateTo(
        R.id.list_media_to_loan_media, LoanMediaViewModel.args(media.id)
    )
}
