package com.selrarix.slim.data

import androidx.lifecycle.LiveData

import com.selrarix.slim.data.api.ApiInterface
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Loan
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.data.models.User
import com.selrarix.slim.data.room.AppDatabase
import com.selrarix.slim.data.storage.LocalStorageInterface

import java.time.Instant
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import kotlin.concurrent.thread

class Repository(
    private val storage: LocalStorageInterface,
    internal val database: AppDatabase,
    private val api: ApiInterface
) : RepositoryInterface {

    /**
     * Local mode is checked before the URL, so an app in local mode with a blank URL reports the
     * offline error, not the invalid-server one.
     */
    private fun notOnline(): Exception? {
        if (storage.inLocalMode()) {
            return RepositoryInterface.offlineException
        } else if (storage.getServerUrl().isBlank()) {
            return RepositoryInterface.invalidServerException
        }
        // Null means remote calls may proceed; every caller treats any non-null result as "don't
        // call the API".
        return null
    }

    // Storage
    /**
     * Returns live data of whether the app is in online mode
     *
     * @return LiveData<Boolean> online mode flag
     */
    override fun loadOnlineMode(): LiveData<Boolean> {
        return storage.liveOnlineMode()
    }

    /**
     * storage pass-throughs
     */
    override fun appModeSet(): Boolean {
        return storage.appModeSet()
    }

    override fun setLocalMode() {
        storage.setAppToLocalMode()
    }

    override fun setOnlineMode() {
        storage.setAppToOnlineMode()
    }

    override fun inLocalMode(): Boolean {
        return storage.inLocalMode()
    }

    override fun inOnlineMode(): Boolean {
        return storage.inOnlineMode()
    }

    override fun getServerUrl(): String {
        return storage.getServerUrl()
    }

    override suspend fun setServerUrl(url: String, then: (Exception?) -> Unit) {
        // Set the url
        storage.setServerUrl(url)
        // Test it
        api.tryServerUrl() { e: Exception? ->
            if (e != null) {
                // We weren't able to connect, set back to
                // local mode and empty the url
                storage.setServerUrl("")
                storage.setAppToLocalMode()
            } else {
                storage.setAppToOnlineMode()
            }
            then(e)
        }
    }

    /**
     * storage pass-throughs
     */
    override fun getAuthToken(): String {
        return storage.getToken()
    }

    override fun saveCredentials(email: String, pw: String) {
        storage.saveCredentials(email, pw)
    }

    override fun getSavedEmail(): String {
        return storage.getSavedEmail()
    }

    override fun getSavedPassword(): String {
        return storage.getSavedPassword()
    }

    override suspend fun checkAuth(then: (Exception?) -> Unit) {
        api.checkToken(then)
    }

    override suspend fun login(email: String, password: String, then: (Exception?) -> Unit) {
        api.login(email, password, then)
    }

    /** Bulk Data Functions **/

    /**
     * refreshAllData refreshes all data types in the system
     * This can be VERY resource intensive, and should only be used when we need to
     * completely refresh everything
     *
     * @param then Callback to be called after the data load is complete
     */
    override suspend fun refreshAllData(then: () -> Unit) {
        // Offline, the callback runs once with nothing refreshed and no error passed along.
        if (notOnline() != null) {
            then()
            return
        }
        // Counts down the pending refreshes; calls then() once all have finished. The callbacks
        // run on the API's threads, so the count is atomic: a lost decrement would block then().
        val runningCount = AtomicInteger(5)
        // One decrement per refresh below. then() fires only when all five callbacks have run, so
        // a refresh that never calls back blocks it. Adding or removing a refresh means changing
        // the starting count.
        val wThen = {
            if (runningCount.decrementAndGet() == 0) then()
        }
        // refreshAllEvents and refreshAllUsers don't check online mode themselves, so the guard
        // above is what keeps them off the API here.
        refreshAllEvents { _, _ -> wThen() }
        refreshAllUsers { _, _ -> wThen() }
        refreshAllMedia { _, _ -> wThen() }
        refreshAllLoans { _, _ -> wThen() }
        refreshAllPatrons { _, _ -> wThen() }
    }

    /** Event Functions **/

    /**
     * refreshAllEvents refreshes all the events in the system.
     * This can be VERY resource intensive, and should only be used when we need to
     * completely refresh everything.
     *
     * @param then Callback to be called after the loads are complete
     */
    override suspend fun refreshAllEvents(then: (List<Event>, Exception?) -> Unit) {
        api.getAllEvents { events: List<Event>, err: Exception? ->
            if (err == null) {
                // The table is cleared and refilled only on success; a failed fetch keeps the old
                // rows.
                database.eventDao().clearAll()
                database.eventDao().save(events)
            }
            then(events, err)
        }
    }

    /** User Functions **/

    /**
     * refreshAllUsers returns a list of all Users in the system.
     * This can be VERY resource intensive, and should only be used when we need to
     * completely refresh everything.
     *
     * @param then Callback to be called after the lookup is complete
     */
    override fun refreshAllUsers(then: (List<User>, Exception?) -> Unit) {
        api.getAllUsers { users: List<User>, err: Exception? ->
            if (err == null) {
                // Same replace-on-success rule as events: clear, then save the full server list.
                database.userDao().clear()
                database.userDao().save(users)
            }
            then(users, err)
        }
    }

    /**
     * refreshUser refreshes the given user in the database. If it doesn't exist, add it
     *
     * @param id User ID to look up
     * @param then Callback to be called after the lookup is complete
     */
    override fun refreshUser(id: String, then: () -> Unit) {
        if (notOnline() != null) {
            then()
            return
        }
        // then() takes no arguments, so a failed or empty lookup isn't visible to the caller; the
        // database is just left as it was.
        api.getUser(id) { user: User?, exception: Exception? ->
            if (exception == null && user != null) {
                database.userDao().save(user)
            }
            then()
        }
    }

    /**
     * loadAllUsers returns a list of all Users in the system
     *
     * @return LiveData<List<User> user list for the live data
     */
    override suspend fun loadAllUsers(): LiveData<List<User>> {
        return database.userDao().loadAll()
    }

    /**
     * loadListOfUsers returns a list of the specified user IDs
     *
     * @param ids list<String> user id list for the live data
     */
    override suspend fun loadListOfUsers(ids: List<String>): LiveData<List<User>> {
        return database.userDao().loadList(ids)
    }

    /** Event Functions **/

    /**
     * loadEvents returns a list of all Events in the system
     * This is allowed to return old data
     *
     * @return LiveData<List<Event>> event list for the live data
     */
    override suspend fun loadEvents(): LiveData<List<Event>> {
        return database.eventDao().loadLatest()
    }

    /**
     * refreshEvents fetches all Events newer than our latest saved one
     *
     * @param then callback for after the load finishes. Args: Exception, if null then no error
     */
    override suspend fun refreshEvents(then: (Exception?) -> Unit) {
        val noe = notOnline()
        if (noe != null) {
            then(noe)
            return
        }
        // The DAO calls below are blocking reads, so the whole refresh runs on its own thread, and
        // then() is called from that thread or from the API callback.
        thread {
            // Make sure everything is up to date (we have all pertinent objects
            // saved in the database
            database.eventDao().getAllEvents().forEach { event ->
                if (!event.patronID.isBlank()) {
                    if (database.patronDao().get(event.patronID) == null) {
                        refreshPatron(event.patronID) {}
                    }
                }
                if (!event.mediaID.isBlank()) {
                    if (database.mediaDao().get(event.mediaID) == null) {
                        refreshMedia(event.mediaID) {}
                    }
                }
                if (!event.userID.isBlank()) {
                    if (database.userDao().get(event.userID) == null) {
                        refreshUser(event.userID) {}
                    }
                }
                if (!event.loanID.isBlank()) {
                    if (database.loanDao().get(event.loanID) == null) {
                        refreshLoan(event.loanID) {}
                    }
                }
            }
            // Load all the events newer than the latest one we have
            // Get the ID of the latest event
            val latest = database.eventDao().getLatest()
            val saveNewEvents = { events: List<Event>, err: Exception? ->
                    if (err == null) {
                        // Saved without clearing, unlike refreshAllEvents, so older events stay.
                        database.eventDao().save(events)
                        // Unlike the backfill above, every object referenced by a new event is
                        // refreshed, even if it's already stored, so the events' changes reach the
                        // local copies.
                        events.forEach {
                            if (!it.patronID.isBlank()) {
                                refreshPatron(it.patronID) {}
                            }
                            if (!it.mediaID.isBlank()) {
                                refreshMedia(it.mediaID) {}
                            }
                            if (!it.userID.isBlank()) {
                                refreshUser(it.userID) {}
                            }
                            if (!it.loanID.isBlank()) {
                                refreshLoan(it.loanID) {}
                            }
                        }
                    }
                    // Called on error too; the new events' own refreshes run in the background and
                    // may still be pending.
                    then(err)
            }
            // With no stored event every event is newer, so all are fetched. Otherwise only events
            // after the latest stored ID are requested, so this is incremental and relies on the
            // stored events already being complete.
            if (latest != null) {
                api.getEventsSince(latest.id, saveNewEvents)
            } else {
                api.getAllEvents(saveNewEvents)
            }
        }
    }


    /** Patron Functions **/

    /**
     * refreshAllPatrons refreshes all Patrons in the system and updates the db
     *
     * @param then callback for after the load is finished
     */
    override suspend fun refreshAllPatrons(then: (List<Patron>, Exception?) -> Unit) {
        val noe = notOnline()
        if (noe != null) {
            // Offline gives an empty list plus the exception, so callers can't mistake it for
            // "server has no patrons".
            then(listOf(), noe)
            return
        }
        val wrapThen = { patrons: List<Patron>, err: Exception? ->
            if (err == null) {
                // Replace-on-success: a failed fetch leaves the cached patrons intact.
                database.patronDao().clearAll()
                database.patronDao().save(patrons)
            }
            then(patrons, err)
        }
        api.getAllPatrons(wrapThen)
    }

    /**
     * refreshPatron refreshes the given patron in the db and calls the callback
     *
     * @param id patron id to refresh
     * @param then code callback
     */
    override fun refreshPatron(id: String, then: () -> Unit) {
        if (notOnline() != null) {
            then()
            return
        }
        api.getPatron(id) { p: Patron?, e: Exception? ->
            if (e == null && p != null) {
                database.patronDao().save(p)
            }
            then()
        }
    }

    /**
     * loadPatrons returns a list of all Patrons in the system
     *
     * @return Patron list
     */
    override suspend fun loadPatrons(): LiveData<List<Patron>> {
        return database.patronDao().loadAll()
    }

    /**
     * loadListOfPatrons returns a list of the specified Patron IDs
     *
     * @param ids list<String> patron id list for the live data
     */
    override suspend fun loadListOfPatrons(ids: List<String>): LiveData<List<Patron>> {
        return database.patronDao().loadList(ids)
    }

    /**
     * loadPatron returns a single Patron
     *
     * @param id patron id
     * @return LiveData<Patron>
     */
    override suspend fun loadPatron(id: String): LiveData<Patron> {
        return database.patronDao().load(id)
    }

    /**
     * getPatron is not implemented and does nothing
     *
     * @param id Patron ID to get
     * @param then the callback (never called)
     */
    override suspend fun getPatron(id: String, then: (Patron?, Exception?) -> Unit) {
    }

    /**
     * updatePatron updates (or creates) a Patron
     *
     * @param patron to add/update
     * @param then the callback to be called after the load happens
     */
    override suspend fun updatePatron(
        patron: Patron,
        then: (Patron?, Exception?) -> Unit,
    ) {
        val noe = notOnline()
        if (noe != null) {
            // In Offline mode
            thread {
                // A blank ID marks a new patron. Offline it gets a random UUID so it can be stored
                // as a row, and the caller hears back with that stored copy.
                var saved = patron
                if (patron.id.isBlank()) {
                    // Insert with a locally generated ID
                    val np = patron.copy(id = UUID.randomUUID().toString())
                    database.patronDao().save(np)
                    // Each offline write also stores an Event describing the change, next to the
                    // patron row itself.
                    database.eventDao().save(Event.newAddPatronEvent(np))
                    saved = np
                } else {
                    // Update
                    database.patronDao().save(patron)
                    database.eventDao().save(Event.newUpdatePatronEvent(patron))
                }
                // The offline exception is passed even though the local save worked, so the caller
                // can tell the change was only made locally.
                then(saved, noe)
            }
            return
        }
        // Online, only the patron the server returns is cached, never the one passed in.
        val wrapThen = { p: Patron?, err: Exception? ->
            if (p != null && err == null) {
                database.patronDao().save(p)
            }
            then(p, err)
        }
        // Blank ID means create on the server; otherwise update the existing record.
        if (patron.id.isBlank()) {
            // Insert
            api.createPatron(patron, wrapThen)
        } else {
            // Update
            api.updatePatron(patron, wrapThen)
        }
    }

    /** Media Functions **/

    /**
     * refreshAllMedia refreshes all Media in the system, storing the results in the local db
     *
     * @param then callback for after the load finishes
     */
    override suspend fun refreshAllMedia(then: (List<Media>, Exception?) -> Unit) {
        val noe = notOnline()
        if (noe != null) {
            then(listOf(), noe)
            return
        }
        val wrapThen = { media: List<Media>, err: Exception? ->
            if (err == null) {
                database.mediaDao().clearAll()
                // The cache holds media with the thumbnail rewritten by processMedia, while then
                // gets the list exactly as the server sent it.
                database.mediaDao().save(media.map { m -> processMedia(m) })
            }
            then(media, err)
        }
        api.getAllMedia(wrapThen)
    }

    /**
     * refreshMedia refreshes the saved media from the server and stores it in the db
     *
     * @param id media id to refresh
     * @param then callback for after the load is finished
     */
    override fun refreshMedia(id: String, then: () -> Unit) {
        if (notOnline() != null) {
            then()
            return
        }
        api.getMedia(id) { m: Media?, e: Exception? ->
            if (e == null && m != null) {
                // Run through processMedia like the bulk refresh, so single and bulk refreshes
                // store the same thumbnail form.
                database.mediaDao().save(processMedia(m))
            }
            then()
        }
    }

    /**
     * loadAllMedia returns a list of all Media in the system
     */
    override suspend fun loadAllMedia(): LiveData<List<Media>> {
        return database.mediaDao().loadAll()
    }

    /**
     * loadListOfMedia returns a list of the specified Media IDs
     *
     * @param ids list<String> media id list for the live data
     */
    override suspend fun loadListOfMedia(ids: List<String>): LiveData<List<Media>> {
        return database.mediaDao().loadList(ids)
    }

    /**
     * loadMedia returns a single Media
     *
     * @param id Media ID to get
     */
    override suspend fun loadMedia(id: String): LiveData<Media> {
        return database.mediaDao().load(id)
    }

    /**
     * updateMedia updates (or creates) a Media
     *
     * @param media to add/update
     * @param then The callback to be called after the load happens
     */
    override suspend fun updateMedia(
        media: Media,
        then: (Media?, Exception?) -> Unit
    ) {
        val noe = notOnline()
        if (noe != null) {
            // In Offline mode
            thread {
                // Stored locally with the rewritten thumbnail; no event is recorded for media
                // changes, unlike patrons and loans. New (blank-ID) media gets a locally generated
                // ID, as offline patrons do, so each new item is its own row.
                val m = processMedia(if (media.id.isBlank()) media.copy(id = UUID.randomUUID().toString()) else media)
                database.mediaDao().save(m)
                then(m, noe)
            }
            return
        }
        val wrapThen = { m: Media?, err: Exception? ->
            if (m != null && err == null) {
                // The media was updated and we want to store it in our cache
                database.mediaDao().save(processMedia(m))
            }
            then(m, err)
        }
        if (media.id.isBlank()) {
            // Insert
            api.createMedia(media, wrapThen)
        } else {
            // Update
            api.updateMedia(media, wrapThen)
        }
    }

    /**
     * Thumbnail is built from the current server URL, type and ID. For mediaType "book" and id
     * "42" it becomes the server URL followed by "/thumbnail/book/42". A blank server URL leaves
     * just the path.
     */
    internal fun processMedia(media: Media): Media {
        // Update the thumbnail
        return media.copy(thumbnail = getServerUrl() + "/thumbnail/" + media.mediaType + "/" + media.id)
    }

    /**
     * refreshMediaTypes gets all the available media types with their parameters
     *
     * @param then callback for after the load finishes
     */
    override suspend fun refreshMediaTypes(then: (List<String>, Exception?) -> Unit) {
        val noe = notOnline()
        if (noe != null) {
            thread {
                // Fixed offline list. It's written to storage so getMediaTypes and loadMediaTypes
                // return it like a server list.
                val mTypes = listOf("book", "ebook", "dvd", "bluray", "audiobook")
                storage.setMediaTypes(mTypes)
                then(mTypes, noe)
            }
            return
        }
        val wrapThen = { types: List<String>, err: Exception? ->
            if (err == null) {
                // Stored types are replaced only when the server call succeeds.
                storage.setMediaTypes(types)
            }
            then(types, err)
        }
        api.getMediaTypes(wrapThen)
    }

    /**
     * getMediaTypes returns a list of all MediaType types
     *
     * @return []string media type list
     */
    override fun getMediaTypes(): List<String> {
        return storage.getMediaTypes()
    }

    /**
     * loadMediaTypes returns a list of all MediaType and Sub-Types
     *
     * @return LiveData<List<String> media type list for the live data
     */
    override fun loadMediaTypes(): LiveData<List<String>> {
        return storage.loadMediaTypes()
    }

    /** Lookup Functions **/

    /**
     * lookup calls the searchPath to search for a piece of media on another service
     *
     * @param mediaType the type of media to search for
     * @param identifier the ID to look up. Usually an ISBN
     * @param then callback for after the lookup is complete
     */
    override suspend fun lookup(
        mediaType: String,
        identifier: String,
        then: (List<Media>, Exception?) -> Unit
    ) {
        val noe = notOnline()
        if (noe != null) {
            then(listOf(), noe)
            return
        }
        val wrapThen = { results: List<Media>, err: Exception? ->
            // add the server url to the thumbnail
            val procResults = mutableListOf<Media>()
            results.forEach { m ->
                if (m.thumbnail != "") {
                    procResults.add(m)
                } else {
                    procResults.add(processMedia(m))
                }
            }
            then(procResults, err)
        }
        api.lookup(mediaType, identifier, wrapThen)
    }

    /** Loan Functions **/

    /**
     * refreshAllLoans refreshes all Loans in the system
     * @param then callback for after the load finishes
     */
    override suspend fun refreshAllLoans(then: (List<Loan>, Exception?) -> Unit) {
        val noe = notOnline()
        if (noe != null) {
            then(listOf(), noe)
            return
        }
        val wrapThen = { loans: List<Loan>, err: Exception? ->
            if (err == null) {
                // Replace-on-success, as with patrons and media.
                database.loanDao().clearAll()
                database.loanDao().save(loans)
            }
            then(loans, err)
        }
        api.getAllLoans(wrapThen)
    }

    /**
     * refreshLoan refreshes the given loan in the db and calls the callback
     *
     * @param id loan id
     * @param then code callback
     */
    override fun refreshLoan(id: String, then: () -> Unit) {
        if (notOnline() != null) {
            then()
            return
        }
        api.getLoan(id) { l: Loan?, e: Exception? ->
            if (e == null && l != null) {
                database.loanDao().save(l)
            }
            then()
        }
    }

    /**
     * loadLoans returns a list of all Loans in the system
     *
     * @return Loan list
     */
    override suspend fun loadLoans(): LiveData<List<Loan>> {
        return database.loanDao().loadAll()
    }

    /**
     *loadActiveLoansForMedia returns all loans that have a null return date for the given mediaID
     *
     * @param mediaId The mediaId to search on
     * @return LiveData<Loan> list of active loans
     */
    override suspend fun loadActiveLoansForMedia(mediaId: String): LiveData<List<Loan>> {
        return database.loanDao().loadActiveForMedia(mediaId)
    }

    /**
     * loadLoan returns a single Loan
     *
     * @param id loan
     * @return LiveData<Loan>
     */
    override suspend fun loadLoan(id: String): LiveData<Loan> {
        return database.loanDao().load(id)
    }

    /**
     * getLoan is not implemented and does nothing
     *
     * @param id Loan ID to get
     * @param then the callback (never called)
     */
    override suspend fun getLoan(id: String, then: (Loan?, Exception?) -> Unit) {
    }

    /**
     * checkOut creates a loan object
     *
     * @param media object
     * @param patron object
     * @param then callback with the loan and any error
     */
    override suspend fun checkOut(media: Media, patron: Patron, then: (Loan?, Exception?) -> Unit) {
        // The empty ID makes updateLoan treat this as a new loan: created on the server, or stock
        // decremented offline.
        updateLoan(
            Loan(
                "",
                patron.id,
                media.id,
                Instant.now(),
                Instant.parse("2000-01-01T00:00:00.00Z"),
            ), then
        )
    }

    /**
     * updateLoan updates the passed loan in the database, creating it if it has no ID
     *
     * @param loan object
     * @param then callback with the loan and any error
     */
    override suspend fun updateLoan(loan: Loan, then: (Loan?, Exception?) -> Unit) {
        val noe = notOnline()
        if (noe != null) {
            // Offline, a new (blank-ID) loan gets a locally generated ID, as offline patrons do, so
            // each new loan is its own row, and the caller hears back with that stored copy.
            val saved = if (loan.id.isBlank()) loan.copy(id = UUID.randomUUID().toString()) else loan
            thread {
                database.loanDao().save(saved)
                // Update stock on the media
                var m = database.mediaDao().get(loan.mediaID)
                if (m != null) {
                    // Stock only drops for a new (blank-ID) loan; editing an existing loan leaves
                    // stock alone.
                    if (loan.id.isBlank()) {
                        database.mediaDao().save(
                            m.copy(stock = m.stock - 1)
                        )
                    }
                }

                // An amendment event is written only when the loan already has an event to point
                // at.
                val latestEvent = database.eventDao().getLatestForLoan(loan.id)
                if (latestEvent != null) {
                    // Save an amendment event referencing the loan's latest event
                    database.eventDao().save(Event.newAmendLoanEvent(loan, latestEvent.id))
                }
            }
            // Called right after starting the thread, not after it finishes, so the local writes
            // may still be running when the caller hears back.
            then(saved, noe)
            return
        }
        // Online, stock isn't touched here; only the server's returned loan is cached.
        val wrapThen = { l: Loan?, err: Exception? ->
            if (l != null && err == null) {
                // Loan was checked out, let's keep it
                database.loanDao().save(l)
            }
            then(l, err)
        }
        if (loan.id.isBlank()) {
            // Insert
            api.createLoan(loan, wrapThen)
        } else {
            // Update
            api.updateLoan(loan, wrapThen)
        }
    }

    /**
     * checkIn finds a loan on the database matching the given user and book ID's
     * and sets the Return Date to now
     *
     * @param media object
     * @param patron object
     * @param then callback with the loan and any error
     */
    override suspend fun checkIn(media: Media, patron: Patron, then: (Loan?, Exception?) -> Unit) {
        // The loan lookup is a blocking database read, so the whole check-in runs off the calling
        // thread. If no loan matches the media and patron, then is never called.
        thread {
            val loan = database.loanDao().find(media.id, patron.id)
            if (loan != null) {
                // The online check comes after the lookup, so both modes need the loan to already
                // be in the local database.
                val noe = notOnline()
                if (noe != null) {
                    // Offline mode.
                    // The saved copy gets the return time, and then() below receives that copy.
                    val returned = loan.copy(
                        returned = Instant.now(),
                        status = "returned"
                    )
                    thread {
                        database.loanDao().save(returned)
                        // Update stock on the media
                        var m = database.mediaDao().get(loan.mediaID)
                        if (m != null) {
                            // Stock goes back up by one, mirroring the decrement when an offline
                            // loan is created.
                            database.mediaDao().save(
                                m.copy(stock = m.stock + 1)
                            )
                        }
                        database.eventDao().save(Event.newReturnLoanEvent(loan))
                    }
                    // Like updateLoan, this runs without waiting for the inner thread's writes to
                    // finish.
                    then(returned, noe)
                    return@thread
                }
                val wrapThen = { l: Loan?, err: Exception? ->
                    if (l != null && err == null) {
                        // Loan was checked out, let's keep it
                        database.loanDao().save(l)
                    }
                    then(l, err)
                }
                // Online, the server records the return, and only its returned loan is cached.
                api.returnLoan(loan, wrapThen)
            }
        }
    }
}
