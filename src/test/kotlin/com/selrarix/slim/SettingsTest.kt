package com.selrarix.slim

import android.content.DialogInterface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.switchmaterial.SwitchMaterial
import com.selrarix.slim.data.models.Patron
import com.selrarix.slim.ui.login.LoginFragment
import com.selrarix.slim.ui.main.MainFragment
import com.selrarix.slim.ui.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTestSupport() {
    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    @Test
    fun modeSwitchWarnsRefreshReloadsAndSaveGoesBack() {
        loggedIn()
        val run = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = run.get()
        val main = activity.screen<MainFragment>()
        main.binding.actionBar.rightAction2.performClick()
        var settings = activity.screen<SettingsFragment>().requireView()
        val switch = settings.findViewById<SwitchMaterial>(R.id.app_mode_switch)!!
        idleUntil(what = "switch on") { switch.isChecked && switch.text == "Connect to server" }

        // Refresh all data: the loading dialog shows until every table is reloaded.
        val ann = Patron("p1", "Ann Lee", "ann@example.com").also { stub.patrons[it.id] = it }
        settings.click(R.id.refresh_all_data)
        idleUntil(what = "loading dialog") { ShadowDialog.getLatestDialog() != null }
        assertEquals("Loading", latestDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text)
        idleUntil(what = "loading dialog to close") { !latestDialog().isShowing }
        assertEquals(ann, offMain { database.patronDao().get("p1") })

        // Cancel puts the switch back; the mode stays online.
        switch.performClick()
        idleUntil(what = "warning") { shownDialogMessage()?.startsWith("Changing the app mode") == true }
        latestDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil(what = "switch back on") { switch.isChecked }
        assertTrue(storage.inOnlineMode())

        // Save goes back to the main screen, which stays.
        settings.click(R.id.save_settings)
        assertEquals(main, activity.screen<MainFragment>())
        main.binding.actionBar.rightAction2.performClick()
        settings = activity.screen<SettingsFragment>().requireView()

        // OK leaves: local mode, and the main screen leaves for login, which goes on to a new main.
        settings.findViewById<SwitchMaterial>(R.id.app_mode_switch)!!.performClick()
        idleUntil(what = "warning") { shownDialogMessage() != null }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil(what = "a new main screen") { (activity.currentFragment() as? MainFragment)?.let { it !== main } == true }
        assertTrue(storage.inLocalMode())
        assertFalse(activity.isFinishing)
        run.pause().stop().destroy()

        // Started in local mode with no server URL yet: Connect to server goes back to the start
        // screen's Server URL form, and a URL and a log-in from there reach main online.
        storage.setServerUrl("")
        val local = launch()
        local.screen<MainFragment>().binding.actionBar.rightAction2.performClick()
        local.screen<SettingsFragment>().requireView().click(R.id.app_mode_switch)
        idleUntil(what = "warning") { shownDialogMessage() != null }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val login = local.screen<LoginFragment>().requireView()
        idleUntil(what = "server form") { login.shown(R.id.server_wrapper) }
        login.type(R.id.server_url, stub.url)
        login.click(R.id.save_server_url)
        idleUntil(what = "login form") { login.shown(R.id.login_wrapper) }
        login.type(R.id.email, EMAIL)
        login.type(R.id.password, PASSWORD)
        login.click(R.id.login)
        local.screen<MainFragment>()
        assertTrue(storage.inOnlineMode())
    }
}
