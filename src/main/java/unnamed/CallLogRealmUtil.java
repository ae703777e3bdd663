/*
 * Runs a caller-supplied block with a mode string. For the mode "cpu" it first writes a two-line
 * settings file, opens it read-only and deletes its name. It then hands the block a mode string
 * that points at the open descriptor under /proc/self/fd. The descriptor keeps the unnamed file
 * readable until it is closed, after the block returns or fails.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;

import io.realm.RealmQuery;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Objects;

import kotlin.jvm.functions.Function1;
import io.realm.Case;

public abstract class CallLogRealmUtil {

    /**
     * For the "cpu" mode, writes a temporary memory config file and passes its descriptor path to
     * [block]; any other mode is passed through unchanged.
     */
    public static final Object withTempConfigFile(String mode, Function1 block) throws IOException {
        // Any other mode goes to the block as is, and no file is created.
        if (!mode.equals("cpu")) {
            return block.invoke(mode);
        }
        File tmp = File.createTempFile("stt-ort-memory-", ".config");
        ParcelFileDescriptor pfd = null;
        try {
            Charset charset = kotlin.text.Charsets.UTF_8;
            FileOutputStream stream = new FileOutputStream(tmp);
            try {
                stream.write("EnableCpuMemArena=0\nEnableMemPattern=0\n".getBytes(charset));
            } catch (Throwable writeError) {
                // closeFinally closes the stream and attaches any close failure to writeError as a
                // suppressed exception, so the write error is the one rethrown.
                kotlin.io.CloseableKt.closeFinally(stream, writeError);
                throw writeError;
            }
            stream.close();
            pfd = ParcelFileDescriptor.open(tmp, ParcelFileDescriptor.MODE_READ_ONLY);
            try {
                // Removing the name right after opening leaves no file on disk while the block
                // runs; reads still work through the open descriptor.
                tmp.delete();
            } catch (Throwable ignored) {
            }

            // For example, descriptor 57 gives the block the mode "cpu:/proc/self/fd/57".
            Object result = block.invoke("cpu:/proc/self/fd/" + pfd.getFd());

            try {
                pfd.close();
            } catch (Throwable ignored) {
            }
            try {
                tmp.delete();
            } catch (Throwable ignored) {
            }
            return result;
        } catch (Throwable error) {
            if (pfd != null) {
                try {
                    pfd.close();
                } catch (Throwable ignored) {
                }
            }
            try {
                tmp.delete();
            } catch (Throwable ignored) {
            }
            throw error;
        }
    }
}
