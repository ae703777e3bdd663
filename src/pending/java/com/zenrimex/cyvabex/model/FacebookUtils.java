/*
 * Keeps the bound Facebook account's friend list and profile photos, fetched through the Graph API
 * and cached on disk and in memory. A remote load fetches friends, writes id and name pairs to
 * facebook.txt in the user's profile facebook folder, parses that file into the shared friend list
 * and id-to-name map, and then downloads each friend's photo into the same folder. Three static
 * flags track progress and block overlapping loads; all three are reset once a result is posted to
 * MtcDelegate.sHandler. Registered callbacks are added, removed and notified on that same handler.
 * Photos for display are read from the saved files through a per-id background task with a weak
 * in-memory cache.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.os.AsyncTaskCompat;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcLog;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook好友数据管理。
 */
public class FacebookUtils {

    private static final String TAG = FacebookUtils.class.getSimpleName();
    /**
     * True from the start of a Graph request until its result is handled; a second remote load is
     * ignored while it is set.
     */
    private static boolean sLoadingRemote = false;
    /**
     * True while the contacts file is being parsed, so a concurrent local load returns at once.
     */
    private static boolean sLoadingLocal = false;
    /**
     * Outcome of the last load, read when the result is posted and cleared right after.
     */
    private static boolean sLoadFriendsOk = false;
    /**
     * Filled by loadFriends together with sFriendList; getNameFromId returns null for any id not
     * in the last parsed list.
     */
    private static Map<String, String> sIdToName = new HashMap<>();

    /**
     * With no contacts file yet, a pending remote request counts as loading; once the file exists,
     * only a running parse does.
     */
    public static boolean isFacebookContactsLoading() {
        // 当文件不存在时并且远程在加载则认为是在加载，则返回true，否则返回本地加载状态。
        File file = getFacebookContactsFile();
        if (!file.exists() && sLoadingRemote) {
            log("facebookContactsLoading finished");
            return true;
        } else {
            log("facebookContactsLoading finished " + sLoadingLocal);
            return sLoadingLocal;
        }
    }

    /**
     * Results arrive through the Update callbacks, while loadFriendsFromRemote reports through the
     * Load ones.
     */
    public static void refreshFriends() {
        log("refreshFriends");
        startLoadFriendsFromRemote(true);
    }

    public static void loadFriendsFromRemote() {
        log("loadFriendsFromRemote");
        startLoadFriendsFromRemote(false);
    }

    /**
     * Does nothing when no account is bound; otherwise parses the saved file on a parallel
     * background thread and reports through the Load callbacks.
     */
    public static void loadFriendsFromLocal() {
        if (isBinded()) {
            log("loadFriendsFromLocal");
            AsyncTask<File, Void, String> task = new AsyncTask<File, Void, String>() {

                @Override
                protected String doInBackground(File... files) {
                    syncLoadFriendsFromLocal(false);
                    return null;
                }
            };
            AsyncTaskCompat.executeParallel(task);
        }
    }

    public static String getNameFromId(String id) {
        return sIdToName.get(id);
    }

