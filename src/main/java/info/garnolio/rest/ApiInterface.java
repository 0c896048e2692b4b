/*
 * Declares the backend endpoints as Retrofit methods, each returning an RxJava Observable that
 * makes the HTTP call when subscribed. Paths without a scheme resolve against ApiClient.BASE_URL,
 * while the token, version and ad endpoints carry full URLs on a second host. Most calls take the
 * Authorization and Accept header values as arguments, so the caller supplies the token and the
 * version string on every request.
 */
package info.garnolio.rest;

import info.garnolio.model.AdsUnitsResponse;
import info.garnolio.model.ChannelsResponse;
import info.garnolio.model.HomeAdResponse;
import info.garnolio.model.HomeResponse;
import info.garnolio.model.MatchesSammariesResponse;
import info.garnolio.model.NewApkResponse;
import info.garnolio.model.TokenResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

public interface ApiInterface {

    /**
     * Sends the four fields form-encoded in the POST body instead of in the query string.
     */
    @FormUrlEncoded
    @POST("https://app-backend.example/liveplushindi/oauth/token")
    Observable<TokenResponse> getToken(@Field("grant_type") String grant_type, @Field("client_id") String client_id, @Field("client_secret") String client_secret, @Field("scope") String scope);

    /**
     * Each list element becomes its own fav_teams[] or fav_channels[] query parameter, so [3, 8]
     * adds two fav_teams[] entries. An empty list adds none.
     */
    @GET("api/home/tomorrow")
    Observable<HomeResponse> getHomeTomorrowData(@Header("Authorization") String token, @Header("Accept") String version, @Query("fav_teams[]") List<String> ids_teams, @Query("fav_channels[]") List<String> ids_channels);

    @GET("api/home")
    Observable<HomeResponse> getHomeData(@Header("Authorization") String token, @Header("Accept") String version, @Query("fav_teams[]") List<String> ids_teams, @Query("fav_channels[]") List<String> ids_channels);

    @GET("api/videos")
    Observable<MatchesSammariesResponse> getSammariesData(@Header("Authorization") String token, @Header("Accept") String version);

    @GET("api/videos/2")
    Observable<MatchesSammariesResponse> getExplanationsData(@Header("Authorization") String token, @Header("Accept") String version);

    /**
     * limit and page are taken as strings and sent unchanged as query values.
     */
    @GET("api/channels")
    Observable<ChannelsResponse> getChannelsData(@Header("Authorization") String token, @Header("Accept") String version, @Query("limit") String limit, @Query("page") String page);

    /**
     * current is sent as a query value next to the two headers.
     */
    @GET("https://app-backend.example/liveplushindi/api/version")
    Observable<NewApkResponse> getApkVersion(@Header("Authorization") String token, @Header("Accept") String version, @Query("current") String current);

    /**
     * This is the only call that sends no Authorization or Accept header.
     */
    @GET("https://app-backend.example/liveplushindi/api/ad")
    Observable<HomeAdResponse> getHomeTopAd();

    /**
     * The client_id value is URL-encoded and placed in the path where {client_id} stands.
     */
    @GET("https://app-backend.example/liveplushindi/api/app/ad/{client_id}")
    Observable<AdsUnitsResponse> getAdsUnitIds( @Path("client_id") String client_id, @Header("Authorization") String token, @Header("Accept") String version);

}
