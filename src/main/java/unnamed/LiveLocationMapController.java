/*
 * Keeps a Google Map in step with a list of live-location sharings. Each sharer whose status is
 * "start" and who has a location gets a pin marker with their avatar, keyed by uid in
 * markersByUid, and the own user also gets a dot marker. List updates arrive through
 * onSharingsLoaded and refreshSharings; these move or add markers via moveOrAddMarker, drop the
 * markers of sharers who left, and move the camera with fitCameraToSharers or moveCamera. One
 * sharer can be focused (currentSharing), which gives it a large pin, a top z-index and a closer
 * zoom. The relocation button's activated state records a user drag and holds back automatic
 * camera moves, while its enabled state says whether there is anything to recentre on. bindMapView
 * and bindRelocationButton must have run, and the map must be ready, before the other methods
 * touch map or relocationView.
 */
package unnamed;

import com.cyvabex.R;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.Property;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import androidx.core.graphics.drawable.DrawableKt;
import androidx.core.content.ContextCompat;
import android.graphics.BitmapFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.location.JTLiveLocationMarker;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.view.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The live-location page's map presenter (JTLiveLocationSupportFragment's presenter, whose source
 * names it LiveLocationDataSet): markers of the sharers with their avatars, the focused sharer, the
 * camera, and the relocation button.
 */
public final class LiveLocationMapController implements LiveLocationDataSet, TabSelectionListener, DoneCallback {

    /**
     * Used for resources, colours, the pin drawables and the avatar image loads.
     */
    public final Context context;
    /** Called with the sharing whose marker was tapped (the page opens its focus view). */
    public final Function1<JTLiveLocationSharing, Unit> callback;

    /**
     * Null until the getMapAsync callback in bindMapView delivers it; the marker, projection and
     * camera methods dereference it without a check, so they only work after that.
     */
    public GoogleMap map;

    /**
     * The focused sharer, or null while the map shows all sharers; new lists are matched to it by
     * the to-user's uid, not by identity.
     */
    public JTLiveLocationSharing currentSharing;
    /**
     * The own user as a friend, taken at construction; its uid keeps the own marker from being
     * removed in refreshSharings.
     */
    public final ServerFriend selfFriend;
    /**
     * Latest list from the page; marker taps, camera idle and the end of each slide animation read
     * it to find current locations.
     */
    public List<JTLiveLocationSharing> sharings = new ArrayList<>();
    /**
     * Uids of sharers who were "start" with a location at the last refreshSharings; the next call
     * compares against it to detect a newcomer.
     */
    public ArrayList<String> sharingUids = new ArrayList<>();

    /**
     * One pin marker per sharer uid; each marker's tag is the same uid, which is how a tap is
     * mapped back to a sharing.
     */
    public final HashMap<String, Marker> markersByUid = new HashMap<>();
    /**
     * Avatar bitmaps by uid; a missing entry makes the pin builders draw a role bitmap instead.
     */
    public final HashMap<String, Bitmap> avatarsByUid = new HashMap<>();
    /**
     * Antialiased paint shared by both pin builders for the avatar and badge drawing.
     */
    public final Paint paint;

    /**
     * Enabled means there is a target to recentre on; activated means the user has dragged the map
     * since code last moved the camera.
     */
    public View relocationView;
    /** The page's map view (R8's map holder, whose onPause pauseMap calls). */
    public com.google.android.gms.maps.MapView mapView;
    /**
     * Moved together with the own pin whenever it is non-null.
     */
    public Marker pinMarker;
    /**
     * The own user's location dot, added with the own pin and moved or slid with it.
     */
    public Marker dotMarker;
    /**
     * Per-uid wrappers that group a pin with the own dot and pin markers when the uid is the own
     * user's, so one animator slides them together. Each is created on the first animated move and
     * dropped when its pin is removed.
     */
    public final HashMap<String, JTLiveLocationMarker> friendMarkers = new HashMap<>();
    /**
     * A present key means a slide for that uid is running; while it is, moveOrAddMarker updates
     * only the z-index and leaves the position to the animation's end listener.
     */
    public final HashMap<String, Boolean> animatingFlags = new HashMap<>();

    public boolean relocating;

    public LiveLocationMapController(Context context, Function1<JTLiveLocationSharing, Unit> callback) {
        this.context = context;
        this.callback = callback;
        selfFriend = ProfileManager.getInstance().toServerFriend();
        Paint p = new Paint();
        p.setAntiAlias(true);
        paint = p;
    }

