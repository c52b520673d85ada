package com.selrarix.slim

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import com.selrarix.slim.data.RepositoryInterface
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.data.room.AppDatabase
import com.selrarix.slim.data.storage.LocalStorageInterface
import com.squareup.picasso.PicassoProvider
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Instant
import java.util.UUID
import kotlin.concurrent.thread
import stubs.StubServer

/**
 * Test helpers: the app's own pieces run in the Robolectric sandbox, which outlives each test, so
 * Koin and the database singleton are reset after every test.
 */
abstract class AppTestSupport {
    private val stubServer = lazy { StubServer(mapOf(EMAIL to PASSWORD)).start() }
    /** The stub API server, started in-process on a free port of this machine on first use. */
    val stub by stubServer

    /** Settings as the app keeps them, from its own Koin graph. */
    val storage: LocalStorageInterface get() = GlobalContext.get().get()

    /** Online against the stub, as after a login, so the next start goes straight to main. */
    fun loggedIn() {
        storage.setAppToOnlineMode()
        storage.setServerUrl(stub.url)
        storage.setToken(stub.tokenFor(EMAIL))
    }

    /** The repository the app's screens use, from its own Koin graph. */
    val repository: RepositoryInterface get() = GlobalContext.get().get()

    /** The app's database (Room refuses queries on the main thread: read it through [offMain]). */
    val database: AppDatabase get() = GlobalContext.get().get()

    private val launched = mutableListOf<ActivityController<MainActivity>>()
    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { launched.add(it) }.get()

    /** Waits until the nav host shows a [T] with its view, and returns it. */
    inline fun <reified T : Fragment> MainActivity.screen(): T {
        idleUntil(what = "${T::class.simpleName}") { (currentFragment() as? T)?.view != null }
        return currentFragment() as T
    }

    /** Android starts the manifest's providers before the app; Robolectric leaves that to the test. */
    @Before
    fun startProviders() {
        Robolectric.setupContentProvider(PicassoProvider::class.java, "com.selrarix.slim.com.squareup.picasso")
    }

    @After
    fun resetApp() {
        // Closes what the test launched, so that a snackbar still showing leaves Material's queue:
        // Robolectric drops its timeout, and the next test's snackbar would wait behind it, held
        // only weakly, and a GC would lose it.
        launched.filter { !it.get().isDestroyed }.forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        if (stubServer.isInitialized()) stub.stop()
        stopKoin()
        AppDatabase::class.java.getDeclaredField("INSTANCE").apply { isAccessible = true }.let {
            (it.get(null) as AppDatabase?)?.close()
            it.set(null, null)
        }
    }
}

const val EMAIL = "librarian@example.com"
const val PASSWORD = "s3cret"

/** The message of the dialog shown last, or null when none shows. */
fun shownDialogMessage(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)
fun View.click(id: Int) = findViewById<View>(id)!!.performClick()
fun View.shown(id: Int) = findViewById<View>(id)!!.isShown

fun media(name: String, identifier: String = "9780000000001", count: Int = 2, stock: Int = count) =
    Media(UUID.randomUUID().toString(), name, "book", identifier, count, stock, "", "Anon", "", Instant.now(), Instant.now())

/** Runs [block] on a background thread and returns what it gave. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    thread { result = runCatching(block) }.join()
    return result!!.getOrThrow()
}

/** The value a LiveData of the app holds, once it has one. */
fun <T> LiveData<T>.await(): T {
    var value: T? = null
    val observer = Observer<T> { value = it }
    observeForever(observer)
    idleUntil(what = "live data") { value != null }
    removeObserver(observer)
    return value!!
}

/** Clicks the row of a list that shows [text]. */
fun View.clickRowWith(text: String) {
    val list = this as ViewGroup
    (0 until list.childCount).map { list.getChildAt(it) }.first { text in shownTexts(it) }.performClick()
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
