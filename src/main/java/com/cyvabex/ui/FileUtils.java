package com.cyvabex.ui;

import android.media.MediaScannerConnection;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.File;
import java.io.PrintStream;

public class FileUtils {

    /**
     * Any write error is swallowed, so a failed write leaves no trace to the caller.
     */
    public static void stringToFile(String filePath, String string) {
        try (PrintStream ps = new PrintStream(filePath)) {
            ps.append(string);
        } catch (Exception e) {
        }
    }

    /**
     * The returned File is the target path whether or not renameTo succeeded; callers should check
     * it exists.
     */
    public static File rename(File source, String newName) {
        // get the path of the original file
        String path = source.getParent();

        // get the suffix of the original file
        String suffix = getSuffix(source);

        // add the suffix to the new file name
        String newFilename = path + File.separator + newName + suffix;

        File target = new File(newFilename);
        source.renameTo(target);
        return target;
    }

    public static String getSuffix(File source) {
        String path = source.getName();

        if (path.contains(".")) {
            // Uses the last dot in the file name only, so parent folder names never contribute.
            return path.substring(path.lastIndexOf("."));
        } else {
            return "";
        }
    }

    /**
     * Replace/add file extension.
     *
     * @param filename the filename
     * @param suffix   the suffix
     * @return the new file name with the new suffix
     */
    public static String replaceSuffix(String filename, String suffix) {
        int index = filename.lastIndexOf(".");
        if (index >= 0) {
            final int i = filename.lastIndexOf(File.separator);
            // A dot is stripped only when no separator comes after it, so a dot in a folder name
            // is kept.
            if (i < index) {
                filename = filename.substring(0, index);
            }
        }
        return filename + "." + suffix;
    }

    public static void scanMediaFiles(File... files) {
        if (files == null || files.length == 0) {
            return;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        MediaScannerConnection.scanFile(JApplication.instance, paths, null, null);
        // Looks for .nomedia inside the first file, which only exists when that entry is a
        // directory.
        File nomedia = new File(files[0], ".nomedia");
        if (nomedia.exists()) {
            final String log = "media scan maybe fail that exists nomedia file:" + files[0].getAbsolutePath();
            LogUtils.e("JusMediaStore", log);
        }
    }
}
