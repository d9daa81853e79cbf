package ly.warp.sdk.io.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.constants.WarpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Aggregated driving metrics across trips, read from JSON and carried in an Android Parcel.
 */
public class TripMetrics implements Parcelable, Serializable {
    private static final long serialVersionUID = -4754964462459705285L;

    // Keys for JSON Object
    private static final String AVG_SPEED = "average_speed";
    private static final String NUM_OF_TRIPS = "num_of_trips";
    private static final String OVERALL_SCORE = "overall_acceleration_score";
    private static final String OVERALL_FOCUS = "overall_focus_score";
    private static final String READINESS_SCORE = "readiness_score";
    private static final String SMOOTHNESS_SCORE = "smoothness_score";
    private static final String TOTAL_KM = "total_km";

    private double avgSpeed = 0.0;
    private int numOfTrips = 0;
    private double overallScore = 0.0;
    private double overallFocus = 0.0;
    private double readinessScore = 0.0;
    private double smoothnessScore = 0.0;

    private double totalKM = 0.0;


    /**
     * Throws JSONException if the text is not a valid JSON object.
     */
    public TripMetrics(String JSONOBJString) throws JSONException {
        this(new JSONObject(JSONOBJString));
    }

    /**
     * A null JSON object in the other constructor leaves these same 0 defaults in place.
     */
    public TripMetrics() {
        this.avgSpeed = 0.0;
        this.numOfTrips = 0;
        this.overallScore = 0.0;
        this.overallFocus = 0.0;
        this.readinessScore = 0.0;
        this.smoothnessScore = 0.0;
        this.totalKM = 0.0;
    }

    /**
     * A missing or non-numeric key falls back to the same 0.0 and 0 defaults, so that no field
     * holds NaN. For example, {"num_of_trips": 3} gives numOfTrips 3 and 0.0 in every double field.
     */
    public TripMetrics(JSONObject tripsMetrics) {
        if (tripsMetrics != null) {
            this.avgSpeed = tripsMetrics.optDouble(AVG_SPEED, 0.0);
            this.numOfTrips = tripsMetrics.optInt(NUM_OF_TRIPS);
            this.overallScore = tripsMetrics.optDouble(OVERALL_SCORE, 0.0);
            this.overallFocus = tripsMetrics.optDouble(OVERALL_FOCUS, 0.0);
            this.readinessScore = tripsMetrics.optDouble(READINESS_SCORE, 0.0);
            this.smoothnessScore = tripsMetrics.optDouble(SMOOTHNESS_SCORE, 0.0);
            this.totalKM = tripsMetrics.optDouble(TOTAL_KM, 0.0);
        }
    }

    /**
     * Constructor used to recreate a TripMetrics from a parcel.
     *
     * @param in A TripMetrics parcel.
     */
    public TripMetrics(Parcel in) {
        // Reads must follow the exact order and types of writeToParcel. Six doubles and one int,
        // with the int second.
        this.avgSpeed = in.readDouble();
        this.numOfTrips = in.readInt();
        this.overallScore = in.readDouble();
        this.overallFocus = in.readDouble();
        this.readinessScore = in.readDouble();
        this.smoothnessScore = in.readDouble();
        this.totalKM = in.readDouble();
    }

    /**
     * Used while writing a TripMetrics to a parcel.
     *
     * @param dest  the destination
     * @param flags the flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the parcel layout read by the Parcel constructor. Change both
        // together.
        dest.writeDouble(this.avgSpeed);
        dest.writeInt(this.numOfTrips);
        dest.writeDouble(this.overallScore);
        dest.writeDouble(this.overallFocus);
        dest.writeDouble(this.readinessScore);
        dest.writeDouble(this.smoothnessScore);
        dest.writeDouble(this.totalKM);
    }

    public JSONObject toJSONObject() {

        JSONObject jObj = new JSONObject();

        // putOpt throws on a NaN double. The keys after that field are then left out, and the
        // partly filled object is still returned.
        try {
            jObj.putOpt(AVG_SPEED, this.avgSpeed);
            jObj.putOpt(NUM_OF_TRIPS, this.numOfTrips);
            jObj.putOpt(OVERALL_SCORE, this.overallScore);
            jObj.putOpt(OVERALL_FOCUS, this.overallFocus);
            jObj.putOpt(READINESS_SCORE, this.readinessScore);
            jObj.putOpt(SMOOTHNESS_SCORE, this.smoothnessScore);
            jObj.putOpt(TOTAL_KM, this.totalKM);

        } catch (JSONException e) {
            if (WarpConstants.DEBUG)
                e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Returns a representation of the TripMetrics Object as a JSON String.
     *
     * @return A String representation of the JSON TripMetrics Object.
     */
    @Override
    public String toString() {
        String obj = null;
        if (this.toJSONObject() != null) {
            // toJSONObject never returns null, so this always returns JSON text.
            obj = this.toJSONObject().toString();
        }
        return obj;
    }

    /**
     * Returns a human readable String representation of the TripMetrics object as a JSON String.
     *
     * @return A human readable String representation of the JSON TripMetrics Object.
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

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public int getNumOfTrips() {
        return numOfTrips;
    }

    public void setNumOfTrips(int numOfTrips) {
        this.numOfTrips = numOfTrips;
    }

    public double getOverallScore() {
        return overallScore;
    }

    public void setOverallScore(double overallScore) {
        this.overallScore = overallScore;
    }

    public double getOverallFocus() {
        return overallFocus;
    }

    public void setOverallFocus(double overallFocus) {
        this.overallFocus = overallFocus;
    }

    public double getReadinessScore() {
        return readinessScore;
    }

    public void setReadinessScore(double readinessScore) {
        this.readinessScore = readinessScore;
    }

    public double getSmoothnessScore() {
        return smoothnessScore;
    }

    public void setSmoothnessScore(double smoothnessScore) {
        this.smoothnessScore = smoothnessScore;
    }

    public double getTotalKM() {
        return totalKM;
    }

    public void setTotalKM(double totalKM) {
        this.totalKM = totalKM;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used for recreating TripMetrics objects from a parcel.
     */
    public static final Parcelable.Creator<TripMetrics> CREATOR = new Parcelable.Creator<TripMetrics>() {

        @Override
        public TripMetrics createFromParcel(Parcel source) {
            return new TripMetrics(source);
        }

        @Override
        public TripMetrics[] newArray(int size) {
            return new TripMetrics[size];
        }

    };
}
