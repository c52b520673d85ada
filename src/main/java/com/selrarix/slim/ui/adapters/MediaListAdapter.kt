/*
 * Lists library media with name, authors, thumbnail and a status line about how many copies are in
 * stock. updateMedia takes the full list and keeps the items that pass both the availability
 * filter (showFilter) and the name text filter. It then sorts them by name and applies a DiffUtil
 * result. Setting showFilter, sortOrder or filter runs updateMedia again on the last full list,
 * and nextShowFilter cycles through the three show modes. Taps on a row go to onClickRow, and taps
 * on its action button go to onClickRowAction.
 */
package com.selrarix.slim.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.databinding.ListRowMediaBinding
import com.squareup.picasso.Picasso
import timber.log.Timber

class MediaListAdapter(
    var data: List<Media> = listOf()
) : RecyclerView.Adapter<MediaListAdapter.ViewHolder>() {
    var sortOrder: Int = SortName
    set(value) {
        // Any Int modulo SortErr (1) is 0, so sortOrder always stays SortName and nextSortOrder
        // leaves it unchanged.
        field = value % SortErr
        updateMedia(unfilteredData)
    }
    var showFilter: Int = ShowAll
    set(value) {
        Timber.d("Setting show filter to $value")
        // Wraps into 0..2: from ShowAvailable (2), nextShowFilter gives 3 % 3 = 0, which is
        // ShowAll again.
        field = value % ShowErr
        Timber.d("-> $field")
        updateMedia(unfilteredData)
    }
    var filterCase = false
    var filter: String = ""
        set(value) {
            // Match case-sensitively only when the filter contains uppercase characters
            filterCase = value.lowercase() != value
            field = if(filterCase) value else value.lowercase()
            updateMedia(unfilteredData)
        }

    /**
     * Full list from the last updateMedia call, filtered again whenever one of the setters changes
     * a value.
     */
    private var unfilteredData = data

    val showFilterText: String
            get() = when(showFilter) {
                ShowAll -> "All"
                ShowAvailable -> "Available"
                ShowCheckedOut -> "Checked Out"
                else -> "Unknown"
            }

    val sortOrderText: String
        get() = when(sortOrder) {
            SortName -> "Name"
            else -> "Unknown"
        }

    fun nextSortOrder() {
        sortOrder++
    }
    fun nextShowFilter() {
        showFilter++
    }

    fun updateMedia(media: List<Media>) {
        unfilteredData = media
        val oldData = data
        // ShowAvailable drops items with no copy in stock, and ShowCheckedOut drops items whose
        // copies are all in stock (stock equals count). An item with stock 1 of count 3 passes
        // both. A blank text filter lets every name through.
        val newData = media.filter {
            (showFilter != ShowAvailable || it.stock != 0)
            && (showFilter != ShowCheckedOut || it.stock != it.count)
            && if(filter.isNotBlank())
                if(filterCase) it.name.contains(filter) else it.name.lowercase().contains(filter)
            else true
        }.sortedBy { it.name }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldData.size
            override fun getNewListSize(): Int = newData.size
            // Rows are matched by id, so an item with the same id but new contents counts as
            // changed rather than removed and added.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldData[oldItemPosition].id == newData[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldData[oldItemPosition] == newData[newItemPosition]
            }
        }).also {
            // data is swapped before dispatch, so RecyclerView, reacting to the updates, reads the
            // item count and rows from the new list.
            data = newData
            it.dispatchUpdatesTo(this)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListRowMediaBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val context = holder.binding.root.context
        val media = data[position]
        holder.binding.name.text = media.name
        if(media.thumbnail.isNotBlank()) {
            Picasso.get()
                .load(media.thumbnail)
                .placeholder(R.drawable.ic_book)
                .into(holder.binding.thumbnail)
        }
        holder.binding.status.text = media.authors
        // Only three cases get text: all copies out (for example 0 of 3), not in the library
        // (count 0), or all copies in (3 of 3). A partly checked-out item such as 2 of 3 shows an
        // empty line.
        holder.binding.additionalStatus.text = if(media.count > 0 && media.stock == 0) {
            context.getString(R.string.checked_out_counts, 0, media.count)
        } else if(media.count == 0) {
            context.getString(R.string.not_in_library)
        } else if(media.count == media.stock) {
            context.getString(R.string.available_counts, media.stock, media.count)
        } else {
            ""
        }

        holder.binding.root.setOnClickListener {
            onClickRow(media)
        }
        holder.binding.rowAction.setOnClickListener {
            onClickRowAction(media)
        }
    }

    /**
     * Default handlers do nothing until the owning screen sets them.
     */
    var onClickRow: (Media) -> Unit = { _ -> }
    var onClickRowAction: (Media) -> Unit = { _ -> }

    class ViewHolder(val binding: ListRowMediaBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        /**
         * Show modes cycle in the order 0, 1, 2, so they go All, Checked Out, Available.
         */
        const val ShowAll = 0
        const val ShowCheckedOut = 1
        const val ShowAvailable = 2
        const val ShowErr = 3
        const val SortName = 0
        const val SortErr = 1
    }
}
