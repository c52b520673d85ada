/*
 * Defines the Room-stored record of a single library action, along with helpers that create and
 * display it. Companion factories stamp each new event with a random UUID string, the current
 * Instant and a userID of "offline". Each factory fills only the ids that its event type concerns
 * and leaves the others as empty strings rather than null. The display helpers take a Media or
 * Patron that the caller has already looked up from the stored ids. They fall back to "Unknown
 * Media" or "Unknown Patron" when that lookup yields null.
 */
package com.selrarix.slim.data.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant
import java.util.UUID

/**
 * Rows live in the "events" table, and createdAt is stored under the column name "Time". The
 * eventType string holds one of the companion constants, and referenceEventId is filled only by
 * the amend factory, which links to an earlier event.
 */
@Entity(tableName = "events")
data class Event(
    @PrimaryKey val id: String,
    val userID: String,
    val patronID: String,
    val mediaID: String,
    val loanID: String,
    val eventType: String,
    val referenceEventId: String,
    @ColumnInfo(name = "Time") val createdAt: Instant
) {

    // toText
    fun typeToText(): String {
        // Delegates to the companion overload, so an Event instance and a raw type string use the
        // same label mapping.
        return typeToText(eventType)
    }

    /**
     * The media parameter is nullable so that a failed lookup by mediaID can be passed straight
     * in. For example, null gives "Added Unknown Media".
     */
    fun getCatalogString(media: Media?): String {
        val mediaName = media?.name ?: "Unknown Media"

        return "Added $mediaName"
    }

    /**
     * Each name falls back on its own, so a missing patron does not hide a known media name.
     */
    fun getCheckInString(media: Media?, patron: Patron?): String {
        val mediaName = media?.name ?: "Unknown Media"
        val patronName = patron?.name ?: "Unknown Patron"

        // The result has no verb prefix. For example, media "Dune" with a null patron gives "Dune
        // from Unknown Patron".
        return "$mediaName from $patronName"
    }

    fun getCheckOutString(media: Media?, patron: Patron?): String {
        val mediaName = media?.name ?: "Unknown Media"
        val patronName = patron?.name ?: "Unknown Patron"

        // Uses the same shape as the check-in string but with "to". For example, "Dune" and "Ann"
        // give "Dune to Ann".
        return "$mediaName to $patronName"
    }

    /**
     * Only the media is needed here, because a withdrawal is built as an event about a media item
     * alone.
     */
    fun getWithdrawString(media: Media?): String {
        val mediaName = media?.name ?: "Unknown Media"

        return "Withdrew $mediaName"
    }

    /**
     * Patron-only strings ignore mediaID, which patron factories leave empty.
     */
    fun getAddPatronString(patron: Patron?): String {
        val patronName = patron?.name ?: "Unknown Patron"

        return "Added $patronName"
    }

    fun getUpdatePatronString(patron: Patron?): String {
        val patronName = patron?.name ?: "Unknown Patron"

        return "Updated $patronName"
    }

    fun getDeletePatronString(patron: Patron?): String {
        val patronName = patron?.name ?: "Unknown Patron"

        return "Removed $patronName"
    }

    fun getUpdateMediaString(media: Media?): String {
        val mediaName = media?.name ?: "Unknown Media"

        return "Updated $mediaName"
    }

    // Helper Factories
    companion object {
        // Added to the Catalog
        const val CATALOG = "catalog"

        // A new Patron has been added
        const val ADD_PATRON = "add_patron"

        // An existing patron has been updated
        const val UPDATE_PATRON = "update_patron"

        // An existing patron has been deleted
        const val DELETE_PATRON = "delete_patron"

        // A loan has been amended
        const val AMEND = "amend"

        // A Loan has been checked out
        const val CHECK_OUT = "check_out"

        // A Loan has been checked in
        const val CHECK_IN = "check_in"

        // A Media item has been withdrawn
        const val WITHDRAW = "withdraw"


        // A Media item has been updated
        const val UPDATE_MEDIA = "update_media"

        /**
         * A catalog event sets only mediaID, so patronID, loanID and referenceEventId are empty
         * strings.
         */
        fun newCatalogEvent(media: Media): Event =

            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = "",
                mediaID = media.id,
                loanID = "",
                eventType = CATALOG,
                referenceEventId = "",
                createdAt = Instant.now()
            )

        /**
         * This is built the same way as a catalog event and differs only in eventType, so the two
         * are told apart by type alone.
         */
        fun newUpdateMediaEvent(media: Media): Event =
            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = "",
                mediaID = media.id,
                loanID = "",
                eventType = UPDATE_MEDIA,
                referenceEventId = "",
                createdAt = Instant.now()
            )

        // New patron added event
        fun newAddPatronEvent(patron: Patron): Event =

            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = patron.id,
                mediaID = "",
                loanID = "",
                eventType = ADD_PATRON,
                referenceEventId = "",
                createdAt = Instant.now()
            )

        // Patron updated event
        fun newUpdatePatronEvent(patron: Patron): Event =

            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = patron.id,
                mediaID = "",
                loanID = "",
                eventType = UPDATE_PATRON,
                referenceEventId = "",
                createdAt = Instant.now()
            )

        // Patron deleted event
        fun newDeletePatronEvent(patron: Patron): Event =

            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = patron.id,
                mediaID = "",
                loanID = "",
                eventType = DELETE_PATRON,
                referenceEventId = "",
                createdAt = Instant.now()
            )

        // Loan amended event
        fun newAmendLoanEvent(loan: Loan, prevEventId: String): Event =
            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = loan.patronID,
                mediaID = loan.mediaID,
                loanID = loan.id,
                eventType = AMEND,
                referenceEventId = prevEventId,
                createdAt = Instant.now()
            )

        // Loan checked in event
        fun newReturnLoanEvent(loan: Loan): Event =
            Event(
                id = UUID.randomUUID().toString(),
                userID = "offline",
                patronID = loan.patronID,
                mediaID = loan.mediaID,
                loanID = loan.id,
                eventType = CHECK_IN,
                referenceEventId = "",
                createdAt = Instant.now()
            )

        // Helper to return the string name for an event type
        fun typeToText(eventType: String): String =
            when (eventType) {
                // Matching is exact and case-sensitive against the stored string. For example,
                // "catalog" maps to "Catalog", while "Catalog" or "CATALOG" falls to "Unknown
                // Event".
                CATALOG -> "Catalog"
                ADD_PATRON -> "Add Patron"
                UPDATE_PATRON -> "Update Patron"
                DELETE_PATRON -> "Delete Patron"
                CHECK_OUT -> "Check Out"
                CHECK_IN -> "Check In"
                WITHDRAW -> "Withdraw"
                AMEND -> "Amend"
                // Any type string without a branch here, such as one stored by other code, shows
                // as "Unknown Event" rather than failing.
                UPDATE_MEDIA -> "Update Media"
                else -> "Unknown Event"
            }
    }
}
