/*
 * Four two-argument coroutine bodies share one class, and first chooses between them. Case 0
 * uploads the file at contentPath and returns the response's uriString. Case 1 finds or creates a
 * ServerFriend from contentPath and second. Case 2 stores JSON content from contentPath under type
 * second. Any other value looks for a non-empty local file, then for a cached encrypted file.
 * invoke never runs this instance's body: it asks create for a copy bound to the new continuation,
 * then runs that copy's invokeSuspend with Unit. No branch returns COROUTINE_SUSPENDED, so each
 * call does all its work, blocking waits included, on the calling thread.
 */
package unnamed;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.store.content.JTROStoreContent;

import java.io.File;
import java.util.HashMap;
import java.util.NoSuchElementException;
import java.util.concurrent.CancellationException;

import org.json.JSONObject;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import io.realm.Realm;

public final class FeedbackContentUploadTask extends ArityLambda implements Combiner {
    /**
     * Its role depends on first: the fourth argument of downloadFile, the Person's third argument,
     * the content type, or the cache key.
     */
    public final String second;
    /**
     * Chooses the branch in create, invoke and invokeSuspend; every value other than 0, 1 and 2
     * runs the default branch.
     */
    public final int first;
    /**
     * A file path in case 0, the Person's second argument in case 1, JSON text in case 2, and a
     * URI string in the default case.
     */
    public final String contentPath;

    public FeedbackContentUploadTask(final String contentPath, final int first, final String second, final Continuation continuation) {
        this.first = first;
        this.contentPath = contentPath;
        this.second = second;
        // The arity 2 matches the two arguments invoke takes, the scope and the continuation.
        super(2, continuation);
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The value argument is not kept, and any first outside 0 to 2 becomes 3, which still
        // takes the default branch.
        switch (this.first) {
            case 0: {
                return new FeedbackContentUploadTask(this.contentPath, 0, this.second, continuation);
            }
            case 1: {
                return new FeedbackContentUploadTask(this.contentPath, 1, this.second, continuation);
            }
            case 2: {
                return new FeedbackContentUploadTask(this.contentPath, 2, this.second, continuation);
            }
            default: {
                return new FeedbackContentUploadTask(this.contentPath, 3, this.second, continuation);
            }
        }
    }

    @Override
    public final Object invoke(final Object scope, final Object continuation) {
        // All cases do the same thing; the scope only reaches create, which drops it.
        switch (this.first) {
            case 0: {
                final CoroutineScope coroutineScope = (CoroutineScope)scope;
                final Continuation continuation2 = (Continuation)continuation;
                return ((FeedbackContentUploadTask)this.create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                final CoroutineScope coroutineScope = (CoroutineScope)scope;
                final Continuation continuation2 = (Continuation)continuation;
                return ((FeedbackContentUploadTask)this.create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            }
            case 2: {
                final CoroutineScope coroutineScope = (CoroutineScope)scope;
                final Continuation continuation2 = (Continuation)continuation;
                return ((FeedbackContentUploadTask)this.create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                final CoroutineScope coroutineScope = (CoroutineScope)scope;
                final Continuation continuation2 = (Continuation)continuation;
                return ((FeedbackContentUploadTask)this.create(coroutineScope, continuation2)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        switch (this.first) {
            case 0: {
                final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                try {
                    final Single upload = DownloadUtils.downloadFile("log", new ROFileUrl(), this.contentPath, this.second, null);
                    // Blocks the calling thread until the Single answers; a null response becomes
                    // NoSuchElementException so it meets the same catch as every other failure.
                    final BlockingObserver observer = new BlockingObserver(1, 1);
                    upload.subscribeObserver(observer);
                    final Object response = observer.blockingGet();
                    if (response == null) {
                        throw new NoSuchElementException();
                    }
                    return ((OssResponse)response).uriString;
                }
                catch (final Throwable t) {
                    // Every failure, cancellation included, is logged and reaches the caller as a
                    // null URI string.
                    CyvaBexLog.errorWithThrowable("FeedbackNavFragment", "uploadToOss failed", t);
                    return null;
                }
            }
            case 1: {
                final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                return ServerFriendUtils.findOrCreateServerFriend(RealmManager.getRealm(), Person.create(null, this.contentPath, this.second), true);
            }
            case 2: {
                final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                try {
                    // The key joins second and the parsed content id through Config.buildKey, and
                    // second also becomes the type.
                    final JTROStoreContent content = JTROStoreContent.fromJson(new JSONObject(this.contentPath));
                    final String contentId = content.getContentId();
                    content.setKey(Config.buildKey(this.second, contentId));
                    content.setType(this.second);
                    final Realm realm = RealmManager.openRealm();
                    try {
                        realm.executeTransaction(new ReleaseCallback(content, realm, this.second, 20));
                    }
                    catch (final Throwable t) {
                        // closes the realm while keeping the original failure
                        AutoCloseHelper.closeFinally(realm, t);
                        throw t;
                    }
                    // Runs only after a successful transaction; on failure the realm is closed in
                    // the catch above before the rethrow.
                    realm.close();
                    return Boolean.TRUE;
                }
                catch (final CancellationException e) {
                    // CancellationException is an IllegalStateException, so it must be caught
                    // before Exception; rethrowing it lets cancellation propagate instead of
                    // turning into FALSE.
                    throw e;
                }
                catch (final Exception e) {
                    // Parse and transaction failures end here as FALSE; an Error rethrown from the
                    // transaction is not an Exception and propagates.
                    CyvaBexLog.errorWithThrowable("JTStoreContentManager", "addContent fail, type=" + this.second, e);
                    return Boolean.FALSE;
                }
            }
            default: {
                final CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                String uriString = this.contentPath;
                if (uriString != null) {
                    if (uriString.length() <= 0) {
                        uriString = null;
                    }
                    if (uriString != null) {
                        final Uri uri = Uri.parse(uriString);
                        if (uri != null) {
                            final String path = uri.getPath();
                            if (path != null) {
                                File file = new File(path);
                                if (!file.isFile() || file.length() <= 0L) {
                                    file = null;
                                }
                                if (file != null) {
                                    return file;
                                }
                            }
                        }
                    }
                }
                // A null or empty key returns null without calling Glide.
                String key = this.second;
                File cachedFile = null;
                if (key != null) {
                    if (key.length() <= 0) {
                        key = null;
                    }
                    if (key != null) {
                        final HashMap cache = EncryptedFileCache.cache;
                        final String model = "encrypted://".concat(key);
                        try {
                            // onlyRetrieveFromCache keeps Glide from loading the model from its
                            // source, Integer.MIN_VALUE for both sizes is Glide's original-size
                            // value, and get blocks until Glide answers.
                            cachedFile = (File)((GlideRequest)((GlideRequests)Glide.with(ActivityThreadHelper.getApplication())).asFile().load(model)).onlyRetrieveFromCache(true).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                        }
                        catch (final Exception e) {
                            // a failed lookup leaves the result null
                        }
                    }
                }
                return cachedFile;
            }
        }
    }
}
