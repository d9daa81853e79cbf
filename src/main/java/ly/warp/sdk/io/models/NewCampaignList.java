/*
 * Builds a list of NewCampaign objects from the campaigns array nested under context and then
 * MAPP_CAMPAIGNING, optionally tagged with a request signature. If any level is missing or has the
 * wrong type, parsing stops and the list stays empty.
 */
package ly.warp.sdk.io.models;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewCampaignList extends ArrayList<NewCampaign> {

    private static final long serialVersionUID = -188843583823948267L;

    private static final String JSON_KEY_MAPP = "MAPP_CAMPAIGNING";
    private static final String JSON_KEY_MAPP_VALUE = "campaigns";
    private static final String JSON_KEY_CONTEXT = "context";

    /**
     * Stays "" unless the two-argument constructor sets it.
     */
    @NonNull
    private String mRequestSignature = "";

    @NonNull
    public String getRequestSignature() {
        return this.mRequestSignature;
    }

    /**
     * Called only through the two-argument public constructor, so the signature is set before
     * parsing.
     */
    private NewCampaignList(String requestSignature) {
        this.mRequestSignature = requestSignature;
    }

    public NewCampaignList() {
    }

    /**
     * Creates a NewCampaignList object from the passed JSONObject
     *
     * @param campaignListJSONObject - JSONObject to extract NewCampaignList from
     */
    public NewCampaignList(JSONObject campaignListJSONObject, String requestSignature) {
        this(requestSignature);

        // A null argument throws NullPointerException here. The variable is then reused to hold
        // the context object.
        campaignListJSONObject = campaignListJSONObject.optJSONObject(JSON_KEY_CONTEXT);

        if (campaignListJSONObject == null) {
            return;
        }

        JSONObject jsonObject = campaignListJSONObject.optJSONObject(JSON_KEY_MAPP);

        if (jsonObject == null) {
            return;
        }

        JSONArray jArray = jsonObject.optJSONArray(JSON_KEY_MAPP_VALUE);

        if (jArray != null) {
            int lim = jArray.length();
            for (int i = 0; i < lim; i++) {
                // optJSONObject(i) gives null for an element that is not an object, and that null
                // is passed on to NewCampaign; one entry is added for each array element.
                NewCampaign campaign = new NewCampaign(jArray.optJSONObject(i));
                this.add(campaign);
            }
        }
    }

    /**
     * Creates a NewCampaignList object from the passed JSONObject
     *
     * @param campaignListJSONObject - JSONObject to extract NewCampaignList from
     */
    public NewCampaignList(JSONObject campaignListJSONObject) {
        // Parses the same way as the two-argument constructor but leaves the signature as "".
        campaignListJSONObject = campaignListJSONObject.optJSONObject(JSON_KEY_CONTEXT);

        if (campaignListJSONObject == null) {
            return;
        }

        JSONObject jsonObject = campaignListJSONObject.optJSONObject(JSON_KEY_MAPP);

        if (jsonObject == null) {
            return;
        }

        JSONArray jArray = jsonObject.optJSONArray(JSON_KEY_MAPP_VALUE);

        if (jArray != null) {
            int lim = jArray.length();
            for (int i = 0; i < lim; i++) {
                NewCampaign campaign = new NewCampaign(jArray.optJSONObject(i));
                this.add(campaign);
            }
        }
    }
}
