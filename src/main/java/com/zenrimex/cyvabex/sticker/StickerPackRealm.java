/*
 * Writes parsed sticker store data into Realm and reads it back. buildStickerPack creates a pack
 * keyed by contentId and, for each parsed item, reuses or creates an ROStickerPackItem keyed by
 * md5. buildFileUrl supplies the ROFileUrl record behind each file. Records that already exist are
 * updated in place, mostly by filling fields that are still empty, so data stored for earlier
 * packs survives. createObject and setters on managed objects need a write transaction on the
 * passed realm. hasStickerPack and querySortedPacks read stored packs, and the two suspend-style
 * methods move network work onto the IO dispatcher.
 */
package com.zenrimex.cyvabex.sticker;

import com.zenrimex.cyvabex.db.ROFileUrl;

import io.realm.Realm;
import io.realm.RealmDictionary;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.Objects;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.OkHttpClient;

import unnamed.ActivityThreadHelper;
import unnamed.FileUrlChecker;
import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.utils.LogUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import io.realm.Case;
import io.realm.Sort;

public final class StickerPackRealm {
    /**
     * One client with default OkHttp settings, built once when the class loads.
     */
    public static final OkHttpClient httpClient;
    /**
     * Kotlin's lazy runs the lambda on the first getValue and caches the integer, so the resource
     * is not read during class loading.
     */
    public static final kotlin.Lazy lazyThreadPool;
    public static volatile boolean enabled = true;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        httpClient = builder.build();
        // (LazyInitializer2 #29, body lost, written from its site: AppSettingsUtil.hasNewStickers
        // reads it as the built-in sticker version, the settings_sticker_version integer, as the
        // ringtone and theme versions beside it are read.)
        lazyThreadPool = kotlin.LazyKt.lazy(() -> ActivityThreadHelper.getApplication().getResources()
                .getInteger(com.cyvabex.R.integer.settings_sticker_version));
    }

    /**
     * Looks up the ROFileUrl whose fileKey equals the item's md5 (case-sensitive) and otherwise
     * creates one, so every pack item with the same md5 ends up with the same record.
     */
    public static ROFileUrl buildFileUrl(Realm realm, JTStoreStickerManager.ParsedStickerItem item, String contentId) {
        RealmQuery query = realm.where(ROFileUrl.class);
        query.equalTo("fileKey", item.getMd5(), Case.SENSITIVE);
        ROFileUrl fileUrlRecord = (ROFileUrl) query.findFirst();
        if (fileUrlRecord != null) {
            // Reuse the stored record, filling in only what is missing
            String fileUrl = fileUrlRecord.getFileUrl();
            // A stored url wins over a different incoming one; only an empty or null stored url
            // takes the item's url. item.getFileUrl() is read without a null check, so it must not
            // be null.
            if ((fileUrl == null || fileUrl.length() == 0) && item.getFileUrl().length() > 0) {
                fileUrlRecord.setFileUrl(item.getFileUrl());
            }
            String fileName = fileUrlRecord.getFileName();
            if (fileName == null || fileName.length() == 0) {
                String fileName2 = item.getFileName();
                if (fileName2 != null && fileName2.length() != 0) {
                    fileUrlRecord.setFileName(item.getFileName());
                }
            }
            // A path is built only when none is stored, so a record first saved for one pack keeps
            // the path from that pack's contentId when later packs reuse it. It runs after the url
            // and name are filled, and buildStickerPath receives that updated record.
            String filePath = fileUrlRecord.getFilePath();
            if (filePath == null || filePath.length() == 0) {
                fileUrlRecord.setFilePath(FileUrlChecker.buildStickerPath(fileUrlRecord, contentId));
            }
            return fileUrlRecord;
        }
        // No record yet: one is created with the md5 as its primary key value and takes every
        // descriptive field from the item, with the path set last.
        ROFileUrl newFileUrlRecord = realm.createObject(ROFileUrl.class, item.getMd5());
        newFileUrlRecord.setFileUrl(item.getFileUrl());
        newFileUrlRecord.setFileName(item.getFileName());
        newFileUrlRecord.setMd5(item.getMd5());
        newFileUrlRecord.setSuffix(item.getSuffix());
        newFileUrlRecord.setWidth(item.getWidth());
        newFileUrlRecord.setHeight(item.getHeight());
        newFileUrlRecord.setLength(item.getLength());
        newFileUrlRecord.setFilePath(FileUrlChecker.buildStickerPath(newFileUrlRecord, contentId));
        return newFileUrlRecord;
    }

    /**
     * Creates a new pack keyed by contentId. Realm's createObject throws if that primary key
     * already exists, so callers check hasStickerPack first. Items are appended in parsed order,
     * and sortOrder is stored for querySortedPacks.
     */
    public static final ROStickerPack buildStickerPack(Realm realm, JTStoreStickerManager.ParsedStickerPack pack, long sortOrder) {
        ROStickerPack stickerPack = realm.createObject(ROStickerPack.class, pack.getContentId());
        stickerPack.setCoverUrl(pack.getCoverUrl());
        stickerPack.setCoverThumbnailUrl(pack.getCoverThumbnailUrl());
        stickerPack.setSortOrder(sortOrder);
        // put overwrites a matching key and leaves other keys alone, so names are merged rather
        // than replaced. getClass() only forces a null check.
        for (Map.Entry<String, String> entry : pack.getNames().entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            RealmDictionary<String> names = stickerPack.getNames();
            names.getClass();
            names.put(key, value);
        }
        for (JTStoreStickerManager.ParsedStickerItem item : pack.getItems()) {
            RealmQuery query = realm.where(ROStickerPackItem.class);
            query.equalTo("md5", item.getMd5(), Case.SENSITIVE);
            // An item with this md5 may already belong to another pack. It is updated in place,
            // and the same Realm object is then linked into this pack's list as well.
            ROStickerPackItem packItem = (ROStickerPackItem) query.findFirst();
            if (packItem != null) {
                // itemId, fileName and thumbnailUrl take the incoming values whenever they differ,
                // even null ones. The file record below only gets its empty fields filled.
                if (!Objects.equals(packItem.getItemId(), item.getItemId())) {
                    packItem.setItemId(item.getItemId());
                }
                if (!Objects.equals(packItem.getFileName(), item.getFileName())) {
                    packItem.setFileName(item.getFileName());
                }
                for (Map.Entry<String, String> entry2 : item.getNames().entrySet()) {
                    String key2 = entry2.getKey();
                    String value2 = entry2.getValue();
                    RealmDictionary<String> names2 = packItem.getNames();
                    names2.getClass();
                    names2.put(key2, value2);
                }
                // An item without a file record gets one from buildFileUrl. Otherwise its attached
                // record is filled the same way as buildFileUrl's reuse path.
                if (packItem.getFileUrl() == null) {
                    packItem.setFileUrl(buildFileUrl(realm, item, pack.getContentId()));
                } else {
                    String fileUrl = packItem.getFileUrl().getFileUrl();
                    if ((fileUrl == null || fileUrl.length() == 0) && item.getFileUrl().length() > 0) {
                        packItem.getFileUrl().setFileUrl(item.getFileUrl());
                    }
                    String fileName = packItem.getFileUrl().getFileName();
                    if (fileName == null || fileName.length() == 0) {
                        String fileName2 = item.getFileName();
                        if (fileName2 != null && fileName2.length() != 0) {
                            packItem.getFileUrl().setFileName(item.getFileName());
                        }
                    }
                    String filePath = packItem.getFileUrl().getFilePath();
                    if (filePath == null || filePath.length() == 0) {
                        packItem.getFileUrl().setFilePath(FileUrlChecker.buildStickerPath(packItem.getFileUrl(), pack.getContentId()));
                    }
                }
                if (!Objects.equals(packItem.getThumbnailUrl(), item.getThumbnailUrl())) {
                    packItem.setThumbnailUrl(item.getThumbnailUrl());
                }
                stickerPack.getItems().add(packItem);
            } else {
                ROStickerPackItem newPackItem = realm.createObject(ROStickerPackItem.class, item.getMd5());
                newPackItem.setItemId(item.getItemId());
                newPackItem.setFileName(item.getFileName());
                for (Map.Entry<String, String> entry3 : item.getNames().entrySet()) {
                    String key3 = entry3.getKey();
                    String value3 = entry3.getValue();
                    RealmDictionary<String> names3 = newPackItem.getNames();
                    names3.getClass();
                    names3.put(key3, value3);
                }
                newPackItem.setFileUrl(buildFileUrl(realm, item, pack.getContentId()));
                newPackItem.setThumbnailUrl(item.getThumbnailUrl());
                stickerPack.getItems().add(newPackItem);
            }
        }
        return stickerPack;
    }

    /**
     * Returns Unit at once when the cover thumbnail url is empty. Otherwise it runs
     * StickerPackLoadCoroutine on the IO dispatcher and passes back COROUTINE_SUSPENDED when that
     * suspends, so the caller resumes later.
     */
    public static final Object downloadCoverThumbnail(JTStoreStickerManager.ParsedStickerPack pack, Continuation continuation) {
        if (pack.getCoverThumbnailUrl().length() != 0) {
            Object result = BuildersKt.withContext(Dispatchers.getIO(), new StickerPackLoadCoroutine(pack, null, 1), continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Every stored pack, highest sortOrder first: packs with 3 and 7 come back as 7 then 3.
     */
    public static final RealmResults querySortedPacks(Realm realm) {
        RealmQuery query = realm.where(ROStickerPack.class);
        query.sort("sortOrder", Sort.DESCENDING);
        return query.findAll();
    }

    /**
     * getClass() throws on a null contentId before the query runs. The result is true when at
     * least one pack has exactly this contentId.
     */
    public static final boolean hasStickerPack(Realm realm, String contentId) {
        contentId.getClass();
        RealmQuery query = realm.where(ROStickerPack.class);
        query.equalTo("contentId", contentId, Case.SENSITIVE);
        return query.count() > 0;
    }

    /**
     * Collects, for each item whose file record has no local uri, a map of fileKey, fileUrl and
     * filePath with nulls turned into empty strings. It then fetches those urls through Glide on
     * the IO dispatcher, or returns Unit directly if none were collected. Each item's getFileUrl()
     * must be non-null.
     */
    public static final Object reportMissingFiles(ROStickerPack stickerPack, Continuation continuation) {
        ArrayList arrayList = new ArrayList();
        RealmList items = stickerPack.getItems();
        items.getClass();
        for (ROStickerPackItem packItem : (Iterable<ROStickerPackItem>) items) {
            String localUriString = packItem.getFileUrl().getLocalUriString();
            if (localUriString == null || localUriString.length() == 0) {
                String fileKey = packItem.getFileUrl().getFileKey();
                Pair fileKeyEntry = new Pair("fileKey", fileKey == null ? "" : fileKey);
                String fileUrl = packItem.getFileUrl().getFileUrl();
                Pair fileUrlEntry = new Pair("fileUrl", fileUrl != null ? fileUrl : "");
                String filePath = packItem.getFileUrl().getFilePath();
                Pair filePathEntry = new Pair("filePath", filePath != null ? filePath : "");
                arrayList.add(MapsKt.mapOf(fileKeyEntry, fileUrlEntry, filePathEntry));
            }
        }
        if (!arrayList.isEmpty()) {
            // Body lost; written from its sites (StickerPagerListener and addStickerPack report a pack's
            // missing files for download; the twin downloadCoverThumbnail preloads through Glide): each
            // missing file's url is fetched into Glide's disk cache, a failure logged.
            Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> {
                for (Object entry : arrayList) {
                    String url = (String) ((Map) entry).get("fileUrl");
                    // Entries without a url are skipped. For example, in a pack of three items
                    // where one lacks a local uri and has no url, one map is built but nothing is
                    // fetched.
                    if (url.length() == 0) {
                        continue;
                    }
                    try {
                        // get() blocks until Glide finishes, so files are fetched one at a time on
                        // the IO thread, and a failure does not stop the remaining urls.
                        Glide.with(ActivityThreadHelper.getApplication()).asFile().load(url).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Throwable th) {
                        LogUtils.e("JTStoreStickerManager", "fetch sticker file fail: " + url, th);
                    }
                }
                return Unit.INSTANCE;
            }, continuation);
            if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                return result;
            }
        }
        return Unit.INSTANCE;
    }
}
