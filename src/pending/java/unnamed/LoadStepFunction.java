/*
 * Builds one stage of a reactive image-loading chain, chosen by stepIndex, and returns the
 * resulting stream from apply. Step 0 takes a DoodleImageTask and picks one of four routes: no id,
 * a cache hit, both files already non-empty, or a fetch route. The fetch route flatMaps into a new
 * instance with index 1. That instance zips its result with the task and flatMaps into an instance
 * with index 2, which runs the default branch on a Triple. Every nested instance is built with the
 * same loader, so all steps share its context and the cache held in its payload.
 */
package unnamed;

import kotlin.Triple;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import io.reactivex.internal.functions.Functions;

/**
 * Holds one step of the doodle image loading pipeline; stepIndex picks the step, and steps 1 and 2
 * are chained from the ones before.
 */
public final class LoadStepFunction implements Function2 {
    /**
     * Index 0 runs the first case and 1 the second; any other value, including the 2 used in the
     * chain, falls to the default branch.
     */
    public final int stepIndex;
    /**
     * Supplies the context, cast to Context in each branch, and a payload cast to Request3 whose
     * state holds the image cache.
     */
    public final DoodleImageLoader loader;

    public LoadStepFunction(DoodleImageLoader loader, int stepIndex) {
        this.stepIndex = stepIndex;
        this.loader = loader;
    }

