package unnamed;

/**
 * Throwable subtype that passes a message and a detail string to NamedThrowable.
 */
public final class StringPair2 extends NamedThrowable {
   public StringPair2(String message, String detail) {
      super(message, detail);
   }
}
