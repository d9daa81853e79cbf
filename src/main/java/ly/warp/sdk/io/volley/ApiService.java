/*
 * Declares the Retrofit endpoints the SDK calls. Retrofit builds an implementation that turns each
 * method into an HTTP request and returns an unexecuted Call whose raw ResponseBody the caller
 * must parse. Every POST method sends a JSON body to one of two context paths, putting the app
 * UUID into the path and sending the loyalty date, bundle id, device id, channel, web id and
 * signature as headers; those under /oauth also carry an Authorization header. getMapData is the
 * only GET, taking an environment path segment and a language query, with no body or loyalty
 * headers. The two getCouponsets overloads differ by the extra Authorization argument and target
 * different paths.
 */
package ly.warp.sdk.io.volley;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiService {

    //  Get Couponsets
    @Headers("Content-Type: application/json")
    @POST("/api/mobile/v2/{appUuid}/context/")
    Call<ResponseBody> getCouponsets(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature);

    //  Get Couponsets
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> getCouponsets(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    //  Get User Coupons
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> getUserCoupons(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    //  Get Unified Coupons
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> getUnifiedCoupons(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    // Get Merchants
    @Headers("Content-Type: application/json")
    @POST("/api/mobile/v2/{appUuid}/context/")
    Call<ResponseBody> getMerchants(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature);

    // Get Campaigns
    @Headers("Content-Type: application/json")
    @POST("/api/mobile/v2/{appUuid}/context/")
    Call<ResponseBody> getCampaigns(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature);

    // Get Map Screen Data
    @GET("/partners/cosmote/{env}/map_data/")
    Call<ResponseBody> getMapData(
            @Path("env") String appEnv,
            @Query("language") String language);

    // Get Campaigns Availability
    @Headers("Content-Type: application/json")
    @POST("/api/mobile/v2/{appUuid}/context/")
    Call<ResponseBody> getCampaignsAvailability(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature);

    // Get Personalized Campaigns
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> getCampaignsPersonalized(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    // Send Telematics Data
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> sendTelematicsData(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    // Cancel Unified Coupon
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> cancelUnifiedCoupon(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    // Get Telematics History
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> getTelematicsHistory(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    // Get Trip Metrics
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> getTripMetrics(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

    // Rate Trip
    @Headers("Content-Type: application/json")
    @POST("/oauth/{appUuid}/context")
    Call<ResponseBody> rateTrip(
            @Path("appUuid") String vendorUuid,
            @Body RequestBody body,
            @Header("loyalty-date") String loyaltyDate,
            @Header("loyalty-bundle-id") String loyaltyBundleId,
            @Header("unique-device-id") String loyaltyUDID,
            @Header("channel") String loyaltyChannel,
            @Header("loyalty-web-id") String loyaltyWebId,
            @Header("loyalty-signature") String loyaltySignature,
            @Header("Authorization") String authorizationToken);

}
