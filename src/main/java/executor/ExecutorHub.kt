package executor

import com.lanlatix.frame.coroutine.dispatcher.Dispatcher
import java.util.concurrent.Executor

/** The shared executor callers reach as ExecutorHub.getInstance().executor(): the frame's thread pool. */
class ExecutorHub private constructor() {
    fun executor(): Executor = Dispatcher.wenextThreadPoolExecutor

    companion object {
        private val instance = ExecutorHub()

        @JvmStatic
        fun getInstance() = instance
    }
}
