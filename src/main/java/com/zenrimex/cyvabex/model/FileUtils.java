/*
 * Reads a whole file into a byte array and writes a byte array out to a file. Failures come back
 * as a null or false result plus a printed stack trace instead of an exception. Both methods are
 * static and share no state.
 */
package com.zenrimex.cyvabex.model;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    /**
     * Returns null when the path does not exist or a read fails partway. Otherwise it copies the
     * stream in 1024-byte chunks into a growing buffer; an empty file gives a zero-length array,
     * not null.
     */
    public static byte[] fileToByteArray(String filePath) {
        byte[] ret = null;
        File file = new File(filePath);
        if (!file.exists()) {
            return ret;
        }

        FileInputStream inputStream = null;
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        try {
            inputStream = new FileInputStream(file);
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(temp)) != -1) {
                byteStream.write(temp, 0, len);
            }
            ret = byteStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (byteStream != null) {
                try {
                    byteStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return ret;
    }

    /**
     * Returns false at once for null bytes and never touches the path then. Otherwise any existing
     * file is overwritten, and true means the full write succeeded before close.
     */
    public static boolean bytesToFile(byte[] bytes, String path) {
        boolean ret = false;
        if (bytes == null) {
            return ret;
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(new File(path));
            fos.write(bytes);
            ret = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
}
