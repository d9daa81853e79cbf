package ly.warp.sdk.io.models;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One campaign of a NewCampaignList. A null JSON object leaves the fields "".
 */
public class NewCampaign implements Serializable {

    private static final long serialVersionUID = -4754964462459705285L;

    // Keys for JSON Object
    private static final String ID = "id";
    private static final String TITLE = "title";

    private String id = "";
    private String title = "";

    public NewCampaign(JSONObject campaignInfo) {
        if (campaignInfo != null) {
            // optString gives "" for a missing key, so a campaign without an id or title keeps the
            // same "" as a null object.
            this.id = campaignInfo.optString(ID);
            this.title = campaignInfo.optString(TITLE);
        }
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
