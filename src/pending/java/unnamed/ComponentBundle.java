/*
 * Groups six collaborators taken from a VoiceTask, casting each one to its concrete type in the
 * constructor. A non-null source value of another type makes construction fail with
 * ClassCastException.
 */
package unnamed;

public final class ComponentBundle {

    public final SettingsSnapshot2 themeRepository;
    public final NetworkClient networkClient;
    public final UserSession userSession;
    public final FeatureBundle chatRepository;
    public final SessionConfigHolder callController;
    public final MediaHelper mediaHelper;

    public ComponentBundle(unnamed.VoiceTask other) {
        themeRepository = (SettingsSnapshot2) other.themeRepository;
        networkClient = (NetworkClient) other.networkClient;
        userSession = (UserSession) other.userSession;
        chatRepository = (FeatureBundle) other.chatRepository;
        callController = (SessionConfigHolder) other.callController;
        mediaHelper = (MediaHelper) other.mediaHelper;
    }
}
