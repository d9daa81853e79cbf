package ly.warp.sdk.io.callbacks;

/**
 * Receives the outcome of an asynchronous request, on the main thread.
 */
public interface CallbackReceiver<T> {

    /**
     * Gets what the call's parser made of a reply whose status is 1.
     */
    void onSuccess(T result);

    /**
     * @param errorCode the HTTP code of a failed reply, the status of a reply that is not 1, or -1
     *                  when no reply could be read
     */
    void onFailure(int errorCode);
}
