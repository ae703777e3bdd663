package com.zenrimex.cyvabex.location;

import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static com.zenrimex.cyvabex.AppSteps.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.MyQRActivity;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoActivity;
import com.zenrimex.cyvabex.ui.infocard.InfoFragment;
import com.zenrimex.cyvabex.ui.pick.JTPickUserFragment;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.zxing.encoding.EncodingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;
import unnamed.JTLiveLocationSupportFragment;

/**
 * Live location and QR codes, as a user runs them. Lena (a second account) is a mutual friend. From the discover
 * tab the live-location page shares the location with her through its friends picker: she is listed with the
 * share on, and the share is stopped from her row. Started again without the location permission, the app's
 * permission path shows and nothing starts; with it, the share starts, the location service runs and the device's
 * location (Robolectric's location shadow) goes to the server and shows on the user's own row. Then the user's QR
 * page shows his code, and the scanner reads a picture of Lena's code (made with the app's QR encoder) picked from
 * the device's pictures and opens her card. Saves target/screenshots/location-*.png and qr-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {LiveLocationQrTest.PlayServicesInstalled.class, LiveLocationQrTest.DeviceMediaStore.class},
        instrumentedPackages = "com.google.android.gms.common")
public class LiveLocationQrTest {

    /** This device has Google Play services (the host has none), which live location asks for. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServicesInstalled {
        /**
         * Both overloads answer SUCCESS, whichever one the app calls.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }

        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    /**
     * The device's MediaStore reads a picture from its file (Robolectric's own answers a blank 100x100 picture under
     * native graphics): with no method of its own here, the platform's getBitmap runs.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaStore {
    }

    @Test
    public void sharesTheLocationWithAFriendAndScansHerCode() throws Exception {
        LoopbackServer.start();
        Application app = RuntimeEnvironment.getApplication();
        LocationManager locationManager = app.getSystemService(LocationManager.class);
        // Enabled before the app starts, so every GPS provider check in the test sees it on.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AppSteps.Account lena = AppSteps.signUp("lena2048", "Secret2048");
        AppSteps.signUp("max2048", "Secret2048");
        MainSupportActivity main = AppSteps.logIn("max2048", "Secret2048");
        try (Realm realm = RealmHelper.getInstance()) {
            // Lena is written straight into the local store as a mutual friend, so the friends
            // picker lists her.
            realm.executeTransaction(r -> {
                ServerFriend friend = new ServerFriend();
                friend.setUid(lena.uid);
                friend.sortKey = "lena";
                friend.setRelationType(13);
                friend.setName("Lena");
                friend.setCyvaBexId(lena.id);
                friend.reciprocalState = 1;
                ServerFriend.add2RealmInTransaction(r, friend);
            });
        }
        settle();

        // The discover tab's live-location entry opens the page.
        NavigationBarView bar = main.findViewById(R.id.bottom_navigation_bar);
        TabDiscoverSupportFragment discover = null;
        // Tries the bar's items in turn until the discover fragment is visible; it can exist while
        // hidden under another tab. The loop ends after the last item either way.
        for (int i = 0; i < bar.getMenu().size() && (discover == null || !discover.isVisible()); i++) {
            bar.setSelectedItemId(bar.getMenu().getItem(i).getItemId());
            pump();
            discover = find(main.getSupportFragmentManager(), TabDiscoverSupportFragment.class);
        }
        assertNotNull(discover);
        RecyclerView entries = discover.requireView().findViewById(R.id.recycler_view);
        int entry = -1;
        for (int i = 0; i < discover.getDiscoverAdapter().getData().size(); i++) {
            if (((unnamed.DiscoverItem) discover.getDiscoverAdapter().getItem(i)).type == 4) {
                // Adapter positions count the header rows before the data. With one header, data
                // item 2 is at position 3. The last matching item wins.
                entry = i + discover.getDiscoverAdapter().getHeaderLayoutCount();
            }
        }
        assertTrue("no live-location entry", entry >= 0);
        // Scrolled into view and laid out first: findViewHolderForAdapterPosition finds no holder
        // for a row that is not laid out.
        entries.scrollToPosition(entry);
        pump();
        entries.findViewHolderForAdapterPosition(entry).itemView.performClick();
        pump();
        pumpUntil(() -> page(main) != null && page(main).getView() != null && page(main).getAdapter() != null);
        JTLiveLocationSupportFragment page = page(main);
        LaunchTest.show("location-page", main);

        // Share with Lena: the share button's friends picker, her row, then its confirm button.
        page.requireView().findViewById(R.id.fab_share).performClick();
        pumpUntil(() -> find(main.getSupportFragmentManager(), JTPickUserFragment.class) != null);
        JTPickUserFragment picker = find(main.getSupportFragmentManager(), JTPickUserFragment.class);
        pump();
        clickRow(picker.mRecyclerView, "Lena");
        picker.mLoadingBtn.performClick();
        // Row 0 is the user's own sharing and row 1 is Lena's, so two rows means her share is
        // listed.
        pumpUntil(() -> page.getAdapter().getData().size() == 2);
        List<String> listed = LaunchTest.show("location-shared", main);
        assertTrue(listed.toString(), listed.contains("Lena"));
        assertEquals("start", page.getAdapter().getData().get(1).getFromUser().getShareStatus());

        // Her row's sheet stops the share.
        clickRow(page.requireView().findViewById(R.id.recycler_view), "Lena");
        pumpUntil(() -> page.getFocusView() != null);
        TextView action = page.getFocusView().findViewById(R.id.action_button);
        assertEquals(main.getString(R.string.stop_sharing_my_location), action.getText().toString());
        action.performClick();
        // clickInDialog answers false until the confirm dialog shows, so this clicks its button
        // once it appears.
        pumpUntil(() -> clickInDialog(main, main.getString(R.string.live_location_stop)));
        pumpUntil(() -> "stop".equals(page.getAdapter().getData().get(1).getFromUser().getShareStatus()));
        LaunchTest.show("location-stopped", main);

        // Started again without the location permission: the system asks, the user denies, and the app's
        // permission dialog shows; the share stays off.
        clickRow(page.requireView().findViewById(R.id.recycler_view), "Lena");
        pumpUntil(() -> page.getFocusView() != null);
        TextView start = page.getFocusView().findViewById(R.id.action_button);
        assertEquals(main.getString(R.string.start_sharing_my_location), start.getText().toString());
        start.performClick();
        pumpUntil(() -> clickInDialog(main, main.getString(R.string.live_location_share)));
        answerPermissionRequest(main, false);
        pumpUntil(() -> dialogRoot(main) != null && texts(dialogRoot(main)).contains(main.getString(R.string.Deny)));
        System.out.println("[location-denied] " + texts(dialogRoot(main)));
        assertTrue(clickInDialog(main, main.getString(R.string.Deny)));
        pump();
        // The denied path must leave her share as stopped.
        assertEquals("stop", page.getAdapter().getData().get(1).getFromUser().getShareStatus());

        // With the permission: the share starts, the location service runs on the device's location.
        page.getFocusView().findViewById(R.id.action_button).performClick();
        pumpUntil(() -> clickInDialog(main, main.getString(R.string.live_location_share)));
        answerPermissionRequest(main, true);
        pumpUntil(() -> "start".equals(page.getAdapter().getData().get(1).getFromUser().getShareStatus()));
        Intent service = shadowOf(app).getNextStartedService();
        // getNextStartedService consumes the queue; other services started by the app are passed
        // over until the location service's intent is found.
        while (service != null && !JTLiveLocationService.class.getName().equals(service.getComponent().getClassName())) {
            service = shadowOf(app).getNextStartedService();
        }
        assertNotNull(service);
        // Robolectric only records started services. Here the service is created and run on the
        // app's own intent, with flags 0 and start id 1.
        Robolectric.buildService(JTLiveLocationService.class, service).create().startCommand(0, 1);
        pump();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locationManager).simulateLocation(here);
        // The same double passes through unchanged, so the latitude is compared exactly.
        pumpUntil(() -> unnamed.LiveLocationMonitor.lastLiveLocation != null
                && unnamed.LiveLocationMonitor.lastLiveLocation.getLatitude() == 48.8584);
        // Reloaded from the server, so the user's own row shows the location the service sent.
        page.loadSharings();
        pumpUntil(() -> page.getAdapter().getData().get(0).getToUser().getLocation() != null);
        List<String> located = LaunchTest.show("location-started", main);
        System.out.println("[location-started] " + located);

        // The user's QR page shows his code; its scan button opens the scanner, whose album item reads a picture.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        MyQRActivity.start(main);
        // MyQRActivity.start only records the intent on main; the test builds the activity from
        // it.
        MyQRActivity qr = Robolectric.buildActivity(MyQRActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        pumpUntil(() -> ((android.widget.ImageView) qr.findViewById(R.id.iv_qr_code)).getDrawable() != null);
        LaunchTest.show("qr-mine", qr);
        qr.findViewById(R.id.iv_scan).performClick();
        pump();
        Intent scanIntent = shadowOf(qr).getNextStartedActivity();
        assertEquals(JTScanQRActivity.class.getName(), scanIntent.getComponent().getClassName());
        // The scanner's scan line sweeps for as long as the page shows: frames then come only as the test's clock moves.
        ShadowChoreographer.setPaused(true);
        JTScanQRActivity scan = Robolectric.buildActivity(JTScanQRActivity.class, scanIntent).setup().get();
        pump();

        // ML Kit starts as the system starts it at launch: its init provider, asked for by its authority.
        app.getContentResolver().acquireContentProviderClient("com.zenrimex.cyvabex.mlkitinitprovider").close();

        // Lena's code as her QR page draws it (the app's encoder, black on the page's white), saved on the device.
        int size = 400;
        Bitmap code = EncodingHandler.createQRCodeWithOutBackground(MyQRActivity.getUserLink(lena.id), size, Color.BLACK);
        // A 40-pixel white border on every side: 400 + 80 gives 480 by 480, with the code at 40 to
        // 440. The code is drawn without a background, so the white fill under it gives its light
        // parts.
        Bitmap picture = Bitmap.createBitmap(size + 80, size + 80, Bitmap.Config.ARGB_8888);
        new Canvas(picture).drawColor(Color.WHITE);
        new Canvas(picture).drawBitmap(code, 40, 40, null);
        File file = save(picture, new File(app.getExternalFilesDir(null), "lena-qr.png"));

        // Its albums item opens the device's picture picker. A picture with no code on it: the scanner says it
        // read nothing and stays.
        Bitmap blank = Bitmap.createBitmap(size + 80, size + 80, Bitmap.Config.ARGB_8888);
        new Canvas(blank).drawColor(Color.WHITE);
        // The blank picture goes first: a failed read must not start an activity or finish the
        // scanner.
        pickPicture(scan, save(blank, new File(app.getExternalFilesDir(null), "blank.png")));
        String failed = scan.getString(R.string.barcode_jt_scan_qr_activity_2);
        // The toast has its own view, so its text is searched in that view.
        pumpUntil(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() != null
                && texts(ShadowToast.getLatestToast().getView()).contains(failed));
        // Peeked, not taken, so an activity started later is still in the queue.
        assertNull(shadowOf(scan).peekNextStartedActivity());
        assertFalse(scan.isFinishing());

        // The picture of Lena's code is read to her card.
        pickPicture(scan, file);
        pumpUntil(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent card = shadowOf(scan).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), card.getComponent().getClassName());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, card).setup().get();
        pumpUntil(() -> find(info.getSupportFragmentManager(), InfoFragment.class) != null
                && find(info.getSupportFragmentManager(), InfoFragment.class).getView() != null);
        pump();
        List<String> cardTexts = texts(find(info.getSupportFragmentManager(), InfoFragment.class).requireView());
        System.out.println("[qr-card] " + cardTexts);
        assertTrue(cardTexts.toString(), cardTexts.contains("Lena"));
        // The card's intent carries the scanned person under "arg_person"; her id must be the one
        // encoded.
        assertEquals(lena.id, card.<Person>getParcelableExtra("arg_person").cyvaBexId);
    }

    // PNG is lossless, so the quality argument has no effect. The file is returned so it can be
    // passed on in one call.
    private static File save(Bitmap picture, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The scanner's albums item, and the device's picker answers with the picture. */
    private static void pickPicture(JTScanQRActivity scan, File file) {
        assertTrue(shadowOf(scan).clickMenuItem(1));
        ShadowActivity.IntentForResult pick = shadowOf(scan).getNextStartedActivityForResult();
        assertNotNull(pick);
        // The loop has no body: the condition consumes the started activities queued so far. Later
        // peeks in the test then see only what the scanner starts after this pick.
        while (shadowOf(scan).getNextStartedActivity() != null) {
            // the activities started so far (the permission pages, the picker)
        }
        MediaFile media = new MediaFile();
        media.setData(file.getAbsolutePath());
        // The scanner gets the picture as a MediaFile under "out_media"; only its data path is
        // set, pointing at the saved file.
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("out_media", media));
        pump();
    }

    private static JTLiveLocationSupportFragment page(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager(), JTLiveLocationSupportFragment.class);
    }

    /** The fragment of the type under the manager, searched through the child managers. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The view of the dialog shown on top, if one is. */
    private static View dialogRoot(FragmentActivity activity) {
        DialogFragment top = topDialog(activity.getSupportFragmentManager());
        // topDialog only returns fragments whose dialog is showing, so getDialog is not null here.
        return top == null ? null : top.getDialog().getWindow().getDecorView();
    }

    // The last showing dialog found wins, and a child's wins over its parent's, so a dialog added
    // later is taken as the one on top.
    private static DialogFragment topDialog(FragmentManager manager) {
        DialogFragment found = null;
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                found = (DialogFragment) fragment;
            }
            DialogFragment child = topDialog(fragment.getChildFragmentManager());
            if (child != null) {
                found = child;
            }
        }
        return found;
    }

    /** Clicks the view with the text in the dialog shown on top; false while there is none. */
    private static boolean clickInDialog(FragmentActivity activity, String text) {
        View root = dialogRoot(activity);
        View button = root == null ? null : withText(root, text);
        if (button == null) {
            return false;
        }
        button.performClick();
        return true;
    }

    /** Clicks the list row (a child of a RecyclerView) that shows the text. */
    private static void clickRow(View root, String text) {
        View view = withText(root, text);
        assertNotNull(text + " not shown in " + texts(root), view);
        // Walks up to the RecyclerView's direct child, the row view itself. The text must lie
        // inside a row, or the walk runs past the list.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        pump();
    }

    private static View withText(View view, String text) {
        // Hidden or gone subtrees are skipped, so text the user cannot see is never clicked.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares characters with any CharSequence, styled text included.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(root, texts);
        return texts;
    }

    // The request answered last. getLastRequestedPermission keeps returning it after it is
    // answered, so the next answer waits for a different request object.
    private static ShadowActivity.PermissionsRequest answered;

    /** The user answers the system's location request: allows it (the device then holds it) or denies it. */
    private static void answerPermissionRequest(Activity activity, boolean grant) {
        // Compared by reference: the second share start must be answered on its own new request,
        // not by re-answering the denied one.
        pumpUntil(() -> shadowOf(activity).getLastRequestedPermission() != null
                && shadowOf(activity).getLastRequestedPermission() != answered);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        answered = request;
        // One result per requested permission, all the same answer.
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            // Granted before the result is dispatched, so the app's permission check in its
            // callback already sees the permission held.
            shadowOf((Application) activity.getApplicationContext()).grantPermissions(request.requestedPermissions);
        }
        // The system's answer, as the activity gets it back from the permission page.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Results sent under this prefix reach the activity's permission callback, as a real
        // permission page's answer does. It goes to the same request code the app asked with.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        pump();
    }
}
