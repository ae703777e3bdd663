package unnamed

import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object MessageFormatUtil {
    val SUSPENDED_MARKER = Any()

    /**
     * Suspends the caller and hands its continuation together with [exception] to a task
     * dispatched on [tk2.a].
     */
    suspend fun dispatchException(exception: Exception) {
        // Always suspends; resumption depends on the dispatched task resuming cont.
        suspendCoroutineUninterceptedOrReturn<Unit> { cont ->
            val context = cont.context
            val innerFn = MultiTaskRunnable(
                11,
                cont,
                exception
            )
            tk2.a.f(context, innerFn)
            COROUTINE_SUSPENDED
        }
    }

    /**
     * Formats a message by inserting [args] in order into placeholders in
     * [template]. Unmatched placeholders will be left as-is, and unmatched arguments will
     * be appended at the end in square brackets.
     *
     * @param template A non-null string containing 0 or more %s placeholders.
     * @param args the arguments to be substituted into the message template. Arguments
     * are converted to strings using [toStringLenient].
     */
    fun lenientFormat(template: String, vararg args: Any?): String {
        // Pre-sizes for about 16 characters per argument to limit regrowth.
        val builder = StringBuilder(template.length + (args.size * 16))
        var templateStart = 0
        var i = 0
        
        // Loop to find %s placeholders
        while (i < args.size) {
            val placeholderStart = template.indexOf("%s", templateStart)
            if (placeholderStart == -1) {
                break
            }
            builder.append(template, templateStart, placeholderStart)
            builder.append(toStringLenient(args[i]))
            templateStart = placeholderStart + "%s".length
            i++
        }
        
        // Copies the rest of the template, including any "%s" that had no argument.
        builder.append(template, templateStart, template.length)
        
        // Add unplaced args if any
        if (i < args.size) {
            builder.append(" [")
            builder.append(toStringLenient(args[i]))
            i++
            while (i < args.size) {
                builder.append(", ").apply {
                    append(toStringLenient(args[i]))
                }
                i++
            }
            builder.append(']')
        }
        
        return builder.toString()
    }

    /**
     * Never throws: null gives "null", and a failing toString gives class name plus identity hash,
     * with a logged warning.
     */
    fun toStringLenient(obj: Any?): String {
        return if (obj == null) {
            "null"
        } else {
            try {
                obj.toString()
            } catch (e: Exception) {
                val className = obj.javaClass.name
                val hashCode = Integer.toHexString(System.identityHashCode(obj))
                val errorMsg = "${className}@${hashCode}"

                val logger = Logger.getLogger("com.google.common.base.Strings")
                logger.logp(
                    Level.WARNING,
                    "com.google.common.base.Strings",
                    "lenientToString",
                    "Exception during lenientFormat for $errorMsg",
                    e
                )
                "<${errorMsg} threw ${e.javaClass.name}>"
            }
        }
    }
}
