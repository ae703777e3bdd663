/*
 * Acts as a single RxJava Function whose apply runs one of 30 branches, chosen by the kind fixed
 * at construction: cases 0 to 28 plus a default. Each branch casts its input to the type it
 * expects. Some branches return a plain value; others assemble reactive sources from s48, a68, z68
 * and related helpers. Some branches create further BranchingMapper instances, so kinds call one
 * another: kind 17 uses kind 16, and kind 18 uses kind 23. An exception thrown from apply, as in
 * kinds 4, 7 and 14, reaches the surrounding RxJava chain as an error.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.profile.ProfileManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import io.reactivex.functions.Function;

public final class BranchingMapper implements Function {
    /**
     * This is the only state the mapper has. It is read on every apply call and never changes
     * afterwards.
     */
    public final int kind;

    public BranchingMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        Object result;
        // A kind paired with the wrong input type fails with ClassCastException at the cast in its
        // branch.
        switch (kind) {
            case 0: {
                cu9 input = (cu9) value;
                // Bit 0 of AnalyticFlags picks the first source. For example, a value of 5 (binary
                // 101) gives 5 & 1 = 1 and takes the contact path, while 4 gives 0 and uses
                // Boolean.TRUE instead.
                if ((ProfileManager.getInstance().config.optInt("AnalyticFlags") & 1) == 1) {
                    result = s48.R(
                            s48.v(input)
                                    // ConfScheduledStep#26/#27, un-merged here.
                                    .w((io.reactivex.functions.Function<Object, Object>) in -> {
                                        // The Triple's second list is kept whole, and only the
                                        // not-yet-uploaded contacts from its third list are
                                        // appended. For example, second [A, B] and third [C
                                        // uploaded, D not uploaded] give [A, B, D], in that order.
                                        kotlin.Triple listTriple = (kotlin.Triple) in;
                                        java.util.LinkedList<Contact> results = new java.util.LinkedList<>();
                                        results.addAll((java.util.Collection) listTriple.getSecond());
                                        for (Contact contact : (java.util.LinkedList<Contact>) listTriple.getThird()) {
                                            if (!contact.isUploaded()) {
                                                results.add(contact);
                                            }
                                        }
                                        return results;
                                    })
                                    .q((io.reactivex.functions.Function<Object, Object>) in ->
                                            RxSingle.just((java.util.LinkedList) in).flatMap(new RxContactMapper(25))),
                            s48.v(input),
                            new DoodleMapper(3));
                } else {
                    result = s48.R(
                            s48.v(Boolean.TRUE),
                            s48.v(input),
                            new DoodleMapper(3));
                }
                return result;
            }

            case 1: {
                // The list handed to DoodleLoader.loadAll is read from a.b.a, one cu9 nested
                // inside another, so value's b field must itself be a cu9.
                cu9 filtered = (cu9) value;
                result = s48.R(
                        DoodleLoader.loadAll((List) ((cu9) filtered.b).a),
                        s48.v(filtered),
                        new DoodleMapper(4));
                return result;
            }

            case 2: {
                result = new a68(s48.v((cu9) value), new DoodleMapper(5), hhd.d, hhd.c)
                        .w(new AdTaskFunction(11))
                        .f(new GroupSyncTask(8));
                return result;
            }

            case 3: {
                cu9 input = (cu9) value;
                // When the flag in input.a is false, the result is FALSE at once, and neither the
                // EventBus2 observation nor the TaskDispatcher stage is built.
                if (!(Boolean) input.a) {
                    result = s48.v(Boolean.FALSE);
                } else {
                    s48 call = new e68(EventBus2.instance.observe(BusEvent.class))
                            .g();
                    a68 inner = new a68(s48.v((Context) input.b),
                            new TaskDispatcher(9), hhd.d, hhd.c);
                    result = s48.R(call, inner, new TaskDispatcher(10))
                            .D(Boolean.FALSE);
                }
                return result;
            }

            case 4: {
                String input = (String) value;
                // TextUtils.isEmpty treats both null and "" as empty, so either one becomes the
                // wrapped error; any other string passes through unchanged. Kind 7 behaves the
                // same way.
                if (TextUtils.isEmpty(input)) {
                    throw AbstractKey.wrapError("can not load local json file");
                } else {
                    result = input;
                }
                return result;
            }

            case 5: {
                cu9 filtered = (cu9) value;
                return (DoodleImageTask) filtered.a;
            }

            case 6: {
                // Loads doodle data from a file, keyed by the task's hash. Kind 10 does the same
                // with a task taken from a cu9's b field.
                return DoodleLayout.loadDoodleDataFromFile(((DoodleImageTask) value).hash);
            }

            case 7: {
                String input = (String) value;
                if (TextUtils.isEmpty(input)) {
                    throw AbstractKey.wrapError("can not load local json file");
                } else {
                    result = input;
                }
                return result;
            }

            case 8: {
                DoodleImageTask task = (DoodleImageTask) value;
                // Maps the task to a failing source carrying ApiException -105 with the message
                // "invalid doodle data".
                return s48.o(new ApiException(-105, "invalid doodle data"));
            }

            case 9: {
                return g68.a;
            }

            case 10: {
                return DoodleLayout.loadDoodleDataFromFile(((DoodleImageTask) ((cu9) value).b).hash);
            }

            case 11: {
                DoodleImageTask task = (DoodleImageTask) value;
                String url = task.url;
                String localPath = task.localPath;
                // Builds a data source from the task's url and localPath, with null and 4 as the
                // remaining arguments.
                return DownloadUtils.createDataSource(url, localPath, null, 4);
            }

            case 12: {
                a68 first = new a68(s48.v((cu9) value), new HandlerUtils(5), hhd.d, hhd.c);
                result = new a68(first, new HandlerUtils(6), hhd.d, hhd.c)
                        .w(new AdTaskFunction(11))
                        .f(new GroupSyncTask(10));
                return result;
            }

            case 13: {
                String id = (String) value;
                // The list is taken out of FileCache.cache with remove. A null or empty result
                // maps to g68.a, and a non-empty list is wrapped by s48.t.
                List removed = (List) FileCache.cache.remove(id);
                if (removed == null || removed.isEmpty()) {
                    result = g68.a;
                } else {
                    result = s48.t(removed);
                }
                return result;
            }

            case 14: {
                Throwable error = (Throwable) value;
                // Only a CallLogStateException is absorbed, by mapping it to TRUE. Every other
                // Throwable is rethrown through ExceptionUtils.wrapRuntime, so that error stays in
                // the stream.
                if (!(error instanceof CallLogStateException)) {
                    throw ExceptionUtils.wrapRuntime(error);
                }
                return Boolean.TRUE;
            }

            case 15: {
                // Ignores its input and always yields an ErrorResult that wraps a new
                // CancellationException, with 0 as its second argument.
                result = new ErrorResult(new CancellationException(), 0);
                return result;
            }

            case 16: {
                Bitmap bitmap = (Bitmap) value;
                Integer dstMaxSize = 160;
                File file = LogFileFactory.createFile();
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                int quality = 80;

                // The full image is first written as a JPEG at quality 80. Its file length then
                // decides whether a smaller copy is needed.
                FileUtils.writeBytes(file, BitmapUtils.compress(bitmap, null, format, quality));

                File smallFile = null;
                // The threshold is 20 * 1024 = 20480 bytes. For example, a 35000-byte file gets a
                // second file resized within 160 by 160, while a 15000-byte file leaves smallFile
                // null in the returned cu9.
                if (file.length() > 20 * 1024L) {
                    smallFile = LogFileFactory.createFile();
                    Uri srcUri = Uri.fromFile(file);
                    ImageFileUtils.saveResizedImage(
                            srcUri,
                            smallFile,
                            dstMaxSize,
                            dstMaxSize,
                            20 * 1024,
                            60,
                            format
                    );
                }

                return new cu9(file, smallFile, null);
            }

            case 17: {
                // Runs kind 16's file writing on the bitmap through w, then attaches
                // GroupSyncTask(10) through f.
                result = s48.v((Bitmap) value)
                        .w(new BranchingMapper(16))
                        .f(new GroupSyncTask(10));
                return result;
            }

            case 18: {
                Boolean unused = (Boolean) value;
                // This check reads loginToken from the profile config, whereas kind 19 reads
                // manager.token. When the token is empty, the ApiException -144 source is mapped
                // through kind 23, which turns any value into TRUE.
                if (TextUtils.isEmpty(
                        ProfileManager.getInstance().config.optString("loginToken"))) {
                    result = RxHelper.withLimit(s48.o(new ApiException(-144, null))
                                    .f(new DispatchAdapter(3)))
                            .w(new BranchingMapper(23))
                            .D(Boolean.FALSE);
                } else {
                    result = s48.v(Boolean.TRUE);
                }
                return result;
            }

            case 19: {
                Boolean flag = (Boolean) value;
                ProfileManager manager = ProfileManager.getInstance();
                String token = manager.token;
                // Without a token the result is FALSE, and no request stages are built.
                if (TextUtils.isEmpty(token)) {
                    result = s48.v(Boolean.FALSE);
                } else {
                    JSONArray items = new JSONArray();
                    // Every pending item must be a String, or the cast throws. For example, items
                    // "a" and "b" serialize to ["a","b"], which is then paired with the token for
                    // ActionFunction(manager, 6).
                    for (Object item : ProfileManager.pendingItems) {
                        items.put((String) item);
                    }
                    s48 stage1 = s48.R(
                            s48.v(items.toString()),
                            s48.v(token),
                            new ActionFunction(manager, 6));
                    // The stages run in a fixed order: MultiStepFunction(6), then
                    // ProfileSyncStep(manager, 2), then MultiStepFunction(0) through w, then z68
                    // with MultiStepFunction(1) and 2.
                    s48 stage2 = stage1.q(new MultiStepFunction(6));
                    s48 stage3 = stage2.q(new ProfileSyncStep(manager, 2));
                    z68 stage4 = stage3.w(new MultiStepFunction(0));
                    z68 stage5 = new z68(stage4, new MultiStepFunction(1), 2);
                    result = stage5;
                }
                return result;
            }

            case 20: {
                Boolean unused = (Boolean) value;
                result = RxHelper.withLimit(ApiRequests.fetchDefault())
                        .D(Boolean.FALSE);
                return result;
            }

            case 21: {
                Boolean unused = (Boolean) value;
                // Passes the stored serverFriendRefreshTime with no explicit fallback, whereas
                // kind 22 passes -1 as the fallback for serverGroupUpdateTime.
                result = ServerFriendUtils.observeFriendsAfter(
                        ProfileManager.getInstance().config.optLong("serverFriendRefreshTime"));
                return result;
            }

            case 22: {
                Boolean unused = (Boolean) value;
                result = ConversationRepository.syncGroupsSince(
                        ProfileManager.getInstance().config.optLong("serverGroupUpdateTime", -1L));
                return result;
            }

            case 23: {
                return Boolean.TRUE;
            }

            case 24: {
                String unused = (String) value;
                result = RxHelper.withLimit(ApiRequests.fetchDefault())
                        .f(new GroupSyncTask(2));
                return result;
            }

            case 25: {
                Long lastFriendSyncTime = (Long) value;
                u1 stage;
                // A time greater than zero selects d58, built with hhd.c and 2; zero or a negative
                // time selects a68 instead. Both wrap the same friend sync flow and the same
                // consumer, which calls handleEvent("refreshWhenLogin").
                if (lastFriendSyncTime > 0L) {
                    stage = new d58(JApplication.buildFriendSyncFlow(), (io.reactivex.functions.Consumer) d -> JApplication.handleEvent("refreshWhenLogin"), hhd.c, 2);
                } else {
                    stage = new a68(JApplication.buildFriendSyncFlow(), (io.reactivex.functions.Consumer) d -> JApplication.handleEvent("refreshWhenLogin"), hhd.d, hhd.c);
                }
                return stage;
            }

            case 26: {
                s48 src = (s48) value;
                // Returns the s48 input as it is.
                return src;
            }

            case 27: {
                CallLog log = (CallLog) value;
                // Kinds 27 and 28 differ only in the BackgroundActionTask kind, 19 here and 18
                // below. Both wrap the call log in DeferredAction with 6.
                return new DeferredAction(new BackgroundActionTask(log, 19), 6);
            }

            case 28: {
                CallLog log = (CallLog) value;
                return new DeferredAction(new BackgroundActionTask(log, 18), 6);
            }

            default:
                // Every other kind, including a negative kind or one above 28, expects a BusEvent
                // and yields TRUE. Any other input type throws at this cast.
                BusEvent event = (BusEvent) value;
                return Boolean.TRUE;
        }
    }

    /**
     * Sets only kind, so an instance built here behaves exactly like one from the single-argument
     * constructor.
     */
    public BranchingMapper(int kind, Function1 function) {
        this.kind = kind;
    }
}
