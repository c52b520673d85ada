package com.selrarix.slim

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.selrarix.slim.data.room.AppDatabase
import org.junit.After
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers: the app's own pieces run in the Robolectric sandbox, which outlives each test, so
 * Koin and the database singleton are reset after every test.
 */
abstract class AppTestSupport {
    @After
    fun resetApp() {
        stopKoin()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }
}

/** Runs the main looper until [done] holds (background threads post to it), or fails after [ms]. */
fun idleUntil(ms: Long = 10_000, what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
    }
}

/** The fragment the nav host shows now. */
fun MainActivity.currentFragment(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment

/** Every text a person sees in the view tree, in order (edit fields as "hint: text"). */
fun shownTexts(v: View): List<String> = when {
    !v.isShown -> listOf()
    v is ViewGroup -> (0 until v.childCount).flatMap { shownTexts(v.getChildAt(it)) }
    v is EditText -> listOf("${v.hint ?: ""}: ${v.text}")
    v is TextView && v.text.isNotBlank() -> listOf(v.text.toString())
    else -> listOf()
}
