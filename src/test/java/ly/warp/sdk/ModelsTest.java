/*
 * Checks how the JSON models read their input and what survives copying. throughParcel and
 * throughSerialization push a model through an Android Parcel or Java serialization and back. The
 * tests then compare the copy with the original through toJSONObject or toString. Inputs include
 * null values, missing levels and arrays holding items of the wrong type, to pin down what each
 * constructor makes of them.
 */
package ly.warp.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;

import ly.warp.sdk.io.models.Couponset;
import ly.warp.sdk.io.models.NewCampaignList;
import ly.warp.sdk.io.models.TelematicsHistory;
import ly.warp.sdk.io.models.TripMetrics;
import ly.warp.sdk.io.models.UnifiedCampaignModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    private static <T extends Parcelable> T throughParcel(T model, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Reading would start where writing stopped, so without this reset the creator would read
        // past the data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Serializable> T throughSerialization(T model) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Closing the stream before taking the bytes makes sure everything written has been
        // flushed into them.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        return (T) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void couponsetReadsBothFormsAndKeepsParcelledFields() throws Exception {
        JSONObject json = new JSONObject("{\"uuid\": \"cs-1\", \"admin_name\": \"Admin\", \"created\": \"2026-01-01\","
                + " \"updated\": \"2026-02-01\", \"app_uuid\": \"app\", \"img\": [\"a.png\"], \"img_preview\": \"p.png\","
                + " \"sorting\": 2, \"active\": true, \"visible\": true, \"buyable\": false, \"user_generated\": true,"
                + " \"limits\": {\"max\": 5}, \"points\": 40, \"points_cause\": \"cause\", \"expiration\": {\"value\": \"2026-12-31\"},"
                + " \"third_party_service\": true, \"name\": \"Coffee\", \"description\": \"desc\", \"short_description\": \"short\","
                + " \"discount\": \"10%\", \"category\": \"food\", \"terms\": \"terms\", \"availability\": 7,"
                + " \"merchant_uuid\": \"m-1\", \"inner_text\": \"inner\", \"discount_type\": null, \"final_price\": 2.5,"
                + " \"couponset_type\": \"universal\"}");

        Couponset couponset = new Couponset(json);
        // The expiration object is read down to its value string.
        assertEquals("2026-12-31", couponset.getExpiration());
        // A JSON null for discount_type comes back as an empty string.
        assertEquals("", couponset.getDiscount_type());
        assertEquals(5, couponset.getLimits().getInt("max"));
        assertEquals("a.png", couponset.toJSONObject().getJSONArray("img").getString(0));

        // The second form, chosen by the true flag, reads couponset_type and final_price. It gives
        // an empty description even though the JSON has one.
        Couponset universal = new Couponset(json, true);
        assertEquals("universal", universal.getCouponsetType());
        assertEquals("", universal.getDescription());
        assertEquals(2.5, universal.getFinal_price(), 0);

        JSONObject parcelled = couponset.toJSONObject();
        JSONObject copy = throughParcel(couponset, Couponset.CREATOR).toJSONObject();
        // img and limits are removed from both sides because the parcel does not carry them; every
        // other field must match.
        for (String notParcelled : new String[]{"img", "limits"}) {
            parcelled.remove(notParcelled);
            copy.remove(notParcelled);
        }
        assertEquals(parcelled.toString(), copy.toString());

        assertEquals(couponset.toString(), throughSerialization(couponset).toString());
        // A couponset with only a uuid must also survive serialization, so fields the JSON left
        // unset must not break it.
        Couponset bare = new Couponset(new JSONObject("{\"uuid\": \"cs-2\"}"));
        assertEquals(bare.toString(), throughSerialization(bare).toString());
    }

    @Test
    public void campaignListReadsCampaignsInOrderAndMissingLevelIsEmpty() throws Exception {
        JSONObject json = new JSONObject("{\"context\": {\"MAPP_CAMPAIGNING\": {\"campaigns\":"
                + " [{\"id\": \"c1\", \"title\": \"First\"}, 5, {\"id\": \"c2\"}]}}}");
        // The entry 5 is not an object but still becomes a campaign. NewCampaign's null check
        // leaves its id and title empty, so the list has 3 items.
        NewCampaignList campaigns = new NewCampaignList(json, "sig");
        assertEquals("sig", campaigns.getRequestSignature());
        assertEquals(3, campaigns.size());
        assertEquals("First", campaigns.get(0).getTitle());
        assertEquals("", campaigns.get(1).getId());
        assertEquals("c2", campaigns.get(2).getId());
        assertEquals(3, new NewCampaignList(json).size());

        // A missing MAPP_CAMPAIGNING or campaigns level gives an empty list instead of an error.
        assertTrue(new NewCampaignList(new JSONObject("{\"context\": {}}"), "sig").isEmpty());
        assertTrue(new NewCampaignList(new JSONObject("{\"context\": {\"MAPP_CAMPAIGNING\": {}}}")).isEmpty());
    }

    @Test
    public void unifiedCampaignReadsDaysAndLocations() throws Exception {
        UnifiedCampaignModel campaign = new UnifiedCampaignModel(new JSONObject("{\"id\": \"u1\", \"COUPONSET_UUID\": \"cs-1\","
                + " \"position\": \"3\", \"days\": [\"Mon\", 2], \"isHot\": true, \"store_id\": \"s-9\","
                + " \"locations\": [{\"id\": \"l1\", \"afiliateId\": 8, \"latitude\": 37.9, \"longitude\": 23.7}, \"x\"]}"));
        assertEquals("cs-1", campaign.getCouponsetUuid());
        // position arrives as the string "3" and is read as the number 3, while days turns the
        // number 2 into "2".
        assertEquals(3, campaign.getPosition());
        assertEquals(Arrays.asList("Mon", "2"), campaign.getDays());
        assertTrue(campaign.isHot());
        assertEquals("s-9", campaign.getStoreId());
        assertEquals(2, campaign.getLocations().size());
        assertEquals(8, campaign.getLocations().get(0).getAfiliateId());
        assertEquals(23.7, campaign.getLocations().get(0).getLongitude(), 0);
        // The string "x" in locations still yields an entry, and that entry's id is null rather
        // than empty.
        assertNull(campaign.getLocations().get(1).getId());
        assertEquals(23.7, throughSerialization(campaign).getLocations().get(0).getLongitude(), 0);
    }

    @Test
    public void telematicsModelsRoundTripJsonAndParcel() throws Exception {
        String trip = "{\"trip_id\":3,\"created\":\"2026-12-01 08:10\"}";
        TelematicsHistory history = new TelematicsHistory(trip);
        // toString gives back the exact input text, key order and spacing included, and so does
        // the parcelled copy.
        assertEquals(trip, history.toString());
        assertEquals(trip, throughParcel(history, TelematicsHistory.CREATOR).toString());

        String metrics = "{\"average_speed\":42.5,\"num_of_trips\":2,\"overall_acceleration_score\":7.5,"
                + "\"overall_focus_score\":8.1,\"readiness_score\":6.9,\"smoothness_score\":9.2,\"total_km\":12.5}";
        TripMetrics tripMetrics = new TripMetrics(metrics);
        // 7.5 is the overall_acceleration_score of the input.
        assertEquals(7.5, tripMetrics.getOverallScore(), 0);
        assertEquals(metrics, tripMetrics.toString());
        assertEquals(metrics, throughParcel(tripMetrics, TripMetrics.CREATOR).toString());
    }
}
