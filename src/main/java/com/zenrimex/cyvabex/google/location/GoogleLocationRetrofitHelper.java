package com.zenrimex.cyvabex.google.location;

import java.util.List;

import io.reactivex.Observable;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Body lost, written from its one site (GoogleMapHelper's nearby and search lookups): the client of
 * Google's Places web service (nearby search, find place from text, autocomplete, details), with only
 * the JSON fields GoogleMapHelper reads.
 */
public final class GoogleLocationRetrofitHelper {

    /**
     * Retrofit rejects a base URL without a trailing slash, and the endpoint paths below are
     * relative to it.
     */
    public static final String BASE_URL = "https://maps.googleapis.com/maps/api/place/";

    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built instance.
     */
    private static volatile GoogleLocationRetrofitHelper instance;

    private final GoogleLocationApi api;

    private GoogleLocationRetrofitHelper() {
        // Gson fills fields by name, and the RxJava2 adapter turns each call into an Observable.
        api = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(GoogleLocationApi.class);
    }

    public static GoogleLocationRetrofitHelper getInstance() {
        if (instance == null) {
            synchronized (GoogleLocationRetrofitHelper.class) {
                // Checked again under the lock, so two threads racing past the first check still
                // build only one client.
                if (instance == null) {
                    instance = new GoogleLocationRetrofitHelper();
                }
            }
        }
        return instance;
    }

    public GoogleLocationApi getApi() {
        return api;
    }

    public interface GoogleLocationApi {
        /**
         * Every call takes the API key as a query parameter; language sets the language of the
         * returned names and addresses.
         */
        @GET("nearbysearch/json")
        Observable<GoogleNearbyEntity> getGoogleNearbyObservable(@Query("location") String location,
                @Query("radius") int radius, @Query("language") String language, @Query("key") String key);

        @GET("findplacefromtext/json")
        Observable<GoogleLocationDetailsEntity> getLocationInfo(@Query("inputtype") String inputType,
                @Query("fields") String fields, @Query("language") String language, @Query("key") String key,
                @Query("input") String input);

        @GET("autocomplete/json")
        Observable<GooglePaceIdEntity> getGooglePaceIdObservable(@Query("input") String input,
                @Query("key") String key);

        @GET("details/json")
        Observable<GoogleSearchDetailsEntity> getLocationWithPlactIdObservable(@Query("place_id") String placeId,
                @Query("language") String language, @Query("key") String key);
    }

    public static final class GoogleNearbyEntity {
        /**
         * A response without this key leaves the list null, so callers check before using it.
         */
        private List<PlaceBean> results;

        public List<PlaceBean> getResults() {
            return results;
        }
    }

    public static final class GoogleLocationDetailsEntity {
        private List<PlaceBean> candidates;

        public List<PlaceBean> getCandidates() {
            return candidates;
        }
    }

    public static final class GooglePaceIdEntity {
        private List<PredictionBean> predictions;

        public List<PredictionBean> getPredictions() {
            return predictions;
        }
    }

    public static final class GoogleSearchDetailsEntity {
        private PlaceBean result;

        public PlaceBean getResult() {
            return result;
        }
    }

    public static final class PredictionBean {
        /**
         * Field names match the JSON keys exactly (snake_case), because Gson maps by name.
         * Renaming one leaves it null.
         */
        private String place_id;

        public String getPlace_id() {
            return place_id;
        }
    }

    public static final class PlaceBean {
        private String name;
        private String formatted_address;
        private GeometryBean geometry;

        public String getName() {
            return name;
        }

        public String getFormatted_address() {
            return formatted_address;
        }

        public GeometryBean getGeometry() {
            return geometry;
        }
    }

    public static final class GeometryBean {
        private LocationBean location;

        public LocationBean getLocation() {
            return location;
        }
    }

    public static final class LocationBean {
        /**
         * Missing coordinates read as 0.0, which looks like a real location.
         */
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }
}
