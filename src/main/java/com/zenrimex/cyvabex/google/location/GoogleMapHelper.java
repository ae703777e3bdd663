/*
 * Google-backed MapHelper: turns coordinates into a named address, lists nearby places and keyword
 * matches as LocationData streams, opens the map, search and embedded-map screens, and builds
 * static-map image URLs. Reverse geocoding uses Android's Geocoder, while the nearby and search
 * lookups chain Retrofit calls to Google's web place endpoints through
 * GoogleLocationRetrofitHelper. Two keys are read once when the class loads: the SDK key
 * initializes Places and signs static-map URLs, and the REST key is sent with the web requests.
 * Each returned Observable is composed with ioTransformer.
 */
package com.zenrimex.cyvabex.google.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.helpers.MapHelper;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.ui.location.BaseEmbeddedMapActivity;
import com.zenrimex.cyvabex.ui.location.LocationData;
import com.zenrimex.cyvabex.utils.GoogleApi;
import com.cyvabex.R;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@Keep
public class GoogleMapHelper extends MapHelper {

    /**
     * Both keys are read from JApplication.instance when the class loads, so the application
     * instance must already exist.
     */
    private static String sGoogleMapKey = MtcUtils.getString(JApplication.instance, "key_location_google");
    private static String sGoogleLocWebApiKey = ConfigManager.getInstance().getGoogleRESTfulApiKey(JApplication.instance);

    static {
        // Runs once per class load, before any autocomplete intent is built in
        // launchSearchMapActivity.
        Places.initialize(JApplication.instance, sGoogleMapKey);
    }

    @Override
    public Observable<LocationData> getRxLocDetails(double latitude, double longitude) {
        return Observable.create(new RxObservableOnSubscribe<LocationData, Double, Double>(latitude, longitude) {
            @Override
            public void subscribe(ObservableEmitter<LocationData> emitter) {
                // The coordinates go through RxObservableOnSubscribe and are read back here inside
                // subscribe.
                double latitude = getParamX(), longitude = getParamY();

                // Exactly 0,0 counts as no location and ends the stream with an error, without
                // calling the Geocoder.
                if (latitude == 0 && longitude == 0) {
                    if (!emitter.isDisposed()) emitter.onError(new MtcException("location invalid"));
                    return;
                }

                List<Address> addressList;
                try {
                    Geocoder geocoder = new Geocoder(getContext(), Locale.getDefault());
                    // Up to 3 matches are requested, but only the first is used; any Throwable
                    // becomes an MtcException error.
                    addressList = geocoder.getFromLocation(latitude, longitude, 3);
                } catch (Throwable t) {
                    if (!emitter.isDisposed()) emitter.onError(new MtcException(t));
                    return;
                }

                if (addressList.size() > 0) {
                    Address address = addressList.get(0);
                    // Default name when the address has no feature name: the localized "location"
                    // string in brackets.
                    String name = "[" + getContext().getString(R.string.location) + "]";
                    if (!TextUtils.isEmpty(address.getFeatureName())) {
                        int index = -1;
                        if (!TextUtils.isEmpty(address.getLocality())) {
                            // If the locality appears in the first address line, the name becomes
                            // that line from the locality on: for "12 Main St, Springfield, IL"
                            // with locality "Springfield", this gives "Springfield, IL".
                            index = address.getAddressLine(0).indexOf(address.getLocality());
                        }
                        if (index >= 0) {
                            name = address.getAddressLine(0).substring(index);
                        }
                        // A feature name made only of digits with no leading zero, such as "12",
                        // is replaced by the first address line up to its first comma, e.g. "12
                        // Main St"; any other feature name is used as it is. The locality-based
                        // name is kept only when the feature name is numeric and the line has no
                        // comma.
                        if (address.getFeatureName().matches("^[1-9]\\d*$")) {
                            //feature name is a number
                            if (address.getAddressLine(0).contains(",")) {
                                int addIndex = address.getAddressLine(0).indexOf(",");
                                name = address.getAddressLine(0).substring(0, addIndex);
                            }
                        } else {
                            name = address.getFeatureName();
                        }
                    }
                    // The name may be derived, but the address and coordinates always come from
                    // the first match.
                    emitter.onNext(new LocationData(
                            name,
                            addressList.get(0).getAddressLine(0),
                            addressList.get(0).getLatitude(),
                            addressList.get(0).getLongitude()));
                    emitter.onComplete();
                } else {
                    if (!emitter.isDisposed()) emitter.onError(new MtcException("Geocoder no data"));
                }
            }
        }).compose(RxUtilsKt.ioTransformer());
    }

