/*
 * Prepares each MomentFile of a moment for upload when invoked. It resolves the file's URI to a
 * local file, fills that file if it is empty, and then stores the file URI, size, Base64 MD5 and
 * suffix on the MomentFile. Kind 0 handles video: it transcodes or copies into local storage and
 * optimises the result for streaming. Any other kind handles images: GIFs are copied and the rest
 * are resized. The argument to invoke is only cast, and the moment id appears only in log lines.
 */
package unnamed;

import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import kotlin.Unit;

public final class PublishMomentAction implements Function1 {

    /**
     * 0 selects the video branch; every other value takes the image branch through the switch's
     * default.
     */
    public final int kind;
    public final CallLogList moments;
    public final MomentItem session;

    public PublishMomentAction(CallLogList moments, MomentItem session, int kind) {
        this.kind = kind;
        this.moments = moments;
        this.session = session;
    }

    @Override
    public Object invoke(Object obj) {
        // Any throwable, including the IOException from the copy, is rethrown unchanged through
        // sneakyThrow. A failure stops the loop, and files processed earlier keep their updated
        // fields.
        try {
            int k = kind;
            Unit result = Unit.INSTANCE;
            MomentItem session = this.session;
            CallLogList moments = this.moments;
            CallLogList list = (CallLogList) obj;
            switch (k) {
                default: {
                    Iterator iterator = moments.iterator();
                    iterator.getClass();
                    while (iterator.hasNext()) {
                        MomentFile momentFile = (MomentFile) iterator.next();
                        String uriString = momentFile.getUriString();
                        uriString.getClass();
                        Uri uri = Uri.parse(uriString);
                        CyvaBexLog.printLog(3, "JTMoment", "【Moment】【"
                                + session.getMomentId() + "】publish " + uri);
                        File file = new File(LogFileFactory.resolveFilePath(uri));
                        // File.length is 0 both for an empty file and for one that does not exist,
                        // so a file with content left by an earlier run is reused as it is.
                        if (file.length() == 0L) {
                            String mimeType = momentFile.getMimeType();
                            // Case is ignored, so "IMAGE/GIF" also counts; GIFs are copied
                            // unchanged, while other images go through saveResizedImage.
                            boolean isGif = "image/gif".equalsIgnoreCase(mimeType);
                            if (isGif) {
                                FileCopier.copy(uri, file);
                            } else {
                                ServerFriendUtils.saveResizedImage(uri, file);
                            }
                        }
                        String fileUri = Uri.fromFile(file).toString();
                        momentFile.setFileUri(fileUri);
                        long fileSize = file.length();
                        momentFile.setFileSize(fileSize);
                        String absolutePath = file.getAbsolutePath();
                        // BinaryUtil reads the file at this path and returns its MD5 digest
                        // encoded in Base64.
                        String md5 = BinaryUtil.calculateBase64Md5(absolutePath);
                        momentFile.realmSet$md5(md5);
                        String suffix = FileUtils2.getSuffix(file);
                        String suffixString = suffix;
                        int suffixLength = suffixString.length();
                        // An empty suffix from the file name falls back to the MIME type's
                        // extension, for example image/png gives png; MimeTypeMap returns null for
                        // an unknown type, and that null is stored.
                        if (suffixLength == 0) {
                            MimeTypeMap singleton = MimeTypeMap.getSingleton();
                            String mimeType = momentFile.getMimeType();
                            String extension = singleton.getExtensionFromMimeType(mimeType);
                            suffixString = extension;
                        }
                        momentFile.realmSet$suffix(suffixString);
                    }
                    return result;
                }
                case 0: {
                    Iterator iterator = moments.iterator();
                    iterator.getClass();
                    while (iterator.hasNext()) {
                        MomentFile momentFile = (MomentFile) iterator.next();
                        String uriString = momentFile.getUriString();
                        uriString.getClass();
                        Uri uri = Uri.parse(uriString);
                        CyvaBexLog.printLog(3, "JTMoment",
                                "【Moment】【" + session.getMomentId() + "】publish uri=" + uri);
                        String str = uri.toString();
                        str.getClass();
                        String rootPath = LogFileFactory.getRootPath();
                        rootPath.getClass();
                        String path;
                        // A URI string that starts with the root path (case-sensitive prefix) is
                        // treated as a file already in local storage: its path is used directly,
                        // with no transcode or copy step.
                        if (StringsKt.startsWith(str, rootPath, false)) {
                            path = uri.getPath();
                            path.getClass();
                            File file = new File(path);
                            VideoTranscodeUtils.optimizeForStreaming(file);
                            String fileUri = Uri.fromFile(file).toString();
                            momentFile.setFileUri(fileUri);
                            long fileSize = file.length();
                            momentFile.setFileSize(fileSize);
                            String absolutePath = file.getAbsolutePath();
                            String md5 = BinaryUtil.calculateBase64Md5(absolutePath);
                            momentFile.realmSet$md5(md5);
                            String suffix = FileUtils2.getSuffix(file);
                            String suffixString = suffix;
                            int suffixLength = suffixString.length();
                            if (suffixLength == 0) {
                                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                                String mimeType = momentFile.getMimeType();
                                String extension = singleton.getExtensionFromMimeType(mimeType);
                                suffixString = extension;
                            }
                            momentFile.realmSet$suffix(suffixString);
                        } else {
                            // Other URIs are first mapped to a local path, and the file there is
                            // filled only if it is empty.
                            String localPath = LogFileFactory.resolveLocalPath(uri);
                            File file = new File(localPath);
                            boolean lengthIsZero = file.length() == 0L;
                            // When the local file is empty, the video is transcoded; if that
                            // fails, a raw copy is tried, and if the copy throws an IOException
                            // the partial file is removed and the exception is rethrown.
                            if (lengthIsZero
                                    && !VideoTranscodeUtils.convertVideoFile(uri, file)) {
                                try {
                                    FileCopier.copy(uri, file);
                                } catch (IOException copyError) {
                                    file.delete();
                                    throw copyError;
                                }
                            }
                            // A fresh File for the same path is used for the metadata, after any
                            // transcode or copy has written to it.
                            File finalFile = new File(localPath);
                            // Size and MD5 are read after this call, so they describe the file as
                            // this call leaves it.
                            VideoTranscodeUtils.optimizeForStreaming(finalFile);
                            String fileUri = Uri.fromFile(finalFile).toString();
                            momentFile.setFileUri(fileUri);
                            long fileSize = finalFile.length();
                            momentFile.setFileSize(fileSize);
                            String absolutePath = finalFile.getAbsolutePath();
                            String md5 = BinaryUtil.calculateBase64Md5(absolutePath);
                            momentFile.realmSet$md5(md5);
                            String suffix = FileUtils2.getSuffix(finalFile);
                            String suffixString = suffix;
                            int suffixLength = suffixString.length();
                            if (suffixLength == 0) {
                                MimeTypeMap singleton = MimeTypeMap.getSingleton();
                                String mimeType = momentFile.getMimeType();
                                String extension = singleton.getExtensionFromMimeType(mimeType);
                                suffixString = extension;
                            }
                            momentFile.realmSet$suffix(suffixString);
                        }
                    }
                    return result;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casts the throwable to an unchecked type parameter, so a checked exception passes through
     * without being declared or wrapped; the method always throws and never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
