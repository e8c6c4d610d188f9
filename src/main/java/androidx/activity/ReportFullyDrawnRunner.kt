package androidx.activity

class ReportFullyDrawnRunner(private val executor: ComponentActivity.ReportFullyDrawnExecutorImpl) : Runnable {
  override fun run() {
    val delayedRunnable = executor.c
    if (delayedRunnable != null) {  // 判断延迟任务是否存在
      delayedRunnable.run()
      executor.c = null  // 执行任务后置空
    }
  }
}
