package ly.warp.sdk.utils.constants;

/**
 * Holds only static constants; reading them needs no setup or instance.
 */
public class WarpConstants {

    /**
     * Whether the SDK prints the stack traces of the errors that it handles.
     */
    public static final boolean DEBUG = false;
}
