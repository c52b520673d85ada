/*
 * Shows lookup results as rows of media, each with its name, a catalog status and a popup menu of
 * actions. updateMedia is the single path for new data. It stores the full list, keeps the names
 * that match the text filter, sorts them by name and hands a DiffUtil result to the RecyclerView.
 * Setting sortOrder or filter runs updateMedia again on the last full list, so callers change what
 * is shown only through these setters. A menu pick goes to onClickRowAction with the row's media
 * and the chosen menu item id.
 */
package com.selrarix.slim.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.databinding.ListRowMediaBinding
import com.squareup.picasso.Picasso

class LookupMediaListAdapter(
    var data: List<Media> = listOf()
) : RecyclerView.Adapter<LookupMediaListAdapter.ViewHolder>() {

    var sortOrder: Int = SortName
        set(value) {
            // Name is the only sort: any Int modulo 1 is 0, so nextSortOrder keeps SortName.
            field = value % 1
            updateMedia(unfilteredData)
        }

    /**
     * Set only by the filter setter; true means the filter kept its case and is matched exactly as
     * written.
     */
    var filterCase = false
    var filter: String = ""
        set(value) {
            // Match case-sensitively only when the filter contains uppercase characters
            filterCase = value.lowercase() != value
            field = if(filterCase) value else value.lowercase()
            updateMedia(unfilteredData)
        }

    /**
     * Last list given to updateMedia, before filtering, kept so that a new filter or sort can be
     * applied to it again.
     */
    private var unfilteredData = data

    val sortOrderText: String
        get() = when(sortOrder) {
            SortName -> "Name"
            else -> "Unknown"
        }

    fun nextSortOrder() {
        sortOrder++
    }

    fun updateMedia(media: List<Media>) {
        unfilteredData = media
        val oldData = data
        // A blank filter keeps every item; otherwise filter "abc" matches "ABC Book" because both
        // sides are lowercased, while "Abc" only matches names that contain "Abc" exactly.
        val newData = media.filter {
            filter.isBlank()
                    || if(filterCase) it.name.contains(filter) else it.name.lowercase().contains(filter)
        }.sortedBy { it.name }
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = oldData.size
            override fun getNewListSize(): Int = newData.size
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldData[oldItemPosition].id == newData[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return oldData[oldItemPosition] == newData[newItemPosition]
            }
        }).also {
            // data must hold the new list before dispatch, because the notifications it sends make
            // RecyclerView read getItemCount and bind rows from data.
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
        val media = data[position]
        holder.binding.name.text = media.name
        // Media that is not cataloged (count 0) shows no stock figures.
        holder.binding.status.text = if(media.count > 0) "Cataloged (${media.stock}/${media.count} in stock)" else "Not in Catalog"
        if(media.thumbnail.isNotBlank()) {
            Picasso.get()
                .load(media.thumbnail)
                .placeholder(R.drawable.ic_book)
                .into(holder.binding.thumbnail)
        }
        // A new popup is built on every bind, so its listener captures this row's media.
        val popUp = PopupMenu(
            holder.binding.root.context,
            holder.binding.rowAction
        )
        popUp.menuInflater.inflate(R.menu.lookup_action_menu, popUp.menu)
        // Check in/out shows when a copy is out or a copy is in stock; withdraw needs at least one
        // cataloged copy.
        popUp.menu.findItem(R.id.check_in_out).isVisible = media.stock < media.count || media.stock > 0
        popUp.menu.findItem(R.id.withdraw).isVisible = media.count > 0
        popUp.setOnMenuItemClickListener {
            onClickRowAction(media, it.itemId)
            popUp.dismiss()
            true
        }
        holder.binding.root.setOnClickListener {
            popUp.show()
        }
    }

    var onClickRowAction: (Media, Int) -> Unit = { _,_-> }

    class ViewHolder(val binding: ListRowMediaBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        const val SortName = 0
        const val SortErr = 2
    }
}