    @Override
    public void onTabSelected(int tab) {
        // Registered as the camera-move-started listener, so tab is the move reason; in Google
        // Maps reason 1 is a user gesture. Marking the button activated then stops automatic
        // recentring until moveCamera clears it.
        if (tab == 1) {
            relocationView.setActivated(true);
        }
    }

    @Override
    public void bindRelocationButton(View button) {
        // Starts disabled and not activated until a list with a usable location arrives; a tap
        // goes through relocate.
        button.setEnabled(false);
        button.setActivated(false);
        button.setOnClickListener(v -> relocate());
        relocationView = button;
    }

    @Override
    public void onSharingsLoaded(List<JTLiveLocationSharing> sharings) {
        this.sharings = sharings;
        // first throws on an empty list, so callers must pass at least one sharing; only that
        // first sharing's location is applied here.
        JTLiveLocationSharing sharing = CollectionsKt.first(sharings);
        JTLiveLocation location = sharing.getToUser().getLocation();
        // A null location skips the marker and camera work, but the button logic below still runs.
        if (location != null) {
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            moveOrAddMarker(latLng, sharing.getToUser().getServerFriend(), sharing.getToUser().getZIndex(),
                    sharing.getToUser().getLocation().getUpdateTime());
            // With a focus, only a new location of the focused sharer moves anything, through
            // updateCurrentSharing. Without one, the camera refits only if the point is off screen
            // and the user has not dragged the map.
            if (currentSharing != null) {
                if (Objects.equals(currentSharing.getToUser().getUid(), sharing.getToUser().getUid())) {
                    updateCurrentSharing(sharing);
                }
            } else if (!relocationView.isActivated() && !isInVisibleRegion(latLng)) {
                fitCameraToSharers(true);
            }
        }
        // When a different, non-self sharer is focused the method returns here and leaves the
        // button's enabled state unchanged; a focus with a null to-user, a null uid or the own uid
        // still enables it.
        if (currentSharing != null) {
            JTLiveLocationToUser toUser = currentSharing.getToUser();
            if (toUser != null) {
                String uid = toUser.getUid();
                if (uid != null && !uid.equals(ProfileManager.getInstance().uid)) {
                    return;
                }
            }
        }
        setRelocationEnabled(true);
    }

    @Override
    public void refreshSharings(List<JTLiveLocationSharing> sharings, boolean addNewSharer) {
        // Built fresh and swapped in at the end, so this.sharingUids still holds the previous set
        // while newcomers are detected.
        ArrayList<String> sharingUids = new ArrayList<>();
        boolean newSharer = false;
        for (JTLiveLocationSharing sharing : sharings) {
            // Only sharers with status "start" and a location count as present; every other sharer
            // is treated as gone and loses its marker below.
            if (!"start".equals(sharing.getToUser().getShareStatus())) {
                continue;
            }
            if (sharing.getToUser().getLocation() == null) {
                continue;
            }
            sharingUids.add(sharing.getToUser().getUid());
            if (!newSharer && !this.sharingUids.contains(sharing.getToUser().getUid())) {
                newSharer = true;
            }
            LatLng latLng = new LatLng(sharing.getToUser().getLocation().getLatitude(), sharing.getToUser().getLocation().getLongitude());
            // Markers are created only for the own user or for points on screen, and off-screen
            // newcomers get theirs in onDone when the camera stops over them. Sharers that already
            // have a marker are always moved, so no stale position stays drawn.
            if (Objects.equals(sharing.getToUser().getUid(), ProfileManager.getInstance().uid)
                    || isInVisibleRegion(latLng) || markersByUid.containsKey(sharing.getToUser().getUid())) {
                moveOrAddMarker(latLng, sharing.getToUser().getServerFriend(), sharing.getToUser().getZIndex(), sharing.getToUser().getLocation().getUpdateTime());
            }
        }

        // Removing through the iterator keeps the walk over markersByUid valid; the own marker
        // stays even when the own uid is absent from the list.
        for (Iterator<Map.Entry<String, Marker>> iterator = markersByUid.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, Marker> entry = iterator.next();
            if (!sharingUids.contains(entry.getKey()) && !Objects.equals(entry.getKey(), selfFriend.uid)) {
                Marker value = entry.getValue();
                // removes the marker from the map (the library's Marker.remove, inlined by R8)
                value.remove();
                // Dropping the entry and its animation wrapper lets the uid come back later as a
                // fresh marker.
                iterator.remove();
                friendMarkers.remove(entry.getKey());
            }
        }
        this.sharings = sharings;
        this.sharingUids = sharingUids;

        // A focused sharer missing from the new list keeps its old currentSharing object and gets
        // no update.
        if (currentSharing != null) {
            for (JTLiveLocationSharing sharing : sharings) {
                if (Objects.equals(sharing.getToUser().getUid(), currentSharing.getToUser().getUid())) {
                    updateCurrentSharing(sharing);
                    break;
                }
            }
        } else if (newSharer) {
            // A newcomer refits the camera unless the user has dragged the map; addNewSharer turns
            // the fit into an instant move instead of an animation.
            if (!relocationView.isActivated()) {
                fitCameraToSharers(!addNewSharer);
            }
        }
        // Example: uids [A, B] with focus on C gives false, with no focus gives true, and an empty
        // list gives false in every case.
        boolean relocationEnabled = false;
        if (!sharingUids.isEmpty()) {
            if (currentSharing != null) {
                JTLiveLocationToUser toUser = currentSharing.getToUser();
                relocationEnabled = CollectionsKt.contains(sharingUids, toUser != null ? toUser.getUid() : null);
            } else {
                relocationEnabled = true;
            }
        }
        setRelocationEnabled(relocationEnabled);
    }

