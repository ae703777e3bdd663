/*
 * Runs one of eighteen callbacks, chosen by kind, each reading its captured values from first and
 * second and its input from the invoke argument. The cases cover several jobs: resuming waiters
 * and removing observers under their owners' locks, and recording a shutdown cause. Others start
 * activities for results through fragments, dispatch scroll steps, and write to the workspec
 * tables through prepared statements or insert adapters. The last two build punctuation models
 * from a model package manifest. Most cases return Unit, and the rest return a created object or a
 * change count. Any throwable leaving a case goes through rethrowUnchecked and is rethrown as the
 * same object.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import android.content.Context;
import android.content.Intent;

import com.zenrimex.cyvabex.imageviewer.avatar.JTAvatarOverlayView;
import com.zenrimex.cyvabex.ui.account.VerifyPhoneNavActivity;
import com.zenrimex.cyvabex.ui.usercenter.UserCenterNavFragment;
import com.dalviza.talk.stt.runtime.SentencePieceTokenizerJni;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function1;
import io.reactivex.Observer;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;

/**
 * Function1 that packs many unrelated callbacks into one class. kind picks the behaviour, and
 * first and second hold that callback's captured values.
 */
public final class DispatchingCallback3 implements Function1 {
    /**
     * Cases 0 to 17 are matched explicitly, and any other value, including a negative one, falls
     * to the default branch that builds the punct-cap-seg model.
     */
    public final int kind;
    /**
     * Its runtime type must match what the chosen case casts it to; a mismatch shows up only as a
     * ClassCastException when invoke runs.
     */
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked here, so a wrong pairing of kind and captured values fails later, inside
     * invoke.
     */
    public DispatchingCallback3(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Resumes every captured waiter, with the error if one was given, then drops them from the
     * shared pending list under its lock.
     */
    private final Object completeWaiters(Object obj) {
        // The invoke argument is the completion cause, null on normal completion; any
        // non-Throwable argument fails this cast.
        List list = (List) this.first;
        PendingState pendingState = (PendingState) this.second;
        Throwable th = (Throwable) obj;
        // With a cause, every captured waiter is resumed with that error; without one, each is
        // resumed with Unit.
        if (th != null) {
            for (Waiter waiter : (List<Waiter>) list) {
                ((WaiterImpl) waiter).resumeWithError(th);
            }
        } else {
            for (Waiter waiter : (List<Waiter>) list) {
                ((WaiterImpl) waiter).resume(Unit.INSTANCE);
            }
        }
        // Removal happens after resuming, so the waiters stay in the pending list while they are
        // being resumed.
        synchronized (pendingState.lock) {
            // Only this removal holds pendingState.lock, and the resume calls above run outside
            // it; an empty captured list leaves the pending list unchanged.
            pendingState.waiters.removeAll((Collection) list);
        }
        return Unit.INSTANCE;
    }

    /**
     * The completion cause is ignored, and the observer is removed whether the work failed or not.
     */
    private final Object removeObserver(Object obj) {
        ObserverRegistry registry = (ObserverRegistry) this.first;
        RegistryObserver observer = (RegistryObserver) this.second;
        Throwable th = (Throwable) obj;
        // The registry's own lock guards its observer collection, so this removal is serialised
        // with any other code that takes that lock.
        synchronized (registry.lock) {
            registry.observers.remove(observer);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every case runs inside this try, so checked exceptions from any branch leave through
        // rethrowUnchecked.
        try {
            switch (this.kind) {
                // The value always reaches the sink first; it is also added to the node set only
                // when a set was captured, and a null set means sink only.
                case 0: {
                    ValueSink valueSink = (ValueSink) this.first;
                    NodeSet nodeSet = (NodeSet) this.second;
                    valueSink.accept(obj);
                    if (nodeSet != null) {
                        nodeSet.add(obj);
                    }
                    return Unit.INSTANCE;
                }
                case 1: {
                    StatusService statusService = (StatusService) this.first;
                    Throwable th = (Throwable) this.second;
                    // th is the cause captured when the callback was built, and th2 is the
                    // completion error passed in. Example: captured IOException with an
                    // IllegalStateException completion gives the IllegalStateException as
                    // suppressed and shutdownCause IOException; with no captured cause,
                    // shutdownCause is null even if th2 is set.
                    Throwable th2 = (Throwable) obj;
                    Object obj2 = statusService.lock;
                    synchronized (obj2) {
                        Throwable th3 = th;
                        // A non-cancellation completion error is attached as suppressed to the
                        // stored cause. A cancellation is not recorded.
                        if (th != null && th2 != null && !(th2 instanceof CancellationException)) {
                            ExceptionHelper.addSuppressed(th, th2);
                            th3 = th;
                        }
                        // Cause and status are set under one lock, so readers holding it see the
                        // cause together with ShutDown.
                        statusService.shutdownCause = th3;
                        statusService.status.post(ServiceStatus.ShutDown);
                    }
                    return Unit.INSTANCE;
                }
                case 2:
                    // The result of the static handler is returned as it is, and it receives the
                    // captured fragment host, the captured event and the argument.
                    return ChatFragmentHost.onLifecycleEvent((ChatFragmentHost) this.first, (FragmentEvent) this.second, obj);
                case 3: {
                    Observer observer = (Observer) this.first;
                    IntentRequest request = (IntentRequest) this.second;
                    // A null fragment makes requireNonNull throw a NullPointerException before any
                    // subscription is created or added.
                    IntentResultFragment fragment = (IntentResultFragment) obj;
                    // The subscription is registered with the observer before the activity starts,
                    // so a result that arrives at once has a target.
                    ResultSubscription subscription = new ResultSubscription(Objects.requireNonNull(fragment), observer);
                    observer.add(subscription);
                    // Storing the subscription on the fragment is what lets that fragment route
                    // the later activity result to this observer.
                    fragment.subscription = subscription;
                    // Request code 1 is fixed, and the fragment tells results apart by its
                    // subscription and not by code.
                    fragment.startActivityForResult((Intent) request.intent, 1, null);
                    return Unit.INSTANCE;
                }
                case 4: {
                    Observer observer2 = (Observer) this.first;
                    // Follows the same subscribe-then-start order as case 3, but builds the intent
                    // itself for VerifyPhoneNavActivity from the request's type.
                    VerifyPhoneRequest request = (VerifyPhoneRequest) this.second;
                    VerifyPhoneResultFragment fragment = (VerifyPhoneResultFragment) obj;
                    ResultSubscription subscription = new ResultSubscription(Objects.requireNonNull(fragment), observer2);
                    observer2.add(subscription);
                    fragment.subscription = subscription;
                    int i = request.type;
                    Context requireContext = fragment.requireContext();
                    Intent intent = new Intent(requireContext, (Class<?>) VerifyPhoneNavActivity.class);
                    // The verification type is passed to the activity as the "arg_type" extra.
                    intent.putExtras(BundleUtils2.bundleOf(new Pair("arg_type", Integer.valueOf(i))));
                    fragment.startActivityForResult(intent, 1, null);
                    return Unit.INSTANCE;
                }
                case 5: {
                    ScrollDispatcher scrollDispatcher = (ScrollDispatcher) this.first;
                    ScrollSettings scrollSettings = (ScrollSettings) this.second;
                    // Example: a reversed step on a horizontal orientation takes select(1, delta),
                    // scales it by -1.0 and dispatches the result with 1 as the first argument.
                    ScrollStep step = (ScrollStep) obj;
                    // Reversed steps scale the duration by -1, which flips the scroll direction
                    // without changing its size.
                    float f = step.reversed ? -1.0f : 1.0f;
                    long g = step.delta;
                    // The duration component is chosen by orientation, 1 for horizontal and 2
                    // otherwise.
                    scrollDispatcher.dispatch(1, DurationCalculator.scale(scrollSettings.orientation == ElementMode.Horizontal ? DurationCalculator.select(1, g) : DurationCalculator.select(2, g), f));
                    return Unit.INSTANCE;
                }
                case 6:
                    // Case 6 and case 10 are handled by the helper methods above.
                    return completeWaiters(obj);
                case 7: {
                    HashMap subclassInfo = (HashMap) this.first;
                    CreateContext createContext = (CreateContext) this.second;
                    // The getClass call works as a null check: a null key throws
                    // NullPointerException before the map lookup.
                    TypeKey typeKey = (TypeKey) obj;
                    typeKey.getClass();
                    Object result = null;
                    // A type key with no registered subclass entry is an error, not a null result.
                    Object entryValue = subclassInfo.get(typeKey);
                    if (entryValue != null) {
                        SubclassEntry entry = (SubclassEntry) entryValue;
                        // The entry's two stored values are passed to the key's own create method
                        // with the captured context, and its return value becomes the result.
                        result = typeKey.create(createContext, entry.first, entry.second);
                    } else {
                        CaseDispatcher.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                // Inserts the captured entity through the DAO's insert adapter into the database
                // passed in, after a null check on that database.
                case 8: {
                    RecordDao recordDao = (RecordDao) this.first;
                    RecordEntity recordEntity = (RecordEntity) this.second;
                    DatabaseHolderBase databaseHolderBase = (DatabaseHolderBase) obj;
                    databaseHolderBase.getClass();
                    recordDao.insertAdapter.insert(databaseHolderBase, recordEntity);
                    return Unit.INSTANCE;
                }
                case 9: {
                    SuspendBody suspendBody = (SuspendBody) this.first;
                    // The argument must be a Long; it is null-checked by getClass and not
                    // otherwise used.
                    Function1 callback = (Function1) this.second;
                    ((Long) obj).getClass();
                    // The accumulated delta is read and reset before the callback, so a delta
                    // added during the callback is kept for the next frame.
                    float f2 = suspendBody.pendingDelta;
                    // Example: a pending delta of 12.5 calls the callback with 12.5 and leaves the
                    // field at 0.0.
                    suspendBody.pendingDelta = 0.0f;
                    callback.invoke(Float.valueOf(f2));
                    return Unit.INSTANCE;
                }
                case 10:
                    return removeObserver(obj);
                case 11: {
                    ValueHolder11 overlayRef = (ValueHolder11) this.first;
                    ValueHolder11 controllerRef = (ValueHolder11) this.second;
                    AvatarFile avatarFile = (AvatarFile) obj;
                    PropertyRef[] properties = UserCenterNavFragment.delegatedProperties;
                    avatarFile.getClass();
                    Object obj3 = overlayRef.value;
                    // Both references must already be set. The getClass calls throw on null before
                    // any view is touched.
                    obj3.getClass();
                    ((JTAvatarOverlayView) obj3).setAvatarFile(avatarFile);
                    Object obj4 = controllerRef.value;
                    obj4.getClass();
                    ((ImageViewerController) obj4).setItems(CollectionsKt.listOf(avatarFile));
                    return Unit.INSTANCE;
                }
                case 12: {
                    // Inserts the captured work record through the DAO's insert adapter into the
                    // given database.
                    SourceWrapper dao = (SourceWrapper) this.first;
                    WorkRecord workSpec = (WorkRecord) this.second;
                    DatabaseHolderBase db = (DatabaseHolderBase) obj;
                    db.getClass();
                    dao.insertAdapter.insert(db, workSpec);
                    return Unit.INSTANCE;
                }
                case 13: {
                    // Returns how many rows the update changed, 0 when no workspec row has the
                    // given id.
                    WorkState state = (WorkState) this.first;
                    String id = (String) this.second;
                    DatabaseHolderBase db = (DatabaseHolderBase) obj;
                    db.getClass();
                    // State codes follow the enum order from ENQUEUED 0 to CANCELLED 5, and any
                    // stored data depends on this mapping.
                    SqlStatement compileStatement = db.prepare("UPDATE workspec SET state=? WHERE id=?");
                    // Starting at 0 makes ENQUEUED need no assignment. Example: RUNNING sets 1,
                    // which is bound as the first parameter.
                    int stateCode = 0;
                    int changes;
                    try {
                        switch (state) {
                            case ENQUEUED:
                                break;
                            case RUNNING:
                                stateCode = 1;
                                break;
                            case SUCCEEDED:
                                stateCode = 2;
                                break;
                            case FAILED:
                                stateCode = 3;
                                break;
                            case BLOCKED:
                                stateCode = 4;
                                break;
                            case CANCELLED:
                                stateCode = 5;
                                break;
                            default:
                                // A null state never reaches here, because switching on a null
                                // enum throws NullPointerException first.
                                throw new NoBranchMatchedException(false);
                        }
                        compileStatement.bindLong(1, stateCode);
                        compileStatement.bindText(2, id);
                        compileStatement.step();
                        // The change count is read before the statement closes, and finally
                        // releases the statement even when binding fails.
                        changes = ArrayPoolFactory.getChanges(db);
                    } finally {
                        compileStatement.close();
                    }
                    return Integer.valueOf(changes);
                }
                case 14: {
                    // The captured output data is written into the workspec row for the captured
                    // id; Unit is returned whether or not a row matched.
                    androidx.work.Data output = (androidx.work.Data) this.first;
                    String id2 = (String) this.second;
                    DatabaseHolderBase db2 = (DatabaseHolderBase) obj;
                    db2.getClass();
                    SqlStatement compileStatement2 = db2.prepare("UPDATE workspec SET output=? WHERE id=?");
                    try {
                        androidx.work.Data bundle = androidx.work.Data.EMPTY;
                        // The output is stored as serialized bytes.
                        compileStatement2.bindBlob(1, androidx.work.Data.toByteArrayInternal(output));
                        compileStatement2.bindText(2, id2);
                        compileStatement2.step();
                    } finally {
                        compileStatement2.close();
                    }
                    return Unit.INSTANCE;
                }
                case 15: {
                    // Inserts the captured work name entry through its DAO's insert adapter.
                    WorkNameDao workNameDao = (WorkNameDao) this.first;
                    WorkNameEntry workName = (WorkNameEntry) this.second;
                    DatabaseHolderBase db = (DatabaseHolderBase) obj;
                    db.getClass();
                    workNameDao.insertAdapter.insert(db, workName);
                    return Unit.INSTANCE;
                }
                case 16: {
                    // Inserts the captured tag through its DAO's insert adapter.
                    WorkTagDao workTagDao = (WorkTagDao) this.first;
                    NamedValue tag = (NamedValue) this.second;
                    DatabaseHolderBase db = (DatabaseHolderBase) obj;
                    db.getClass();
                    workTagDao.insertAdapter.insert(db, tag);
                    return Unit.INSTANCE;
                }
                case 17: {
                    // Builds an NlpPunctuator in order: find both file names among the manifest
                    // keys, open the package from the store, verify both files, then construct.
                    VoiceTask voiceTask = (VoiceTask) this.first;
                    ModelPackageRef modelPathsManifest = (ModelPackageRef) this.second;
                    ModelPackage given = (ModelPackage) obj;
                    ModelPackage modelPackage = modelPathsManifest.modelPackage;
                    String modelFile;
                    String tokenizerFile;
                    NlpModelFiles modelFiles;
                    try {
                        Set names = modelPackage.manifest.files.keySet();
                        // Both files must appear in the manifest. A lookup failure is reported as
                        // MODEL_INCOMPATIBLE with a fallback message when the exception has none.
                        modelFile = NlpManifestFiles.find("punct_cap_seg_47lang_int8.onnx", names);
                        tokenizerFile = NlpManifestFiles.find("spe_unigram_64k_lowercase_47lang.model", names);
                        modelFiles = new NlpModelFiles(modelFile, tokenizerFile);
                    } catch (IllegalArgumentException e) {
                        ModelErrorCode code = ModelErrorCode.MODEL_INCOMPATIBLE;
                        String message = e.getMessage();
                        String text = message == null ? "Invalid NLP manifest" : message;
                        ModelError error = new ModelError(code, text, false, null, null, 28);
                        throw new ModelException(error);
                    }
                    // The store is opened only after both file lookups succeed, so an incompatible
                    // manifest never opens a model.
                    ModelStore modelStore = (ModelStore) voiceTask.modelStore;
                    String modelId = (String) voiceTask.modelId;
                    LoadedModel loadedModel = modelStore.open(modelPackage, new ModelSpec(modelId, "nlp", "sherpa-onnx-offline-punctuation", false));
                    // Any failure after open closes the loaded model and rethrows the same
                    // throwable; on success the open model is handed to the NlpPunctuator.
                    try {
                        ModuleState moduleState = ModelFileVerifier.STATE;
                        ModelDirectory directory = loadedModel.source.storage.directory;
                        ModelFileVerifier.verify(directory, modelFile, loadedModel);
                        ModelFileVerifier.verify(directory, tokenizerFile, loadedModel);
                        NlpConfig config = (NlpConfig) voiceTask.config;
                        ValueProvider initializer = (ValueProvider) voiceTask.initializer;
                        EventSink eventSink = (EventSink) voiceTask.eventSink;
                        Tracer tracer = (Tracer) voiceTask.tracer;
                        return new NlpPunctuator(loadedModel, modelFiles, config, initializer, eventSink, tracer);
                    } catch (Throwable th) {
                        loadedModel.close();
                        throw th;
                    }
                }
                // Same manifest lookup as case 17, but the model is opened under the
                // onnxruntime-punct-cap-seg spec and built as a PunctCapSegModel with its own
                // tokenizer and lazy session.
                default: {
                    BitmapCache bitmapCache = (BitmapCache) this.first;
                    ModelPackageRef modelPathsManifest = (ModelPackageRef) this.second;
                    ModelPackage given = (ModelPackage) obj;
                    ModelPackage modelPackage = modelPathsManifest.modelPackage;
                    Object model = null;
                    String tokenizerFile;
                    PunctModelFiles modelFiles;
                    try {
                        Set names = modelPackage.manifest.files.keySet();
                        String modelFile = PunctManifestFiles.find("punct_cap_seg_47lang_int8.onnx", names);
                        tokenizerFile = PunctManifestFiles.find("spe_unigram_64k_lowercase_47lang.model", names);
                        modelFiles = new PunctModelFiles(modelFile, tokenizerFile);
                    } catch (IllegalArgumentException e) {
                        ModelErrorCode code = ModelErrorCode.MODEL_INCOMPATIBLE;
                        String message = e.getMessage();
                        String text = message == null ? "Invalid PunctCapSeg manifest" : message;
                        ModelError error = new ModelError(code, text, false, null, null, 28);
                        throw new ModelException(error);
                    }
                    ModelStore modelStore = (ModelStore) bitmapCache.modelStore;
                    String modelId = (String) bitmapCache.modelId;
                    LoadedModel loadedModel = modelStore.open(modelPackage, new ModelSpec(modelId, "nlp", "onnxruntime-punct-cap-seg", false));
                    try {
                        ((ValueProvider) bitmapCache.initializer).invoke();
                        loadedModel.checkValid();
                        SentencePieceTokenizerJni tokenizer = (SentencePieceTokenizerJni) ((Function1) bitmapCache.tokenizerFactory)
                                .invoke(loadedModel.filePath(tokenizerFile));
                        // If building the session or the model fails, the tokenizer is closed
                        // quietly and the throwable goes on to the outer catches, which also close
                        // the loaded model.
                        try {
                            SessionLambda sessionLambda = new SessionLambda(loadedModel, bitmapCache, modelFiles, 24);
                            LazySession session = new LazySession(sessionLambda);
                            // These method references hand the model's checkValid and close to
                            // PunctCapSegModel as callbacks, so it can check and release the
                            // loaded model later.
                            MethodReference checkValid = new MethodReference(0, loadedModel, LoadedModel.class, "checkValid", "checkValid()V", 0, 13);
                            MethodReference close = new MethodReference(0, loadedModel, LoadedModel.class, "close", "close()V", 0, 14);
                            NlpConfig config = (NlpConfig) bitmapCache.config;
                            Tracer tracer = (Tracer) bitmapCache.tracer;
                            model = new PunctCapSegModel(tokenizer, session, checkValid, close, tracer);
                        } catch (Throwable th) {
                            CloseHelper.closeQuietly(tokenizer);
                            throw th;
                        }
                    } catch (ModelException e) {
                        loadedModel.close();
                        throw e;
                    } catch (Throwable th) {
                        loadedModel.close();
                        ErrorHelper.raise(ModelErrors.wrap(th));
                    }
                    return model;
                }
            }
        } catch (Throwable th6) {
            // Sneaky rethrow that lets checked exceptions leave invoke without being wrapped.
            throw rethrowUnchecked(th6);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so the compiler accepts throwing a
     * checked Throwable; the erased cast throws the original object unchanged, and the return type
     * lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
