/*
 * Event object carrying one flag that reports the vouchers service as unavailable; a new instance
 * starts with the flag set to true.
 */
package ly.warp.sdk.io.models;

public class VouchersServiceUnavailableEventModel {

    private boolean serviceUnavailable = true;

    public VouchersServiceUnavailableEventModel() {

    }

    public boolean isServiceUnavailable() {
        return serviceUnavailable;
    }

    public void setServiceUnavailable(boolean serviceUnavailable) {
        this.serviceUnavailable = serviceUnavailable;
    }

}
