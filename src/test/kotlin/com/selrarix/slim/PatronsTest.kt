/*
 * Exercises the patron list and edit screens: loading from the stub server, sorting and filtering,
 * opening a patron, and saving. Saves go offline into the local database together with an event,
 * or online through the server. openPatrons and addPatron start from the main screen; addPatron
 * fills the create form and saves it, and the tests then expect to be back on the list. names
 * keeps only the texts without "@", which drops the emails from what a check compares.
 */
package com.selrarix.slim

import android.view.View
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.main.MainFragment
import com.selrarix.slim.ui.patrons.edit.EditPatronFragment
import com.selrarix.slim.ui.patrons.list.ListPatronsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PatronsTest : AppTestSupport() {
    private fun MainActivity.openPatrons(): ListPatronsFragment {
        screen<MainFragment>().requireView().click(R.id.patrons)
        return screen()
    }

    private fun MainActivity.addPatron(name: String, email: String) {
        // The list's second right action opens an empty create form.
        openPatrons().binding.actionBar.rightAction2.performClick()
        val edit = screen<EditPatronFragment>().requireView()
        edit.type(R.id.name_field, name)
        edit.type(R.id.email_field, email)
        edit.click(R.id.save)
    }

    private fun names(list: View) = shownTexts(list).filter { !it.contains("@") }

    @Test
    fun listRefreshesFiltersSortsAndOpensPatrons() {
        // The third name starts in lower case, and its email starts with "ann", which the filter
        // checks below rely on.
        listOf(Patron("1", "Ann Zed", "zed@example.com"), Patron("2", "Bob Young", "bob@example.com"),
            Patron("3", "carl Adams", "ann.c@example.com")).forEach { stub.patrons[it.id] = it }
        loggedIn()
        val activity = launch()
        val patrons = activity.openPatrons()
        val view = patrons.requireView()
        val list = view.findViewById<View>(R.id.list)!!
        patrons.viewModel.refreshPatrons()
        // The default order is by name: A, B, then c.
        idleUntil(what = "patrons from the server") { names(list) == listOf("Ann Zed", "Bob Young", "carl Adams") }

        // Each press of the second left action moves on to the next sort order: last name, then
        // email, then name again.
        patrons.binding.actionBar.leftAction2.performClick()
        // Last names Adams, Young, Zed.
        idleUntil(what = "sorted by last name") { names(list) == listOf("carl Adams", "Bob Young", "Ann Zed") }
        assertTrue("Sorted by Last Name" in shownTexts(activity.window.decorView))
        patrons.binding.actionBar.leftAction2.performClick()
        // The emails ann.c@, bob@ and zed@ give the same order as the last names.
        idleUntil(what = "sorted by email") { names(list) == listOf("carl Adams", "Bob Young", "Ann Zed") }
        patrons.binding.actionBar.leftAction2.performClick()
        // The third press returns to the first order.
        idleUntil(what = "sorted by name") { names(list) == listOf("Ann Zed", "Bob Young", "carl Adams") }

        // Lower-case text matches name or email in any case; text with a capital matches exactly.
        patrons.binding.actionBar.leftAction1.performClick()
        view.type(R.id.filter, "ann")
        idleUntil(what = "filtered") { names(list) == listOf("Ann Zed", "carl Adams") }
        // "Ann" has a capital, so only an exact match counts; carl Adams' email has a lower-case
        // "ann", so only Ann Zed stays.
        view.type(R.id.filter, "Ann")
        idleUntil(what = "filtered exactly") { names(list) == listOf("Ann Zed") }

        list.clickRowWith("Ann Zed")
        val edit = activity.screen<EditPatronFragment>().requireView()
        idleUntil(what = "patron loaded") { "Name: Ann Zed" in shownTexts(edit) }
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the list, the same action opens an empty form titled "Create patron".
        activity.screen<ListPatronsFragment>().binding.actionBar.rightAction2.performClick()
        assertTrue("Create patron" in shownTexts(activity.screen<EditPatronFragment>().requireView()))
    }

    @Test
    fun savingOfflineStoresThePatronWithAnEventAndOnlineGoesThroughTheServer() {
        // Local mode: saves stay on this device.
        storage.setAppToLocalMode()
        val activity = launch()
        activity.addPatron("Dee Lane", "dee@example.com")
        // A save stored on this device only goes back as an online one does.
        activity.screen<ListPatronsFragment>().requireView().findViewById<View>(R.id.list)!!.let { list ->
            idleUntil(what = "new patron listed") { "Dee Lane" in shownTexts(list) }
            list.clickRowWith("Dee Lane")
        }
        // The save must write an ADD_PATRON event to the local database.
        idleUntil(what = "add patron event") { offMain { database.eventDao().getAllEvents() }.any { it.eventType == Event.ADD_PATRON } }
        // Only one event is stored at this point, and its patron id leads to the saved patron.
        val dee = offMain { database.patronDao().get(database.eventDao().getAllEvents().single().patronID) }!!
        assertEquals("dee@example.com", dee.email)
        val edit = activity.screen<EditPatronFragment>().requireView()
        idleUntil(what = "patron loaded") { "Name: Dee Lane" in shownTexts(edit) }
        // Renaming and saving again must write an UPDATE_PATRON event and change the stored name.
        edit.type(R.id.name_field, "Dee Lane-Hill")
        edit.click(R.id.save)
        activity.screen<ListPatronsFragment>()
        idleUntil(what = "update patron event") { offMain { database.eventDao().getAllEvents() }.any { it.eventType == Event.UPDATE_PATRON } }
        assertEquals("Dee Lane-Hill", offMain { database.patronDao().get(dee.id) }!!.name)
    }

    @Test
    fun offlineANewPatronComesBackAsStored() {
        storage.setAppToLocalMode()
        var saved: Patron? = null
        // The repository is called directly with an empty id, and the callback receives the patron
        // as the repository hands it back.
        kotlinx.coroutines.runBlocking { repository.updatePatron(Patron("", "Fay Orr", "fay@example.com")) { p, _ -> saved = p } }
        idleUntil(what = "saved patron") { saved != null }
        // The returned patron equals the stored row, id included, so the id given on storing is
        // the one handed back.
        assertEquals(saved, offMain { database.patronDao().get(saved!!.id) })
    }

    @Test
    fun savingOnlineStoresTheServersCopy() {
        loggedIn()
        val activity = launch()
        activity.addPatron("Eve Moss", "eve@example.com")
        activity.screen<ListPatronsFragment>()
        // The stub holds exactly one patron, the one just saved, under an id the stub gave it.
        val eve = synchronized(stub) { stub.patrons.values.single() }
        assertEquals("Eve Moss", eve.name)
        // The stub writes ADD_PATRON itself when a patron is posted to it.
        assertEquals(Event.ADD_PATRON, synchronized(stub) { stub.events.single().eventType })
        // The local copy must equal the server's, id and all.
        idleUntil(what = "server's copy stored") { offMain { database.patronDao().get(eve.id) } == eve }
    }
}
