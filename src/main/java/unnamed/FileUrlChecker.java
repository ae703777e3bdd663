/*
 * Helpers around the ROFileUrl record: resolveUrl picks the one remote URL to use, and
 * getLocalFile finds a file on disk for it. getLocalFile tries the stored local URI first, then
 * fetches images through Glide, and otherwise looks in the video proxy cache. saveToGallery builds
 * on getLocalFile, and buildStickerPath makes a relative sticker path. toJson and
 * buildCustomInfoJson both go through toJsonWithOptions into toJsonFiltered, which detaches
 * Realm-managed records before serializing and filtering. copyFieldsFrom merges one record into
 * another, and isOnlyReferencedBy and parseSensitive read reference counts and the sensitive flag.
 */
package unnamed;

import com.zenrimex.cyvabex.loader.GlideRequests;
import com.zenrimex.cyvabex.loader.GlideApp;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import com.zenrimex.cyvabex.loader.GlideRequest;
import android.content.Context;
import android.net.Uri;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.sticker.ROSticker;
import com.zenrimex.cyvabex.sticker.ROStickerPackItem;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Pair;
import com.cyvabex.R;

public abstract class FileUrlChecker {
    public static final boolean hasEncryptedUrl(ROFileUrl ROFileUrl) {
        CharSequence encryptedUrl = ROFileUrl != null ? ROFileUrl.getEncryptedUrl() : null;
        // True only for a non-null, non-empty encrypted URL; a null record also gives false.
        return !(encryptedUrl == null || encryptedUrl.length() == 0);
    }

    public static final File getLocalFile(ROFileUrl ROFileUrl, Context context) throws Exception {
        // These getClass calls are null checks: a null record or context throws
        // NullPointerException before any work.
        ROFileUrl.getClass();
        context.getClass();

        File file = null;
        String localUriString = ROFileUrl.getLocalUriString();
        if (localUriString != null) {
            // An empty local URI is treated the same as a missing one.
            if (localUriString.length() <= 0) {
                localUriString = null;
            }
            if (localUriString != null) {
                Uri uri = Uri.parse(localUriString);
                if (uri != null) {
                    String string = uri.getPath();
                    if (string != null) {
                        File file2 = new File(string);
                        // The stored local copy is used only if it is a regular file with at least
                        // one byte; otherwise the method falls through to the remote URL.
                        if (!file2.isFile() || file2.length() <= 0) {
                            file2 = null;
                        }
                        if (file2 != null) {
                            return file2;
                        }
                    }
                }
            }
        }

        String str = resolveUrl(ROFileUrl);
        // An empty resolved URL becomes null, so the null check below throws; a record with no
        // usable URL fails here rather than loading "".
        if (str.length() <= 0) {
            str = null;
        }
        str.getClass();

        String mimeType = ROFileUrl.getMimeType();
        // A case-insensitive "image" prefix sends the URL through Glide as a File download.
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, and get() blocks until
        // the download ends, rethrowing its failures.
        if (mimeType != null && StringsKt.startsWith(mimeType, "image", true)) {
            file = (File) ((GlideRequest) GlideApp.with(context.getApplicationContext()).asFile().load(UrlNormalizer.normalizeUrl(str))).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } else {
            String mimeType2 = ROFileUrl.getMimeType();
            if (mimeType2 != null) {
                StringsKt.startsWith(mimeType2, "video", false);
            }
            // R8's ProxyCacheFiles.getCacheFile: the video proxy cache's file of the URL, as JTProxyCacheManager names it.
            File cacheFile = new File(com.zenrimex.cyvabex.video.JTProxyCacheManager.cacheDirectory, com.zenrimex.cyvabex.video.JTProxyCacheManager.toCachePath(str));
            // Every non-image type reads the video proxy cache; when no cached file exists, file
            // stays null and the null check below throws.
            if (cacheFile.exists()) {
                file = cacheFile;
            }
            file.getClass();
        }
        file.getClass();
        return file;
    }

