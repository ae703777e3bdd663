/*
 * Logging contract: emit values, report keyed values, flush, and derive tagged loggers.
 */
package unnamed;

public interface ReportLogger {
   void emit(Object value);

   void flush();

   void report(Object value, String key);

   ReportLogger withTag(int id, String tag);
}
