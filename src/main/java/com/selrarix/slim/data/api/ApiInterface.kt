/*
 * Callback-based server API used by the data layer: no method returns a value, and each instead
 * hands its result and a nullable Exception to then. It groups get, get-all, update and create
 * calls for loans, media, patrons and users, plus login, server and token checks, lookup, media
 * types and events.
 */
package com.selrarix.slim.data.api

import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User

interface ApiInterface {
    fun login(email: String, password: String, then: (error: Exception?) -> Unit)
    fun getAllLoans(then: (loans: List<Loan>, error: Exception?) -> Unit)
    fun getLoan(id: String, then: (loan: Loan?, error: Exception?) -> Unit)
    fun updateLoan(loan: Loan, then: (loan: Loan?, error: Exception?) -> Unit)
    fun createLoan (loan: Loan, then: (loan: Loan?, error: Exception?) -> Unit)
    fun returnLoan(loan: Loan, then: (loan: Loan?, error: Exception?) -> Unit)
    fun getAllMedia(then: (media: List<Media>, error: Exception?) -> Unit)
    fun getMedia(id: String, then: (media: Media?, error: Exception?) -> Unit)
    fun updateMedia(media: Media, then: (media: Media?, error: Exception?) -> Unit)
    fun createMedia (media: Media, then: (media: Media?, error: Exception?) -> Unit)
    fun lookup(mediaType: String, identifier: String, then: (media: List<Media>, error: Exception?) -> Unit)
    fun getAllPatrons(then: (patrons: List<Patron>, error: Exception?) -> Unit)
    fun getPatron(id: String, then: (patron: Patron?, error: Exception?) -> Unit)
    fun updatePatron(patron: Patron, then: (patron: Patron?, error: Exception?) -> Unit)
    fun createPatron (patron: Patron, then: (patron: Patron?, error: Exception?) -> Unit)
    fun getAllUsers(then: (users: List<User>, error: Exception?) -> Unit)
    fun getUser(id: String, then: (user: User?, error: Exception?) -> Unit)
    fun updateUser(user: User, then: (user: User?, error: Exception?) -> Unit)
    fun createUser (user: User, then: (user: User?, error: Exception?) -> Unit)
    /**
     * These two report only an optional error and no data, so the error argument is their entire
     * outcome.
     */
    fun tryServerUrl(then: (error: Exception?) -> Unit)
    fun checkToken(then: (error: Exception?) -> Unit)
    fun getMediaTypes(then: (mediaTypes: List<String>, error: Exception?) -> Unit)
    /**
     * getEventsSince takes a string id to start from, where getAllEvents takes no argument.
     */
    fun getEventsSince(id: String, then: (events: List<Event>, error: Exception?) -> Unit)
    fun getAllEvents(then: (events: List<Event>, error: Exception?) -> Unit)
}
