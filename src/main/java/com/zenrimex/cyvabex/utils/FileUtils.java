/*
 * Path and file helpers: name and extension parsing, collision-free naming, size reporting with a
 * ".temp" fallback, bitmap saving, stream copies from files, content URIs and directory trees, and
 * resolving content or file URIs to paths. Most failures are reported through return values ("",
 * null, 0, "10k" or the input itself) rather than exceptions; only the two copy methods throw
 * IOException.
 */
package com.zenrimex.cyvabex.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    public static String getFileNameWithoutSuffix(String fileName) {
        String fileNameWithSuffix = getFileNameWithSuffix(fileName);
        // The extension is read from the full input, then its last occurrence in the bare name is
        // cut off along with the character before it: "dir/photo.jpg" gives "photo.jpg", extension
        // "jpg" at index 6, result "photo". An empty extension returns the name with its suffix.
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (!TextUtils.isEmpty(fileExtensionFromUrl)) {
            int index = fileNameWithSuffix.lastIndexOf(fileExtensionFromUrl);
            // Index 0 means the name is only the extension, which is then kept whole.
            if (index > 0) {
                fileNameWithSuffix = fileNameWithSuffix.substring(0, index - 1);
            }
        }
        return fileNameWithSuffix;
    }

    public static String getFileNameWithSuffix(String fileName) {
        // Without a slash the input is returned unchanged.
        int lastIndexOf = fileName.lastIndexOf("/");
        if (lastIndexOf != -1) {
            fileName = fileName.substring(lastIndexOf + 1);
        }
        return fileName;
    }

    public static String checkUniqueFile(String path) {
        File file = new File(path);

        int pLast = path.lastIndexOf("/");
        int pFirst = path.lastIndexOf(".");
        String suffix = "";

        // Only a dot after the last slash starts a suffix, so dots in directory names are ignored.
        if (pFirst > pLast) {
            suffix = path.substring(pFirst);
            path = path.substring(0, pFirst);
        }

        int num = 0;

        // Counts up from 1: if "/d/a.txt" and "/d/a-1.txt" exist, "/d/a-2.txt" is returned.
        while (file.exists()) {
            file = new File(path + "-" + ++num + suffix);
        }

        return file.getAbsolutePath();
    }

    /**
     * Obtain the actual size based on the file name
     */
    public static String getFileSize(String path) {
        File file = new File(path);
        long size = 0;
        if (file.exists()) {
            size = file.length();
        } else {
            // A missing "x.temp" falls back to "x"; any other missing path reports the minimum
            // "10k".
            if (path.substring(path.lastIndexOf(".") + 1).equals("temp")) {
                path = path.substring(0, path.lastIndexOf("."));
                file = new File(path);
                if (file.exists()) {
                    size = file.length();
                } else {
                    return "10k";
                }
            } else {
                return "10k";
            }
        }
        // Truncates to whole KB and then rounds up: 25,600 bytes gives 25, then "30k"; 10,239
        // bytes gives 9, then "10k".
        int fileSize = (int) (size / 1024);
        fileSize = takeUpWhole(10, fileSize);
        return fileSize + "k";
    }

    /**
     * Rounds total up to a multiple of num, with num as the minimum; num 10 and total 31 give 40.
     */
    public static int takeUpWhole(int num, int total) {
        if (total < num) {
            return num;
        } else if (total % num == 0) {
            return total;
        } else {
            return (total / num + 1) * num;
        }
    }

    /**
     * Count with accuracy of floating point
     */
    public static float getActualFileSize(String path) {
        File file = new File(path);
        long size = 0;
        if (file.exists()) {
            size = file.length();
        } else {
            if (path.substring(path.lastIndexOf(".") + 1).equals("temp")) {
                path = path.substring(0, path.lastIndexOf("."));
                file = new File(path);
                if (file.exists()) {
                    size = file.length();
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }
        // Unlike getFileSize this is unrounded and returns 0 when neither path exists.
        return (float) size / 1024f;
    }

    public static String getFileType(String path) {
        // "clip.mp4.temp" gives "mp4"; with no dot, lastIndexOf is -1 and the whole path comes
        // back.
        if (path.substring(path.lastIndexOf(".") + 1).equals("temp")) {
            path = path.substring(0, path.lastIndexOf("."));
        }

        return path.substring(path.lastIndexOf(".") + 1);
    }

    public static String saveBitmap(String path, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(path);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                    fileOutputStream);

            // Always JPEG at quality 100, whatever the path's extension; "" signals a null bitmap
            // or a write failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bufferedOutputStream);
            bufferedOutputStream.flush();
            bufferedOutputStream.close();
            return path;
        } catch (IOException e) {
            return "";
        }
    }

    public static File copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            try (OutputStream out = new FileOutputStream(dst)) {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, ending the loop; try-with-resources closes
                // both streams even when a write throws.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
        }

        return dst;
    }

    public static File copy(Context context, Uri uri, File dst) throws IOException {
        try (AssetFileDescriptor descriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            // When the resolver gives no descriptor nothing is written, yet dst is still returned.
            if (descriptor != null) {
                try (InputStream in = descriptor.createInputStream()) {
                    try (OutputStream out = new FileOutputStream(dst)) {
                        byte[] buf = new byte[1024];
                        int len;
                        while ((len = in.read(buf)) > 0) {
                            out.write(buf, 0, len);
                        }
                    }
                }
            }
        }
        return dst;
    }

    /**
     * Copy a source directory to a target directory
     */
    public static String copyFolder(String oldPath, String newPath) {
        try {
            File oldFile = new File(oldPath);
            // Create a copy directory
            //如果文件夹不存在，则建立新文件夹
            File newfile = new File(newPath);
            if (!newfile.exists()) {
                newfile.mkdirs();
            }
            // list returns null when oldPath is not a readable directory, so the loop is skipped
            // and newPath comes back as an empty directory.
            String[] file = oldFile.list();
            File temp = null;
            for (int i = 0; file != null && i < file.length; i++) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }
                if (temp.isFile()) {
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(newPath + "/"
                            + (temp.getName()));
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (temp.isDirectory()) {// If a subdirectory
                    // A failure inside a subdirectory is caught by the nested call, whose null
                    // result is not checked, so copying continues with the next entry; only
                    // failures at this level make the method return null.
                    copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i]);
                }
            }
        } catch (Exception e) {
            return null;
        }

        return newPath;
    }

    /**
     * Obtain real Path from Uri
     */
    public static String getRealPathFromUri(Context context, String contentUri) {
        // Content URIs are looked up through the media DATA column of the first row; file URIs are
        // reduced to their path.
        if (contentUri.startsWith("content://")) {
            try {
                Cursor cursor = context.getContentResolver()
                        .query(Uri.parse(contentUri),
                                new String[]{MediaStore.Images.ImageColumns.DATA},
                                null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.getCount() > 0) {
                            cursor.moveToFirst();
                            return cursor.getString(0);
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception ignored) {
            }
        } else if (contentUri.startsWith("file://")) {
            Uri uri = Uri.parse(contentUri);
            return uri.getPath();
        }
        // Any other scheme, an empty cursor or a query failure returns the input string as is.
        return contentUri;
    }

    public static boolean isGifFile(@NonNull String filePath) {
        // Matches by name only, case-insensitively, without reading the file.
        return filePath.toLowerCase().endsWith(".gif");
    }
}
