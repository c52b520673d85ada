/*
 * Drives the lookup screen of MainActivity under Robolectric against the in-memory stub server. It
 * checks what a lookup lists, what its row actions change on the server and which barcode scans
 * turn into lookup requests. The private helpers open the screen from the main one, type and
 * submit an identifier, read the result list's texts, confirm the dialog a row action raises and
 * build an ML Kit barcode that carries only a raw value. Tests read the stub's maps inside
 * synchronized(stub), the same lock the stub holds while it handles a request, so a check never
 * sees a map halfway through a change.
 */
package com.selrarix.slim

import android.Manifest
import android.content.DialogInterface
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.ui.lookup.LookupFragment
import com.selrarix.slim.ui.main.MainFragment
import com.selrarix.slim.ui.media.loan.LoanMediaFragment
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LookupTest : AppTestSupport() {
    /**
     * Clicks the main screen's lookup button and returns the fragment then on screen, so it must
     * be called while the main screen is showing.
     */
    private fun MainActivity.openLookup(): LookupFragment {
        screen<MainFragment>().requireView().click(R.id.lookup)
        return screen()
    }

    private fun lookUp(lookup: LookupFragment, identifier: String) {
        lookup.requireView().type(R.id.identifier, identifier)
        lookup.requireView().click(R.id.submit)
    }

    private fun results(lookup: LookupFragment) = shownTexts(lookup.requireView().findViewById<View>(R.id.list)!!)

    private fun confirm() {
        // Waits for a dialog message, then presses the positive button of the latest AlertDialog.
        idleUntil(what = "confirm dialog") { shownDialogMessage() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** A barcode as ML Kit hands it on, with only its raw value. */
    private fun barcode(raw: String) = Barcode(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, m, _ ->
        when (m.name) { "getRawValue" -> raw; "getFormat", "getValueType" -> 0; else -> null }
    } as BarcodeSource)

    @Test
    fun lookupAddsACopyWithdrawsOneAndOpensTheLoanScreen() {
        val atlas = media("Atlas", identifier = "9780000000001", count = 2, stock = 1).also { stub.media[it.id] = it }
        loggedIn()
        val activity = launch()
        val lookup = activity.openLookup()
        val type = lookup.requireView().findViewById<AutoCompleteTextView>(R.id.media_type)!!
        // The stub serves five media types with "book" first, so the type field is ready once its
        // adapter holds all five and "book" is filled in.
        idleUntil(what = "media types") { type.adapter != null && type.adapter.count == 5 && type.text.toString() == "book" }

        lookUp(lookup, "9780141439518")
        // This identifier is in none of the stub's media, so the stub answers from its ISBN file
        // with a Media that has an empty id and a count and stock of 0, which the row labels "Not
        // in Catalog".
        idleUntil(what = "catalogue result") { results(lookup) == listOf("Pride and Prejudice", "Not in Catalog") }
        // The row is picked by a Media built with those same values, and add_copy followed by OK
        // makes the stub store a new copy.
        lookup.clickRowAction(Media("", "Pride and Prejudice", "book", "9780141439518", 0, 0, "", "Jane Austen", "", atlas.createdAt, atlas.createdAt), R.id.add_copy)
        confirm()
        idleUntil(what = "new copy") { synchronized(stub) { stub.media.values.any { it.name == "Pride and Prejudice" && it.count == 1 && it.stock == 1 } } }

        lookUp(lookup, atlas.identifier)
        // The label shows stock over count: Atlas has stock 1 of count 2, hence "1/2 in stock".
        idleUntil(what = "library result") { results(lookup) == listOf("Atlas", "Cataloged (1/2 in stock)") }
        lookup.clickRowAction(atlas, R.id.withdraw)
        confirm()
        // Withdrawing one copy lowers both numbers: count 2 to 1 and stock 1 to 0.
        idleUntil(what = "withdrawn copy") { synchronized(stub) { stub.media[atlas.id]!!.let { it.count == 1 && it.stock == 0 } } }

        lookup.clickRowAction(atlas, R.id.check_in_out)
        idleUntil(what = "loan screen") { "Atlas by Anon" in shownTexts(activity.screen<LoanMediaFragment>().requireView()) }
    }

    @Test
    fun offlineALookupFindsNothing() {
        // In local mode, with no log-in, a lookup reaches no server, and the list stays empty once
        // no dialog is shown.
        storage.setAppToLocalMode()
        val lookup = launch().openLookup()
        lookUp(lookup, "9780141439518")
        idleUntil(what = "lookup to end") { shownDialogMessage() == null && lookup.view != null }
        assertEquals(listOf<String>(), results(lookup))
    }

    @Test
    fun scansOfNineToThirteenCharactersAreLookedUpOnceAndNotWithinTwoSeconds() {
        // Granting CAMERA makes the screen try to start the camera, and Robolectric has none,
        // which the last assertion finds in the log.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(Manifest.permission.CAMERA)
        loggedIn()
        // With the camera permission the camera is started: with no camera here that is logged.
        val lookup = launch().openLookup()
        // Every lookup sends one request to the server.
        val lookups = { synchronized(stub) { stub.lookups.toList() } }
        // Sent right after the screen opens, this scan falls in the first two seconds and must not
        // reach the server.
        lookup.onBarcodeScanned(listOf(barcode("9780141439518")))
        idleUntil(what = "screen") { true }
        assertEquals("scans in the first 2 s are dropped", listOf<String>(), lookups())
        // Sleeps 2.1 s of real time so the scans below fall after that two-second window.
        Thread.sleep(2100)
        // Eight characters, one too few for the 9 to 13 allowed.
        lookup.onBarcodeScanned(listOf(barcode("12345678")))
        // Fourteen characters, one too many.
        lookup.onBarcodeScanned(listOf(barcode("12345678901234")))
        idleUntil(what = "screen") { true }
        assertEquals("too short or too long", listOf<String>(), lookups())
        lookup.onBarcodeScanned(listOf(barcode("9780141439518")))
        // Comes right after the accepted scan above, so it falls within 2 s of it and is dropped
        // even though its identifier is new.
        lookup.onBarcodeScanned(listOf(barcode("9780486284736")))
        idleUntil(what = "results") { results(lookup) == listOf("Pride and Prejudice", "Not in Catalog") }
        Thread.sleep(2100)
        // After another 2.1 s this scan is outside the window, but it repeats an identifier
        // already looked up, so it is dropped too.
        lookup.onBarcodeScanned(listOf(barcode("9780141439518")))
        // A typed lookup after the scans: once it has reached the server, the scans' would have too.
        lookUp(lookup, "9780141439600")
        idleUntil(what = "typed lookup") { "9780141439600" in lookups() }
        // Sorted so that arrival order does not matter; of the five scans after the first sleep,
        // only the first 13-digit one was sent, and the typed lookup adds the second entry.
        assertEquals("a repeat within 2 s, and an identifier already looked up", listOf("9780141439518", "9780141439600"), lookups().sorted())
        assertTrue(ShadowLog.getLogs().any { it.msg == "Camera could not be started" })
    }
}
