/*
 * Receives content shared into the app and passes one piece of it to shareMoment. onActivityCreate
 * sends the user to the splash or main screen when the app isn't ready or no auto-login is stored,
 * and otherwise calls handleIncomingShare; onNewIntent stores the new intent and calls it again.
 * handleIncomingShare picks a single kind of content and calls startShare, whose flags clear the
 * other arguments before a coroutine in the activity's lifecycle scope runs the share.
 */
package com.zenrimex.cyvabex.moment.ui;

import com.zenrimex.cyvabex.MainSupportActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.lifecycle.LifecycleOwnerKt;

import com.zenrimex.cyvabex.moment.db.MomentLink;
import com.zenrimex.cyvabex.ui.splash.SplashActivity;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

import unnamed.AppPrefs;
import unnamed.AppInfo;
import unnamed.BaseSwipeFragment;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class MomentShareActivity extends BaseSwipeFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.moment_share_activity;
    }

    @Override
    public final String getToolbarTitle() {
        return "";
    }

    @Override
    public final String getTrackFrom() {
        return "momentShare";
    }

    @Override
    public final String getClassTag() {
        return "MomentShareActivity";
    }

    /**
     * At the root of the back stack the activity finishes only when AppInfo.isTopActivity reports
     * false for this package; otherwise it stays open and nothing is popped.
     */
    @Override
    public final void popOrFinish() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.popOrFinish();
            return;
        }
        String packageName = getPackageName();
        if (!AppInfo.isTopActivity(this, packageName)) {
            finish();
        }
    }

    @Override
    public final FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }

    @Override
    public final boolean onActivityCreate(Bundle savedInstanceState) {
        super.onActivityCreate(savedInstanceState);
        // Not yet init state (AppInitializer.initState == -1: the splash's check, as
        // IntermediateJumpEmptyActivity's same block reads it)
        if (SplashActivity.shouldShowSplash()) {
            Intent mainIntent = new Intent();
            mainIntent.setClass(this, SplashActivity.class);
            mainIntent.setAction(Intent.ACTION_MAIN);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.putExtra("extra_from_track", (String) null);
            startActivity(mainIntent);
            // Finishing here means the share carried by this intent is never handled; the splash
            // starts as a fresh launcher entry.
            finish();
            return true;
        }
        // With no signed-in account the share is dropped and the launch flow opens in its place.
        // (AppAccountManager.getCurrentLength: the kept auto-login's length, as Helpers.currentLength)
        if (AppPrefs.getAutoLogin().length() > 0) {
            handleIncomingShare();
        }
        else {
            MainSupportActivity.start(this, "others", MainSupportActivity.DEFAULT_TAB, null);
            finish();
        }
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // handleIncomingShare reads getIntent(), so without setIntent the previously delivered
        // share would be handled a second time.
        setIntent(intent);
        handleIncomingShare();
    }

    /**
     * Takes the first match in a fixed order: a MomentLink extra with a non-empty url, then an
     * image or video stream, then the first web address in EXTRA_TEXT, and last the plain text,
     * which may be the empty string.
     */
    public final void handleIncomingShare() {
        Intent intent = getIntent();
        MomentLink momentLink = (MomentLink) intent.getParcelableExtra("arg_moment_link");
        if (momentLink != null && !TextUtils.isEmpty(momentLink.getUrl())) {
            startShare(this, null, null, null, momentLink, 7);
            return;
        }
        String type = intent.getType();
        if (type != null) {
            // Locale.ROOT keeps the prefix tests independent of the device locale, so a type such
            // as IMAGE/PNG still counts as an image.
            type = type.toLowerCase(Locale.ROOT);
        }
        if (type != null && type.startsWith("image/")) {
            Uri shareImageUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            // An image or video type that comes with no EXTRA_STREAM uri is not rejected; control
            // falls through to the text handling below.
            if (shareImageUri != null) {
                startShare(this, null, shareImageUri, null, null, 13);
                return;
            }
        } else if (type != null && type.startsWith("video/")) {
            Uri shareVideoUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (shareVideoUri != null) {
                startShare(this, null, null, shareVideoUri, null, 11);
                return;
            }
        }
        String shareText = intent.getStringExtra(Intent.EXTRA_TEXT);
        String text = TextUtils.isEmpty(shareText) ? "" : shareText;
        ArrayList<String> linkUrls = null;
        if (text.length() != 0) {
            Matcher matcher = Patterns.WEB_URL.matcher(text);
            // All matches are gathered, but only the first becomes the link; text holding two
            // addresses shares just the first one and none of the surrounding words.
            while (matcher.find()) {
                if (linkUrls == null) {
                    linkUrls = new ArrayList<>();
                }
                linkUrls.add(matcher.group());
            }
        }
        if (!(linkUrls == null || linkUrls.isEmpty())) {
            MomentLink linkInfo = new MomentLink();
            linkInfo.url = linkUrls.get(0);
            startShare(this, null, null, null, linkInfo, 7);
            return;
        }
        startShare(this, text, null, null, null, 14);
    }

    // Each set bit in flags drops the matching argument: 1 text, 2 photo, 4 video, 8 link
    public static void startShare(MomentShareActivity activity, String text, Uri photo, Uri video, MomentLink link, int flags) {
        // Each call site keeps exactly one argument: 7 = 1|2|4 keeps only the link, 13 = 1|4|8
        // only the photo, 11 = 1|2|8 only the video, and 14 = 2|4|8 only the text.
        String shareText = (flags & 1) != 0 ? null : text;
        Uri sharePhoto = (flags & 2) != 0 ? null : photo;
        Uri shareVideo = (flags & 4) != 0 ? null : video;
        MomentLink shareLink = (flags & 8) != 0 ? null : link;
        // Because it runs in the lifecycle scope, the share coroutine is cancelled if the activity
        // is destroyed before shareMoment completes.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> MomentShareTaskKt.shareMoment(activity, sharePhoto, shareVideo, shareText, shareLink, continuation));
    }
}
