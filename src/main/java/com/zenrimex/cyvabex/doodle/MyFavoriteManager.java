/*
 * Names and locates the media files kept as favorites (video, voice and doodle) under one app
 * directory, and records each saved file in Realm as an item of a group keyed by uri. The find
 * methods build a name from the current minute and remember the last name of each kind in a static
 * field. When asked twice within the same minute, they fall back to a numbered pattern. Every path
 * goes through getFavoriteDir, which also migrates a legacy folder. Realm writes run on the realm
 * scheduler and keep each group's items newest first, with the group's latest item tracked
 * separately.
 */
package com.zenrimex.cyvabex.doodle;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.realm.RecollectionGroup;
import com.zenrimex.cyvabex.realm.RecollectionItem;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.utils.MediaUtils;
import com.zenrimex.cyvabex.utils.SdkUtils;
import com.cyvabex.ui.FileUtils;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyFavoriteManager {
    /**
     * Last plain name handed out for each kind; comparing a new name with it detects a second
     * request within the same minute.
     */
    public static String sPreVideoFileName;
    private static String sPreVideoSelfFileName;
    public static String sPreVoiceFileName;
    public static String sPreDoodleFileName;
    public static String sFavoriteDir;
    public static String sCyvaBexDir;

    /**
     * Case-insensitive match on the file suffix, used to pick the files to rescan after the legacy
     * folder is renamed.
     */
    public static final FileFilter mMediaFileFilter = pathname -> {
        String name = pathname.getName().toLowerCase();
        return name.endsWith(".mp4") || name.endsWith(".jpg") || name.endsWith(".amr");
    };

    /**
     * The first request in a minute gets stamp.mp4 directly, without an existence check. A repeat
     * within that minute passes the pattern stamp-%d.mp4 to MtcUtils.findAvailableFile to get a
     * numbered name.
     */
    public static File findAvailableVideoRecordFile(Context context) {
        String date = getDateTimeString();
        String fileName = date + ".mp4";
        if (!TextUtils.equals(fileName, sPreVideoFileName)) {
            sPreVideoFileName = fileName;
            return new File(getFullPath(context, fileName));
        }
        return MtcUtils.findAvailableFile(getFavoriteDir(context), date + "-%d.mp4");
    }

    /**
     * Same scheme for the self video, but its remembered name is tracked apart from the main
     * video's, so both can get plain names in the same minute.
     */
    public static File findAvailableVideoRecordSelfFile(Context context) {
        String date = getDateTimeString();
        String fileName = date + "_self.mp4";
        if (!TextUtils.equals(fileName, sPreVideoSelfFileName)) {
            sPreVideoSelfFileName = fileName;
            return new File(getFullPath(context, fileName));
        }
        return MtcUtils.findAvailableFile(getFavoriteDir(context), date + "_self-%d.mp4");
    }

    public static File findAvailableVoiceRecordFile(Context context) {
        String date = getDateTimeString();
        String fileName = date + ".amr";
        if (!TextUtils.equals(fileName, sPreVoiceFileName)) {
            sPreVoiceFileName = fileName;
            return new File(getFullPath(context, fileName));
        }
        return MtcUtils.findAvailableFile(getFavoriteDir(context), date + "-%d.amr");
    }

    public static File findAvailableDoodleKeyFile(Context context) {
        String date = getDateTimeString();
        String fileName = date + ".jpg";
        if (!TextUtils.equals(fileName, sPreDoodleFileName)) {
            sPreDoodleFileName = fileName;
            return new File(getFullPath(context, fileName));
        }
        return MtcUtils.findAvailableFile(getFavoriteDir(context), date + "-%d.jpg");
    }

    public static String getFullPath(Context context, String fileName) {
        return getFavoriteDir(context) + File.separator + fileName;
    }

    /**
     * Returns null for a null key file; otherwise the path is passed to FileUtils.replaceSuffix
     * with "base". getDoodleMovesFile and getDoodleMovesPath do the same with "json", starting
     * from the base path.
     */
    public static File getDoodleBaseFile(File keyFile) {
        if (keyFile == null) {
            return null;
        }
        return new File(FileUtils.replaceSuffix(keyFile.getAbsolutePath(), "base"));
    }

    public static File getDoodleMovesFile(File baseFile) {
        return new File(FileUtils.replaceSuffix(baseFile.getAbsolutePath(), "json"));
    }

    public static String getDoodleMovesPath(String basePath) {
        return FileUtils.replaceSuffix(basePath, "json");
    }

    /**
     * The item is filled on the calling thread and stored later on the realm scheduler, so the
     * method returns before the write. A failure inside the transaction cancels it and is not
     * rethrown, so the item is then not stored.
     */
    public static void addRecollectionItem(String uri, String type, String fileKey,
                                           String fileSelfKey, String groupName) {
        RecollectionItem item = new RecollectionItem();
        item.setUri(uri);
        item.setFileKey(fileKey);
        item.setDate(System.currentTimeMillis());
        item.setType(type);
        if (!TextUtils.isEmpty(fileSelfKey)) {
            item.setFileSelfKey(fileSelfKey);
        }
        Observable.just(new RxSource<>(item, groupName)).doOnNext(source -> {
            try (Realm realm = RealmHelper.getInstance()) {
                realm.beginTransaction();
                try {
                    // copyToRealm returns a managed copy, and that copy is the one linked into the
                    // group.
                    RecollectionItem resultItem = realm.copyToRealm(source.getParamX());
                    // The group is found or created by uri, and its name is overwritten with
                    // groupName on every add.
                    RecollectionGroup group = realm.where(RecollectionGroup.class)
                            .equalTo("uri", resultItem.getUri()).findFirst();
                    if (group == null) {
                        group = realm.createObject(RecollectionGroup.class, resultItem.getUri());
                    }
                    group.setName(source.getParamY());
                    RealmList<RecollectionItem> itemList = group.getItems();
                    // Index 0 means the new item is the newest, so it also becomes the group's
                    // latest item and date.
                    int pos = findPositionToInsert(itemList, resultItem);
                    if (pos == 0) {
                        group.setLatestDate(resultItem.getDate());
                        group.setLatestItem(resultItem);
                    }
                    itemList.add(pos, resultItem);
                    realm.commitTransaction();
                } catch (Throwable e) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        }).subscribeOn(RxSchedulers.Companion.realmThread()).subscribe();
    }

    /**
     * Runs in a Realm transaction through RealmHelper. Whether the item is the latest is read
     * before deletion, since a deleted Realm object can no longer be read. When items remain,
     * index 0 is the newest under the newest-first order and becomes the new latest.
     */
    public static void deleteRecollectionItem(RecollectionGroup group, RecollectionItem item) {
        RealmHelper.executeTransaction(futureRealm -> {
            boolean deleteLatest = item.getFileKey().equals(group.getLatestItem().getFileKey());
            item.deleteFromRealm();
            if (group.getItems().isEmpty()) {
                group.deleteFromRealm();
            } else if (deleteLatest) {
                RecollectionItem newLatest = group.getItems().get(0);
                group.setLatestItem(newLatest);
                group.setLatestDate(newLatest.getDate());
            }
        });
    }

    /**
     * Minute resolution is why two requests in one minute need the numbered fallback; the English
     * locale keeps the digits ASCII.
     */
    public static String getDateTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmm", Locale.ENGLISH).format(new Date());
    }

    /**
     * The directory paths are cached in static fields once computed. A legacy "favorite" folder
     * that still exists is renamed to "CyvaBex" and its media files are rescanned. From Android Q
     * onward, the app cache directory is used instead.
     */
    public static String getFavoriteDir(Context context) {
        // Each call rechecks the legacy folder, so the rename and rescan happen on whichever call
        // first finds it.
        if (sFavoriteDir == null) {
            sFavoriteDir = MtcUtils.getSavedDir() + File.separator + MtcDelegate.getAppName(context) + File.separator
                    + "favorite";
        }
        File favoriteDir = new File(sFavoriteDir);
        if (sCyvaBexDir == null) {
            if (SdkUtils.hasQ()) {
                sCyvaBexDir = MediaUtils.getAppCacheDir(context, "CyvaBex").getAbsolutePath();
            } else {
                sCyvaBexDir = MtcUtils.getSavedDir() + File.separator + MtcDelegate.getAppName(context)
                        + File.separator + "CyvaBex";
            }
        }
        if (favoriteDir.exists()) {
            FileUtils.scanMediaFiles(FileUtils.rename(favoriteDir, "CyvaBex").listFiles(mMediaFileFilter));
        } else {
            // Without a legacy folder, the target directory is created if it is missing.
            File cyvabexDir = new File(sCyvaBexDir);
            if (!cyvabexDir.exists()) {
                cyvabexDir.mkdirs();
            }
        }
        return sCyvaBexDir;
    }

    // items are kept newest first; returns the index of the first item older than the given one
    public static int findPositionToInsert(RealmList<RecollectionItem> list, RecollectionItem item) {
        final int size = list.size();
        for (int i = 0; i < size; i++) {
            if ((item.getDate() - list.get(i).getDate()) > 0) {
                return i;
            }
        }
        return size;
    }
}
