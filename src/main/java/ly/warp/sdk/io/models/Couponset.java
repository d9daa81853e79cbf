/*
 * Holds one coupon set parsed from a JSON object and converts it back to JSON, an Android Parcel
 * or a Java serialization stream. The JSONObject constructors read each key with opt lookups, so a
 * missing key gives an empty string, 0 or false. The second JSON constructor reads only a subset
 * of keys, plus couponset_type. The Parcel path writes and reads the same fields in one fixed
 * order and leaves out img, limits and couponsetType. Java serialization carries img and limits as
 * JSON text because both are transient.
 */
package ly.warp.sdk.io.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;

import ly.warp.sdk.utils.WarpUtils;
import ly.warp.sdk.utils.constants.WarpConstants;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Couponset implements Parcelable, Serializable {

    /**
     * Streams written under a different value fail to deserialize into this class.
     */
    private static final long serialVersionUID = -4754964462459705285L;

    // Keys for JSON Object
    private static final String UUID = "uuid";
    /**
     * Each key is used both when reading in the JSONObject constructors and when writing in
     * toJSONObject, so renaming one changes both directions.
     */
    private static final String ADMIN_NAME = "admin_name";
    private static final String CREATED = "created";
    private static final String UPDATED = "updated";
    private static final String APP_UUID = "app_uuid";
    private static final String IMG = "img";
    private static final String IMG_PREVIEW = "img_preview";
    private static final String SORTING = "sorting";
    private static final String ACTIVE = "active";
    private static final String VISIBLE = "visible";
    private static final String BUYABLE = "buyable";
    private static final String USER_GENERATED = "user_generated";
    private static final String LIMITS = "limits";
    private static final String POINTS = "points";
    private static final String POINTS_CAUSE = "points_cause";
    private static final String EXPIRATION = "expiration";
    private static final String VALUE = "value";
    private static final String THIRD_PARTY_SERVICE = "third_party_service";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String SHORT_DESCRIPTION = "short_description";
    private static final String DISCOUNT = "discount";
    private static final String CATEGORY = "category";
    private static final String TERMS = "terms";
    private static final String AVAILABILITY = "availability";
    private static final String MERCHANT_UUID = "merchant_uuid";
    private static final String INNER_TEXT = "inner_text";
    private static final String FINAL_PRICE = "final_price";
    private static final String DISCOUNT_TYPE = "discount_type";

    // Couponset parameters
    private String uuid = "";
    private String admin_name = "";
    private String created = "";
    private String updated = "";
    private String app_uuid = "";
    /**
     * Transient, so defaultWriteObject skips it and writeObject and readObject carry it as JSON
     * text instead. It becomes null when parsed JSON has no array under img.
     */
    private transient JSONArray img = new JSONArray();
    private String img_preview = "";
    private int sorting = 0;
    private boolean active = false;
    private boolean visible = false;
    private boolean buyable = false;
    private boolean user_generated = false;
    /**
     * Handled like img: transient, carried as JSON text, and null when parsed JSON has no object
     * under limits.
     */
    private transient JSONObject limits = new JSONObject();
    private int points = 0;
    private String points_cause = "";
    /**
     * Holds only the value entry of the nested expiration object, not the object itself.
     */
    private String expiration = "";
    private boolean third_party_service = false;
    private String name = "";
    private String description = "";
    private String short_description = "";
    private String discount = "";
    private String category = "";
    private String terms = "";
    private int availability = 0;
    private String merchantUuid = "";
    private String innerText = "";
    private String discount_type = "";
    /**
     * Can hold NaN when the JSON value is present but not numeric, because optDouble returns NaN
     * in that case.
     */
    private double final_price = 0.0;

    /**
     * No constructor, Parcel path or JSON path here sets it; it travels only through Java
     * serialization by way of defaultWriteObject.
     */
    private Date endDate = new Date();

    /**
     * Only the universal JSON constructor and the setter assign this field. Parcels and
     * toJSONObject do not carry it, but Java serialization does.
     */
    private String couponsetType = "";

    /**
     * Reassigns the defaults the field initializers already gave; couponsetType and endDate keep
     * their initializer values.
     */
    public Couponset() {

        this.uuid = "";
        this.admin_name = "";
        this.created = "";
        this.updated = "";
        this.app_uuid = "";
        this.img = new JSONArray();
        this.img_preview = "";
        this.sorting = 0;
        this.active = false;
        this.visible = false;
        this.buyable = false;
        this.user_generated = false;
        this.limits = new JSONObject();
        this.points = 0;
        this.points_cause = "";
        this.expiration = "";
        this.third_party_service = false;
        this.name = "";
        this.description = "";
        this.short_description = "";
        this.discount = "";
        this.category = "";
        this.terms = "";
        this.availability = 0;
        this.merchantUuid = "";
        this.innerText = "";
        this.discount_type = "";
        this.final_price = 0.0;

    }

    /** This constructor is used for universal couponsets, and leaves some fields which don't
     * pertain to universal couponsets empty. */
    public Couponset(boolean isUniversal) {
        // isUniversal is not read, and every field, listed here or not, ends with its initializer
        // default.
        this.admin_name = "";
        this.active = false;
        this.buyable = false;
        this.category = "";
        this.created = "";
        this.discount = "";
        this.discount_type = "";
        this.name = "";
        this.img = new JSONArray();
        this.short_description = "";
        this.terms = "";
        this.updated = "";
        this.uuid = "";
        this.couponsetType = "";
        this.img_preview = "";
        this.innerText = "";
        this.final_price = 0.0;

    }

    /**
     * Throws JSONException if the text is not a JSON object; otherwise it behaves like the
     * JSONObject constructor.
     */
    public Couponset(String JSONOBJString) throws JSONException {
        this(new JSONObject(JSONOBJString));
    }

    /**
     * A null argument leaves every field at its initializer default. Missing keys give "" for
     * strings, 0 for ints and false for booleans.
     */
    public Couponset(JSONObject couponsetInfo) {
        if (couponsetInfo != null) {
            this.uuid = couponsetInfo.optString(UUID);
            this.admin_name = couponsetInfo.optString(ADMIN_NAME);
            this.created = couponsetInfo.optString(CREATED);
            this.updated = couponsetInfo.optString(UPDATED);
            this.app_uuid = couponsetInfo.optString(APP_UUID);
            // optJSONArray returns null when img is missing or is not an array, so the empty
            // default can be replaced by null; limits below behaves the same.
            this.img = couponsetInfo.optJSONArray(IMG);
            this.img_preview = couponsetInfo.optString(IMG_PREVIEW);
            this.sorting = couponsetInfo.optInt(SORTING);
            this.active = couponsetInfo.optBoolean(ACTIVE);
            this.visible = couponsetInfo.optBoolean(VISIBLE);
            this.buyable = couponsetInfo.optBoolean(BUYABLE);
            this.user_generated = couponsetInfo.optBoolean(USER_GENERATED);
            this.limits = couponsetInfo.optJSONObject(LIMITS);
            this.points = couponsetInfo.optInt(POINTS);
            this.points_cause = couponsetInfo.optString(POINTS_CAUSE);

            JSONObject exp = null;

            // The expiration value is a nested object whose text is parsed again to read its value
            // key, so {"expiration":{"value":"x"}} gives "x". A missing key gives "", which fails
            // to parse, so expiration ends as "" after a printed stack trace. A plain string that
            // is not object text ends the same way.
            try {
                exp = new JSONObject(couponsetInfo.optString(EXPIRATION));
                this.expiration = exp.optString(VALUE);
            } catch (JSONException e) {
                e.printStackTrace();
                this.expiration = "";
            }

            this.third_party_service = couponsetInfo.optBoolean(THIRD_PARTY_SERVICE);
            this.name = couponsetInfo.optString(NAME);
            this.description = couponsetInfo.optString(DESCRIPTION);
            this.short_description = couponsetInfo.optString(SHORT_DESCRIPTION);
            this.discount = couponsetInfo.optString(DISCOUNT);
            this.category = couponsetInfo.optString(CATEGORY);
            this.terms = couponsetInfo.optString(TERMS);
            this.availability = couponsetInfo.optInt(AVAILABILITY);
            this.merchantUuid = couponsetInfo.optString(MERCHANT_UUID);
            this.innerText = couponsetInfo.optString(INNER_TEXT);
            // isNull is true both for a missing key and for JSON null, and either case gives "".
            this.discount_type = couponsetInfo.isNull(DISCOUNT_TYPE) ? "" : couponsetInfo.optString(DISCOUNT_TYPE);
            // The float literal widens to 0.0. A present but non-numeric value such as "abc"
            // passes the isNull test, and optDouble then returns NaN.
            this.final_price = couponsetInfo.isNull(FINAL_PRICE) ? 0.0f : couponsetInfo.optDouble(FINAL_PRICE);
        }
    }

    //Special constructor for universal couponsets
    public Couponset(JSONObject couponsetInfo, boolean isUniversal) {
        // isUniversal is not read, and a null argument keeps every default. app_uuid, sorting,
        // visible, user_generated, limits, points, points_cause, expiration, third_party_service,
        // description, availability and merchantUuid are never read here, so they keep their
        // initializer defaults.
        if (couponsetInfo != null) {
            this.uuid = couponsetInfo.optString(UUID);
            this.admin_name = couponsetInfo.optString(ADMIN_NAME);
            this.created = couponsetInfo.optString(CREATED);
            this.updated = couponsetInfo.optString(UPDATED);
            this.img = couponsetInfo.optJSONArray(IMG);
            this.active = couponsetInfo.optBoolean(ACTIVE);
            this.buyable = couponsetInfo.optBoolean(BUYABLE);
            this.name = couponsetInfo.optString(NAME);
            this.short_description = couponsetInfo.optString(SHORT_DESCRIPTION);
            this.discount = couponsetInfo.optString(DISCOUNT);
            this.category = couponsetInfo.optString(CATEGORY);
            this.terms = couponsetInfo.optString(TERMS);
            this.discount_type = couponsetInfo.isNull(DISCOUNT_TYPE) ? "" : couponsetInfo.optString(DISCOUNT_TYPE);

            // couponset_type is a literal key here, and no other path in this class reads or
            // writes it.
            this.couponsetType = couponsetInfo.optString("couponset_type");
            this.img_preview = couponsetInfo.optString(IMG_PREVIEW);
            this.innerText = couponsetInfo.optString(INNER_TEXT);
            this.final_price = couponsetInfo.isNull(FINAL_PRICE) ? 0.0f : couponsetInfo.optDouble(FINAL_PRICE);
        }
    }

    /**
     * Constructor used to recreate a Couponset from a parcel.
     *
     * @param in A Couponset parcel.
     */
    public Couponset(Parcel in) {
        // Reads in exactly the order writeToParcel writes, so adding, removing or moving a field
        // on one side shifts every later read. img, limits and couponsetType are not in the parcel
        // and come back as their initializer defaults: an empty JSONArray, an empty JSONObject and
        // "".
        this.uuid = in.readString();
        this.admin_name = in.readString();
        this.created = in.readString();
        this.updated = in.readString();
        this.app_uuid = in.readString();
        this.img_preview = in.readString();
        this.sorting = in.readInt();
        // Each boolean travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // as true.
        this.active = in.readByte() != 0;
        this.visible = in.readByte() != 0;
        this.buyable = in.readByte() != 0;
        this.user_generated = in.readByte() != 0;
        this.points = in.readInt();
        this.points_cause = in.readString();
        this.expiration = in.readString();
        this.third_party_service = in.readByte() != 0;
        this.name = in.readString();
        this.description = in.readString();
        this.short_description = in.readString();
        this.discount = in.readString();
        this.category = in.readString();
        this.terms = in.readString();
        this.availability = in.readInt();
        this.merchantUuid = in.readString();
        this.innerText = in.readString();
        this.discount_type = in.readString();
        this.final_price = in.readDouble();
    }

    /**
     * img and limits are not Serializable, so Java serialization carries them as JSON text.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        // Writes every non-transient field, couponsetType and endDate included, before the two
        // JSON strings; readObject reads them back in this same order.
        out.defaultWriteObject();
        // A null img is written as a null string, so readObject restores null rather than an empty
        // array.
        out.writeObject(this.img == null ? null : this.img.toString());
        out.writeObject(this.limits == null ? null : this.limits.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        // Field initializers do not run during deserialization, so img and limits stay null unless
        // they are restored below.
        in.defaultReadObject();
        // These reads must match the writes in writeObject: img text first, then limits text.
        String img = (String) in.readObject();
        String limits = (String) in.readObject();
        try {
            this.img = img == null ? null : new JSONArray(img);
            this.limits = limits == null ? null : new JSONObject(limits);
        } catch (JSONException e) {
            // Malformed JSON text surfaces as InvalidObjectException, which keeps the failure
            // inside the IOException family that readObject declares.
            throw new InvalidObjectException(e.getMessage());
        }
    }

    /**
     * Used while writing a Couponset to a parcel.
     *
     * @param dest  the destination
     * @param flags the flags
     */
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout that the Parcel constructor reads.
        dest.writeString(this.uuid);
        dest.writeString(this.admin_name);
        dest.writeString(this.created);
        dest.writeString(this.updated);
        dest.writeString(this.app_uuid);
        dest.writeString(this.img_preview);
        dest.writeInt(this.sorting);
        dest.writeByte((byte) (this.active ? 1 : 0));
        dest.writeByte((byte) (this.visible ? 1 : 0));
        dest.writeByte((byte) (this.buyable ? 1 : 0));
        dest.writeByte((byte) (this.user_generated ? 1 : 0));
        dest.writeInt(this.points);
        dest.writeString(this.points_cause);
        dest.writeString(this.expiration);
        dest.writeByte((byte) (this.third_party_service ? 1 : 0));
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.short_description);
        dest.writeString(this.discount);
        dest.writeString(this.category);
        dest.writeString(this.terms);
        dest.writeInt(this.availability);
        dest.writeString(this.merchantUuid);
        dest.writeString(this.innerText);
        dest.writeString(this.discount_type);
        dest.writeDouble(this.final_price);
    }

    /**
     * putOpt skips null values, so a null img or limits is left out of the result. couponsetType
     * and endDate are never written.
     */
    public JSONObject toJSONObject() {

        JSONObject jObj = new JSONObject();

        try {
            jObj.putOpt(UUID, this.uuid);
            jObj.putOpt(ADMIN_NAME, this.admin_name);
            jObj.putOpt(CREATED, this.created);
            jObj.putOpt(UPDATED, this.updated);
            jObj.putOpt(APP_UUID, this.app_uuid);
            jObj.putOpt(IMG, this.img);
            jObj.putOpt(IMG_PREVIEW, this.img_preview);
            jObj.putOpt(SORTING, this.sorting);
            jObj.putOpt(ACTIVE, this.active);
            jObj.putOpt(VISIBLE, this.visible);
            jObj.putOpt(BUYABLE, this.buyable);
            jObj.putOpt(USER_GENERATED, this.user_generated);
            jObj.putOpt(LIMITS, this.limits);
            jObj.putOpt(POINTS, this.points);
            jObj.putOpt(POINTS_CAUSE, this.points_cause);
            // Writes the plain extracted value, not the nested object that the JSON constructor
            // expects. Passing this output back to that constructor therefore gives expiration ""
            // unless the value is itself object text.
            jObj.putOpt(EXPIRATION, this.expiration);
            jObj.putOpt(THIRD_PARTY_SERVICE, this.third_party_service);
            jObj.putOpt(NAME, this.name);
            jObj.putOpt(DESCRIPTION, this.description);
            jObj.putOpt(SHORT_DESCRIPTION, this.short_description);
            jObj.putOpt(DISCOUNT, this.discount);
            jObj.putOpt(CATEGORY, this.category);
            jObj.putOpt(TERMS, this.terms);
            jObj.putOpt(AVAILABILITY, this.availability);
            jObj.putOpt(MERCHANT_UUID, this.merchantUuid);
            jObj.putOpt(INNER_TEXT, this.innerText);
            jObj.putOpt(DISCOUNT_TYPE, this.discount_type);
            // putOpt throws JSONException for a NaN or infinite double. Because final_price comes
            // last, every other key is already in jObj by then.
            jObj.putOpt(FINAL_PRICE, this.final_price);

        } catch (JSONException e) {
            // The stack trace is printed only when DEBUG is set, and the partly filled object is
            // returned either way.
            if (WarpConstants.DEBUG)
                e.printStackTrace();
        }

        return jObj;
    }

    /**
     * Returns a representation of the Couponset Object as a JSON String.
     *
     * @return A String representation of the JSON Couponset Object.
     */
    @Override
    public String toString() {
        // toJSONObject always returns a new object, so the null check always passes, and the JSON
        // is built twice on each call.
        String obj = null;
        if (this.toJSONObject() != null) {
            obj = this.toJSONObject().toString();
        }
        return obj;
    }

    /**
     * Returns a human readable String representation of the Couponset object as a JSON String.
     *
     * @return A human readable String representation of the JSON Couponset Object.
     */
    public String toHumanReadableString() {
        String obj = null;
        try {
            // Indents nested values by two spaces. On a JSONException the warning is logged and
            // null is returned.
            obj = this.toJSONObject().toString(2);
        } catch (JSONException e) {
            WarpUtils.warn("Failed converting Couponset JSON object to String", e);
        }
        return obj;
    }

    /**
     * Returns The UUID for the Couponset.
     *
     * @return The UUID for the Couponset
     */
    public String getUuid() {
        return uuid;
    }

    public String getAdminName() {
        return admin_name;
    }

    public String getCreated() {
        return created;
    }

    public String getUpdated() {
        return updated;
    }

    public String getAppUuid() {
        return app_uuid;
    }

    /**
     * Returns the stored array itself, which may be null, so changes made through it change this
     * object.
     */
    public JSONArray getImg() {
        return img;
    }

    public String getImgPreview() {
        return img_preview;
    }

    public int getSorting() {
        return sorting;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isVisible() {
        return visible;
    }

    public boolean isBuyable() {
        return buyable;
    }

    public boolean isUserGenerated() {
        return user_generated;
    }

    /**
     * Like getImg, this returns the stored object itself, and it is null when parsed JSON had no
     * limits object.
     */
    public JSONObject getLimits() {
        return limits;
    }

    public int getPoints() {
        return points;
    }

    public String getPointsCause() {
        return points_cause;
    }

    public String getExpiration() {
        return expiration;
    }

    public boolean isThirdPartyService() {
        return third_party_service;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getShortDescription() {
        return short_description;
    }

    public String getDiscount() {
        return discount;
    }

    public String getCategory() {
        return category;
    }

    public String getTerms() {
        return terms;
    }

    public int getAvailability() {
        return availability;
    }

    public String getMerchantUuid() {
        return merchantUuid;
    }

    public String getInnerText() {
        return innerText;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    /**
     * May return NaN when the parsed final_price was present but not numeric.
     */
    public double getFinal_price() {
        return final_price;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setAdmin_name(String admin_name) {
        this.admin_name = admin_name;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public void setApp_uuid(String app_uuid) {
        this.app_uuid = app_uuid;
    }

    /**
     * Null is accepted; toJSONObject then leaves img out, and writeObject sends a null string.
     */
    public void setImg(JSONArray img) {
        this.img = img;
    }

    public void setImg_preview(String img_preview) {
        this.img_preview = img_preview;
    }

    public void setSorting(int sorting) {
        this.sorting = sorting;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setBuyable(boolean buyable) {
        this.buyable = buyable;
    }

    public void setUser_generated(boolean user_generated) {
        this.user_generated = user_generated;
    }

    public void setLimits(JSONObject limits) {
        this.limits = limits;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public void setPoints_cause(String points_cause) {
        this.points_cause = points_cause;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setThird_party_service(boolean third_party_service) {
        this.third_party_service = third_party_service;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setAvailability(int availability) {
        this.availability = availability;
    }

    public void setMerchantUuid(String merchantUuid) {
        this.merchantUuid = merchantUuid;
    }

    public void setInnerText(String innerText) {
        this.innerText = innerText;
    }

    public void setDiscount_type(String discount_type) {
        this.discount_type = discount_type;
    }

    public void setFinal_price(double final_price) {
        this.final_price = final_price;
    }

    public String getCouponsetType() {
        return couponsetType;
    }

    public void setCouponsetType(String couponsetType) {
        this.couponsetType = couponsetType;
    }

    @Override
    public int describeContents() {
        // writeToParcel writes no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Used for recreating Couponset objects from a parcel.
     */
    public static final Parcelable.Creator<Couponset> CREATOR = new Parcelable.Creator<Couponset>() {

        @Override
        public Couponset createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which mirrors the field order of writeToParcel.
            return new Couponset(source);
        }

        @Override
        public Couponset[] newArray(int size) {
            return new Couponset[size];
        }

    };
}
