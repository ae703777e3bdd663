/*
 * Mirrors the device's image and video entries from MediaStore into a Realm table of MediaFile
 * rows, running on IntentService's worker thread. onHandleIntent first reads the matching rows
 * into memory. If the table is empty, it hands the whole list to the realm in one transaction.
 * Otherwise it reconciles: stored rows missing from the device are deleted, the user's selection
 * order is compacted, and new or changed rows are passed to the realm with their selection data
 * carried over. If any unparsed rows may exist afterwards, markParsedMediaFiles reports parse
 * results and flags those rows as parsed.
 */
package com.zenrimex.cyvabex;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.zenrimex.cyvabex.realm.media.MediaFile;

import bf.RealmProvider;

import he.AppSettings;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

import vg.AppLog;

public class MediaIntentService extends IntentService {

    /**
     * onHandleIntent reads columns by their position in this array; index 6 is DATE_ADDED, which
     * also drives the newest-first sort, so reordering the array breaks both.
     */
    public static final String[] MEDIA_COLUMNS = new String[]{
            MediaStore.Files.FileColumns._ID,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE,
            MediaStore.Files.FileColumns.DATE_ADDED,
            MediaStore.Files.FileColumns.DATE_MODIFIED,
            MediaStore.Files.FileColumns.WIDTH,
            MediaStore.Files.FileColumns.HEIGHT,
            MediaStore.Files.FileColumns.ORIENTATION,
            MediaStore.Files.FileColumns.DURATION,
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME
    };

