package com.zenrimex.cyvabex.moment;

import static com.zenrimex.cyvabex.AppSteps.logIn;
import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static com.zenrimex.cyvabex.AppSteps.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.android.material.navigation.NavigationBarView;
import com.tencent.mmkv.MMKV;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.http.loopback.LoopbackServer;
import com.zenrimex.cyvabex.moment.db.Moment;
import com.zenrimex.cyvabex.moment.ui.MomentListSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentLogSupportFragment;
import com.zenrimex.cyvabex.moment.ui.MomentPublishSupportFragment;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.zenrimex.cyvabex.ui.tab.discover.TabDiscoverSupportFragment;
import com.zenrimex.cyvabex.webview.BridgeWebViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.realm.Realm;

/**
 * Moments from the discover tab, through the loopback servers stand-in: two published (text, then a picture with
 * its text), an empty one refused by the publish page, a like, a delete, and another account's like in the
 * moment log. And a local web page's calls of the script bridge in webview.BridgeWebViewActivity. Saves target/screenshots/moments-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MomentsTest {

    /**
     * Runs after each test, even one that fails, so what one test's steps started is ended before
     * the next test begins.
     */
    @After
    public void tearDown() {
        AppSteps.endProcess();
    }

    @Test
    public void publishLikeAndDeleteMomentsFromTheDiscoverTab() throws Exception {
        // A later start() has to hand back this same running server: its url is compared with the
        // stored picture's url.
        LoopbackServer.start();
        signUp("momo1", "Abcdef12");
        // The second account is only needed for the like at the end. Its uid is what the moment
        // log must show.
        AppSteps.Account friend = signUp("momo2", "Abcdef12");
        MainSupportActivity main = logIn("momo1", "Abcdef12");
        NavigationBarView bar = main.findViewById(R.id.bottom_navigation_bar);
        bar.setSelectedItemId(MainSupportActivity.TAB_DISCOVER);
        pump();
        LaunchTest.show("moments-discover", main);
        TabDiscoverSupportFragment tab = find(main.getSupportFragmentManager().getFragments(), TabDiscoverSupportFragment.class);
        RecyclerView entries = tab.requireView().findViewById(R.id.recycler_view);
        // The moment entry's index among the adapter's items, moved past the header rows the
        // adapter puts in front. For example, entry index 2 after 1 header is holder position 3.
        entries.findViewHolderForAdapterPosition(tab.getDiscoverAdapter().findMomentEntryIndex()
                + tab.getDiscoverAdapter().getHeaderLayoutCount()).itemView.performClick();
        pump();
        MomentListSupportFragment list = find(main.getSupportFragmentManager().getFragments(), MomentListSupportFragment.class);
        assertNotNull(list);
        assertTrue(LaunchTest.show("moments-empty", main).contains(main.getString(R.string.Welcome_to_moments)));

        // An empty moment: Post stays off while the text is blank and nothing is picked.
        MomentPublishSupportFragment publish = openPublish(main, list);
        assertFalse(publish.getSupportToolbar().getMenu().findItem(1).isEnabled());
        EditText text = publish.requireView().findViewById(R.id.etContent);
        // A text of spaces alone counts as blank. performIdentifierAction answers false while Post
        // is off.
        text.setText("   ");
        pump();
        assertFalse(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        text.setText("First moment");
        pump();
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        // A moment counts as stored only once it has the server's id (see stored), so this waits
        // for the publish round trip.
        pumpUntil(() -> stored("First moment") != null);

        // The second: a picture from the media picker, and its text.
        publish = openPublish(main, list);
        RecyclerView media = publish.requireView().findViewById(R.id.recyclerView);
        // The first cell of the media grid opens the picker. The intent it starts is answered by
        // hand just below.
        media.findViewHolderForAdapterPosition(0).itemView.performClick();
        pump();
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        // The picker's answer is delivered under the key the publish page reads, holding one PNG.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("out_media_list", picture(main)));
        pump();
        ((EditText) publish.requireView().findViewById(R.id.etContent)).setText("At the beach");
        pump();
        LaunchTest.show("moments-publish", main);
        assertTrue(publish.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        // The server's id and the picture's url are written in one transaction, which the in-memory
        // store doesn't hide from a reader while it runs: both are awaited.
        pumpUntil(() -> {
            Moment stored = stored("At the beach");
            return stored != null && !stored.getFileList().isEmpty() && stored.getFileList().get(0).getUrl() != null;
        });
        Moment beach = stored("At the beach");
        assertEquals("Moment.Photo", beach.getType());
        // The picture was uploaded to the loopback server, so its url starts with that server's
        // address.
        assertTrue(beach.getFileList().get(0).getUrl().startsWith(LoopbackServer.start().url()));

        RecyclerView rows = list.requireView().findViewById(R.id.recyclerView);
        // Rows are bound on later frames, so both rows are awaited before the screenshot.
        pumpUntil(() -> row(rows, "First moment") != null && row(rows, "At the beach") != null);
        List<String> shown = LaunchTest.show("moments-list", main);
        assertTrue(shown.toString(), shown.contains("First moment") && shown.contains("At the beach"));

        // A like on the first moment shows on its row.
        row(rows, "First moment").findViewById(R.id.ivLike).performClick();
        // The stored like lands first. The row's liked view may only show a frame later, so each
        // is awaited in turn.
        pumpUntil(() -> stored("First moment").isLiked());
        pumpUntil(() -> row(rows, "First moment").findViewById(R.id.moment_liked_view).getVisibility() == View.VISIBLE);
        assertTrue(row(rows, "First moment").findViewById(R.id.ivLike).isSelected());
        // Exactly one like, so a single tap must not count twice.
        assertEquals(1, stored("First moment").getLikeList().size());
        LaunchTest.show("moments-liked", main);

        // The picture's moment is deleted through its menu: gone from the server and the list.
        row(rows, "At the beach").findViewById(R.id.more_button).performClick();
        pump();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Robolectric shows no real popup, so the menu's first item is chosen through its
        // listener.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
        pumpUntil(() -> row(rows, "At the beach") == null);
        shown = LaunchTest.show("moments-deleted", main);
        assertTrue(shown.toString(), shown.contains("First moment") && !shown.contains("At the beach"));

        // Another account likes the first moment: the server tells the user by the team account's system
        // message over IM; the list's header counts it, and the moment log it opens lists the like.
        assertTrue(LoopbackServer.start().likeAs(friend.uid, stored("First moment").getMomentId()));
        // The notifications header only exists once the system message has arrived.
        pumpUntil(() -> list.requireView().findViewById(R.id.llNotifications) != null);
        list.requireView().findViewById(R.id.llNotifications).performClick();
        pump();
        MomentLogSupportFragment log = find(main.getSupportFragmentManager().getFragments(), MomentLogSupportFragment.class);
        assertNotNull(log);
        // The log's rows may show some frames after its page is added: wait for them.
        pumpUntil(() -> ((RecyclerView) log.requireView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        shown = LaunchTest.show("moments-log", main);
        assertTrue(shown.toString(), shown.contains(friend.uid) && shown.contains("First moment"));
    }

    @Test
    public void aLocalPageCallsTheAppThroughTheScriptBridge() throws Exception {
        LoopbackServer.start();
        AppSteps.Account account = signUp("webby", "Abcdef12");
        MainSupportActivity main = logIn("webby", "Abcdef12");
        File page = new File(main.getFilesDir(), "bridge.html");
        // Robolectric's WebView never runs this script. The file is written so the load has
        // something to point at, and the calls the script would make are sent by hand below.
        Files.write(page.toPath(), ("<html><body><p id=\"uid\"></p><script>"
                + "document.addEventListener('WebViewJavascriptBridgeReady', function() {"
                + " WebViewJavascriptBridge.callHandler('getUserInfo', null, function(r) {"
                + "  document.getElementById('uid').textContent = JSON.parse(r).uid; });"
                + " WebViewJavascriptBridge.callHandler('jtJsToApp', JSON.stringify({action: 'familyInvite'}),"
                + "  function(r) { document.title = r; });"
                + "});</script></body></html>").getBytes(StandardCharsets.UTF_8));
        // A file: url, so the page comes from no host at all.
        String url = "file://" + page.getAbsolutePath();

        // A local page is on none of the trusted hosts: the bridge's white list gives its call no answer.
        ShadowWebView refused = openPage(main, url);
        Object bridge = refused.getJavascriptInterface("JsBridgeNative");
        // The same message shape the bridge's script sends: handler name, data, and the callback
        // id its answer is tied to.
        sendFromPage(bridge, "{\"handlerName\":\"getUserInfo\",\"data\":null,\"callbackId\":\"js_1\"}");
        pump();
        // A refused call shows as a missing answer: no evaluated script mentions callback js_1.
        assertFalse(refused.getLastEvaluatedJavascript().contains("js_1"));

        // With the developers' test mode (the advanced settings' switch) the white list is off: the page's
        // calls reach the app's handlers and their answers go back to the page.
        MMKV.defaultMMKV().encode("version_advanced_test_mode", true);
        // A fresh activity is opened, and the refused one is left as it was.
        ShadowWebView page2 = openPage(main, url);
        bridge = page2.getJavascriptInterface("JsBridgeNative");
        sendFromPage(bridge, "{\"handlerName\":\"getUserInfo\",\"data\":null,\"callbackId\":\"js_1\"}");
        pumpUntil(() -> page2.getLastEvaluatedJavascript().contains("js_1"));
        // getUserInfo's answer carries the logged-in account's uid.
        assertTrue(page2.getLastEvaluatedJavascript(), page2.getLastEvaluatedJavascript().contains(account.uid));
        // jtJsToApp gets its data as a JSON string inside the message, which is why the quotes are
        // escaped twice.
        sendFromPage(bridge, "{\"handlerName\":\"jtJsToApp\",\"data\":\"{\\\"action\\\":\\\"familyInvite\\\"}\",\"callbackId\":\"js_2\"}");
        // Only the arrival of an answer is checked here; what it holds is printed.
        pumpUntil(() -> page2.getLastEvaluatedJavascript().contains("js_2"));
        System.out.println("[moments-web] the page got: " + page2.getLastEvaluatedJavascript());
    }

    /**
     * Opens the page in webview.BridgeWebViewActivity. Robolectric's WebView loads nothing and runs no script:
     * its load ends as the engine would end it (the bridge then injects its script).
     */
    private static ShadowWebView openPage(Activity from, String url) throws Exception {
        BridgeWebViewActivity web = Robolectric.buildActivity(BridgeWebViewActivity.class,
                new Intent(from, BridgeWebViewActivity.class).putExtra(BridgeWebViewActivity.EXTRA_URL, url)).setup().get();
        pump();
        BridgeWebView view = find(web.getWindow().getDecorView(), BridgeWebView.class);
        ShadowWebView shadow = shadowOf(view);
        // The activity loads exactly the url it was given in EXTRA_URL.
        assertEquals(url, shadow.getLastLoadedUrl());
        // Ending the load by hand is what makes the bridge inject its script. Without it, the
        // check below fails.
        shadow.getWebViewClient().onPageFinished(view, url);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge"));
        LaunchTest.show("moments-web", web);
        return shadow;
    }

    /** What the page's WebViewJavascriptBridge.callHandler sends through the interface the bridge added. */
    private static void sendFromPage(Object bridge, String message) throws Exception {
        // getMethod finds only public methods. setAccessible is still needed when the class that
        // declares the method isn't public.
        Method send = bridge.getClass().getMethod("send", String.class);
        send.setAccessible(true);
        send.invoke(bridge, message);
    }

    /** The list's Post: the publish page, after the menu's one-second throttle has passed. */
    private static MomentPublishSupportFragment openPublish(MainSupportActivity main, MomentListSupportFragment list)
            throws InterruptedException {
        // Sleeps past the one-second throttle. A tap inside it would be dropped, and the assert
        // below would fail.
        Thread.sleep(1100);
        assertTrue(list.getSupportToolbar().getMenu().performIdentifierAction(1, 0));
        pump();
        MomentPublishSupportFragment publish = find(main.getSupportFragmentManager().getFragments(), MomentPublishSupportFragment.class);
        assertNotNull(publish);
        return publish;
    }

    /** A picture as the media picker hands it back: a PNG in the app's cache. */
    private static ArrayList<MediaFile> picture(Activity activity) throws Exception {
        File file = new File(activity.getCacheDir(), "beach.png");
        // A 60 by 40 picture in one colour. The width, height and size set below have to match the
        // written file.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 144, 255));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaFile media = new MediaFile();
        media.setId(7);
        media.setMediaType(1);
        media.setMimeType("image/png");
        media.setData(file.getAbsolutePath());
        media.width = 60;
        media.height = 40;
        // Read after the stream is closed, so it is the length of the whole PNG.
        media.size = file.length();
        return new ArrayList<>(List.of(media));
    }

    /** The list's row of the moment with that text, null when the list shows none. */
    private static View row(RecyclerView rows, String description) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(R.id.moment_list_item_description);
            // contentEquals compares against whatever CharSequence the view holds.
            if (text != null && description.contentEquals(text.getText())) {
                return rows.getChildAt(i);
            }
        }
        // Only attached rows are searched, so a row that is scrolled off or not yet bound counts
        // as absent.
        return null;
    }

    /** The moment of that text as the server stored it (it has the server's id). */
    private static Moment stored(String description) {
        // The Realm is closed on return. copyFromRealm hands back a detached copy that stays
        // readable after that.
        try (Realm realm = RealmHelper.getInstance()) {
            // Only moments that carry the server's id are found. When two share the same text, the
            // first one found is taken.
            Moment moment = realm.where(Moment.class).equalTo("description", description).isNotNull("momentId")
                    .notEqualTo("status", 10).findFirst();
            return moment == null ? null : realm.copyFromRealm(moment);
        }
    }

    /**
     * Searches depth first through each fragment's child managers. The first match wins, and null
     * means none was found.
     */
    private static <T> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            T child = find(f.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Searches depth first from the given view, which may itself match. Null means none was found.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T child = find(((ViewGroup) view).getChildAt(i), type);
                if (child != null) {
                    return child;
                }
            }
        }
        return null;
    }
}
