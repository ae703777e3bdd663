package com.cyvabex.cloud.lemon;

/**
 * Stand-in for the calling engine's second file service (native Mtc_Fs2* functions), as far as the
 * app calls it: an upload copies the file into the engine's store (a folder under the profile
 * directory, or the temp directory before one is set) and answers with its link, a file uri;
 * remove deletes a stored file. Nothing is sent to a server, so the link works on this device only.
 */

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class MtcFs2 implements MtcFs2Constants {

    static File store() {
        Object profileDir = Lemon.cfg.get("ProfileDir");
        File root = profileDir != null ? new File(String.valueOf(profileDir))
                : new File(System.getProperty("java.io.tmpdir"));
        File dir = new File(root, "fs2");
        dir.mkdirs();
        return dir;
    }

    public static int Mtc_Fs2Upload(long cookie, String token, String filePath, long timeout) {
        if (Lemon.loggedIn == null) {
            return Lemon.fail("Mtc_Fs2Upload: not logged in");
        }
        File source = filePath == null ? null : new File(filePath);
        if (source == null || !source.isFile()) {
            Lemon.notify(MtcFs2UploadDidFailNotification, cookie, Lemon.json("MtcFsReasonKey", 1));
            return MtcConstants.ZOK;
        }
        File target = new File(store(), Lemon.newId() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            Lemon.notify(MtcFs2UploadDidFailNotification, cookie, Lemon.json("MtcFsReasonKey", 2));
            return MtcConstants.ZOK;
        }
        Lemon.notify(MtcFs2UploadProgressNotification, cookie, Lemon.json("MtcFsProgressKey", 100));
        Lemon.notify(MtcFs2UploadOkNotification, cookie, Lemon.json("MtcFsLinkUriKey", target.toURI().toString()));
        return MtcConstants.ZOK;
    }

    /** filePath: a link this service gave, or a stored file's name. */
    public static int Mtc_Fs2Remove(long cookie, String filePath) {
        String name = filePath == null ? "" : new File(filePath.replaceFirst("^file:", "")).getName();
        File stored = new File(store(), name);
        if (name.isEmpty() || !stored.delete()) {
            Lemon.notify("MtcFs2RemoveDidFailNotification", cookie, Lemon.json("MtcFsReasonKey", 1));
            return MtcConstants.ZOK;
        }
        Lemon.notify("MtcFs2RemoveOkNotification", cookie, "");
        return MtcConstants.ZOK;
    }
}