    /**
     * return rx nearby place list
     *
     * @param latitude  latitude
     * @param longitude longitude
     * @return Rx
     */
    @Override
    public Observable<LocationData> getRxLocNearby(double latitude, double longitude) {
        // Coordinates are joined as "lat,lng", e.g. 31.2 and 121.5 become "31.2,121.5", and 3000
        // and the current UI language go with the REST key.
        return GoogleLocationRetrofitHelper.getInstance().getApi()
                .getGoogleNearbyObservable(latitude + "," + longitude, 3000,
                        LanguageUtil.getCurrentLocale().getLanguage(), sGoogleLocWebApiKey)
                .flatMap(googleNearbyEntity -> Observable.fromIterable(googleNearbyEntity.getResults()))
                .take(10)
                .flatMap(bean -> GoogleLocationRetrofitHelper.getInstance().getApi()
                        .getLocationInfo("textquery",
                                "formatted_address,name,geometry,place_id",
                                LanguageUtil.getCurrentLocale().getLanguage(),
                                sGoogleLocWebApiKey, bean.getName()))
                .flatMap(detailsEntity -> Observable.fromIterable(detailsEntity.getCandidates()))
                .map(candidatesBean -> {
                    String name = candidatesBean.getName();
                    String address = candidatesBean.getFormatted_address();
                    double lat = candidatesBean.getGeometry().getLocation().getLat();
                    double lng = candidatesBean.getGeometry().getLocation().getLng();
                    return new LocationData(name, address, lat, lng);
                })
                .compose(RxUtilsKt.ioTransformer());
    }

    /**
     * return rx search place list by keyword
     *
     * @param keyword keyword
     * @return Rx
     */
    @Override
    public Observable<LocationData> getRxSearch(String keyword) {
        // Each prediction for the keyword is resolved by its place id into one LocationData; with
        // flatMap, the output order can differ from the prediction order.
        return GoogleLocationRetrofitHelper.getInstance().getApi()
                .getGooglePaceIdObservable(keyword, sGoogleLocWebApiKey)
                .flatMap(googlePaceIdEntity -> Observable.fromIterable(googlePaceIdEntity.getPredictions()))
                .flatMap(bean -> GoogleLocationRetrofitHelper.getInstance().getApi()
                        .getLocationWithPlactIdObservable(bean.getPlace_id(),
                                LanguageUtil.getCurrentLocale().getLanguage(),
                                sGoogleLocWebApiKey))
                .flatMap(googleSearchDetailsEntity -> Observable
                        .just(new LocationData(googleSearchDetailsEntity.getResult().getName(),
                                googleSearchDetailsEntity.getResult().getFormatted_address(),
                                googleSearchDetailsEntity.getResult().getGeometry().getLocation().getLat(),
                                googleSearchDetailsEntity.getResult().getGeometry().getLocation().getLng())))
                .compose(RxUtilsKt.ioTransformer());
    }

    @Override
    public void launchMapActivity(Fragment fragment, int requestCode) {
        // Opens the full map picker for a result delivered to the fragment under requestCode.
        BaseActivity.launch(fragment, GoogleMapActivity.class, requestCode);
    }

    @Override
    public void launchSearchMapActivity(Activity activity, int requestCode) {
        // Set the fields to specify which types of place data to
        // return after the user has made a selection.
        List<Place.Field> fields = Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.ADDRESS, Place.Field.LAT_LNG);

        // Start the autocomplete intent.
        Intent intent = new Autocomplete.IntentBuilder(
                AutocompleteActivityMode.FULLSCREEN, fields).build(activity)
                .putExtra("primary_color", android.R.color.white)
                .putExtra("primary_color_dark", android.R.color.white);

        // The picked place comes back in onActivityResult under requestCode and is parsed with
        // getDataFromSearchView.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void launchEmbeddedMapActivity(Context context, LocationData target) {
        int code = GoogleApi.getAvailableCode(context);
        // The embedded Google map is shown only when Play services report SUCCESS; any other code
        // falls back to openMapApp.
        if (code == ConnectionResult.SUCCESS) {
            BaseEmbeddedMapActivity.launch2(context, EmbeddedGoogleMapActivity.class, target);
        } else {
            openMapApp(context, target);
        }
    }

    @Override
    public String getLocSnapshotUrl(Context context, double lat, double lng, int width, int height) {
        // Builds a static-map request at zoom 17 with one marker at lat,lng and the SDK key; width
        // and height become the size, e.g. 300 and 200 give "300x200".
        return "https://maps.googleapis.com/maps/api/staticmap?zoom=17&size=" + width + "x" + height +
                "&maptype=roadmap&markers=" + lat + "," + lng + "&key=" + sGoogleMapKey;
    }

    @Override
    public LocationData getDataFromSearchView(Intent intent) {
        // getLatLng relies on LAT_LNG being among the fields requested in launchSearchMapActivity.
        Place place = Autocomplete.getPlaceFromIntent(intent);
        return new LocationData(place.getName(), place.getAddress(),
                place.getLatLng().latitude, place.getLatLng().longitude);
    }
}