    public static final boolean isOnlyReferencedBy(ROFileUrl ROFileUrl, Object obj) {
        // Counts references across call logs, stickers and sticker pack items together; more than
        // one means obj cannot be the only one.
        int size = ROFileUrl.getROCallLogs().size() + ROFileUrl.getROStickers().size() + ROFileUrl.getROStickerPackItems().size();

        // obj must have a matching type, point at a record with the same file key, and be the
        // single entry in the matching list. For example, one call log with the same key gives
        // true, while zero references total fail the size-1 test. Any other type gives false.
        if (size <= 1) {
            if (obj instanceof CallLog) {
                CallLog callLog = (CallLog) obj;
                ROFileUrl ROFileUrl2 = callLog.realmGet$fileUrl();
                if (!Intrinsics.areEqual(ROFileUrl2 != null ? ROFileUrl2.getFileKey() : null, ROFileUrl.getFileKey()) || ROFileUrl.getROCallLogs().size() != 1) {
                    return false;
                }
            } else if (obj instanceof ROSticker) {
                ROFileUrl fileUrl = ((ROSticker) obj).getFileUrl();
                if (!Intrinsics.areEqual(fileUrl != null ? fileUrl.getFileKey() : null, ROFileUrl.getFileKey())
                        || ROFileUrl.getROStickers().size() != 1) {
                    return false;
                }
            } else if (!(obj instanceof ROStickerPackItem)
                    || !Intrinsics.areEqual(((ROStickerPackItem) obj).getFileUrl().getFileKey(), ROFileUrl.getFileKey())
                    || ROFileUrl.getROStickerPackItems().size() != 1) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static final Boolean parseSensitive(ROFileUrl ROFileUrl) {
        ROFileUrl.getClass();

        // Returns null for a missing or empty value, otherwise Boolean.parseBoolean's result:
        // "TRUE" gives true, and "yes" or "1" give false.
        String sensitive = ROFileUrl.getSensitive();
        Boolean bool = null;
        if (sensitive != null) {
            if (sensitive.length() <= 0) {
                sensitive = null;
            }
            if (sensitive != null) {
                return Boolean.parseBoolean(sensitive);
            }
        }

        return bool;
    }

    public static final void saveToGallery(ROFileUrl ROFileUrl, Context context, boolean z) {
        ROFileUrl.getClass();
        context.getClass();
        File localFile;
        try {
            // May download the file (see getLocalFile); any exception is rethrown unchanged and
            // unchecked.
            localFile = getLocalFile(ROFileUrl, context);
        } catch (Exception e) {
            // Rethrown as it came (Kotlin declares no checked exceptions).
            throw FileUrlChecker.<RuntimeException>sneakyThrow(e);
        }
        String string = context.getString(R.string.app_name);

        String mimeType = ROFileUrl.getMimeType();
        String str;
        // Image types map to "image/jpeg", video types to "video/mp4", and anything else to null,
        // which is saved as a non-image.
        if (mimeType != null && StringsKt.startsWith(mimeType, "image", true)) {
            str = "image/jpeg";
        } else {
            String mimeType2 = ROFileUrl.getMimeType();
            str = mimeType2 != null && StringsKt.startsWith(mimeType2, "video", true) ? "video/mp4" : null;
        }
        // Body lost (GalleryExporter.saveToGallery(file, album, z, mime)); written from its sites: the file goes into
        // the gallery as media.MediaUtils saves media (CameraActivity's saves), an image when its type is one.
        boolean isImage = str != null && str.startsWith("image");
        com.zenrimex.cyvabex.media.MediaUtilsKt.saveMediaFile(localFile, new File(com.zenrimex.cyvabex.media.MediaUtilsKt.createSaveFilePath(localFile.getAbsolutePath(), isImage)), isImage);
    }

    public static final String buildStickerPath(ROFileUrl ROFileUrl, String str) {
        // Example: str "42", md5 "ab12", suffix "png" give "stickers/42/ab12.png"; a null md5 or
        // suffix is appended as the text "null".
        str.getClass();

        String md5 = ROFileUrl.getMd5();
        String suffix = ROFileUrl.getSuffix();
        StringBuilder sb = new StringBuilder("stickers/");
        sb.append(str);
        sb.append("/");
        sb.append(md5);
        sb.append(".");
        sb.append(suffix);
        return sb.toString();
    }

    public static final String buildCustomInfoJson(ROFileUrl ROFileUrl) {
        ROFileUrl.getClass();
        // Mask 4 leaves bit 1 clear, so local paths and fileKey are stripped, and bit 2 clear, so
        // these entries are added. They are added after filtering, so the empty fileName is still
        // written.
        return toJsonWithOptions(ROFileUrl, MapsKt.mapOf(
                new Pair("infoType", "Sticker"),
                new Pair("fileName", ""),
                new Pair("stickerType", "custom"),
                new Pair("contentId", "custom"),
                new Pair("itemId", "custom")
        ), 4);
    }

    public static final String toJson(ROFileUrl ROFileUrl) {
        ROFileUrl.getClass();
        // Mask 7 keeps local paths and fileKey, and adds no extra entries.
        return toJsonWithOptions(ROFileUrl, null, 7);
    }

    // Bit 1 clear: leave out local paths and the file key; bit 2 set: ignore the extra map
    public static String toJsonWithOptions(ROFileUrl ROFileUrl, Map map, int mask) {
        // Example: mask 4 gives (4 & 1) == 0, so z is true and keys are stripped; (4 & 2) == 0, so
        // the map passes through.
        return toJsonFiltered(ROFileUrl, (mask & 1) == 0, (mask & 2) != 0 ? null : map, null);
    }

    public static final String toJsonFiltered(ROFileUrl ROFileUrl, boolean z, Map map, List list) {
        try {
            ROFileUrl.getClass();
            // A managed record is copied out of Realm first, and the detached copy is serialized.
            // The copy is unmanaged, so the recursion ends after one step.
            if (ROFileUrl.isManaged()) {
                ROFileUrl optionalRowQ = ROFileUrl.getRealm().copyFromRealm(ROFileUrl);
                optionalRowQ.getClass();
                return toJsonFiltered(optionalRowQ, z, map, list);
            }

            // The record is serialized by JsonHelper, then parsed back so its keys can be filtered
            // one by one into a fresh object.
            JSONObject jSONObject = new JSONObject(JsonHelper.toJson(ROFileUrl));
            JSONObject jSONObject2 = new JSONObject();
            Iterator<String> itKeys = jSONObject.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                if (!z || (!"localPath".equals(next) && !"thumbnailLocalPath".equals(next) && !"fileKey".equals(next))) {
                    boolean z2 = false;
                    // list holds further key names to drop, matched exactly.
                    if (list != null) {
                        Iterable iterable = (Iterable) list;

                        Iterator it = iterable.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            if (Intrinsics.areEqual((String) it.next(), next)) {
                                z2 = true;
                                break;
                            }
                        }
                    }
                    if (!z2) {
                        // Values of any other type, booleans and nested objects among them, are
                        // dropped as well.
                        Object obj = jSONObject.get(next);
                        // Only non-empty strings and non-zero numbers are kept
                        if (obj instanceof String ? ((String) obj).length() > 0
                                : obj instanceof Long ? !obj.equals(0L)
                                : obj instanceof Integer ? !obj.equals(0)
                                : obj instanceof Double && ((Number) obj).doubleValue() != 0.0d) {
                            jSONObject2.putOpt(next, obj);
                        }
                    }
                }
            }
            // Extra entries bypass the empty and zero filter and overwrite filtered keys of the
            // same name; putOpt skips null values.
            if (map != null) {
                Set set = map.entrySet();
                if (set != null) {
                    for (Map.Entry entry : (Set<Map.Entry>) set) {
                        Object value = entry.getValue();
                        jSONObject2.putOpt((String) entry.getKey(), value);
                    }
                }
            }
            String string = jSONObject2.toString();
            string.getClass();
            return string;
        } catch (Throwable thrown) {
            // Any failure, including a JSONException, is rethrown unchanged without being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final void copyFieldsFrom(ROFileUrl ROFileUrl, ROFileUrl ROFileUrl2) {
        // Each field is written from the second record into the first only when the two differ. If
        // the target is Realm-managed, these setters run inside the caller's write transaction.
        ROFileUrl.getClass();
        ROFileUrl2.getClass();
        if (!Intrinsics.areEqual(ROFileUrl.getEncryptedUrl(), ROFileUrl2.getEncryptedUrl())) {
            ROFileUrl.setEncryptedUrl(ROFileUrl2.getEncryptedUrl());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getFileUrl(), ROFileUrl2.getFileUrl())) {
            ROFileUrl.setFileUrl(ROFileUrl2.getFileUrl());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getLocalUriString(), ROFileUrl2.getLocalUriString())) {
            ROFileUrl.setLocalUriString(ROFileUrl2.getLocalUriString());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getPreviewFilePath(), ROFileUrl2.getPreviewFilePath())) {
            ROFileUrl.setPreviewFilePath(ROFileUrl2.getPreviewFilePath());
        }
        if (ROFileUrl.getSize() != ROFileUrl2.getSize()) {
            ROFileUrl.setSize(ROFileUrl2.getSize());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getTranscript(), ROFileUrl2.getTranscript())) {
            ROFileUrl.setTranscript(ROFileUrl2.getTranscript());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getMd5(), ROFileUrl2.getMd5())) {
            ROFileUrl.setMd5(ROFileUrl2.getMd5());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getSuffix(), ROFileUrl2.getSuffix())) {
            ROFileUrl.setSuffix(ROFileUrl2.getSuffix());
        }
        if (ROFileUrl.getWidth() != ROFileUrl2.getWidth()) {
            ROFileUrl.setWidth(ROFileUrl2.getWidth());
        }
        if (ROFileUrl.getHeight() != ROFileUrl2.getHeight()) {
            ROFileUrl.setHeight(ROFileUrl2.getHeight());
        }
        if (ROFileUrl.getLength() != ROFileUrl2.getLength()) {
            ROFileUrl.setLength(ROFileUrl2.getLength());
        }
        CharSequence sensitive = ROFileUrl.getSensitive();
        // The sensitive flag is only filled in when the target's is empty and the source's is not;
        // an existing value is never overwritten or cleared.
        if (sensitive == null || sensitive.length() == 0) {
            CharSequence sensitive2 = ROFileUrl2.getSensitive();
            if (sensitive2 != null && sensitive2.length() != 0) {
                ROFileUrl.setSensitive(ROFileUrl2.getSensitive());
            }
        }
        if (!Intrinsics.areEqual(ROFileUrl.getFileName(), ROFileUrl2.getFileName())) {
            ROFileUrl.setFileName(ROFileUrl2.getFileName());
        }
        if (ROFileUrl.getThumbnailWidth() != ROFileUrl2.getThumbnailWidth()) {
            ROFileUrl.setThumbnailWidth(ROFileUrl2.getThumbnailWidth());
        }
        if (ROFileUrl.getThumbnailHeight() != ROFileUrl2.getThumbnailHeight()) {
            ROFileUrl.setThumbnailHeight(ROFileUrl2.getThumbnailHeight());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getMovieTime(), ROFileUrl2.getMovieTime())) {
            ROFileUrl.setMovieTime(ROFileUrl2.getMovieTime());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getMovieSize(), ROFileUrl2.getMovieSize())) {
            ROFileUrl.setMovieSize(ROFileUrl2.getMovieSize());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getMovieUrl(), ROFileUrl2.getMovieUrl())) {
            ROFileUrl.setMovieUrl(ROFileUrl2.getMovieUrl());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getOriginalUrl(), ROFileUrl2.getOriginalUrl())) {
            ROFileUrl.setOriginalUrl(ROFileUrl2.getOriginalUrl());
        }
        if (ROFileUrl.getFileExpiryDate() != ROFileUrl2.getFileExpiryDate()) {
            ROFileUrl.setFileExpiryDate(ROFileUrl2.getFileExpiryDate());
        }
        if (!Intrinsics.areEqual(ROFileUrl.getUrl2(), ROFileUrl2.getUrl2())) {
            ROFileUrl.setUrl2(ROFileUrl2.getUrl2());
        }
        if (Intrinsics.areEqual(ROFileUrl.getDoodleInfoType(), ROFileUrl2.getDoodleInfoType())) {
            return;
        }
        ROFileUrl.setDoodleInfoType(ROFileUrl2.getDoodleInfoType());
    }

    public static final String resolveUrl(ROFileUrl ROFileUrl) {
        ROFileUrl.getClass();
        String encryptedUrl = ROFileUrl.getEncryptedUrl();
        if (encryptedUrl != null) {
            if (encryptedUrl.length() <= 0) {
                encryptedUrl = null;
            }
            if (encryptedUrl != null) {
                String str = "encrypted://" + encryptedUrl;
                return str;
            }
        }
        String fileUrl = ROFileUrl.getFileUrl();
        if (fileUrl == null || fileUrl.length() <= 0) {
            fileUrl = null;
        }
        if (fileUrl == null) {
            fileUrl = ROFileUrl.getOriginalUrl();
            if (fileUrl == null || fileUrl.length() <= 0) {
                fileUrl = null;
            }
            if (fileUrl == null) {
                fileUrl = ROFileUrl.getMovieUrl();
                if (fileUrl == null || fileUrl.length() <= 0) {
                    fileUrl = null;
                }
                if (fileUrl == null) {
                    String url2 = ROFileUrl.getUrl2();
                    if (url2 == null || url2.length() <= 0) {
                        url2 = null;
                    }
                    return url2 == null ? "" : url2;
                }
            }
        }
        return fileUrl;
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
