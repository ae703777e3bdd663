/*
 * Builds file paths under app-specific directories for temporary images, thumbnails, doodles,
 * downloads, QR codes, shared files and camera shots. Directories come from getAppCacheDir, which
 * prefers the external files directory and falls back to internal storage. Most helpers then call
 * ensureDirExist so the directory exists and holds a .nomedia file. Names built from
 * System.currentTimeMillis repeat if two calls fall in the same millisecond. It also sizes
 * thumbnails and loads a video's first frame through Glide.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.promotioncode.HashidsUtils;
import com.zenrimex.cyvabex.realm.media.MediaFile;
import com.cyvabex.ui.MtcUtils;

import java.io.File;
import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class MediaUtils {
    public static String createImageTempPath(String inPath) {
        String ext = ".jpg";
        if (!TextUtils.isEmpty(inPath)) {
            String path = inPath.toLowerCase();
            // The path is lowercased, so ".PNG" also matches, and every other ending falls back to
            // ".jpg".
            if (path.endsWith("png")) {
                ext = ".png";
            }
        }
        return MtcUtils.getCacheDir(JApplication.instance) + File.separator + System.currentTimeMillis() + ext;
    }

    public static String createImageJpgTempPath() {
        return MtcUtils.getCacheDir(JApplication.instance) + File.separator + System.currentTimeMillis() + ".jpg";
    }

    public static String createImageThumbnailPath(Context context, String name, String path) {
        return getImFileCacheDir(context) + File.separator + name + FileUtils.getFileNameWithSuffix(path);
    }

    public static String createVideoThumbnailPath(Context context, String path) {
        return getImFileCacheDir(context) + File.separator + FileUtils.getFileNameWithoutSuffix(path) + ".jpg";
    }

    public static String createDoodleThumbnailPath(Context context, String name, String path) {
        // ".jpg" is added after the file name with its suffix, so the resulting name ends in two
        // extensions.
        return getImFileCacheDir(context) + File.separator + name + FileUtils.getFileNameWithSuffix(path) + ".jpg";
    }

    public static String createDoodleJsonPath(Context context) {
        return getImFileCacheDir(context) + File.separator + System.currentTimeMillis() + ".json";
    }

    public static String createImDownloadFilePath(Context context, String url) {
        return getImFileCacheDir(context) + File.separator + FileUtils.getFileNameWithSuffix(url);
    }

    public static String createShareQRCodePath(Context context) {
        File file = MediaUtils.getAppCacheDir(context, "Cache");
        MediaUtils.ensureDirExist(file);
        return file.getAbsolutePath() + File.separator + HashidsUtils.getShareQRCodeFileName() + ".png";
    }

    public static String createShareExternalStorageDir(Context context) {
        String cacheDirPath = getAppCacheDir(context, "Cache").getAbsolutePath();
        String separator = File.separator;
        // The "Cache" segment appears twice: once as the type folder and once in this path, giving
        // Cache/Cache/Share.
        String dirPath = cacheDirPath + separator + "Cache" + separator + "Share";
        ensureDirExist(new File(dirPath));
        return dirPath;
    }

    public static Bitmap getVideo1stFrameBitmap(Uri uri, int expectWidth, int expectHeight) throws ExecutionException, InterruptedException {
        // The call blocks until Glide decodes frame 0, scaled with centerInside to fit the
        // requested size, so run it off the main thread.
        return GlideApp.with(JApplication.instance)
                .asBitmap()
                .load(uri)
                .frame(0L)
                .centerInside()
                .submit(expectWidth, expectHeight)
                .get();
    }

    public static String createPhotoMomentPath(Context context, String name, String path) {
        return createImageThumbnailPath(context, name, path);
    }

    public static String getCameraTempDir(Context context) {
        File dir = getAppCacheDir(context, "camera");
        ensureDirExist(dir);
        return dir.getAbsolutePath();
    }

    public static String createCameraImgPath(Context context) {
        String ext = ".jpg";
        return getCameraTempDir(context) + File.separator + "IMG_" + System.currentTimeMillis() + ext;
    }

    public static int getThumbnailWidth(MediaFile mediaFile, int thumbnailHeight) {
        if (mediaFile.getWidth() > 0 && mediaFile.getHeight() > 0) {
            int width;
            int height;
            // For rotations of 90 or 270, the width and height are swapped so the ratio matches
            // the image as displayed.
            if (mediaFile.getOrientation() == 90 || mediaFile.getOrientation() == 270) {
                width = mediaFile.getHeight();
                height = mediaFile.getWidth();
            } else {
                width = mediaFile.getWidth();
                height = mediaFile.getHeight();
            }

            // The width is kept between one third and five quarters of the height. For a height of
            // 300, a 1000×500 image gives 600 and is clamped to 375. A 100×1000 image gives 30 and
            // is raised to 100.
            int thumbnailWidth = (int) ((float) thumbnailHeight * width / height);
            if (thumbnailWidth * 3 < thumbnailHeight) {
                return (int) ((float) thumbnailHeight / 3);
            } else if (thumbnailWidth * 4 > thumbnailHeight * 5) {
                return (int) ((float) thumbnailHeight * 5 / 4);
            } else {
                return thumbnailWidth;
            }
        } else {
            // If either dimension is unknown, the thumbnail is square.
            return thumbnailHeight;
        }
    }

    /**
     * {@link Context#getExternalFilesDir(String)} may throw {@link ArrayIndexOutOfBoundsException}
     * or return {@code null}; the internal files dir is used as a fallback.
     */
    public static File getAppCacheDir(Context context, String type) {
        File appCacheDir = null;
        try {
            // A null type throws NullPointerException, which is not caught here.
            Objects.requireNonNull(type);
            appCacheDir = context.getExternalFilesDir(type);
        } catch (ArrayIndexOutOfBoundsException ignored) {
        }

        if (appCacheDir == null) {
            LogUtils.e("MediaUtils", "External file dir is not currently available!!");
            // The fallback directory is not created here, so callers rely on ensureDirExist.
            appCacheDir = new File(context.getFilesDir(), type);
        }
        return appCacheDir;
    }

    public static File getImBackgroundDir(Context context) {
        return getAppCacheDir(context, "background");
    }

    public static File getExoDir(Context context) {
        return getAppCacheDir(context, "Video");
    }

    public static String getImBackgroundImagePath(Context context, String imgName) {
        File dir = getImBackgroundDir(context);
        MediaUtils.ensureDirExist(dir);
        return new File(dir, FileUtils.getFileNameWithSuffix(imgName)).getAbsolutePath();
    }

    public static String getImBackgroundImagePath(Context context, Uri uri) {
        File dir = getImBackgroundDir(context);
        MediaUtils.ensureDirExist(dir);
        return new File(dir, FileUtils.getFileNameWithoutSuffix(uri.toString()) + ".jpg").getAbsolutePath();
    }

    public static String getImFileCacheDir(Context context) {
        File file = getAppCacheDir(context, "imfilecache");
        MediaUtils.ensureDirExist(file);
        return file.getAbsolutePath();
    }

    public static File getIMPhotoCacheFile(String url) {
        File dir = new File(getImFileCacheDir(JApplication.instance), "photo");
        ensureDirExist(dir);
        // The file is named by the MD5 of the URL, so the same URL always maps to the same cache
        // file.
        return new File(dir, EncryptionToolsKt.md5(url));
    }

    public static void ensureDirExist(File directory) {
        // A regular file with the directory's name is deleted so that mkdirs can create the
        // directory in its place.
        if (directory.exists() && !directory.isDirectory()) {
            directory.delete();
            LogUtils.e("MediaUtils", "dir(" + directory.getAbsolutePath() + ") is not a directory, delete it.");
        }
        if (!directory.exists()) {
            directory.mkdirs();
        }

        // keep media scanners from indexing this directory
        try {
            File nomedia = new File(directory, ".nomedia");
            if (!nomedia.exists()) {
                // Failures to create .nomedia are ignored, and the directory is still usable
                // without it.
                nomedia.createNewFile();
            }
        } catch (IOException ignored) {
        }
    }
}
