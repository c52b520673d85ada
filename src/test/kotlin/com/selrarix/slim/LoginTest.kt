/*
 * Covers the login screen's paths under Robolectric: local mode, checking a server URL and signing
 * in, plus what a later launch does with the stored state. Each test acts through the views, waits
 * with idleUntil for a dialog or form, and then checks the settings through storage. A second
 * launch within a test reads what the first one stored.
 */
package com.selrarix.slim

import com.selrarix.slim.ui.login.LoginFragment
import com.selrarix.slim.ui.main.MainFragment
import java.net.ServerSocket
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestSupport() {
    @Test
    fun localModeGoesToMainAndStaysThereOnNextStart() {
        launch().screen<LoginFragment>().requireView().click(R.id.local_mode)
        assertTrue(storage.inLocalMode())
        launch().screen<MainFragment>()
    }

    @Test
    fun serverUrlIsCheckedAndAWrongOneFallsBackToLocalMode() {
        val login = launch().screen<LoginFragment>().requireView()
        login.click(R.id.server_mode)
        idleUntil(what = "server form") { login.shown(R.id.server_wrapper) }
        // Opens a socket on a free port and closes it at once, leaving a port nothing listens on,
        // so the URL check fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        login.type(R.id.server_url, "http://127.0.0.1:$closedPort")
        login.click(R.id.save_server_url)
        idleUntil(what = "error dialog") { shownDialogMessage() != null }
        assertTrue(storage.inLocalMode())
        // A failed check leaves the app in local mode with the server URL cleared.
        assertEquals("", storage.getServerUrl())
        // A corrected URL is checked against that server, not the one tried first.
        login.type(R.id.server_url, stub.url)
        login.click(R.id.save_server_url)
        idleUntil(what = "login form") { login.shown(R.id.login_wrapper) }
        assertTrue(storage.inOnlineMode())
        assertEquals(stub.url, storage.getServerUrl())
    }

    @Test
    fun logInKeepsTheTokenAndAWrongPasswordShowsTheServersMessage() {
        storage.setAppToOnlineMode()
        storage.setServerUrl(stub.url)
        val activity = launch()
        val login = activity.screen<LoginFragment>().requireView()
        assertTrue(login.shown(R.id.login_wrapper))
        login.type(R.id.email, EMAIL)
        login.type(R.id.password, "wrong")
        login.click(R.id.login)
        idleUntil(what = "error dialog") { shownDialogMessage() != null }
        // The dialog must show the message the stub sent back for the wrong password.
        assertEquals("Invalid email or password", shownDialogMessage())
        login.type(R.id.password, PASSWORD)
        login.click(R.id.login)
        activity.screen<MainFragment>()
        // The stored token must be one the stub issued, so it came from the login answer.
        assertTrue(stub.tokens.containsKey(storage.getToken()))
    }

    @Test
    fun aKeptTokenGoesStraightToMainAndARejectedOneStaysOnLogin() {
        loggedIn()
        launch().screen<MainFragment>()
        // A token the stub never issued: the next launch must land on login and show its form,
        // since the server URL is still set.
        storage.setToken("expired")
        val login = launch().screen<LoginFragment>().requireView()
        idleUntil(what = "login form") { login.shown(R.id.login_wrapper) }
    }
}