    @Override
    public final Object apply(Object obj) {
        int stepIndex = this.stepIndex;
        // The empty action and consumer are shared by every stream built below and fill their
        // spare callback slots.
        ActionHolder emptyAction = Functions.EMPTY_ACTION;
        ValueConsumer emptyConsumer = Functions.emptyConsumer();
        DoodleImageLoader loader = this.loader;
        switch (stepIndex) {
            case 0: {
                DoodleImageTask task = (DoodleImageTask) obj;
                Object context = loader.context;
                RxSource singleObserver;
                // A task with no id skips the cache and file checks entirely.
                if (TextUtils.isEmpty(task.id)) {
                    DoOnEachStream checked = RxSource.just(task)
                            .flatMap(new BranchingMapper(8))
                            .doOnError(new TaskDispatcher(26));
                    ActionConsumer consumer = new ActionConsumer((Context) context, task, 7);
                    singleObserver = new LifecycleStream(checked, consumer, emptyAction, 2);
                } else {
                    // This cast chain requires payload to be a Request3 whose state is an
                    // AppStateHolder with an ImageCache; any other type throws ClassCastException.
                    AppStateHolder state = (AppStateHolder) ((Request3) loader.payload).state;
                    String id = task.id;
                    // The cache is keyed by task id. An entry that exists but holds a null value
                    // counts as a miss.
                    CacheEntry entry = (CacheEntry) ((ImageCache) state.cache).get(id);
                    // A cache hit emits the task unchanged, with no file work.
                    if ((entry != null ? entry.value : null) != null) {
                        singleObserver = RxSource.just(task);
                    } else {
                        File sourceFile = new File(task.sourcePath);
                        File targetFile = new File(task.filePath);
                        // Both the source and target files must be non-empty to take the local
                        // path; otherwise the image is fetched through step 1.
                        if (sourceFile.length() > 0L && targetFile.length() > 0L) {
                            Context appContext = (Context) context;
                            // The zip pairs the twice-mapped Triple of context and task with the
                            // original task, so the combiner sees both values.
                            RxSource singleZipWith = RxSource.zip(
                                    RxSource.just(new Triple(appContext, task, null))
                                            .map(new BranchingMapper(10))
                                            .map(new BranchingMapper(4)),
                                    RxSource.just(task),
                                    new TaskDispatcher(15));
                            LinkedHashMap linkedHashMap = DisposableRegistry.disposablesByKey;
                            RxSource composed = singleZipWith.compose(new GroupSyncTask(10));
                            // Index 0 selects this consumer's behaviour for the local-file route,
                            // as opposed to the 3 and 2 used on the other routes.
                            LoadStepConsumer saveStep = new LoadStepConsumer(loader, 0);
                            DoOnEachStream saved = new DoOnEachStream(composed, saveStep, emptyConsumer, emptyAction)
                                    .map(new BranchingMapper(5))
                                    .doOnError(new TaskDispatcher(16));
                            ActionConsumer consumer = new ActionConsumer(appContext, task, 8);
                            singleObserver = new LifecycleStream(saved, consumer, emptyAction, 2);
                        } else {
                            Context appContext = (Context) context;
                            // For each task, the inner flatMap creates a LoadStepFunction with
                            // index 1, so the second case runs on whatever the context mapper
                            // emits.
                            RxSource loaded = RxSource.just(task)
                                    .flatMap(new ContextMapper(17, appContext, null))
                                    .flatMap(new LoadStepFunction(loader, 1));
                            TaskDispatcher callableStep = new TaskDispatcher(14);
                            ObservableCallable callable = new ObservableCallable(loaded, callableStep, 3);
                            TaskDispatcher firstStep = new TaskDispatcher(24);
                            DoOnEachStream firstPeek = new DoOnEachStream(callable, firstStep, emptyConsumer, emptyAction);
                            // The save step sits between two other peek callbacks, so it runs
                            // after TaskDispatcher(24) and before TaskDispatcher(25) for each
                            // item.
                            LoadStepConsumer saveStep = new LoadStepConsumer(loader, 3);
                            DoOnEachStream savePeek = new DoOnEachStream(firstPeek, saveStep, emptyConsumer, emptyAction);
                            TaskDispatcher lastStep = new TaskDispatcher(25);
                            RxSource finished = new DoOnEachStream(savePeek, lastStep, emptyConsumer, emptyAction)
                                    .flatMap(new BranchingMapper(9));
                            ActionConsumer consumer = new ActionConsumer(appContext, task, 9);
                            singleObserver = new LifecycleStream(finished, consumer, emptyAction, 2);
                        }
                    }
                }
                return singleObserver;
            }
            case 1: {
                // The input is cast to DoodleImageTask, so any other value here throws
                // ClassCastException.
                DoodleImageTask task = (DoodleImageTask) obj;
                RxSource checked = RxSource.just(task)
                        .map(new BranchingMapper(6))
                        .map(new BranchingMapper(7))
                        .doOnError(new TaskDispatcher(17));
                LinkedHashMap linkedHashMap2 = DisposableRegistry.disposablesByKey;
                // The checked result is zipped with the original task and then flatMapped into
                // index 2. The combiner's output must therefore be a Triple, or the default
                // branch's cast fails.
                RxSource singleZipWith = RxSource.zip(
                        checked.compose(new GroupSyncTask(10)),
                        RxSource.just(task),
                        new TaskDispatcher(18))
                        .flatMap(new LoadStepFunction(loader, 2));
                // Index 2 selects the consumer behaviour for this step's result, which arrives
                // after the default branch has finished.
                LoadStepConsumer saveStep = new LoadStepConsumer(loader, 2);
                return new DoOnEachStream(singleZipWith, saveStep, emptyConsumer, emptyAction)
                        .map(new BranchingMapper(5));
            }
            // Reached for every stepIndex other than 0 and 1.
            default: {
                // The default branch expects a Triple whose first item is the task and whose
                // second is a String value.
                Triple triple = (Triple) obj;
                RxSource singleObserver;
                // The background action runs only when the target file is empty or missing, since
                // File.length returns 0 in both cases.
                if (new File(((DoodleImageTask) triple.getFirst()).filePath).length() == 0L) {
                    Context appContext = (Context) loader.context;
                    // The task is read again from the triple so that its name and index feed the
                    // background action.
                    DoodleImageTask task = (DoodleImageTask) triple.getFirst();
                    String name = task.name;
                    String value = (String) triple.getSecond();
                    int index = task.index;
                    HashMap tasksByKey = TaskRegistry.tasksByKey;
                    // The action receives the string value and the task index boxed as an Integer,
                    // packed into a Triple whose third slot is null.
                    BackgroundActionTask action = new BackgroundActionTask(appContext, name,
                            new Triple(value, Integer.valueOf(index), null), 16);
                    // The deferred action's result is zipped with the incoming triple, so the
                    // combiner gets both the action output and the original task data.
                    ZipStream zipped = RxSource.zip(new DeferredSingle(action, 6), RxSource.just(triple), new Consumer4(5));
                    TaskDispatcher firstStep = new TaskDispatcher(19);
                    DoOnEachStream firstPeek = new DoOnEachStream(zipped, firstStep, emptyConsumer, emptyAction);
                    TaskDispatcher secondStep = new TaskDispatcher(20);
                    DoOnEachStream secondPeek = new DoOnEachStream(firstPeek, secondStep, emptyConsumer, emptyAction)
                            .doOnError(new TaskDispatcher(21));
                    TaskDispatcher lastStep = new TaskDispatcher(22);
                    singleObserver = new LifecycleStream(secondPeek, lastStep, emptyAction, 2);
                } else {
                    // A non-empty target file skips the background work, and the triple passes
                    // through unchanged.
                    singleObserver = RxSource.just(triple);
                }
                return singleObserver;
            }
        }
    }
}
