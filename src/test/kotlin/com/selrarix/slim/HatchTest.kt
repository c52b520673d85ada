/*
 * Checks that the Hatch client sends plain log lines and crash reports to the stub server, and
 * that CrashReportingTree forwards an error but not a debug line. Both the log path and the Timber
 * path are awaited through idleUntil, because delivery completes off the test thread. The stub
 * keeps its reports by kind under its own lock.
 */
package com.selrarix.slim

import android.util.Log
import com.selrarix.hatchlib.HatchRepository
import com.selrarix.hatchlib.api.HatchApi
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class HatchTest : AppTestSupport() {
    private fun reports(kind: String) = synchronized(stub) { stub.hatchReports.filter { it.kind == kind } }

    @Test
    fun logsAndCrashesReachTheServiceAndTheTreeReportsOnlyAboveDebug() {
        // Built as KoinModules builds it, pointed at the stub.
        val hatch = HatchRepository(HatchApi(stub.url, "YOUR_CLIENT_ID", "YOUR_API_KEY"))
        runBlocking { hatch.log("shelves sorted") }
        idleUntil(what = "log line") { reports("logs").isNotEmpty() }
        val log = reports("logs").single()
        // The report's group and key must be the two credentials given to HatchApi, in that order.
        assertEquals(listOf("YOUR_CLIENT_ID", "YOUR_API_KEY"), listOf(log.group, log.key))
        assertEquals("shelves sorted", JSONObject(log.body).getString("text"))

        val tree = CrashReportingTree(hatch)
        Timber.plant(tree)
        try {
            Timber.d("only a debug line")
            Timber.e(IllegalStateException("shelf fell"), "while sorting")
        } finally {
            // Uprooted in finally, so the tree does not stay planted for later tests in the same
            // sandbox.
            Timber.uproot(tree)
        }
        idleUntil(what = "crash report") { reports("crashes").isNotEmpty() }
        // A short pause, so that a report sent late for the debug line would be counted before
        // single checks that there is only one.
        Thread.sleep(300)
        val crash = JSONObject(reports("crashes").single().body)
        assertEquals(Log.ERROR, crash.getInt("priority"))
        assertTrue(crash.getString("message").startsWith("while sorting"))
        assertTrue(crash.getString("stackTrace").contains("IllegalStateException: shelf fell"))
    }
}
