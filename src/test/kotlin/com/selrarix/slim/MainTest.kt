/*
 * Checks the main screen: the event list it fills from the stub server, a refresh that fails, and
 * the buttons that open the other screens. serverEvent puts an event straight into the stub,
 * credited to its first user, so that a later fetch finds it. The default time zone is changed by
 * one test and put back after each one. The tests call the view model's refreshEvents directly
 * rather than swiping, then poll the list's shown texts.
 */
package com.selrarix.slim

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selrarix.slim.data.models.Event
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.lookup.LookupFragment
import com.selrarix.slim.ui.main.MainFragment
import com.selrarix.slim.ui.media.edit.EditMediaFragment
import com.selrarix.slim.ui.media.list.ListMediaFragment
import com.selrarix.slim.ui.patrons.list.ListPatronsFragment
import com.selrarix.slim.ui.settings.SettingsFragment
import java.net.ServerSocket
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.TimeZone
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainTest : AppTestSupport() {
    /**
     * Adds to stub.events with a random id, an empty loan and the current time; patron or media
     * names what the event is about.
     */
    private fun serverEvent(type: String, patron: String = "", media: String = "") =
        stub.events.add(Event(UUID.randomUUID().toString(), stub.users.values.first().id, patron, media, "", type, "", Instant.now()))

    private val zone = TimeZone.getDefault()
    /**
     * TimeZone.setDefault changes the whole JVM, so the zone saved when the test object is built
     * is restored after every test to keep later tests unaffected.
     */
    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun eventsShowWhatTheyNameAndSwipeRefreshBringsNewerOnes() {
        // A device east of UTC: the server's times end in Z and are read as UTC.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"))
        // The catalog event below names this book, so the list can show "Added Moby-Dick".
        val book = media("Moby-Dick").also { stub.media[it.id] = it }
        serverEvent(Event.CATALOG, media = book.id)
        loggedIn()
        val activity = launch()
        val main = activity.screen<MainFragment>()
        val list = main.requireView().findViewById<View>(R.id.list)!!
        // First online run: nothing is stored, so every event is fetched, with what it names.
        idleUntil(what = "catalog event") { shownTexts(list).containsAll(listOf("Catalog", "Added Moby-Dick")) }
        // The event's user id is shown as that user's email, in a text ending " by " plus EMAIL.
        idleUntil(what = "user's email") { shownTexts(list).any { it.endsWith(" by $EMAIL") } }
        // The stored time equals the server's time cut to whole seconds, so anything finer is lost
        // on the way; read as Tokyo local time instead of UTC, it would be nine hours off and fail
        // this check.
        assertEquals(stub.events.single().createdAt.truncatedTo(ChronoUnit.SECONDS), offMain { database.eventDao().getAllEvents() }.single().createdAt)
        // Rows are laid out in the list, as wide as it is.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, (list as ViewGroup).getChildAt(0).layoutParams.width)
        val ann = Patron(UUID.randomUUID().toString(), "Ann Lee", "ann@example.com").also { stub.patrons[it.id] = it }
        serverEvent(Event.ADD_PATRON, patron = ann.id)
        // Refreshes as a swipe would, without the gesture.
        main.viewModel.refreshEvents()
        idleUntil(what = "newer event") { "Added Ann Lee" in shownTexts(list) }
        // Newest first: the patron event just added is the top row, above the earlier catalog one.
        assertEquals(listOf("Add Patron", "Added Ann Lee"), shownTexts(list).take(2))
        idleUntil(what = "spinner to stop") { !main.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)!!.isRefreshing }
        // Clicking a catalog event opens the media it names in the edit screen.
        list.clickRowWith("Added Moby-Dick")
        val edit = activity.screen<EditMediaFragment>()
        idleUntil(what = "media loaded") { "Name: Moby-Dick" in shownTexts(edit.requireView()) }
    }

    @Test
    fun aFailedRefreshShowsItsErrorUntilItIsDismissed() {
        loggedIn()
        val main = launch().screen<MainFragment>()
        // Waits for the first refresh so that the refresh below is the only one under way after
        // the URL changes.
        idleUntil(what = "first refresh") { !main.viewModel.uiState.loading }
        // ServerSocket(0) takes a free port and closes it at once, so the URL points at a port
        // nothing listens on and the refresh below fails to connect.
        storage.setServerUrl("http://127.0.0.1:${ServerSocket(0).use { it.localPort }}")
        main.viewModel.refreshEvents()
        idleUntil(what = "error dialog") { shownDialogMessage() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A later state, here a new event stored, shows no dismissed error again.
        offMain { database.eventDao().save(Event(UUID.randomUUID().toString(), "", "", "", "", Event.CATALOG, "", Instant.now())) }
        idleUntil(what = "new event listed") { "Catalog" in shownTexts(main.requireView().findViewById<View>(R.id.list)!!) }
        // Once the new event is listed, no error dialog is showing, so the dismissed error did not
        // come back.
        assertNull(shownDialogMessage())
    }

    @Test
    fun buttonsOpenPatronsCatalogLookupAndSettings() {
        // Local mode needs no log-in to reach the main screen.
        storage.setAppToLocalMode()
        val activity = launch()
        for ((button, screen) in listOf(R.id.patrons to ListPatronsFragment::class, R.id.catalog to ListMediaFragment::class,
                R.id.lookup to LookupFragment::class, R.id.action_bar to SettingsFragment::class)) {
            val main = activity.screen<MainFragment>()
            // The settings entry is the action bar's second right action, not a view with its own
            // id, so it is clicked through the binding.
            if (button == R.id.action_bar) main.binding.actionBar.rightAction2.performClick() else main.requireView().click(button)
            idleUntil(what = "${screen.simpleName}") { screen.isInstance(activity.currentFragment()) }
            // Back is pressed after each screen so the next pass starts on the main screen again.
            activity.onBackPressedDispatcher.onBackPressed()
        }
        // The activity still runs after the last back press, so back returned to the main screen
        // rather than closing the activity.
        assertFalse(activity.isFinishing)
    }
}
