/*
 * Carries a single refreshed flag, which is true unless changed through the setter.
 */
package ly.warp.sdk.io.models;

public class RefreshVouchersEventModel {

    private boolean refreshed = true;

    public boolean isRefreshed() {
        return refreshed;
    }

    public void setRefreshed(boolean refreshed) {
        this.refreshed = refreshed;
    }
}
