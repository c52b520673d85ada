/*
 * Drives the catalog screens end to end under Robolectric, against either the in-process stub
 * server or the local database. Each test seeds media and patrons, launches MainActivity and
 * reaches the list through the main screen's catalog button. It then waits with idleUntil, because
 * repository work finishes on background threads that post back to the main looper. Checks read
 * either the stub's recorded state, under its lock, or Room through offMain and LiveData.await.
 * createMedia is shared by the offline and online creation tests. The loan test takes one item
 * through two check-outs and a check-in.
 */
package com.selrarix.slim

import android.view.View
import android.widget.AutoCompleteTextView
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.main.MainFragment
import com.selrarix.slim.ui.media.edit.EditMediaFragment
import com.selrarix.slim.ui.media.list.ListMediaFragment
import com.selrarix.slim.ui.media.loan.LoanMediaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CatalogTest : AppTestSupport() {
    /**
     * Returns the list fragment only once the nav host shows it with a view, so callers can use
     * its binding at once.
     */
    private fun MainActivity.openCatalog(): ListMediaFragment {
        screen<MainFragment>().requireView().click(R.id.catalog)
        return screen()
    }

    private fun list(f: ListMediaFragment) = f.requireView().findViewById<View>(R.id.list)!!

    @Test
    fun listShowsStatusFiltersByShowFilterAndOpensMediaAndLoans() {
        // Atlas has both copies out and Bible has its one copy in, so each falls under a different
        // status filter.
        listOf(media("Atlas", count = 2, stock = 0), media("Bible", count = 1, stock = 1)).forEach { stub.media[it.id] = it }
        loggedIn()
        val activity = launch()
        val catalog = activity.openCatalog()
        catalog.viewModel.refreshMedia()
        // Each status text comes from stock over count: 0/2 reads Checked out and 1/1 reads
        // Available.
        idleUntil(what = "media with status") {
            shownTexts(list(catalog)).containsAll(listOf("Atlas", "Checked out (0/2)", "Bible", "Available (1/1)"))
        }
        // Each press of the first right action moves to the next filter, in the order Checked Out,
        // Available, then All. Each pair gives the names that must remain visible under that
        // filter.
        val cycle = listOf("Checked Out" to listOf("Atlas"), "Available" to listOf("Bible"), "All" to listOf("Atlas", "Bible"))
        for ((filter, shown) in cycle) {
            catalog.binding.actionBar.rightAction1.performClick()
            idleUntil(what = "show filter $filter") { shownTexts(list(catalog)).filter { it in setOf("Atlas", "Bible") } == shown }
            // The active filter must also appear as "Showing <filter>" somewhere in the window,
            // not only in the list.
            assertTrue("Showing $filter" in shownTexts(activity.window.decorView))
        }
        list(catalog).clickRowWith("Bible")
        val edit = activity.screen<EditMediaFragment>().requireView()
        idleUntil(what = "media opened") { "Name: Bible" in shownTexts(edit) }
        // A count left empty keeps the item's count.
        edit.type(R.id.total_count, "")
        edit.click(R.id.save)
        idleUntil(what = "update event") { synchronized(stub) { stub.events.any { it.eventType == Event.UPDATE_MEDIA } } }
        // Bible was seeded with count 1, so a count of 1 after the update shows the blank field
        // left it unchanged.
        assertEquals(1, synchronized(stub) { stub.media.values.single { it.name == "Bible" }.count })
        // Back on the list after saving, the first row's action button must open the loan screen
        // for Atlas.
        val row = (list(activity.screen<ListMediaFragment>()) as android.view.ViewGroup).getChildAt(0)
        row.findViewById<View>(R.id.row_action)!!.performClick()
        idleUntil(what = "loan screen") { "Atlas by Anon" in shownTexts(activity.screen<LoanMediaFragment>().requireView()) }
    }

    /**
     * Online logs in against the stub first; offline switches storage to local mode. Either way
     * the steps below end with the item in Room.
     */
    private fun createMedia(online: Boolean) {
        if (online) loggedIn() else storage.setAppToLocalMode()
        val activity = launch()
        // Create media reads the stored media types once: the main screen's fetch must be stored.
        idleUntil(what = "media types stored") { storage.getMediaTypes().isNotEmpty() }
        // The second right action of the list's bar opens the edit screen empty, titled Create
        // media.
        activity.openCatalog().binding.actionBar.rightAction2.performClick()
        val view = activity.screen<EditMediaFragment>().requireView()
        assertTrue("Create media" in shownTexts(view))
        // Waits until the media type dropdown's adapter holds entries before filling the form.
        idleUntil(what = "media types") { (view.findViewById<AutoCompleteTextView>(R.id.media_type)!!.adapter?.count ?: 0) > 0 }
        view.type(R.id.name_field, "Ulysses")
        view.type(R.id.media_type, "book")
        view.type(R.id.identifier, "9780000000002")
        view.type(R.id.total_count, "3")
        view.type(R.id.in_stock, "3")
        view.click(R.id.save)
        activity.screen<ListMediaFragment>()
        // Reads the stored media through the DAO's LiveData; the wait ends only once a row named
        // Ulysses with count 3 is present.
        idleUntil(what = "saved media") { database.mediaDao().loadAll().await().any { it.name == "Ulysses" && it.count == 3 } }
    }

    @Test
    fun mediaIsCreatedOffline() = createMedia(online = false)

    @Test
    fun storedMediaTypesReadBackAtOnce() {
        // The write and the read go through the same storage object with no activity launched, and
        // the read must return both types in order.
        storage.setMediaTypes(listOf("book", "dvd"))
        assertEquals(listOf("book", "dvd"), storage.getMediaTypes())
    }

    @Test
    fun mediaIsCreatedOnlineWithACatalogEvent() {
        createMedia(online = true)
        // single fails unless exactly one event reached the stub, and that one must be CATALOG.
        assertEquals(Event.CATALOG, synchronized(stub) { stub.events.single().eventType })
    }

    @Test
    fun checkOutLowersStockAndCheckInRaisesItOffline() {
        storage.setAppToLocalMode()
        val book = media("Atlas", count = 2, stock = 2)
        val ann = Patron("a", "Ann Lee", "ann@example.com")
        val bob = Patron("b", "Bob Ray", "bob@example.com")
        // Room refuses queries on the main thread, so seeding runs through offMain; both patrons
        // are saved as one list.
        offMain { database.mediaDao().save(book); database.patronDao().save(listOf(ann, bob)) }
        val activity = launch()
        // Reopens the catalog each time and presses the action of the first row, which holds the
        // only item, then waits for the loan screen to show it.
        fun loanScreen(): View {
            activity.openCatalog()
            val catalog = activity.screen<ListMediaFragment>()
            idleUntil(what = "catalog row") { (list(catalog) as android.view.ViewGroup).childCount > 0 }
            (list(catalog) as android.view.ViewGroup).getChildAt(0).findViewById<View>(R.id.row_action)!!.performClick()
            return activity.screen<LoanMediaFragment>().requireView().also { idleUntil(what = "media") { "Atlas by Anon" in shownTexts(it) } }
        }
        // Picks the first name the dropdown shows, after typed text has filtered it to one.
        fun pick(view: View, field: Int, typed: String = "") = view.findViewById<AutoCompleteTextView>(field)!!.let {
            if (typed.isNotEmpty()) {
                idleUntil(what = "both names") { it.adapter?.count == 2 }
                it.setText(typed)
                idleUntil(what = "filtered to one") { it.adapter.count == 1 }
            }
            // Calls the listener directly with position 0 instead of touching the popup, so the
            // choice is the first entry as filtered.
            it.onItemClickListener.onItemClick(null, it, 0, 0)
        }
        // "Bo" leaves Bob Ray alone in the dropdown; unfiltered, Ann Lee is first.
        for ((round, typed) in listOf("Bo", "").withIndex()) {
            val loan = loanScreen()
            // One copy of two out shows both forms; none out shows no check-in form.
            idleUntil(what = "check-in form $round") { loan.shown(R.id.check_in_form_wrapper) == (round == 1) }
            pick(loan, R.id.check_out_to, typed)
            loan.click(R.id.check_out)
            activity.screen<ListMediaFragment>()
            // Stock starts at 2: round 0 expects 1 and round 1 expects 0, one copy fewer per
            // check-out.
            idleUntil(what = "stock down") { offMain { database.mediaDao().get(book.id) }!!.stock == 1 - round }
            // Leaves the list, so the next loanScreen call starts from the main screen again.
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // Both patrons now hold a loan: round 0 picked patron b through "Bo" and round 1 picked
        // the unfiltered first entry, patron a.
        assertEquals(setOf("a", "b"), database.loanDao().loadAll().await().map { it.patronID }.toSet())

        val loan = loanScreen()
        // With stock at 0 of 2, only the check-in form may show.
        idleUntil(what = "check-in form") { loan.shown(R.id.check_in_form_wrapper) }
        assertFalse(loan.shown(R.id.check_out_form_wrapper))
        pick(loan, R.id.check_in_from, "Bo")
        loan.click(R.id.check_in)
        activity.screen<ListMediaFragment>()
        idleUntil(what = "stock up") { offMain { database.mediaDao().get(book.id) }!!.stock == 1 }
        // The event table must hold only this one event, so the two offline check-outs above must
        // have stored none.
        assertEquals(Event.CHECK_IN, offMain { database.eventDao().getAllEvents() }.single().eventType)
        // Checking in from patron b leaves patron a's loan as the only active one.
        assertEquals(listOf("a"), database.loanDao().loadAll().await().filter { it.status == "active" }.map { it.patronID })
    }

    @Test
    fun checkOutAndInGoThroughTheServerOnline() {
        val book = media("Atlas", count = 1, stock = 1).also { stub.media[it.id] = it }
        val ann = Patron("a", "Ann Lee", "ann@example.com").also { stub.patrons[it.id] = it }
        loggedIn()
        // done starts as a placeholder exception; the callback replaces it with its error, null on
        // success, which is what idleUntil waits for.
        var done: Exception? = Exception("pending")
        kotlinx.coroutines.runBlocking { repository.checkOut(book, ann) { _, e -> done = e } }
        idleUntil(what = "check out") { done == null }
        // The stub's stock going from 1 to 0 and back to 1 shows that both calls reached the
        // server.
        assertEquals(0, synchronized(stub) { stub.media[book.id]!!.stock })
        done = Exception("pending")
        kotlinx.coroutines.runBlocking { repository.checkIn(book, ann) { _, e -> done = e } }
        idleUntil(what = "check in") { done == null }
        assertEquals(1, synchronized(stub) { stub.media[book.id]!!.stock })
    }
}