    @Override
    public void updateCurrentSharing(JTLiveLocationSharing sharing) {
        // The previous focus is kept so the swap of pin sizes and z-indexes below knows which
        // marker to shrink.
        JTLiveLocationSharing lastSharing = currentSharing;
        currentSharing = sharing;
        if (currentSharing != null) {
            // A focused sharer who is not "start" or has no location gets no marker or camera
            // change and disables the button.
            JTLiveLocation location = "start".equals(sharing.getToUser().getShareStatus())
                    ? sharing.getToUser().getLocation() : null;
            if (location != null) {
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The very large z-index keeps the focused pin above every other marker, including
                // the own dot at 3.
                moveOrAddMarker(latLng, sharing.getToUser().getServerFriend(), 1.7014117E38F, sharing.getToUser().getLocation().getUpdateTime());
                // First focus enlarges the pin and zooms to it. A switch shrinks the old pin,
                // restores its z-index, enlarges the new one and zooms. The same sharer again only
                // follows it while the user has not dragged the map.
                if (lastSharing == null) {
                    Marker marker = markersByUid.get(sharing.getToUser().getUid());
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(buildLargePinBitmap(sharing.getToUser().getServerFriend(), avatarsByUid.get(sharing.getToUser().getUid()))));
                    }
                    // currentSharing is already set at this point, so moveCamera zooms to 16
                    // rather than 14.
                    moveCamera(latLng, null, true);
                } else if (!Objects.equals(sharing.getToUser().getUid(), lastSharing.getToUser().getUid())) {
                    // change current sharing
                    Marker marker = markersByUid.get(lastSharing.getToUser().getUid());
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(buildSmallPinBitmap(lastSharing.getToUser().getServerFriend(), avatarsByUid.get(lastSharing.getToUser().getUid()))));
                        marker.setZIndex(lastSharing.getToUser().getZIndex());
                    }
                    marker = markersByUid.get(sharing.getToUser().getUid());
                    if (marker != null) {
                        marker.setIcon(BitmapDescriptorFactory.fromBitmap(buildLargePinBitmap(sharing.getToUser().getServerFriend(), avatarsByUid.get(sharing.getToUser().getUid()))));
                    }
                    moveCamera(latLng, null, true);
                } else {
                    if (!relocationView.isActivated()) {
                        moveCamera(latLng, null, true);
                    }
                }
                setRelocationEnabled(true);
            } else {
                setRelocationEnabled(false);
            }
        } else {
            // Clearing the focus shrinks the last pin and restores its z-index, then fits all
            // sharers; relocation stays enabled only if someone still shares a location.
            if (lastSharing != null) {
                Marker marker = markersByUid.get(lastSharing.getToUser().getUid());
                if (marker != null) {
                    marker.setIcon(BitmapDescriptorFactory.fromBitmap(buildSmallPinBitmap(lastSharing.getToUser().getServerFriend(), avatarsByUid.get(lastSharing.getToUser().getUid()))));
                    marker.setZIndex(lastSharing.getToUser().getZIndex());
                }
            }
            fitCameraToSharers(true);
            boolean relocationEnabled = false;
            for (JTLiveLocationSharing item : sharings) {
                if ("start".equals(item.getToUser().getShareStatus()) && item.getToUser().getLocation() != null) {
                    relocationEnabled = true;
                    break;
                }
            }
            setRelocationEnabled(relocationEnabled);
        }
    }

    @Override
    public void setMapPadding(int left, int top, int right, int bottom) {
        // Google Maps places camera targets and its own controls inside the padded area, so fits
        // and centring avoid the page's panels.
        map.setPadding(left, top, right, bottom);
    }

    /**
     * The page's insets for the map (JTLiveLocationSupportFragment.adjustFabLayout; the body is
     * lost): the right panel's width, the toolbar's height and the part of the sliding
     * panel under the share button become the map's right, top and bottom padding. The my-location
     * button's margin is passed along by the page but not used here.
     */
    public final void updateMapPadding(int rightMargin, int topMargin, int myLocationMargin, int shareMargin) {
        setMapPadding(0, topMargin, rightMargin, shareMargin);
    }

    /**
     * The page holds the location permissions now (its permission results call this; the body is
     * lost): the map shows the own location.
     */
    @SuppressLint("MissingPermission")
    public final void setMyLocationTrue() {
        // Before getMapAsync has delivered the map this call does nothing and is not replayed
        // later.
        if (map != null) {
            map.setMyLocationEnabled(true);
        }
    }

    @Override
    public void updateCompass() {
        // Body lost: the compass helper (R8's LazyDelegate, run by ControllerTask #9 through
        // LifecycleBoundHelper) is in no source, and nothing calls this:
        // compassHelper.update();
    }

    @Override
    public void pauseMap() {
        // Null before bindMapView and after the view's destroy, in which case nothing happens.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * Body lost (MapLifecycleObserver, ControllerTask #9, LifecycleBoundHelper exist nowhere); written
     * from its sites: the page's map view goes under the page's views and follows the page view's
     * lifecycle; once the map is ready the controller keeps it and hears marker taps (MapListenerStub
     * #0's lines), camera idle (onDone) and camera move starts (onTabSelected); the my-location
     * button asks the page for the location permission (listener).
     */
    @Override
    public void bindMapView(JTLiveLocationSupportFragment fragment, FloatingActionButton button, Function0<Unit> listener) {
        // Created with the page's context and inserted at index 0, filling the page and drawing
        // beneath its other views.
        com.google.android.gms.maps.MapView view = new com.google.android.gms.maps.MapView(fragment.requireContext());
        mapView = view;
        ((android.view.ViewGroup) fragment.requireView()).addView(view, 0, new android.view.ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        // The my-location button only forwards to the page's listener; the map's own-location
        // layer is switched on separately in setMyLocationTrue.
        button.setOnClickListener(v -> listener.invoke());
        // Each lifecycle event of the page's view is forwarded to the MapView, which Google Maps
        // needs to drive its rendering and release its resources.
        fragment.getViewLifecycleOwner().getLifecycle().addObserver(new androidx.lifecycle.DefaultLifecycleObserver() {
            @Override
            public void onCreate(androidx.lifecycle.LifecycleOwner owner) {
                // No saved state is passed, so the camera position is not restored when the view
                // is recreated.
                view.onCreate(null);
                // The listeners are registered only once the map exists, and map stays null until
                // then.
                view.getMapAsync(googleMap -> {
                    map = googleMap;
                    googleMap.setOnMarkerClickListener(marker -> {
                        onMarkerClick(marker);
                        // Returning true consumes the tap, so Google Maps neither opens an info
                        // window nor centres on the marker itself; the camera moves only through
                        // onMarkerClick.
                        return true;
                    });
                    // Camera idle adds markers for sharers that have come into view, and move
                    // start records user drags.
                    googleMap.setOnCameraIdleListener(LiveLocationMapController.this::onDone);
                    googleMap.setOnCameraMoveStartedListener(LiveLocationMapController.this::onTabSelected);
                });
            }

            @Override
            public void onStart(androidx.lifecycle.LifecycleOwner owner) {
                view.onStart();
            }

            @Override
            public void onResume(androidx.lifecycle.LifecycleOwner owner) {
                view.onResume();
            }

            @Override
            public void onPause(androidx.lifecycle.LifecycleOwner owner) {
                view.onPause();
            }

            @Override
            public void onStop(androidx.lifecycle.LifecycleOwner owner) {
                view.onStop();
            }

            @Override
            public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
                view.onDestroy();
                // Cleared so a later pauseMap does nothing.
                mapView = null;
            }
        });
    }

    /**
     * A sharer's marker tapped (MapListenerStub #0's lines): the focused sharer's marker recentres on
     * it, another sharer's becomes the focused one and the page is told.
     */
    private void onMarkerClick(Marker marker) {
        // Only pins carry a String tag; the own dot has none, so tapping it is ignored.
        if (!(marker.getTag() instanceof String)) {
            return;
        }
        // The tag uid is matched against the current list, so a pin whose sharer has left the list
        // does nothing.
        JTLiveLocationSharing tapped = null;
        for (JTLiveLocationSharing sharing : sharings) {
            if (Objects.equals(sharing.getToUser().getUid(), marker.getTag())) {
                tapped = sharing;
                break;
            }
        }
        if (tapped == null) {
            return;
        }
        String currentUid = currentSharing != null && currentSharing.getToUser() != null
                ? currentSharing.getToUser().getUid() : null;
        // A tap on the focused pin recentres on it. Any other pin becomes the focus first and the
        // page is told afterwards, so the map already shows the new focus when the callback runs.
        if (Objects.equals(tapped.getToUser().getUid(), currentUid)) {
            moveToCurrentSharing();
        } else {
            updateCurrentSharing(tapped);
            callback.invoke(tapped);
        }
    }

    @Override
    public void relocate() {
        // Both paths animate, and moveCamera then clears the activated flag.
        if (currentSharing != null) {
            moveToCurrentSharing();
        } else {
            fitCameraToSharers(true);
        }
    }

    @Override
    public void onDone() {
        // (The lost compass helper's reset, R8's LazyDelegate, was here: compassHelper.reset();)
        for (JTLiveLocationSharing item : sharings) {
            // Runs when the camera stops, so off-screen sharers skipped by refreshSharings get a
            // marker once the user pans over them; sharers that already have one are left alone.
            if (!"start".equals(item.getToUser().getShareStatus()) || item.getToUser().getLocation() == null) {
                continue;
            }
            if (markersByUid.containsKey(item.getToUser().getUid())) {
                continue;
            }
            LatLng latLng = new LatLng(item.getToUser().getLocation().getLatitude(), item.getToUser().getLocation().getLongitude());
            if (!isInVisibleRegion(latLng)) {
                continue;
            }
            moveOrAddMarker(latLng, item.getToUser().getServerFriend(), item.getToUser().getZIndex(), item.getToUser().getLocation().getUpdateTime());
        }
    }

    // BitmapDecoder.decodeResource: the pin is drawn on, so it is decoded mutable
    private static BitmapFactory.Options mutableBitmapOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A Canvas needs a mutable bitmap, and without this flag the decoded resource could not be
        // drawn on.
        options.inMutable = true;
        return options;
    }

    public final Bitmap buildSmallPinBitmap(ServerFriend friend, Bitmap avatar) {
        // Each call decodes a new pin bitmap, so markers never share an icon bitmap.
        Bitmap pin = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_location_pin_small, mutableBitmapOptions());
        Canvas canvas = new Canvas(pin);
        if (avatar == null) {
            avatar = AvatarView.createRoleBitmap(context, friend.getUid(), AvatarView.relationOf(friend));
        }
        // Sizes are dp turned into pixels with the system density and rounded by +0.5. At density
        // 2 the avatar box runs from 28,20 to 124,116, a 96 px (48 dp) square.
        int left = (int) (14 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int top = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int right = (int) (62 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int bottom = (int) (58 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        canvas.drawBitmap(avatar, null, new Rect(left, top, right, bottom), paint);
        // -1 means no badge. Otherwise the badge fills the bottom-right 16 dp of the avatar box,
        // from 92,84 to 124,116 at density 2.
        int vipBadge = AvatarView.getRoleBadgeRes(context, friend);
        Drawable badge = null;
        if (vipBadge != -1) {
            badge = ContextCompat.getDrawable(context, vipBadge);
        }
        if (badge != null) {
            Bitmap badgeBitmap = DrawableKt.toBitmap(badge, badge.getIntrinsicWidth(), badge.getIntrinsicHeight(), null);
            if (badgeBitmap != null) {
                left = (int) (46 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                top = (int) (42 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                right = (int) (62 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                bottom = (int) (58 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                canvas.drawBitmap(badgeBitmap, null, new Rect(left, top, right, bottom), paint);
            }
        }
        return pin;
    }

    public final Bitmap buildLargePinBitmap(ServerFriend friend, Bitmap avatar) {
        // Same steps as the small pin on the large pin resource, with a 64 dp avatar box from
        // 14,10 to 78,74 dp and a 22 dp badge in its bottom-right corner. At density 3 the avatar
        // box spans 42,30 to 234,222 px.
        Bitmap pin = BitmapFactory.decodeResource(context.getResources(), R.drawable.live_location_pin_large, mutableBitmapOptions());
        Canvas canvas = new Canvas(pin);
        if (avatar == null) {
            avatar = AvatarView.createRoleBitmap(context, friend.getUid(), AvatarView.relationOf(friend));
        }
        int left = (int) (14 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int top = (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int right = (int) (78 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        int bottom = (int) (74 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        canvas.drawBitmap(avatar, null, new Rect(left, top, right, bottom), paint);
        int vipBadge = AvatarView.getRoleBadgeRes(context, friend);
        Drawable badge = null;
        if (vipBadge != -1) {
            badge = ContextCompat.getDrawable(context, vipBadge);
        }
        if (badge != null) {
            Bitmap badgeBitmap = DrawableKt.toBitmap(badge, badge.getIntrinsicWidth(), badge.getIntrinsicHeight(), null);
            if (badgeBitmap != null) {
                left = (int) (56 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                top = (int) (52 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                right = (int) (78 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                bottom = (int) (74 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                canvas.drawBitmap(badgeBitmap, null, new Rect(left, top, right, bottom), paint);
            }
        }
        return pin;
    }

    public final void moveOrAddMarker(LatLng latLng, ServerFriend friend, float zIndex, long updateTime) {
        // True only for the own user; it decides whether the dot and pin markers travel with this
        // pin.
        boolean add = Objects.equals(friend.getUid(), ProfileManager.getInstance().uid);
        Marker marker = markersByUid.get(friend.getUid());
        if (marker != null) {
            // The z-index is set even while a slide runs, so focus changes show at once.
            marker.setZIndex(zIndex);
            if (!marker.getPosition().equals(latLng)) {
                // move marker animated
                if (!animatingFlags.containsKey(friend.getUid())) {
                    Location start = new Location((String) null);
                    start.setLatitude(marker.getPosition().latitude);
                    start.setLongitude(marker.getPosition().longitude);
                    Location end = new Location((String) null);
                    end.setLatitude(latLng.latitude);
                    end.setLongitude(latLng.longitude);
                    // Straight-line distance in metres between the drawn position and the new one.
                    float distance = start.distanceTo(end);

                    // Only moves of 1 to 400 m whose start is on screen at zoom 14 to 18 slide,
                    // and every other move jumps. Example: 150 m at zoom 16 with the pin visible
                    // slides for 2000 ms, while 500 m jumps.
                    boolean noAnimate = distance < 1 || distance > 400;
                    if (!noAnimate) {
                        if (!isInVisibleRegion(marker.getPosition())) {
                            noAnimate = true;
                        }
                    }
                    if (!noAnimate) {
                        if (map.getCameraPosition().zoom < 14 || map.getCameraPosition().zoom > 18) {
                            noAnimate = true;
                        }
                    }

                    if (!noAnimate) {
                        JTLiveLocationMarker wrapper = friendMarkers.get(friend.getUid());
                        // The wrapper is built once per uid and reused; for the own user it also
                        // carries the dot and pin markers so all of them slide together.
                        if (wrapper == null) {
                            ArrayList<Marker> markers = CollectionsKt.arrayListOf(marker);
                            if (add) {
                                markers.add(dotMarker);
                                if (pinMarker != null) {
                                    markers.add(pinMarker);
                                }
                            }
                            wrapper = new JTLiveLocationMarker(markers);
                            friendMarkers.put(friend.getUid(), wrapper);
                        }
                        long duration;
                        // Under 100 m takes 1 s, under 200 m takes 2 s and anything longer 3 s.
                        if (distance < 100) {
                            duration = 1000;
                        } else if (distance < 200) {
                            duration = 2000;
                        } else {
                            duration = 3000;
                        }
                        // The flag is set before the start, so calls for this uid during the slide
                        // skip the position step until onAnimationEnd clears it.
                        animatingFlags.put(friend.getUid(), true);
                        // MixedTypeEvaluator#0: a straight linear blend per coordinate;
                        // longitude is not wrapped across 180
                        TypeEvaluator<LatLng> evaluator = (fraction, from, to) -> new LatLng(
                                from.latitude + (to.latitude - from.latitude) * fraction,
                                from.longitude + (to.longitude - from.longitude) * fraction);
                        // Property.of resolves "position" through the wrapper's getter and setter
                        // and throws if they are absent; the animator slides from the current
                        // value to latLng.
                        ObjectAnimator positionAnimator = ObjectAnimator.ofObject(wrapper,
                                Property.of(JTLiveLocationMarker.class, LatLng.class, "position"), evaluator, latLng);
                        positionAnimator.setDuration(duration);
                        String uid = friend.getUid();
                        positionAnimator.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // DispatchTask3#5 (its pendingUids/selectedSharing are this
                                // class's animatingFlags/currentSharing): the flag is cleared, and a
                                // location of the same sharer that arrived during the slide moves the
                                // marker on, the focused sharer's on top
                                animatingFlags.remove(uid);
                                // updateTime is the time of the location this slide aimed at; only
                                // a later location for the same, still-sharing uid starts a
                                // follow-up move.
                                for (JTLiveLocationSharing sharing : sharings) {
                                    JTLiveLocation location = sharing.getToUser().getLocation();
                                    if (!Objects.equals(sharing.getToUser().getUid(), uid)
                                            || !"start".equals(sharing.getToUser().getShareStatus())
                                            || (location != null ? location.getUpdateTime() : 0L) <= updateTime) {
                                        continue;
                                    }
                                    String focusedUid = currentSharing != null && currentSharing.getToUser() != null
                                            ? currentSharing.getToUser().getUid() : null;
                                    moveOrAddMarker(new LatLng(location.getLatitude(), location.getLongitude()),
                                            sharing.getToUser().getServerFriend(),
                                            Objects.equals(focusedUid, uid) ? 1.7014117E38F : sharing.getToUser().getZIndex(),
                                            location.getUpdateTime());
                                    break;
                                }
                            }
                        });
                        positionAnimator.start();
                    } else {
                        // The jump path sets the pin directly, plus the pin and dot markers for
                        // the own user.
                        marker.setPosition(latLng);
                        if (add) {
                            if (pinMarker != null) {
                                pinMarker.setPosition(latLng);
                            }
                            if (dotMarker != null) {
                                dotMarker.setPosition(latLng);
                            }
                        }
                    }
                }
            }
        } else {
            Bitmap avatar = avatarsByUid.get(friend.getUid());
            // New markers always start with the small pin; only updateCurrentSharing applies the
            // large one.
            MarkerOptions options = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromBitmap(buildSmallPinBitmap(friend, avatar)))
                    .position(latLng)
                    .zIndex(zIndex);
            marker = map.addMarker(options);
            if (marker != null) {
                // The point at half the icon's width and 83% of its height is placed on the
                // coordinate.
                marker.setAnchor(0.5f, 0.83f);
                String uid = friend.getUid();
                // tags the marker with the friend's uid (the library's Marker.setTag, inlined by R8)
                marker.setTag(uid);
                // Only stored when addMarker returned a marker; otherwise the next call for this
                // uid tries to add again.
                markersByUid.put(friend.getUid(), marker);
            }
            // Avatar loads start only for a new marker with no cached bitmap and a non-empty URL.
            // The image is requested at 162 by 162 px, centre-cropped, cut to a circle and handed
            // with the friend to FriendAvatarTarget.
            if (avatar == null) {
                String avatarUrl = friend.getAvatarUrl();
                if (avatarUrl != null && avatarUrl.length() != 0) {
                    // Glide's request builder as R8 inlined it (GlideApp.with/asBitmap/into); the
                    // crop and shape transformations are Glide's CenterCrop and CircleCrop, and
                    // ImageUtils.normalizeUrl is UrlNormalizer's
                    GlideApp.with(context).asBitmap()
                            .load(UrlNormalizer.normalizeUrl(avatarUrl))
                            .override(162, 162)
                            .transform(new CenterCrop(), new CircleCrop())
                            .into(new FriendAvatarTarget(this, friend));
                }
            }
            // The own user also gets a dot: a filled 20 dp circle in the ring colour with a circle
            // of 7 dp radius in the theme colour on top. At density 3 that is a 60 px bitmap with
            // radius 30 and inner radius 21, at z-index 3, anchored at its centre.
            if (add) {
                int size = (int) (20 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                Bitmap dot = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                Paint dotPaint = new Paint();
                dotPaint.setAntiAlias(true);
                dotPaint.setColor(context.getColor(R.color.location_dot_ring_color));
                Canvas canvas = new Canvas(dot);
                float radius = size / 2.0f;
                canvas.drawCircle(radius, radius, radius, dotPaint);
                dotPaint.setColor(ExtendContextKt.getAttrColor(context, R.attr.attr_draw_state));
                canvas.drawCircle(radius, radius, Resources.getSystem().getDisplayMetrics().density * 7.0f, dotPaint);
                dotMarker = map.addMarker(new MarkerOptions()
                        .icon(BitmapDescriptorFactory.fromBitmap(dot))
                        .position(latLng)
                        .zIndex(3));
                if (dotMarker != null) {
                    dotMarker.setAnchor(0.5f, 0.5f);
                }
            }
        }
    }

    public final boolean isInVisibleRegion(LatLng latLng) {
        // the library's Projection.getVisibleRegion, inlined by R8
        VisibleRegion visibleRegion = map.getProjection().getVisibleRegion();
        LatLngBounds bounds = visibleRegion.latLngBounds;
        // The latitude must lie between the south-west and north-east corners.
        if (bounds.southwest.latitude <= latLng.latitude
                && latLng.latitude <= bounds.northeast.latitude) {
            // A south-west longitude above the north-east one means the region crosses the 180th
            // meridian. Then a point is inside if it is east of the west edge or west of the east
            // edge. Example: west 170 and east -170 accept 175 and -175 but not 0.
            if (bounds.southwest.longitude <= bounds.northeast.longitude) {
                return bounds.southwest.longitude <= latLng.longitude
                        && latLng.longitude <= bounds.northeast.longitude;
            } else {
                return bounds.southwest.longitude <= latLng.longitude
                        || latLng.longitude <= bounds.northeast.longitude;
            }
        }
        return false;
    }

    public final void moveCamera(LatLng latLng, ArrayList<LatLng> latLngs, boolean animate) {
        // One point zooms to 14, or 16 while a sharer is focused; several points fit their bounds
        // with a 56 dp margin at whatever zoom Google Maps picks.
        float zoom = 14;
        CameraUpdate update;
        if (latLngs == null || latLngs.isEmpty()) {
            if (currentSharing != null) {
                zoom = 16;
            }
            update = CameraUpdateFactory.newLatLngZoom(latLng, zoom);
        } else {
            // the library's LatLngBounds.Builder (its fields and build() inlined by R8)
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng item : latLngs) {
                builder.include(item);
            }
            // latLng is always included, so the anchor stays in frame with the others.
            builder.include(latLng);
            LatLngBounds bounds = builder.build();
            int padding = (int) (56 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            // the library's CameraUpdateFactory.newLatLngBounds, inlined by R8
            update = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        }
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
        // Clearing activated after every move made by code lets later list updates recentre again
        // until the user drags the map.
        relocationView.setActivated(false);
    }

    public final void fitCameraToSharers(boolean animate) {
        // Only started sharers with a location take part, and with none the camera stays where it
        // is.
        ArrayList<JTLiveLocationSharing> started = new ArrayList<>();
        for (JTLiveLocationSharing sharing : sharings) {
            if ("start".equals(sharing.getToUser().getShareStatus()) && sharing.getToUser().getLocation() != null) {
                started.add(sharing);
            }
        }
        ArrayList<LatLng> latLngs = new ArrayList<>(started.size());
        for (JTLiveLocationSharing item : started) {
            latLngs.add(new LatLng(item.getToUser().getLocation().getLatitude(), item.getToUser().getLocation().getLongitude()));
        }
        // The first point is the anchor, and the others join the fit only when 250 m to 50 km from
        // it. Example: points 100 m, 3 km and 80 km away leave only the 3 km one; with none left
        // the camera zooms on the anchor alone.
        LatLng latLng = CollectionsKt.firstOrNull(latLngs);
        if (latLng != null) {
            ArrayList<LatLng> coordinates = new ArrayList<>();
            for (int i = 0; i < latLngs.size(); i++) {
                LatLng item = latLngs.get(i);
                // Index 0 is the anchor itself.
                if (i <= 0) {
                    continue;
                }
                Location start = new Location((String) null);
                start.setLatitude(latLng.latitude);
                start.setLongitude(latLng.longitude);
                Location end = new Location((String) null);
                end.setLatitude(item.latitude);
                end.setLongitude(item.longitude);
                float distance = start.distanceTo(end);
                if (distance > 250 && distance < 50000) {
                    coordinates.add(item);
                }
            }
            moveCamera(latLng, coordinates, animate);
        }
    }

    public final void moveToCurrentSharing() {
        // Does nothing when the focused sharer has stopped sharing or has no location.
        if (currentSharing != null
                && "start".equals(currentSharing.getToUser().getShareStatus())
                && currentSharing.getToUser().getLocation() != null) {
            LatLng latLng = new LatLng(currentSharing.getToUser().getLocation().getLatitude(), currentSharing.getToUser().getLocation().getLongitude());
            moveCamera(latLng, null, true);
        }
    }

    public final void setRelocationEnabled(boolean enabled) {
        // Only the enabled state changes here; moveCamera and onTabSelected handle activated.
        relocationView.setEnabled(enabled);
    }

}
