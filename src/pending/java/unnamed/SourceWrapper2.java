/*
 * Passes a GeneratedMessage to MessageWrapper's constructor and adds nothing more.
 */
package unnamed;

public final class SourceWrapper2 extends MessageWrapper
{
    public SourceWrapper2(final GeneratedMessage generatedMessage) {
        super(generatedMessage);
    }
}
