package app.task

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/**
 * Runs work on a background pool, and hands results back to the main thread.
 */
object AppTask {
    private val executor = Executors.newCachedThreadPool()

    private val mainHandler = Handler(Looper.getMainLooper())

    fun run(block: () -> Unit) {
        executor.execute(block)
    }

    fun runOnMain(block: () -> Unit) {
        mainHandler.post(block)
    }
}
