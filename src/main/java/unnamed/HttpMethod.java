package unnamed;

/**
 * The HTTP methods the app's API calls use.
 */
public enum HttpMethod {
    /**
     * The order fixes ordinal(). Add new methods at the end if ordinals are kept anywhere.
     */
    POST, DELETE, GET, PATCH
}
