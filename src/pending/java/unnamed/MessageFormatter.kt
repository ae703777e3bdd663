package unnamed

import java.util.logging.Level
import java.util.logging.Logger

/**
 * Lenient message formatting (guava's Strings.lenientFormat). R8 had merged kotlinx's undispatched
 * withContext helper into this object; nothing calls it here, and it is left out.
 */
object MessageFormatter {
    fun formatMessage(template: String?, vararg args: Any?
    ): String{
        // A null template becomes the text "null".
        val text = template.toString()
        // Arguments are replaced in place by their string forms.
        @Suppress("UNCHECKED_CAST")
        val values = args as Array<Any?>
        for (i in values.indices){
            val arg = values[i]
            // An argument whose toString throws is logged and replaced with a marker naming its
            // class, identity hash and exception, so formatting never fails because of one
            // argument.
            values[i] = if (arg == null) "null" else {
                try{
                    arg.toString()
                }catch (e: Exception){
                    val objectToString = arg.javaClass.name + '@' +
                        Integer.toHexString(System.identityHashCode(arg))
                    val logger = Logger.getLogger("com.google.common.base.Strings")
                    logger.log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e)
                    "<$objectToString threw ${e.javaClass.name}>"
                }
            }
        }
        // Capacity guess: template length plus 16 chars per argument (shl 4).
        val builder = StringBuilder(text.length + (values.size shl 4))

        var templateStart = 0
        var i = 0
        // Each "%s" takes the next argument; a template with more placeholders than arguments
        // keeps the extra "%s" literally.
        while (i < values.size) {
            val placeholderStart = text.indexOf("%s", templateStart)
            if (placeholderStart == -1){
                break
            }
            builder.append(text, templateStart, placeholderStart)
            builder.append(values[i++])
            templateStart = placeholderStart + 2
        }
        builder.append(text, templateStart, text.length)
        // if we run out, append the rest of the args in square braces
        if (i < values.size) {
            builder.append(" [")
            builder.append(values[i++])
            while (i < values.size) {
                builder.append(", ")
                builder.append(values[i++])
            }
            builder.append(']')
        }

        return builder.toString()
    }
}
