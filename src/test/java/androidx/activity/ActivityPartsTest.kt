/*
 * Checks two ComponentActivity internals under Robolectric. The ON_CREATE observer must register
 * the dispatcher with the window's back-invoked dispatcher, and the fully-drawn runner must run a
 * pending runnable once and then clear it.
 */
package androidx.activity

import androidx.lifecycle.Lifecycle
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class ActivityPartsTest {
    @Test
    fun backDispatcherHandedOnCreateAndPendingRunnableRunOnce() {
        // Set before the activity is built, so its window gets a back-invoked dispatcher to
        // inspect.
        ShadowApplication.setEnableOnBackInvokedCallback(true)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val dispatcher = OnBackPressedDispatcher()
        dispatcher.addCallback {}
        val invoker = activity.window.decorView.viewRootImpl.onBackInvokedDispatcher
        // Captured before the observer runs, so a different top callback afterwards proves that a
        // new one was registered.
        val systemCallback = invoker.topCallback
        OnCreateBackDispatcherObserver(activity, dispatcher).onStateChanged(activity, Lifecycle.Event.ON_CREATE)
        assertNotSame(systemCallback, invoker.topCallback)

        val executor = activity.ReportFullyDrawnExecutorApi16Impl()
        var runs = 0
        executor.mRunnable = Runnable { runs++ }
        // The second run must do nothing, so runs stays 1.
        ReportFullyDrawnRunner(executor).apply { run(); run() }
        assertEquals(1, runs)
        assertNull(executor.mRunnable)
    }
}
