/*
 * Four distinct singleton markers with no state of their own, so they can only be told apart by
 * identity.
 */
package unnamed;

public final class ChannelKind implements BaseFragment {
    public static final ChannelKind FIRST_KIND = new ChannelKind();
    public static final ChannelKind SECOND_KIND = new ChannelKind();
    public static final ChannelKind THIRD_KIND = new ChannelKind();
    public static final ChannelKind FOURTH_KIND = new ChannelKind();
}
