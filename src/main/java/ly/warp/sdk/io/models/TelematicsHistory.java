package ly.warp.sdk.io.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.constants.WarpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a telematics trip history, with a trip id and a creation time kept as text.
 */
public class TelematicsHistory implements Parcelable, Serializable {

    private static final long serialVersionUID = -4754964462459705285L;

    // Keys for JSON Object
    private static final String TRIP_ID = "trip_id";
    private static final String CREATED = "created";

    /**
     * -1 only for instances built empty or from a null JSON object. A JSON object without trip_id
     * gives 0, since optInt defaults to 0.
     */
    private int tripId = -1;
    private String created = "";


    /**
     * Throws JSONException if the text is not a valid JSON object.
     */
    public TelematicsHistory(String JSONOBJString) throws JSONException {
        this(new JSONObject(JSONOBJString));
    }

    public TelematicsHistory() {
        this.tripId = -1;
        this.created = "";
    }

    public TelematicsHistory(JSONObject historyInfo) {
        if (historyInfo != null) {
            this.tripId = historyInfo.optInt(TRIP_ID);
            this.created = historyInfo.optString(CREATED);
        }
    }

    /**
     * Constructor used to recreate a TelematicsHistory from a parcel.
     *
     * @param in A TelematicsHistory parcel.
     */
    public TelematicsHistory(Parcel in) {
        // Reads must follow writeToParcel: the int first, then the string.
        this.tripId = in.readInt();
        this.created = in.readString();
    }

    /**
     * Used while writing a TelematicsHistory to a parcel.
     *
     * @param dest  the destination
     * @param flags the flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tripId);
        dest.writeString(this.created);
    }

    public JSONObject toJSONObject() {

        JSONObject jObj = new JSONObject();

        try {
            // Both values are never null, so putOpt always writes both keys.
            jObj.putOpt(TRIP_ID, this.tripId);
            jObj.putOpt(CREATED, this.created);
        } catch (JSONException e) {
            if (WarpConstants.DEBUG)
                e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Returns a representation of the TelematicsHistory Object as a JSON String.
     *
     * @return A String representation of the JSON TelematicsHistory Object.
     */
    @Override
    public String toString() {
        String obj = null;
        if (this.toJSONObject() != null) {
            obj = this.toJSONObject().toString();
        }
        return obj;
    }

    /**
     * Returns a human readable String representation of the TelematicsHistory object as a JSON String.
     *
     * @return A human readable String representation of the JSON TelematicsHistory Object.
     */
    public String toHumanReadableString() {
        String obj = null;
        try {
            // Indents two spaces per level. Returns null if the conversion throws.
            obj = this.toJSONObject().toString(2);
        } catch (JSONException e) {
            WarpUtils.warn("Failed converting Coupon JSON object to String", e);
        }
        return obj;
    }


    public int getTripId() {
        return tripId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used for recreating TelematicsHistory objects from a parcel.
     */
    public static final Parcelable.Creator<TelematicsHistory> CREATOR = new Parcelable.Creator<TelematicsHistory>() {

        @Override
        public TelematicsHistory createFromParcel(Parcel source) {
            return new TelematicsHistory(source);
        }

        @Override
        public TelematicsHistory[] newArray(int size) {
            return new TelematicsHistory[size];
        }

    };

}
