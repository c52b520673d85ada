/*
 * Shows a filtered, sorted list of patrons in a RecyclerView and reports row clicks through
 * onClickRow. Each list passed to updatePatrons is kept as the unfiltered source. Changing filter
 * or sortOrder reruns updatePatrons on that source. Each run filters by name or email, sorts by
 * the chosen field, and diffs the result against the shown data with DiffUtil.
 */
package com.selrarix.slim.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.databinding.ListRowPatronBinding

class PatronListAdapter(
    var data: List<Patron> = listOf()
) : RecyclerView.Adapter<PatronListAdapter.ViewHolder>() {
    private var unfilteredData = data
    var filter = ""
        set(s) {
            // Match case-sensitively only when the filter contains uppercase characters
            filterCase = s.lowercase() != s
            field = if (filterCase) s else s.lowercase()
            updatePatrons(unfilteredData)
        }

    var sortOrder: Int = SortName
        set(i) {
            // The modulo wraps the order, so incrementing from SortEmail gives 3 % 3 = 0, which is
            // SortName. Negative values keep a negative remainder, sort by name and show
            // "Unknown".
            field = i % SortErr
            updatePatrons(unfilteredData)
        }

    var filterCase: Boolean = false

    class ViewHolder(
        val binding: ListRowPatronBinding
    ) : RecyclerView.ViewHolder(binding.root)

    var onClickRow: (Patron) -> Unit = {}

    fun updatePatrons(patrons: List<Patron>) {
        unfilteredData = patrons
        val list = patrons
            .filter {
                var result = true
                if (filter.isNotBlank()) {
                    // A filter with any uppercase letter must match exactly, so "Ann" misses
                    // "anna". An all-lowercase filter is compared with lowercased fields, so "ann"
                    // finds "Anna".
                    result = if (filterCase) {
                        it.name.contains(filter) || it.email.contains(filter)
                    } else {
                        it.name.lowercase().contains(filter) || it.email.lowercase().contains(
                            filter
                        )
                    }

                }
                result
            }
            .sortedWith(Comparator{a, b ->
                val aStr = when (sortOrder) {
                    SortEmail -> a.email
                    SortLastName -> a.lastName
                    else -> a.name
                }
                val bStr = when (sortOrder) {
                    SortEmail -> b.email
                    SortLastName -> b.lastName
                    else -> b.name
                }
                // String comparison is case-sensitive, so "Zoe" sorts before "adam".
                aStr.compareTo(bStr)
            })
        val result = DiffUtil.calculateDiff(object: DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return data.size
            }

            override fun getNewListSize(): Int {
                return list.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return data[oldItemPosition].id == list[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return data[oldItemPosition] == list[newItemPosition]
            }
        })
        // data must hold the new list before dispatch, because the notifications make RecyclerView
        // read getItemCount and bind rows from data.
        data = list
        result.dispatchUpdatesTo(this)
    }

    val sortOrderText: String get() {
        return when (sortOrder) {
            SortName -> "Name"
            SortEmail -> "Email"
            SortLastName -> "Last Name"
            else -> "Unknown"
        }
    }

    fun nextSortOrder() {
        // Cycles Name, Last Name, Email, then back to Name, re-sorting through the setter.
        sortOrder++
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListRowPatronBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val p = data[position]
        holder.binding.name.text = p.name
        holder.binding.status.text = p.email
        // The listener captures this row's patron, so a recycled holder reports whichever patron
        // it was last bound to.
        holder.binding.root.setOnClickListener {
            onClickRow(p)
        }
    }

    companion object {
        const val SortName = 0
        const val SortLastName = 1
        const val SortEmail = 2
        const val SortErr = 3
    }
}
