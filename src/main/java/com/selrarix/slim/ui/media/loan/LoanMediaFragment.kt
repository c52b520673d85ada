/*
 * Shows one media item and lets a patron be picked to check it out to or check it in from, passing
 * that patron to the view model. State arrives through the view model's LiveData into
 * onStateChanged, which refills the two patron lists and their dropdown items. Item clicks map a
 * dropdown position back to a Patron, store it and enable the matching button. Button clicks then
 * send the stored patron to the view model. The lists are shared between onStateChanged and the
 * listeners, so selections resolve against whatever the last state put there.
 */
package com.selrarix.slim.ui.media.loan

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import androidx.core.view.isVisible
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.databinding.FragmentLoanMediaBinding
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.squareup.picasso.Picasso
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

/**
 * Koin module that builds the view model, resolving its constructor argument with get().
 */
val loanMediaFragmentModules = listOf(module {
	viewModel { LoanMediaViewModel(get()) }
})

class LoanMediaFragment : BCWFragment<LoanMediaUIState, LoanMediaViewModel>(R.layout.fragment_loan_media) {
	override val binding: FragmentLoanMediaBinding by viewBinding(FragmentLoanMediaBinding::bind)
	override val viewModel: LoanMediaViewModel by viewModel()
	override val featureModules: List<Module> = loanMediaFragmentModules
	private val patronList = mutableListOf<Patron>()
	private var selectedCheckOutPatron: Patron? = null
	private var selectedCheckInPatron: Patron? = null
	// Recomputed from patronList on every access, so each read gives a fresh list of names.
	private val patronNameList: List<String> get() = patronList.map { it.name }

	private val checkInFromList = mutableListOf<Patron>()
	private val checkInFromNameList: List<String> get() = checkInFromList.map { it.name }

	private lateinit var patronAdapter: ArrayAdapter<String>

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		viewModel.uiStateLiveData.observe(viewLifecycleOwner) { onStateChanged(it) }
		context?.let { ctx ->
			patronAdapter = ArrayAdapter(ctx, android.R.layout.simple_dropdown_item_1line, patronNameList)
			binding.checkOutTo.setAdapter(patronAdapter)
		}
		// The click position is the filtered dropdown's, so it is mapped back to the list by
		// pickedPatron; an out-of-range position keeps the previous selection.
		binding.checkOutTo.setOnItemClickListener { _, _, pos, _ ->
			if (patronList.size > pos) {
				selectedCheckOutPatron = pickedPatron(patronList, binding.checkOutTo.adapter, pos)
			}
			// Stays enabled once any patron has been picked, since an ignored click leaves the old
			// selection in place.
			binding.checkOut.isEnabled = selectedCheckOutPatron != null
		}
		binding.checkInFrom.setOnItemClickListener { _, _, pos, _ ->
			if (checkInFromList.size > pos) {
				selectedCheckInPatron = pickedPatron(checkInFromList, binding.checkInFrom.adapter, pos)
			}
			binding.checkIn.isEnabled = selectedCheckInPatron != null
		}

		binding.actionBar.back.setOnClickListener { viewModel.goBack() }
		binding.checkIn.setOnClickListener { selectedCheckInPatron?.let { it1 -> viewModel.checkInFrom(it1) } }
		binding.checkOut.setOnClickListener { selectedCheckOutPatron?.let { it1 -> viewModel.checkOutTo(it1) } }
	}

	// The dropdown keeps the list's order when it filters names, so the name picked at pos is the
	// list's patron of that name that has as many same-named ones before it.
	private fun pickedPatron(list: List<Patron>, shown: ListAdapter, pos: Int): Patron? {
		val name = shown.getItem(pos)
		// Example: list [Ann#1, Bob, Ann#2], typing "An" shows [Ann, Ann]; pos 1 gives name Ann
		// with one Ann before it, so Ann#2 is returned.
		return list.filter { it.name == name }.getOrNull((0 until pos).count { shown.getItem(it) == name })
	}

	fun onStateChanged(state: LoanMediaUIState) {
		// An error state skips the whole update, so the earlier lists, images and selections stay
		// as they were.
		if (state.error != null) {
			return
		}

		val mediaItem = state.media
		if (!mediaItem.thumbnail.isBlank()) {
			Picasso.get()
				.load(mediaItem.thumbnail)
				.placeholder(R.drawable.ic_book)
				.into(binding.mediaImage)
		}

		binding.name.text = getString(R.string.name_by_author, mediaItem.name, mediaItem.authors)
		binding.identifier.text = getString(R.string.id_and_type, mediaItem.identifier, mediaItem.mediaType)
		// With count 3 and stock 1 both forms show; with stock 0 only check-in shows.
		binding.checkOutFormWrapper.isVisible = mediaItem.stock > 0
		binding.checkInFormWrapper.isVisible = mediaItem.stock < mediaItem.count

		patronList.clear()
		patronList.addAll(state.patrons)
		val checkOutTextHolder = binding.checkOutTo
		// Replacing the items does not clear selectedCheckOutPatron, so a previous pick survives a
		// new state.
		if (checkOutTextHolder is MaterialAutoCompleteTextView) {
			checkOutTextHolder.setSimpleItems(patronNameList.toTypedArray())
		}
		// Only patrons that currently hold a loan can check the media back in
		val loanPatrons = state.loans.map { it.patronID }.distinct()
		Timber.d(state.loans.toString())
		checkInFromList.clear()
		// Keeps the order of state.patrons; a loan whose patronID matches no patron adds nobody.
		checkInFromList.addAll(state.patrons.filter { loanPatrons.contains(it.id) })
		val checkInTextHolder = binding.checkInFrom
		if (checkInTextHolder is MaterialAutoCompleteTextView) {
			checkInTextHolder.setSimpleItems(checkInFromNameList.toTypedArray())
		}
	}
}
