/*
 * Builds Handlers whose messages are asynchronous. It picks by API level between the public static
 * factory, reached through reflection, and a hidden three-argument constructor, with a plain
 * Handler as the last resort. At class initialization the companion also makes one such Handler on
 * the main looper and wraps it as a coroutine dispatcher.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

abstract class HandlerFactory {

    companion object {

        @Volatile
        private var choreographer: Choreographer? = null

        /**
         * Runs once when the companion is initialized; any exception from reflection or dispatcher
         * creation is swallowed, which leaves this null.
         */
        private val executor: HandlerDispatcher? = runCatching {
            (
                createHandler(
                    Looper.getMainLooper()
                )
            ).asCoroutineDispatcher()
        }.getOrNull()

        // Creates an asynchronous Handler; before API 28 this goes through the hidden constructor.
        fun createHandler(looper: Looper?): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // createAsync is static, so invoke gets a null receiver.
                return Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            }
            var ctor: Constructor<Handler>
            try {
                ctor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                // The boxed TRUE fills the primitive boolean parameter, because reflective
                // newInstance takes objects.
                return ctor.newInstance(looper, null, java.lang.Boolean.TRUE)
            } catch (ignored: java.lang.NoSuchMethodException) { // Hidden constructor absent. Fall back to non-async constructor.
                return Handler(looper)
            }

        }

    }

}
