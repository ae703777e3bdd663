/*
 * Stand-in for RxDownload4 (zlc.season:rxdownload4, JitPack only, not served): the manager of one
 * download task. start() fetches the URL over OkHttp into savePath/saveName (through a
 * ".download" file that a later start resumes with a Range request), stop() pauses, delete()
 * removes the files; each state change goes to the subscribers on the main thread.
 */
package zlc.season.rxdownload4.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import zlc.season.rxdownload4.Progress;
import zlc.season.rxdownload4.task.Task;

public class TaskManager {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Task task;
    private final Map<Object, Function1<? super Status, Unit>> subscribers = new LinkedHashMap<>();
    private volatile Status status = new Normal();
    private Call call;

    TaskManager(Task task) {
        this.task = task;
    }

    public Task getTask() {
        return task;
    }

    public Status currentStatus() {
        return status;
    }

    public File file() {
        return new File(task.getSavePath(), task.getSaveName());
    }

    /** Adds a callback for the states to come; the tag it returns removes it (dispose). */
    public synchronized Object subscribe(Function1<? super Status, Unit> callback) {
        Object tag = new Object();
        subscribers.put(tag, callback);
        return tag;
    }

    public synchronized void dispose(Object tag) {
        subscribers.remove(tag);
    }

    public synchronized void start() {
        if (isActive()) {
            return;
        }
        File target = file();
        File partial = new File(target.getPath() + ".download");
        if (target.isFile() && !partial.exists()) {
            update(new Completed(), new Progress(target.length(), target.length()));
            return;
        }
        update(new Pending(), status.getProgress());
        EXECUTOR.execute(() -> download(target, partial));
    }

    public synchronized void stop() {
        if (!isActive()) {
            return;
        }
        update(new Paused(), status.getProgress());
        if (call != null) {
            call.cancel();
        }
    }

    public void delete() {
        stop();
        File target = file();
        new File(target.getPath() + ".download").delete();
        target.delete();
        update(new Deleted(), new Progress(0, 0));
    }

    private boolean isActive() {
        return status instanceof Pending || status instanceof Started || status instanceof Downloading;
    }

    private void download(File target, File partial) {
        long offset = partial.length();
        Call current;
        try {
            Request.Builder request = new Request.Builder().url(task.getUrl());
            if (offset > 0) {
                request.header("Range", "bytes=" + offset + "-");
            }
            synchronized (this) {
                if (!(status instanceof Pending)) {
                    return;
                }
                current = call = CLIENT.newCall(request.build());
            }
        } catch (IllegalArgumentException e) {
            // Not a URL OkHttp can fetch.
            update(new Failed(e), status.getProgress());
            return;
        }
        try (Response response = current.execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code());
            }
            // A server that ignores the range sends the whole file again.
            boolean append = response.code() == 206;
            long done = append ? offset : 0;
            long length = body.contentLength();
            long total = length < 0 ? 0 : done + length;
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            update(new Started(), new Progress(done, total));
            byte[] buffer = new byte[8192];
            long reported = 0;
            try (InputStream in = body.byteStream(); FileOutputStream out = new FileOutputStream(partial, append)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - reported >= 200) {
                        reported = now;
                        update(new Downloading(), new Progress(done, total));
                    }
                }
            }
            if (!partial.renameTo(target)) {
                throw new IOException("cannot move " + partial + " to " + target);
            }
            update(new Completed(), new Progress(done, total == 0 ? done : total));
        } catch (IOException e) {
            // A stop cancels the call: the state is Paused already.
            if (!current.isCanceled()) {
                update(new Failed(e), new Progress(partial.length(), status.getProgress().getTotalSize()));
            }
        }
    }

    private synchronized void update(Status next, Progress progress) {
        next.setProgress(progress);
        status = next;
        List<Function1<? super Status, Unit>> callbacks = new ArrayList<>(subscribers.values());
        MAIN.post(() -> {
            for (Function1<? super Status, Unit> callback : callbacks) {
                callback.invoke(next);
            }
        });
    }
}
