/*
 * Runs the executor's pending mRunnable once and clears it, so later runs skip it until another is
 * set.
 */
package androidx.activity

@Suppress("EXPOSED_PARAMETER_TYPE")
class ReportFullyDrawnRunner(private val executor: ComponentActivity.ReportFullyDrawnExecutorApi16Impl) : Runnable {
  override fun run() {
    val delayedRunnable = executor.mRunnable
    if (delayedRunnable != null) {  // 判断延迟任务是否存在
      delayedRunnable.run()
      executor.mRunnable = null  // 执行任务后置空
    }
  }
}