    /**
     * The name labels IntentService's worker thread.
     */
    public MediaIntentService() {
        super("MediaIntentService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        List<MediaFile> systemMedia = new ArrayList<>();
        try {
            ContentResolver resolver = getContentResolver();
            // Only images and videos are selected; the clause is built from constants, so no
            // selection arguments are bound.
            final String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            final String sortOrder = MEDIA_COLUMNS[6] + " DESC";
            try (Cursor cursor = resolver.query(MediaStore.Files.getContentUri("external"), MEDIA_COLUMNS, selection, null, sortOrder)) {
                // A null cursor returns before Realm is opened, so the stored rows stay untouched.
                if (cursor == null) {
                    AppLog.info("JTMediaStore", "Query media returned no cursor");
                    return;
                }
                // Rows are read one at a time. A row that throws, for example from
                // getColumnIndexOrThrow, is logged and skipped while the others still load.
                for (int i = 0; cursor != null && i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    try {
                        final long id = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[0]));
                        final int type = cursor.getInt(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[1]));
                        final String name = cursor.getString(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[2]));
                        final String path = cursor.getString(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[3]));
                        final long size = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[4]));
                        final String mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[5]));
                        final long added = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[6]));
                        final long modified = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[7]));
                        final int width = cursor.getInt(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[8]));
                        final int height = cursor.getInt(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[9]));
                        final int orientation = cursor.getInt(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[10]));
                        final long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[11]));
                        final int bucketId = cursor.getInt(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[12]));
                        final String bucketName = cursor.getString(cursor.getColumnIndexOrThrow(MEDIA_COLUMNS[13]));
                        MediaFile file = new MediaFile();
                        file.setId(id);
                        file.setMediaType(type);
                        file.setDisplayName(name);
                        file.setData(path);
                        file.setSize(size);
                        file.setMimeType(mimeType);
                        file.setDateAdded(added);
                        file.setDateModified(modified);
                        file.setWidth(width);
                        file.setHeight(height);
                        file.setOrientation(orientation);
                        file.setDuration(duration);
                        file.setBucketId(bucketId);
                        file.setBucketDisplayName(bucketName);
                        systemMedia.add(file);
                    } catch (Exception e) {
                        AppLog.error("JTMediaStore", "Track media fail", e);
                    }
                }
            }
        } catch (Throwable t) {
            // A failed query ends the run before Realm is touched, so a failed read is never
            // treated as an empty device that would delete every stored row.
            AppLog.error("JTMediaStore", "Query media fail", t);
            return;
        }
        // Decides whether the outer finally calls markParsedMediaFiles; it is set after a first
        // import, or when unparsed rows remain after an update.
        boolean hasRealmMedia = false;
        try (Realm realm = RealmProvider.open()) {
            RealmResults<MediaFile> listLocalMedia = realm.where(MediaFile.class).notEqualTo("id", -1L).sort("dateAdded", Sort.DESCENDING).findAll();
            AppLog.info("JTMediaStore", "System media size is " + systemMedia.size() + ", realm media size is " + listLocalMedia.size());
            // When both the device and the table are empty, nothing is written and parsing is
            // skipped.
            if (!listLocalMedia.isEmpty() || !systemMedia.isEmpty()) {
                // On a failed first import the transaction is cancelled, but hasRealmMedia is
                // still set, so the parse pass runs on whatever the table holds.
                if (listLocalMedia.isEmpty()) { //first
                    realm.beginTransaction();
                    try {
                        realm.Z(systemMedia);
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        AppLog.error("JTMediaStore", "first save media fail", t);
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    }
                    hasRealmMedia = true;
                } else { //update
                    // Stored rows whose id is not among these, and is not -1, are deleted. They
                    // are read in ascending selectedIndex order, so the freed indices collected
                    // below are ascending.
                    Long[] ids = new Long[systemMedia.size()];
                    for (int i = 0; i < ids.length; i++) {
                        ids[i] = systemMedia.get(i).getId();
                    }
                    final RealmResults<MediaFile> deleteLocalMedia = realm.where(MediaFile.class).not().in("id", ids).and()
                            .notEqualTo("id", -1L).sort("selectedIndex").findAll();
                    try {
                        if (!deleteLocalMedia.isEmpty()) {
                            realm.beginTransaction();
                            List<Integer> indexList = new ArrayList<>();
                            for (MediaFile delete : deleteLocalMedia) {
                                // Only indices above zero count as a selection slot to free.
                                if (delete.getSelectedIndex() > 0) {
                                    indexList.add(delete.getSelectedIndex());
                                }
                            }
                            // Shift the remaining selection indices down past the removed ones
                            if (!indexList.isEmpty()) {
                                // Rows selected after the first freed slot, and not freed
                                // themselves, drop by the number of freed slots below them.
                                // Example: with slots 2 and 5 freed, a row at 7 first finds 5 at
                                // list position 1 and moves to 5, and a row at 3 finds 2 at
                                // position 0 and moves to 2.
                                RealmResults<MediaFile> realmResults = realm.where(MediaFile.class)
                                        .greaterThan("selectedIndex", indexList.get(0)).and().not()
                                        .in("selectedIndex", indexList.toArray(new Integer[0])).findAll();
                                for (MediaFile realmResult : realmResults) {
                                    for (int index = indexList.size() - 1; index >= 0; index--) {
                                        if (realmResult.getSelectedIndex() > indexList.get(index)) {
                                            realmResult.setSelectedIndex(realmResult.getSelectedIndex() - index - 1);
                                            break;
                                        }
                                    }
                                }
                            }
                            // The freed rows are removed in the same transaction as the shift, so
                            // both commit or cancel together.
                            deleteLocalMedia.deleteAllFromRealm();
                            if (!indexList.isEmpty()) {
                                // Every row with either index above zero gets its preview index
                                // reset to its compacted selectedIndex, which is zero or less for
                                // rows that only had a preview index.
                                final RealmResults<MediaFile> realmResults = realm.where(MediaFile.class)
                                        .greaterThan("selectedIndex", 0).or()
                                        .greaterThan("selectedIndexForPreview", 0).findAll();
                                for (MediaFile realmResult : realmResults) {
                                    realmResult.setSelectedIndexForPreview(realmResult.getSelectedIndex());
                                }
                            }
                        }
                        // A transaction is begun only when a row must be written, so unchanged
                        // data causes no write; one commit below covers deletions and writes
                        // together.
                        for (MediaFile system : systemMedia) {
                            MediaFile realmMedia = realm.where(MediaFile.class).equalTo("id", system.getId()).findFirst();
                            if (realmMedia == null) {
                                if (!realm.isInTransaction()) {
                                    realm.beginTransaction();
                                }
                                realm.Y(system);
                                continue;
                            }
                            // A row counts as unchanged when date added, date modified, bucket id
                            // and bucket name all match; size, name and the other columns are not
                            // compared.
                            if (system.getDateAdded() == realmMedia.getDateAdded() && system.getDateModified() == realmMedia.getDateModified()
                                    && system.getBucketId() == realmMedia.getBucketId() && TextUtils.equals(system.getBucketDisplayName(), realmMedia.getBucketDisplayName())) {
                                continue;
                            }
                            AppLog.info("JTMediaStore", "local media file changed:" + system + ", " + realmMedia);
                            // The device row replaces the stored one, so the selection index,
                            // extra and preview index are copied onto it first or the user's picks
                            // would be lost.
                            if (realmMedia.getSelectedIndex() > 0 || !TextUtils.isEmpty(realmMedia.getSelectedExtra())) {
                                system.setSelectedIndex(realmMedia.getSelectedIndex());
                                system.setSelectedExtra(realmMedia.getSelectedExtra());
                            }
                            if (realmMedia.getSelectedIndexForPreview() > 0) {
                                system.setSelectedIndexForPreview(realmMedia.getSelectedIndexForPreview());
                            }
                            if (!realm.isInTransaction()) {
                                realm.beginTransaction();
                            }
                            realm.Y(system);
                        }
                        if (realm.isInTransaction()) {
                            realm.commitTransaction();
                        }
                    } catch (Throwable t) {
                        // Cancelling undoes the deletions, index shifts and row writes of this
                        // pass together.
                        AppLog.error("JTMediaStore", "update media fail", t);
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // Runs even after a failure, so the parse pass depends on whether unparsed
                        // rows remain rather than on whether this update succeeded.
                        hasRealmMedia = queryUnparsedMedia(realm).where().count() > 0;
                    }
                }
            }
        } catch (RuntimeException e) {
            // Catches runtime failures from opening the realm or from the listing query; the
            // finally below still honours hasRealmMedia.
            AppLog.error("JTMediaStore", "update media fail", e);
        } finally {
            if (hasRealmMedia) {
                markParsedMediaFiles();
            }
        }
    }

    /**
     * Reads unparsed rows as detached copies and closes the realm before reporting. It then
     * reopens the realm for a single transaction that sets parsed and writes width, height and
     * orientation back. Rows deleted in between are found missing and skipped.
     */
    public static void markParsedMediaFiles() {
        List<MediaFile> fileList = new ArrayList<>();
        try (Realm realm = RealmProvider.open()) {
            for (MediaFile file : queryUnparsedMedia(realm)) {
                fileList.add(realm.copyFromRealm(file));
            }
        }
        if (fileList.isEmpty()) {
            return;
        }
        // One failed parse in the batch is enough to send the failure report once for the whole
        // run.
        boolean allParsed = true;
        for (MediaFile file : fileList) {
            if (!file.isParseSuccess()) {
                allParsed = false;
            }
        }
        if (!allParsed) {
            AppLog.report("mediaFileParseFail", "mediaFileParseFail");
        }
        // Only a run that finds state 1 moves it to 2 and sends the success report, and it does so
        // even when some files failed to parse.
        if (AppSettings.getMediaParseState() == 1) {
            AppSettings.setMediaParseState(2);
            AppLog.report("mediaFileParseSuccess", "mediaFileParseSuccess");
        }
        try (Realm realm = RealmProvider.open()) {
            realm.beginTransaction();
            try {
                for (MediaFile file : fileList) {
                    MediaFile mediaFile = realm.where(MediaFile.class).equalTo("id", file.getId()).findFirst();
                    if (mediaFile == null) {
                        continue;
                    }
                    mediaFile.setParsed(true);
                    mediaFile.setWidth(file.getWidth());
                    mediaFile.setHeight(file.getHeight());
                    mediaFile.setOrientation(file.getOrientation());
                }
                realm.commitTransaction();
            } catch (Throwable t) {
                // A failure cancels the whole batch, so no row is marked parsed and
                // queryUnparsedMedia still returns all of them.
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }
        }
    }

    /**
     * Newest first, leaving out id -1 as the listing in onHandleIntent does.
     */
    public static RealmResults<MediaFile> queryUnparsedMedia(Realm realm) {
        return realm.where(MediaFile.class).notEqualTo("id", -1L).equalTo("parsed", false)
                .sort("dateAdded", Sort.DESCENDING).findAll();
    }
}