    private static void startLoadFriendsFromRemote(final boolean isRefresh) {
        // -2: 网络不可用
        if (MtcDelegate.getNet() == -2) {
            sLoadFriendsOk = false;
            log("startLoadFriendsFromRemote networkUnavailable");
            notifyLoadResult(isRefresh);
            return;
        }
        // An unbound account returns with no callback at all, unlike the offline case above.
        if (!isBinded()) {
            return;
        }
        // Only one Graph request runs at a time; the flag is cleared in either branch of the
        // callback.
        if (sLoadingRemote) {
            return;
        }
        sLoadingRemote = true;
        log("startLoadFriendsFromRemote");
        final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        GraphRequest request = GraphRequest.newMyFriendsRequest(
                currentAccessToken,
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(final JSONArray jsonArray, GraphResponse response) {
                        // On success, the save, parse and photo download run on a background
                        // thread because they do file and network I/O.
                        if (response.getError() == null) {
                            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected Void doInBackground(Void... params) {
                                    UMMobclickAgent.onEvent(JApplication.instance, "facebook_friends", String.valueOf(jsonArray != null ? jsonArray.length() : 0));
                                    syncSaveFriends(jsonArray);
                                    // Cleared before the local parse because
                                    // syncLoadFriendsFromLocal returns silently when the file is
                                    // missing while this is set. If the save wrote nothing, the
                                    // parse then hits FileNotFoundException and a failure is still
                                    // reported.
                                    sLoadingRemote = false;

                                    // Photos are fetched only after this parse has posted its
                                    // result, so callbacks see the list before any image download.
                                    syncLoadFriendsFromLocal(isRefresh);

                                    // 保存所有好友头像到本地
                                    syncSavePhotos(jsonArray);
                                    return null;
                                }
                            };
                            AsyncTaskCompat.executeParallel(task);
                        } else {
                            // On a Graph error no file is touched; the in-memory list stays as it
                            // was and a failure is posted.
                            UMMobclickAgent.onEvent(JApplication.instance, "facebook_friends_fail", null);
                            sLoadingRemote = false;
                            sLoadingLocal = false;
                            sLoadFriendsOk = false;
                            notifyLoadResult(isRefresh);
                        }
                    }
                });
        request.executeAsync();
    }

    private static void syncLoadFriendsFromLocal(boolean isRefresh) {

        // -2: 网络不可用
        if (MtcDelegate.getNet() == -2) {
            sLoadFriendsOk = false;
            log("syncLoadFriendsFromLocal networkUnavailable");
            notifyLoadResult(isRefresh);
            return;
        }

        File file = getFacebookContactsFile();
        // Proceeds when the file exists or no remote load is pending. With no file and a request
        // in flight it returns, leaving the remote callback to parse later.
        if (file.exists() || !sLoadingRemote) {
            if (sLoadingLocal) {
                return;
            }
            sLoadingLocal = true;
        } else {
            return;
        }
        log("syncLoadFriendsFromLocal");
        // Emptied under the lock first, so getFriends returns an empty copy while the file is
        // being read.
        synchronized (sFriendList) {
            sFriendList.clear();
        }
        try {
            FileInputStream inputStream = new FileInputStream(file);
            String friends = MtcUtils.stream2String(inputStream);
            // A missing file or malformed JSON sets failure. loadFriends also returns false for a
            // bad entry while keeping the entries parsed before it.
            sLoadFriendsOk = loadFriends(new JSONArray(friends));
        } catch (FileNotFoundException | JSONException e) {
            e.printStackTrace();
            sLoadFriendsOk = false;
        }
        sLoadingLocal = false;
        notifyLoadResult(isRefresh);
    }

    /**
     * Runs on the handler thread: it picks the Update callbacks for a refresh and the Load ones
     * otherwise, then resets all three flags so the next call starts from a reset state. For
     * example, a refresh with sLoadFriendsOk true calls onFriendsUpdateOk on each callback.
     */
    private static void notifyLoadResult(final boolean isRefresh) {
        MtcDelegate.sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isRefresh) {
                    if (sLoadFriendsOk) {
                        log("notifyFriendsUpdateOk");
                        notifyFriendsUpdateOk();
                    } else {
                        log("notifyFriendsUpdateDidFail");
                        notifyFriendsUpdateDidFail();
                    }
                } else {
                    if (sLoadFriendsOk) {
                        log("notifyFriendsLoadOk");
                        notifyFriendsLoadOk();
                    } else {
                        log("notifyFriendsLoadDidFail");
                        notifyFriendsLoadDidFail();
                    }
                }
                sLoadingRemote = false;
                sLoadingLocal = false;
                sLoadFriendsOk = false;
            }
        });
    }

    /**
     * Keeps only the id and name of each entry and overwrites facebook.txt with them as one JSON
     * array. A null array or an entry missing either key throws before the writer is opened, so
     * the old file stays and the error is only printed.
     */
    private static void syncSaveFriends(JSONArray friendsJsonArray) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < friendsJsonArray.length(); i++) {
                JSONObject object = friendsJsonArray.getJSONObject(i);
                JSONObject friend = new JSONObject();
                friend.put("id", object.getString("id"));
                friend.put("name", object.getString("name"));
                jsonArray.put(friend);
            }
            String json = jsonArray.toString();
            File file = getFacebookContactsFile();
            FileWriter writer = new FileWriter(file);
            writer.write(json);
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads each friend's large picture from the Graph picture URL and saves it as a file
     * named by the friend's id, the name getPhoto reads back. A bitmap that fails to decode is
     * skipped; a JSON or I/O error stops the loop, and the photo-loaded callback is then not
     * posted.
     */
    private static void syncSavePhotos(JSONArray friendsJsonArray) {
        if (friendsJsonArray == null) {
            return;
        }
        try {
            for (int i = 0; i < friendsJsonArray.length(); i++) {
                String id = friendsJsonArray.getJSONObject(i).getString("id");
                URL url = new URL("https://graph.facebook.com/" + id + "/picture?type=large");
                Bitmap bitmap = BitmapFactory.decodeStream(url.openConnection().getInputStream());
                if (bitmap == null) {
                    continue;
                }
                FileOutputStream fos = new FileOutputStream(new File(getFacebookDir(), id));
                // PNG is lossless, so the quality argument of 80 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fos);
                fos.close();
            }
            MtcDelegate.sHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyFriendsPhotoLoaded();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound means the Facebook value stored by MtcUeDb is non-empty; both load entry points check
     * this.
     */
    public static boolean isBinded() {
        String facebook = MtcUeDb.Mtc_UeDbGetFacebook();
        return !TextUtils.isEmpty(facebook);
    }

    /**
     * Returns a copy of the shared list taken under the lock, so the caller can iterate it while
     * a background load runs.
     */
    public static List<Friend> getFriends() {
        synchronized (sFriendList) {
            return new ArrayList<>(sFriendList);
        }
    }

    /**
     * Receives a friend's photo from getPhoto; the drawable is null only when the id is empty.
     */
    public interface FacebookGetPhotoDone {
        void getPhotoDone(String facebookId, BitmapDrawable bitmapDrawable);
    }

    /**
     * Called on MtcDelegate.sHandler's thread. Load methods follow loadFriendsFromRemote and
     * loadFriendsFromLocal, Update methods follow refreshFriends, and onFriendsPhotoLoaded follows
     * a completed photo download.
     */
    public interface Callback {
        void onFriendsLoadOk();

        void onFriendsLoadDidFail();

        void onFriendsUpdateOk();

        void onFriendsUpdateDidFail();

        void onFriendsPhotoLoaded();
    }

    /**
     * Only touched inside runnables posted to MtcDelegate.sHandler, so registration and
     * notification run in posting order on that handler's thread.
     */
    private static ArrayList<Callback> sCallbacks = new ArrayList<>();

    /**
     * Registration is posted, so a callback registered now misses a result runnable already queued
     * ahead of it; duplicates are ignored.
     */
    public static void registerCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {

            @Override
            public void run() {
                if (!sCallbacks.contains(c)) {
                    sCallbacks.add(c);
                }
            }
        });
    }

    public static void unregisterCallback(final Callback c) {
        MtcDelegate.sHandler.post(new Runnable() {

            @Override
            public void run() {
                if (sCallbacks.contains(c)) {
                    sCallbacks.remove(c);
                }
            }
        });
    }

    private static void notifyFriendsLoadOk() {
        for (Callback c : sCallbacks) {
            c.onFriendsLoadOk();
        }
    }

    private static void notifyFriendsLoadDidFail() {
        for (Callback c : sCallbacks) {
            c.onFriendsLoadDidFail();
        }
    }

    private static void notifyFriendsPhotoLoaded() {
        for (Callback c : sCallbacks) {
            c.onFriendsPhotoLoaded();
        }
    }

    private static void notifyFriendsUpdateOk() {
        for (Callback c : sCallbacks) {
            c.onFriendsUpdateOk();
        }
    }

    private static void notifyFriendsUpdateDidFail() {
        for (Callback c : sCallbacks) {
            c.onFriendsUpdateDidFail();
        }
    }

    /**
     * One id and name pair parsed from the contacts file.
     */
    public static class Friend {
        public String mId;
        public String mName;
    }

    /**
     * Its own monitor guards clearing, filling and copying; getFriends hands out copies.
     */
    private final static List<Friend> sFriendList = new ArrayList<>();

    /**
     * Rebuilds the list and id map from the array. A fully parsed array returns true, including an
     * empty one. A null array returns false with both emptied. A bad entry at index 2 returns
     * false with entries 0 and 1 kept.
     */
    private static boolean loadFriends(JSONArray jsonArray) {
        synchronized (sFriendList) {
            sFriendList.clear();
            sIdToName.clear();
            if (jsonArray != null) {
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        Friend friend = new Friend();
                        friend.mId = obj.getString("id");
                        friend.mName = obj.getString("name");
                        sIdToName.put(friend.mId, friend.mName);
                        sFriendList.add(friend);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Creates the facebook folder under the current user's profile on every call and returns its
     * path, so callers can write into it directly.
     */
    private static String getFacebookDir() {
        String dir = MtcDelegate.getCurUserProfileDir().concat("/facebook");
        File file = new File(dir);
        file.mkdirs();
        return dir;
    }

    private static File getFacebookContactsFile() {
        return new File(getFacebookDir(), "facebook.txt");
    }

    /**
     * Weakly keyed by id string: cached drawables and in-flight tasks can be dropped once no other
     * reference to the key remains.
     */
    private static WeakHashMap<String, BitmapDrawable> sArrayPhoto = new WeakHashMap<String, BitmapDrawable>();
    private static WeakHashMap<String, GetPhotoTask> sArrayTask = new WeakHashMap<>();

    /**
     * Loads one id's photo from disk in the background and hands it to every waiting callback.
     * Callbacks are held weakly, so a listener that is gone is skipped.
     */
    private static class GetPhotoTask extends AsyncTask<Void, Void, BitmapDrawable> {
        private final Context mContext;
        private final String mFacebookId;
        private final ArrayList<WeakReference<FacebookGetPhotoDone>> mCallbackList = new ArrayList<WeakReference<FacebookGetPhotoDone>>();

        public GetPhotoTask(final Context context, final String facebookId, final FacebookGetPhotoDone callback) {
            mContext = context;
            mFacebookId = facebookId;
            // Registered here so getPhoto attaches later requests for the same id to this task
            // instead of starting another.
            sArrayTask.put(facebookId, this);
            mCallbackList.add(new WeakReference<FacebookGetPhotoDone>(callback));
        }

        public void addCallback(final FacebookGetPhotoDone callback) {
            synchronized (mCallbackList) {
                mCallbackList.add(new WeakReference<FacebookGetPhotoDone>(callback));
            }
        }

        @Override
        protected BitmapDrawable doInBackground(Void... params) {
            return getPhoto(mContext, mFacebookId);
        }


        @Override
        protected void onPostExecute(final BitmapDrawable bitmapDrawable) {
            if (sArrayTask.containsValue(this)) { // 判断是否被取消了
                if (null != bitmapDrawable) {
                    sArrayPhoto.put(mFacebookId, bitmapDrawable);
                }

                synchronized (mCallbackList) {
                    // Callbacks run only for a non-null drawable, so when no saved file exists the
                    // waiters get no call.
                    if (mCallbackList.size() > 0 && bitmapDrawable != null) {
                        for (WeakReference<FacebookGetPhotoDone> wr : mCallbackList) {
                            FacebookGetPhotoDone callback = wr.get();
                            if (callback != null) {
                                callback.getPhotoDone(mFacebookId, bitmapDrawable);
                            }
                        }
                    }
                }

                // Removed after delivery, so the next request either hits sArrayPhoto or starts a
                // new task.
                sArrayTask.remove(mFacebookId);
            }
        }
    }

    /**
     * Answers synchronously for an empty id (with null) or a cached drawable; otherwise it answers
     * later on the main thread through onPostExecute. A null callback makes it return without
     * doing anything.
     */
    public static void getPhoto(final Context context, final String facebookId, final FacebookGetPhotoDone callback) {

        if (callback == null) {
            return;
        }

        if (TextUtils.isEmpty(facebookId)) {
            callback.getPhotoDone(facebookId, null);
            return;
        }

        BitmapDrawable ret = sArrayPhoto.get(facebookId);
        if (null != ret) {
            callback.getPhotoDone(facebookId, ret);
            return;
        }

        GetPhotoTask task = sArrayTask.get(facebookId);
        if (null != task) {
            task.addCallback(callback);
        } else {
            task = new GetPhotoTask(context, facebookId, callback);
            AsyncTaskCompat.executeParallel(task);
        }
    }


    /**
     * Blocking read of the image saved by syncSavePhotos under the friend's id; returns null when
     * no such file exists.
     */
    public static BitmapDrawable getPhoto(Context context, final String facebookId) {
        String path = getFacebookDir().concat("/" + facebookId);
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        return new BitmapDrawable(BitmapFactory.decodeFile(path));
    }

    private static void log(String log) {
        MtcLog.log(TAG, log);
    }
}
