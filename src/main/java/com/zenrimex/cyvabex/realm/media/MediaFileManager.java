/*
 * Reads and updates MediaFile rows in Realm for media type filtering and selection. Selection is
 * kept in three fields: a 1-based selectedIndex order, a separate selectedIndexForPreview copy and
 * an optional editUri. The query helpers return RealmResults tied to the Realm the caller passes
 * in. The update methods open their own Realm through RealmHelper, change rows inside a
 * transaction and emit detached copies through Observables. updateMediaIndex reuses
 * getSelectedMediaFilesResults to read the current selection order before renumbering it.
 */
package com.zenrimex.cyvabex.realm.media;

import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.media.MediaUtilsKt;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class MediaFileManager {

    /**
     * Picks the mediaType set from type and matches rows whose orientation is not -1, newest
     * dateAdded first. For example, type 3 gives {1, 3}, type 2 gives {3}, and type 0 or 1 falls
     * through to {1}.
     */
    public static RealmResults<MediaFile> getMediaFileResults(Realm realm, int type, boolean containNoMediaType, int bucketId, boolean async) {
        // type is a bit mask: bit 1 selects media type 1, bit 2 selects media type 3
        Integer[] mediaType;
        if ((type & 1) == 1 && (type & 2) == 2) {
            mediaType = new Integer[]{1, 3};
        } else if ((type & 2) == 2) {
            mediaType = new Integer[]{3};
        } else {
            mediaType = new Integer[]{1};
        }
        RealmQuery<MediaFile> query = realm.where(MediaFile.class)
                .notEqualTo("orientation", -1)
                .in("mediaType", mediaType)
                .sort("dateAdded", Sort.DESCENDING);
        // -1 and -2 both leave the query unfiltered by bucket; any other value narrows it to that
        // one bucket.
        if (bucketId != -1 && bucketId != -2) {
            query = query.equalTo("bucketId", bucketId);
        }
        // Appends an or() clause so that rows whose mediaType is -1 also match.
        if (containNoMediaType) {
            query = query.or().equalTo("mediaType", -1);
        }
        // With async the returned results start unloaded and fill in once Realm finishes the
        // background query.
        if (async) {
            return query.findAllAsync();
        } else {
            return query.findAll();
        }
    }

    /**
     * Uses the same type-to-mediaType mapping as getMediaFileResults, but with no bucket filter
     * and no mediaType -1 case, and loads synchronously. Sorting by bucketId ascending, then
     * dateAdded descending, places each bucket's rows next to each other, newest first.
     */
    public static RealmResults<MediaFile> getMediaFileResultsForMediaFolder(Realm realm, int type) {
        Integer[] mediaType;
        if ((type & 1) == 1 && (type & 2) == 2) {
            mediaType = new Integer[]{1, 3};
        } else if ((type & 2) == 2) {
            mediaType = new Integer[]{3};
        } else {
            mediaType = new Integer[]{1};
        }
        return realm.where(MediaFile.class)
                .notEqualTo("orientation", -1)
                .in("mediaType", mediaType)
                .sort(new String[]{"bucketId", "dateAdded"}, new Sort[]{Sort.ASCENDING, Sort.DESCENDING})
                .findAll();
    }

    /**
     * A row counts as selected when selectedIndex is above 0; ascending selectedIndex gives the
     * order of selection.
     */
    public static RealmResults<MediaFile> getSelectedMediaFilesResults(Realm realm) {
        return realm.where(MediaFile.class)
                .greaterThan("selectedIndex", 0)
                .sort("selectedIndex")
                .findAll();
    }

    /**
     * Async form of getSelectedMediaFilesResults; the results fill in after the background query
     * completes.
     */
    public static RealmResults<MediaFile> getSelectedMediaFilesResultsAsync(Realm realm) {
        return realm.where(MediaFile.class)
                .greaterThan("selectedIndex", 0)
                .sort("selectedIndex")
                .findAllAsync();
    }

    /**
     * Runs the same selection query against the preview copy, which copySelectedIndexForPreview
     * fills.
     */
    public static RealmResults<MediaFile> getSelectedForPreviewMediaFilesResultsAsync(Realm realm) {
        return realm.where(MediaFile.class)
                .greaterThan("selectedIndexForPreview", 0)
                .sort("selectedIndexForPreview")
                .findAllAsync();
    }

    /**
     * Resets the whole selection in one background transaction. Any row that is selected or has a
     * non-empty editUri gets both indices set to 0 and editUri set to null. Only the stored
     * reference is dropped: unlike updateMediaEditUri, no deleteUri call is made. The method
     * returns before the transaction runs.
     */
    public static void clearSelectedAndEditMediaFiles() {
        RealmHelper.getInstance().executeTransactionAsync(realm -> {
            RealmResults<MediaFile> realmResults = realm.where(MediaFile.class)
                    .greaterThan("selectedIndex", 0)
                    .or()
                    .beginGroup()
                    .isNotEmpty("editUri")
                    .isNotNull("editUri")
                    .endGroup()
                    .findAll();
            // Nothing to reset, so the transaction ends without writes.
            if (realmResults.isEmpty()) {
                return;
            }
            for (MediaFile mediaFile: realmResults) {
                mediaFile.setSelectedIndex(0);
                mediaFile.setSelectedIndexForPreview(0);
                mediaFile.setEditUri(null);
            }
        });
    }

    /**
     * Toggles one file's place in the selection and emits a detached copy of the updated row. Only
     * the passed file's id is read; the row is looked up again in a fresh Realm.
     */
    public static Observable<MediaFile> updateMediaIndex(MediaFile mediaFile) {
        return Observable.create(new RxObservableOnSubscribe<MediaFile, Long, Void>(mediaFile.getId()) {
            @Override
            public void subscribe(ObservableEmitter<MediaFile> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    MediaFile realmMediaFile = realm.where(MediaFile.class)
                            .equalTo("id", getParamX())
                            .findFirst();
                    // A missing row ends with an error and no onComplete.
                    if (realmMediaFile == null) {
                        if (!e.isDisposed()) {
                            e.onError(new MtcException());
                        }
                        return;
                    }
                    // Counting, renumbering and copying share one transaction, so the new order
                    // commits as a whole or not at all.
                    realm.beginTransaction();
                    try {
                        RealmResults<MediaFile> mediaFiles = getSelectedMediaFilesResults(realm);
                        if (realmMediaFile.getSelectedIndex() == 0) {
                            // The file was not selected, so it goes to the end of the order: with
                            // 3 rows selected it gets index 4.
                            realmMediaFile.setSelectedIndex(mediaFiles.size() + 1);
                        } else {
                            // When indices run 1..n without gaps, the entry at 0-based position i
                            // holds index i + 1, so setting it to i moves it down by one. For
                            // example, with indices 1,2,3,4 and this file at 2, positions 2 and 3
                            // become 2 and 3, then this file gets 0, leaving 1,2,3. If the file is
                            // last, nothing shifts.
                            if (realmMediaFile.getSelectedIndex() < mediaFiles.size()) {
                                for (int i = realmMediaFile.getSelectedIndex(); i < mediaFiles.size(); i++) {
                                    MediaFile mediaFile = mediaFiles.get(i);
                                    if (mediaFile != null) {
                                        mediaFile.setSelectedIndex(i);
                                    }
                                }
                            }
                            realmMediaFile.setSelectedIndex(0);
                        }
                        // copyFromRealm yields a standalone object that stays usable after the
                        // try-with-resources closes the Realm.
                        MediaFile result = realm.copyFromRealm(realmMediaFile);
                        realm.commitTransaction();
                        e.onNext(result);
                    } catch (Throwable ex) {
                        // Rolls back any partial renumbering before reporting the failure wrapped
                        // in MtcException.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        if (!e.isDisposed()) {
                            e.onError(new MtcException(ex));
                        }
                    } finally {
                        // Runs after onError as well; an emitter ignores onComplete once it has
                        // errored.
                        e.onComplete();
                    }
                }
            }
        })
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * Stores a new editUri on the row with the given file's id and emits a detached copy.
     */
    public static Observable<MediaFile> updateMediaEditUri(MediaFile mediaFile, String uri) {
        return Observable.create(new RxObservableOnSubscribe<MediaFile, Long, String>(mediaFile.getId(), uri) {
            @Override
            public void subscribe(ObservableEmitter<MediaFile> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    MediaFile realmMediaFile = realm.where(MediaFile.class)
                            .equalTo("id", getParamX())
                            .findFirst();
                    if (realmMediaFile == null) {
                        if (!e.isDisposed()) {
                            e.onError(new MtcException());
                        }
                        return;
                    }
                    realm.beginTransaction();
                    try {
                        // The file behind the previous editUri is deleted inside the transaction.
                        // If deleteUri throws, the transaction is cancelled and the old editUri
                        // stays in the row.
                        if (!TextUtils.isEmpty(realmMediaFile.getEditUri())) {
                            MediaUtilsKt.deleteUri(Uri.parse(realmMediaFile.getEditUri()));
                        }
                        realmMediaFile.setEditUri(getParamY());
                        MediaFile result = realm.copyFromRealm(realmMediaFile);
                        realm.commitTransaction();
                        e.onNext(result);
                    } catch (Throwable ex) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        if (!e.isDisposed()) {
                            e.onError(new MtcException(ex));
                        }
                    } finally {
                        e.onComplete();
                    }
                }
            }
        })
                .compose(RxUtilsKt.realmTransformer());
    }

    /**
     * On each subscription, copies selectedIndex into selectedIndexForPreview for every row where
     * either index is above 0. This drops preview-only rows back to 0: selected rows at 1 and 2
     * plus a preview-only row at 3 end with previews 1, 2 and 0. A failed transaction is rolled
     * back silently and true is still emitted.
     */
    public static Observable<Boolean> copySelectedIndexForPreview() {
        return Observable.just(true)
                .doOnNext(aBoolean -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmResults<MediaFile> results = realm.where(MediaFile.class)
                                .greaterThan("selectedIndex", 0)
                                .or()
                                .greaterThan("selectedIndexForPreview", 0)
                                .findAll();
                        realm.beginTransaction();
                        try {
                            for (MediaFile mediaFile: results) {
                                mediaFile.setSelectedIndexForPreview(mediaFile.getSelectedIndex());
                            }
                            realm.commitTransaction();
                        } catch (Throwable ex) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                })
                .map(aBoolean -> true)
                .compose(RxUtilsKt.realmTransformer());
    }
}
