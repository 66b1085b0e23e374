/*
 * Boots the app's launch path in a Robolectric JVM and prints what each screen shows; it is a
 * runnable entry point with no assertions. ApiServerStub starts first so network calls have an
 * endpoint. WelcomeActivity is built, and the main looper's clock is advanced so its next screen
 * gets started. That intent is then turned into the next activity. printScreen walks the window's
 * view tree depth-first and prints one line per visible text view.
 */
package com.renlevex.app

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renlevex.app.activities.welcome.WelcomeActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The README's start command: boots AppApplication and the launcher with the API stand-in up,
 * lets the splash open the main screen, and prints the text each screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {

    @Test
    fun start() {
        println("API stand-in at " + stubs.server.ApiServerStub.start())
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        printScreen(welcome)
        // The started intent is read right after this, so the welcome screen must have started its
        // next screen within these three simulated seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        val intent = shadowOf(welcome).nextStartedActivity
        // The target class is loaded by name from the intent, so this works whichever screen the
        // welcome screen opens. Passing the intent along keeps its extras, and component!! throws
        // if the intent names no component.
        val main = Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent).setup().get()
        // The sleep gives background work time to post its results, and idle() then runs those
        // posted tasks before printing.
        Thread.sleep(500)
        shadowOf(main.mainLooper).idle()
        printScreen(main)
    }

    private fun printScreen(activity: Activity) {
        println("== " + activity.javaClass.simpleName)
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        // A TextView (EditText included) gives at most one line: its text, or its hint when the
        // text is blank. It gives none when both are missing.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() } ?: view.hint?.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
