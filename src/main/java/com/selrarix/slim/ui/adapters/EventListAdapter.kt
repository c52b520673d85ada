/*
 * Adapts a list of library events to RecyclerView rows, each showing the event type, a
 * description, a thumbnail, and a date with the acting user. The event list is the main data.
 * Separate maps of patrons, media and users by id are filled later through the update methods.
 * Rows look items up in these maps when bound, so a missing entry shows a fallback instead. The
 * getXIdList methods give the distinct non-blank ids found in the current events, which the
 * matching updateXList calls can then supply.
 */
package com.selrarix.slim.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import com.selrarix.slim.databinding.ListRowEventBinding
import com.squareup.picasso.Picasso
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter

/**
 * The data list is replaced in place by updateEventList, so the adapter and its diff always read
 * the same list instance.
 */
class EventListAdapter(var data: MutableList<Event> = mutableListOf()) : RecyclerView.Adapter<EventListAdapter.ViewHolder>() {
    /**
     * Formats in the default locale with a short month name and an unpadded day, and leaves out
     * the time of day.
     */
    private val formatter = DateTimeFormatter.ofPattern("MMM d, yyyy")

    /**
     * These lookup maps are keyed by entity id and are only read at bind time, so an event whose
     * id is absent simply gets null passed to its string builder.
     */
    private val patronMap = mutableMapOf<String, Patron>()
    private val mediaMap = mutableMapOf<String, Media>()
    private val userMap = mutableMapOf<String, User>()

    /**
     * The handler defaults to a no-op, so clicks before a handler is assigned do nothing.
     */
    var onRowClick: (Event) -> Unit = { _ -> }

    class ViewHolder(val binding: ListRowEventBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Chooses the describing Event method by type string, looking up only the entities that event
     * type involves. Types outside these eight render as "Unknown Event".
     */
    private fun getTextForEvent(e: Event): String {
        return when (e.eventType) {
            "add_patron" -> {
                e.getAddPatronString(patronMap[e.patronID])
            }
            "delete_patron" -> {
                e.getDeletePatronString(patronMap[e.patronID])
            }
            "update_patron" -> {
                e.getUpdatePatronString(patronMap[e.patronID])
            }
            "catalog" -> {
                e.getCatalogString(mediaMap[e.mediaID])
            }
            "update_media" -> {
                e.getUpdateMediaString(mediaMap[e.mediaID])
            }
            "withdraw" -> {
                e.getWithdrawString(mediaMap[e.mediaID])
            }
            "check_in" -> {
                e.getCheckInString(mediaMap[e.mediaID], patronMap[e.patronID])
            }
            "check_out" -> {
                e.getCheckOutString(mediaMap[e.mediaID], patronMap[e.patronID])
            }
            else -> "Unknown Event"
        }
    }

    // "patron" and "media" select a built-in icon; anything else non-empty is a thumbnail URL
    private fun getThumbnailForEvent(e: Event): String {
        // A media entry that is missing falls back to the built-in icon. A media entry whose
        // thumbnail is an empty string is not null, so it reaches the else branch of the bind and
        // clears the image instead.
        return when (e.eventType) {
            "add_patron" -> "patron"
            "delete_patron" -> "patron"
            "update_patron" -> "patron"
            "catalog" -> mediaMap[e.mediaID]?.thumbnail ?: "media"
            "update_media" -> mediaMap[e.mediaID]?.thumbnail ?: "media"
            "withdraw" -> mediaMap[e.mediaID]?.thumbnail ?: "media"
            "check_in" -> mediaMap[e.mediaID]?.thumbnail ?: "media"
            "check_out" -> mediaMap[e.mediaID]?.thumbnail ?: "media"
            else -> ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListRowEventBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val event = data[position]
        val context = holder.binding.root.context

        // Thumbnail
        val thm = getThumbnailForEvent(event)
        // Loads the bundled drawable through Picasso as well, so any pending URL request on this
        // recycled view is replaced.
        if (thm == "media" || thm == "patron") {
            val p = if (thm == "media") R.drawable.ic_book else R.drawable.ic_patron
            Picasso.get().load(p).placeholder(R.drawable.ic_book).into(holder.binding.thumbnail)
        } else if (thm != "") {
            Picasso.get()
                .load(thm)
                .placeholder(R.drawable.ic_book)
                .into(holder.binding.thumbnail)
        } else {
            // A recycled row keeps no image of the event it showed before.
            Picasso.get().cancelRequest(holder.binding.thumbnail)
            holder.binding.thumbnail.setImageDrawable(null)
        }

        // The listener is set on every bind so that it captures this position's event rather than
        // the one a recycled row showed before.
        holder.binding.root.setOnClickListener {
            onRowClick(event)
        }

        holder.binding.name.text = event.typeToText()

        holder.binding.status.text = getTextForEvent(event)

        val additionalStatus = holder.binding.additionalStatus
        // Additional Status (time, user)
        val dt = LocalDateTime.ofInstant(event.createdAt, ZoneOffset.UTC)
        val dtStr = dt.format(formatter)
        val user = userMap[event.userID]
        // The email is shown as the user's name, and an id not yet in userMap shows "Unknown
        // User".
        val userName = user?.email ?: "Unknown User"
        additionalStatus.text = context.getString(R.string.name_by_author, dtStr, userName)
        additionalStatus.visibility = View.VISIBLE
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun updateEventList(eventList: List<Event>) {
        // Events are matched by id, so reordered or inserted events animate as moves and inserts
        // instead of full rebinds.
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = data.size

            override fun getNewListSize() = eventList.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return data[oldItemPosition].id == eventList[newItemPosition].id
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // The comparison uses identity, not equality, so a freshly built event object is
                // always rebound even when its fields are unchanged.
                return eventList[newItemPosition] === data[oldItemPosition]
            }
        })
        // The diff must be computed before data is replaced, because its callbacks read the old
        // list through data.
        data.clear()
        data.addAll(eventList)
        result.dispatchUpdatesTo(this)
    }

