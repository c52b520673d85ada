/*
 * Not an assertion test: it starts MainActivity with native graphics, prints the first screen's
 * texts and writes the whole window to a PNG screenshot.
 */
package com.selrarix.slim

import android.graphics.Bitmap
import android.graphics.Canvas
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command: launches MainActivity in Robolectric, prints the texts on the screen
 * and saves target/screenshot.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowApp : AppTestSupport() {
    @Test
    fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The first fragment must have a view, or there is nothing to print or draw.
        idleUntil(what = "first screen") { activity.currentFragment()?.view != null }
        val v = activity.window.decorView
        println("== On screen (${activity.currentFragment()!!::class.simpleName}):")
        shownTexts(v).forEach { println("  $it") }
        // The bitmap takes the decor view's laid-out size; PNG is lossless, so the quality of 100
        // has no effect.
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        // The path is relative to the working directory, and opening the stream fails if the
        // target folder does not exist.
        File("target/screenshot.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Screenshot: target/screenshot.png")
    }
}
