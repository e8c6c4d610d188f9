/*
 * Installs the activity's back-invoked dispatcher into an OnBackPressedDispatcher when the
 * observed lifecycle reaches ON_CREATE, and ignores every other event.
 */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OnCreateBackDispatcherObserver(
  private val activity: ComponentActivity,
  private val dispatcher: OnBackPressedDispatcher,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    // The check is on the event, not on state, so each ON_CREATE delivered repeats the hand-off.
    if (event == Lifecycle.Event.ON_CREATE) {
      // Hand the activity's back-invoked dispatcher to the back-pressed dispatcher once created
      val invoker = ComponentActivity.Api33Impl.getOnBackInvokedDispatcher(activity)
      dispatcher.setOnBackInvokedDispatcher(invoker)
    }
  }
}
