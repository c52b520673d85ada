/*
 * Checks the first screen of a fresh start with no log-in: the login screen, showing the choice
 * between local and server mode.
 */
package com.selrarix.slim

import android.view.View
import com.selrarix.slim.ui.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTestSupport() {
    @Test
    fun firstStartShowsLoginWithModeChoice() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil(what = "login screen") { activity.currentFragment() is LoginFragment }
        val root = activity.currentFragment()!!.requireView()
        // The mode choice is visible while the login form is GONE, not merely invisible.
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.select_mode_wrapper)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.login_wrapper)!!.visibility)
        val texts = shownTexts(root)
        assertTrue(texts.toString(), texts.containsAll(listOf("Local only mode", "Connect to server")))
    }
}
