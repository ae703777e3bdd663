package unnamed;

/**
 * The type of CallLog.getTagInfo(), the message a reaction points at. The program creates none:
 * CallLog.getTagInfo() gives null.
 */
public final class TagInfo {

    /**
     * The private constructor means no code outside this class can create an instance.
     */
    private TagInfo() {
    }
}
