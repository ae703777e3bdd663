/*
 * Formats date and time arguments by building a Formatter pattern from the flags and conversion
 * character, then passing it to String.format with the shared LocaleHolder locale.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateTimeConversion extends FormatterBase {
  public final ConversionSpec conversion;

  public DateTimeConversion(FormatSpec flags, int index, ConversionSpec conversion) {
    super(flags, index);
    this.conversion = conversion;
    // The pattern is built once here; the result is not kept.
    StringBuilder pattern = new StringBuilder("%");
    flags.appendFlags(pattern);
    pattern.append((flags.isUpperCase()) ? 'T' : 't').append(conversion.getChar());
  }

  @Override
  public final void format(FormatSink sink, Object arg) {
    FormatSpec flags = (FormatSpec) spec;
    StringBuilder out = (StringBuilder) sink.output;
    // Only Date, Calendar and Long reach String.format, because %t rejects other argument types.
    // Anything else, null included, goes to FormatSink.appendValue with a plain %t pattern. For
    // example, upper-case flags with conversion Y give %TY for a Date.
    if (!(arg instanceof Date) && !(arg instanceof Calendar) && !(arg instanceof Long)) {
      FormatSink.appendValue(out, arg, "%t" + conversion.getChar());
      return;
    }
    StringBuilder pattern = new StringBuilder("%");
    flags.appendFlags(pattern);
    pattern.append((flags.isUpperCase()) ? 'T' : 't').append(conversion.getChar());
    out.append(String.format(LocaleHolder.locale, pattern.toString(), arg));
  }
}
