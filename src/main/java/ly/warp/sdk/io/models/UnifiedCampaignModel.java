/*
 * Holds one unified campaign as plain data, built either empty or from a JSON object, with a
 * nested location type for each place the campaign lists. The JSON constructor reads the scalar
 * fields by key, copies the "days" array into a string list, and turns each element of the
 * "locations" array into a UnifiedCampaignLocation through that class's own JSON constructor.
 * Every field has a plain getter and setter. The two lists are handed out and taken in by
 * reference, so the model and its callers share them.
 */
package ly.warp.sdk.io.models;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UnifiedCampaignLocation is a non-static inner class, so each location keeps a reference to its
 * enclosing model. Serializing a location therefore serializes that model as well.
 */
public class UnifiedCampaignModel implements Serializable {
    private String id;
    private String title;
    private String shortDescription;
    private String longDescription;
    private String logoImagePath;
    private String bigLogoImagePath;
    private String dayText;
    private String imagePath;
    private String bigImagePath;
    private String markerImagePath;
    private String details;
    private String couponsetUuid;
    private String storeId;
    private int affiliatedId;
    private int position;
    /**
     * Day labels copied from the JSON "days" array, in array order.
     */
    private ArrayList<String> days;
    private boolean isHot;
    /**
     * One entry per element of the JSON "locations" array, including elements that were not
     * objects.
     */
    private ArrayList<UnifiedCampaignLocation> locations;

    /**
     * Constructor
     */
    public UnifiedCampaignModel() {
        // Every String starts as "" and both lists start empty, so getters on a model built this
        // way never return null.
        this.id = "";
        this.title = "";
        this.affiliatedId = 0;
        this.shortDescription = "";
        this.longDescription = "";
        this.logoImagePath = "";
        this.bigLogoImagePath = "";
        this.dayText = "";
        this.imagePath = "";
        this.bigImagePath = "";
        this.markerImagePath = "";
        this.details = "";
        this.position = 0;
        this.days = new ArrayList<String>();
        this.isHot = false;
        this.locations = new ArrayList<UnifiedCampaignLocation>();
        this.couponsetUuid = "";
        this.storeId = "";

    }

    /**
     * Initialize a new UnifiedCampaignModel using a JSON Object
     * @param jobj JSON Object
     */
    public UnifiedCampaignModel(JSONObject jobj) {

        // When jobj is null, nothing is assigned and every field keeps its Java default. Strings
        // and both lists stay null, ints stay 0 and isHot stays false, unlike the no-argument
        // constructor.
        if(jobj != null) {

            // optString without a fallback returns "" when the key is absent. This key is upper
            // case, while "store_id" below is snake case and the rest are camel case.
            this.couponsetUuid = jobj.optString("COUPONSET_UUID");
            this.id = jobj.optString("id", "");
            this.title = jobj.optString("title");
            // This explicit fallback of 0 is the same value optInt(key) returns, as "position"
            // shows below.
            this.affiliatedId = jobj.optInt("affiliatedId", 0);
            this.shortDescription = jobj.optString("shortDescription");
            this.longDescription = jobj.optString("longDescription");
            this.logoImagePath = jobj.optString("logoImagePath");
            this.bigLogoImagePath = jobj.optString("bigLogoImagePath");
            this.dayText = jobj.optString("dayText");
            this.imagePath = jobj.optString("imagePath");
            this.bigImagePath = jobj.optString("bigImagePath");
            this.markerImagePath = jobj.optString("markerImagePath");
            this.details = jobj.optString("details");
            // Gives 0 when "position" is missing or cannot be read as a number.
            this.position = jobj.optInt("position");

            // The list is created before the array is checked, so a missing or empty "days" leaves
            // an empty list, not null.
            this.days = new ArrayList<String>();
            // optJSONArray returns null both when the key is absent and when its value is not an
            // array.
            JSONArray tempDays = jobj.optJSONArray("days");
            if (tempDays != null) {
                if (tempDays.length() > 0) {
                    ArrayList<String> daysList = new ArrayList<String>();
                    for (int i = 0; i < tempDays.length(); i++) {
                        // Each element is turned into text, so a mixed array ["MON", 2] becomes
                        // ["MON", "2"].
                        daysList.add(tempDays.optString(i));
                    }
                    this.days.addAll(daysList);
                }
            }

            this.isHot = jobj.optBoolean("isHot", false);

            // Created unconditionally, like days, so a missing "locations" leaves an empty list.
            this.locations = new ArrayList<UnifiedCampaignLocation>();
            JSONArray tempLocations = jobj.optJSONArray("locations");
            if (tempLocations != null) {
                if (tempLocations.length() > 0) {
                    ArrayList<UnifiedCampaignLocation> locationsList = new ArrayList<UnifiedCampaignLocation>();
                    for (int i = 0; i < tempLocations.length(); i++) {
                        // optJSONObject(i) returns null for a non-object element. That location
                        // then takes the null branch, keeping null strings and 0.0 coordinates,
                        // and it is still added. The list length therefore always equals the array
                        // length. Being an inner class, each new location is bound to this model.
                        locationsList.add(new UnifiedCampaignLocation(tempLocations.optJSONObject(i)));
                    }
                    this.locations.addAll(locationsList);
                }
            }

            // Read last, but it depends on no other field, so its position in the sequence has no
            // effect.
            this.storeId = jobj.optString("store_id");

        }

    }

