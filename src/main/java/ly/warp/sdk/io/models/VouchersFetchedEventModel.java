/*
 * Event object carrying one flag that reports whether vouchers were fetched; it starts as true.
 */
package ly.warp.sdk.io.models;

public class VouchersFetchedEventModel {

    private boolean fetched = true;

    public VouchersFetchedEventModel() {

    }

    public boolean isFetched() {
        return fetched;
    }

    public void setFetched(boolean fetched) {
        this.fetched = fetched;
    }

}