    fun getUserIdList(): List<String> {
        // Deduplicates and then drops blank ids. For example, userIDs "a", "", "a", " " yield just
        // ["a"].
        return data.map { it.userID }.distinct().filter { it.isNotBlank() }
    }

    fun updateUserList(list: List<User>) {
        val updates = mutableListOf<String>()
        // Clearing first means users missing from the new list revert to "Unknown User" on their
        // next bind. When ids repeat in the list, the last entry wins.
        userMap.clear()
        for (o in list) {
            userMap[o.id] = o
            val n = userMap[o.id]
            if (n != null && o != n) {
                updates.add(n.id)
            }
        }
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = data.size

            override fun getNewListSize() = data.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return true
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return updates.contains(data[oldItemPosition].userID)
            }
        })
        result.dispatchUpdatesTo(this)
    }

    fun getMediaIdList(): List<String> {
        return data.map { it.mediaID }.distinct().filter { it.isNotBlank() }
    }

    fun updateMediaList(list: List<Media>) {
        val updates = mutableListOf<String>()
        // Media dropped from the new list fall back to the built-in book icon and to null lookups
        // in the event text.
        mediaMap.clear()
        for (o in list) {
            mediaMap[o.id] = o
            val n = mediaMap[o.id]
            if (n != null && o != n) {
                updates.add(n.id)
            }
        }
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = data.size

            override fun getNewListSize() = data.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return true
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return updates.contains(data[oldItemPosition].mediaID)
            }
        })
        result.dispatchUpdatesTo(this)
    }

    fun getPatronIdList(): List<String> {
        return data.map { it.patronID }.distinct().filter { it.isNotBlank() }
    }

    fun updatePatronList(list: List<Patron>) {
        val updates = mutableListOf<String>()
        // Patrons dropped from the new list are passed as null to the patron string builders on
        // their next bind.
        patronMap.clear()
        for (o in list) {
            patronMap[o.id] = o
            val n = patronMap[o.id]
            if (n != null && o != n) {
                updates.add(n.id)
            }
        }
        val result = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = data.size

            override fun getNewListSize() = data.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return true
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return updates.contains(data[oldItemPosition].patronID)
            }
        })
        result.dispatchUpdatesTo(this)
    }

}
