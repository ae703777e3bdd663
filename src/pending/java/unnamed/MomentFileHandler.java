/*
 * Gathers several callbacks around one localPath string, each implementing a different interface,
 * so one object can serve a stream pipeline, a CallLog consumer, a two-argument combiner, a
 * message record fix-up and an emitter source. Only execute reads mode: 0 runs a moment delete
 * request chain, and any other value emits cleaned text from the document at localPath.
 */
package unnamed;

import kotlin.Triple;

import android.app.Activity;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.http.model.moment.MomentDeleteBody;

import java.util.LinkedHashMap;

import org.json.JSONObject;
import io.reactivex.functions.Consumer;

public final class MomentFileHandler implements StreamTransformer, Consumer, BinaryFunction, RecordTransform, EmitterSource {

    public final int mode;
    public final String localPath;

    public MomentFileHandler(String localPath, int mode) {
        this.mode = mode;
        this.localPath = localPath;
    }

    @Override
    public StreamSource convert(AsyncStream source) {
        String localPath = this.localPath;
        // Wraps the source first in a CallbackStage, given the I/O scheduler and a ResumeAction
        // around a path processor, and then in a FunctionStage that applies a PathPrefixFunction;
        // both are built from localPath.
        ProcessorFunction3 processor = new ProcessorFunction3(localPath, 0);
        ResumeAction resumeAction = new ResumeAction(processor, 7);
        CallbackStage stage = new CallbackStage(source, resumeAction, AppSchedulers.ioScheduler, 2);
        PathPrefixFunction prefixFunction = new PathPrefixFunction(localPath, 5);
        return new FunctionStage(stage, prefixFunction, 2);
    }

    @Override
    public void accept(Object callLog) {
        CallLogSender.sendVoice((CallLog) callLog, this.localPath);
    }

    @Override
    public Object apply(Object t, Object u) {
        // Combines a member count with a Triple of an activity and two strings into one
        // ActivityState. The casts throw ClassCastException for other input types, and a null
        // count fails on unboxing.
        Integer memberCount = (Integer) t;
        Triple res = (Triple) u;
        int count = memberCount;
        Activity activity = (Activity) res.getFirst();
        String firstText = (String) res.getSecond();
        String secondText = (String) res.getThird();

        ActivityState state = new ActivityState();
        state.memberCount = count;
        state.activity = activity;
        state.firstText = firstText;
        state.secondText = secondText;
        state.localPath = this.localPath;
        return state;
    }

    // makes the stored thumbnail path of type 6 messages start at the given path segment
    @Override
    public void fixThumbnailPath(DynamicRecord message) {
        String localPath = this.localPath;
        int type = (int) message.getInt("type");
        // Only type 6 messages are touched; all others return at once.
        if (type == 6) {
            try {
                JSONObject contentJson = new JSONObject(message.getString("content"));
                String thumbnailPath = contentJson.optString("thumbnailLocalPath");
                // For example, with localPath "moments/" and a stored "/old/root/moments/a.jpg",
                // pos is 10 and the path becomes "moments/a.jpg"; a path that already starts with
                // localPath, or does not contain it, is left unchanged.
                if (!thumbnailPath.startsWith(localPath)) {
                    int pos = thumbnailPath.indexOf(localPath);
                    if (pos == -1) {
                        return;
                    }
                    contentJson.put("thumbnailLocalPath", thumbnailPath.substring(pos));
                    message.setString("content", contentJson.toString());
                    return;
                }
            } catch (Exception exception) {
                // Unparsable content or a failed put leaves the message as it was.
                return;
            }
        }
    }

    @Override
    public void execute(ResultEmitter emitter) {
        String localPath = this.localPath;

        switch (mode) {

            case 0:
                // localPath is the MomentDeleteBody argument; the request passes through
                // applyRetry, then through the error and response mappers, and is collected before
                // the result handling below.
                AsyncStream single = AlertShower.applyRetry(false, AsyncStream.just(new MomentDeleteBody(localPath)));
                ErrorMapper errorMapper = new ErrorMapper(29);
                AsyncStream bind = single.map(new CallbackFunction(17, errorMapper));
                ApiResponseMapper responseMapper = new ApiResponseMapper(0);
                StreamChain chain = bind.flatMapToObservable(new CallbackFunction(18, responseMapper));

                LinkedHashMap users = DisposableRegistry.disposablesByKey;

                AsyncStream collect = AlertShower.wrapResult(AlertShower.collect(chain)).transform(new GroupSyncTask(5));

                EmitterBinder successBinder = new EmitterBinder(emitter, 16);
                AsyncStream source = collect.doOnSuccess(new ActionWrapper(26, successBinder)).observeOn(EmptyCompletable.INSTANCE);

                MomentActionFunction function = new MomentActionFunction(localPath, 13);
                AsyncStream map = source.map(new MappingFunction(9, function));

                EmitterBinder andThen = new EmitterBinder(emitter, 17);
                ActionWrapper taskAction = new ActionWrapper(27, andThen);

                // The mapped chain is handed to DeferredTaskAction along with the computation and
                // I/O schedulers and a second EmitterBinder on the same emitter, and is then
                // started.
                new DeferredTaskAction(map, taskAction, AppSchedulers.computationScheduler, AppSchedulers.ioScheduler).start();
                return;

            default:
                try {
                    DomNode doc = DocumentLoader.load(localPath).parse().root();
                    // The node picked with Constants.DEFAULT_SELECTOR supplies the text; when it
                    // is null, an empty string is emitted rather than an error.
                    DomNode node = new PixelConverter(Constants.DEFAULT_SELECTOR).convert(doc, doc);

                    String result = "";

                    if (node != null) {
                        String text = node.getText();
                        StringBuilder accum = TextCleaner.newBuilder();

                        TextCleaner.appendCleaned(text, accum, false);
                        // The text is cleaned into a fresh builder and only then trimmed, so only
                        // whitespace left around the cleaned result is dropped.
                        result = TextCleaner.finish(accum).trim();
                    }

                    emitter.onNext(result);
                    emitter.onComplete();
                } catch (Throwable t) {
                    // An error that arrives after disposal is dropped instead of being reported to
                    // the emitter.
                    if (!emitter.isDisposed()) {
                        emitter.reportError(t);
                    }
                }
                return;
        }
    }
}
