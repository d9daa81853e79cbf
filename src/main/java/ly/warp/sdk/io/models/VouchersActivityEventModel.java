/*
 * Event object whose single flag, true unless set otherwise, reports whether the vouchers activity
 * is open.
 */
package ly.warp.sdk.io.models;

public class VouchersActivityEventModel {

    private boolean openActivity = true;

    public VouchersActivityEventModel() {

    }

    public boolean isOpened() {
        return openActivity;
    }

    public void setOpened(boolean openActivity) {
        this.openActivity = openActivity;
    }

}