    /**
     * Unified Campaign Location Model
     */
    public class UnifiedCampaignLocation implements Serializable {
        private String id;
        private String title;
        private String address;
        private String municipality;
        private String telephone;
        private String url;
        private String logoImage;
        private String pinLogoImage;
        private int roadNumber;
        /**
         * Read from the key "afiliateId", which is spelled differently from the outer model's
         * "affiliatedId" key.
         */
        private int afiliateId;
        /**
         * These initializers keep the coordinates at 0.0 even when the JSON constructor receives
         * null and assigns nothing.
         */
        private double latitude = 0.0;
        private double longitude = 0.0;

        /**
         * Constructor
         */
        public UnifiedCampaignLocation() {
            // Mirrors the outer no-argument constructor: every String is "" and every number is
            // zero.
            this.id = "";
            this.title = "";
            this.address = "";
            this.municipality = "";
            this.telephone = "";
            this.afiliateId = 0;
            this.url = "";
            this.logoImage = "";
            this.pinLogoImage = "";
            this.roadNumber = 0;
            this.latitude = 0.0;
            this.longitude = 0.0;
        }

        /**
         * Initialize a new UnifiedCampaignLocation using a JSON Object
         * @param jobj JSON Object
         */
        public UnifiedCampaignLocation(JSONObject jobj) {

            // With a null jobj, the strings stay null while the ints and coordinates stay 0, so
            // callers cannot assume non-null text here.
            if (jobj != null) {
                this.id = jobj.optString("id", "");
                this.title = jobj.optString("title");
                this.address = jobj.optString("address");
                this.municipality = jobj.optString("municipality");
                this.telephone = jobj.optString("telephone");
                // Missing or non-numeric values give 0, the same as an explicit fallback.
                this.afiliateId = jobj.optInt("afiliateId");
                this.url = jobj.optString("url");
                this.logoImage = jobj.optString("logoImage");
                this.pinLogoImage = jobj.optString("pinLogoImage");
                this.roadNumber = jobj.optInt("roadNumber");
                // The 0.0 fallback covers both a missing key and a non-numeric value. A location
                // at exactly 0.0 cannot be told apart from one without coordinates.
                this.latitude = jobj.optDouble("latitude", 0.0);
                this.longitude = jobj.optDouble("longitude", 0.0);
            }

        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMunicipality() {
            return municipality;
        }

        public void setMunicipality(String municipality) {
            this.municipality = municipality;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public int getAfiliateId() {
            return afiliateId;
        }

        public void setAfiliateId(int afiliateId) {
            this.afiliateId = afiliateId;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getLogoImage() {
            return logoImage;
        }

        public void setLogoImage(String logoImage) {
            this.logoImage = logoImage;
        }

        public String getPinLogoImage() {
            return pinLogoImage;
        }

        public void setPinLogoImage(String pinLogoImage) {
            this.pinLogoImage = pinLogoImage;
        }

        public int getRoadNumber() {
            return roadNumber;
        }

        public void setRoadNumber(int roadNumber) {
            this.roadNumber = roadNumber;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }



    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAffiliatedId() {
        return affiliatedId;
    }

    public void setAffiliatedId(int affiliatedId) {
        this.affiliatedId = affiliatedId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getLogoImagePath() {
        return logoImagePath;
    }

    public void setLogoImagePath(String logoImagePath) {
        this.logoImagePath = logoImagePath;
    }

    public String getBigLogoImagePath() {
        return bigLogoImagePath;
    }

    public void setBigLogoImagePath(String bigLogoImagePath) {
        this.bigLogoImagePath = bigLogoImagePath;
    }

    public String getDayText() {
        return dayText;
    }

    public void setDayText(String dayText) {
        this.dayText = dayText;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getBigImagePath() {
        return bigImagePath;
    }

    public void setBigImagePath(String bigImagePath) {
        this.bigImagePath = bigImagePath;
    }

    public String getMarkerImagePath() {
        return markerImagePath;
    }

    public void setMarkerImagePath(String markerImagePath) {
        this.markerImagePath = markerImagePath;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this model.
     */
    public ArrayList<String> getDays() {
        return days;
    }

    /**
     * Stores the given reference as is. A null argument makes getDays return null afterwards.
     */
    public void setDays(ArrayList<String> days) {
        this.days = days;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    /**
     * Returns the live list, just like getDays.
     */
    public ArrayList<UnifiedCampaignLocation> getLocations() {
        return locations;
    }

    /**
     * Stores the reference as is. Inner instances created by another model keep their own
     * enclosing model.
     */
    public void setLocations(ArrayList<UnifiedCampaignLocation> locations) {
        this.locations = locations;
    }

    public String getCouponsetUuid() {
        return couponsetUuid;
    }

    public void setCouponsetUuid(String couponsetUuid) {
        this.couponsetUuid = couponsetUuid;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

}
