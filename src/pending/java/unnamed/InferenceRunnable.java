/*
 * Callable that runs one of three speech inference jobs chosen by kind, or hands any other kind to
 * a method on owner. Kinds 0 and 2 identify the spoken language and kind 1 detects voice activity.
 * Each of these first claims its task ticket with a compare-and-set and checks for cancellation
 * before and after the model work. It then releases the ticket through a second compare-and-set on
 * both success and failure. The four Object fields are cast to different types in each branch, and
 * every Throwable escapes unwrapped through sneakyThrow.
 */
package unnamed;

import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.SpokenLanguageIdentification;
import com.k2fsa.sherpa.onnx.Vad;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import kotlin.text.StringsKt;

public final class InferenceRunnable implements Callable {
    /**
     * Also fixes how the four Object fields are cast, so objects of the wrong types for a kind
     * fail with ClassCastException inside call.
     */
    public final int kind;

    public final Object owner;
    public final Object session;
    public final Object input;
    public final Object engine;

    public InferenceRunnable(Object owner, Object session, Object input, Object engine, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.session = session;
        this.input = input;
        this.engine = engine;
    }

    @Override
    public final Object call() {
        try {
            switch (this.kind) {
                case 0: {
                    TaskState2 ticket = (TaskState2) this.owner;
                    Voxlingua107LidRuntime engine = (Voxlingua107LidRuntime) this.session;
                    LidRequest request = (LidRequest) this.input;
                    ModelRunner modelRunner = (ModelRunner) this.engine;
                    // Ticket state: 0 = idle, 1 = running, 2 = released
                    AtomicInteger owner = ticket.state;
                    // Only the caller that moves the ticket from 0 to 1 runs the model. A ticket
                    // already running or released raises InterruptedNlpException.
                    if (owner.compareAndSet(0, 1)) {
                        try {
                            engine.checkCancelled(request);
                            engine.nativeRuntime.ensureLoaded();
                            FeatureFrames fingerprint = engine.settings.computeFeatures(request.audio);
                            // The frame limit is checked before the model runs. For example, with
                            // maxFrames 500, an input of 501 frames fails with
                            // INPUT_LIMIT_REACHED.
                            if (fingerprint.frameCount > engine.config.maxFrames) {
                                throw new NativeFailure(new ErrorInfo(ErrorCode.INPUT_LIMIT_REACHED,
                                        "LID input exceeds the configured frame limit", false, null, null, 28));
                            }
                            float[] logits = ((OnnxModelRunner) modelRunner).run(fingerprint.values, fingerprint.frameCount);
                            // A second cancellation check catches a cancel that arrived during
                            // model execution, so a cancelled request gets no result.
                            engine.checkCancelled(request);
                            ScoredTexts result = engine.toProbabilities(logits);
                            // releaseTask runs only if this call wins the 1-to-2 transition, and
                            // it is skipped when the state is no longer 1.
                            if (owner.compareAndSet(1, 2)) {
                                engine.releaseTask(ticket);
                            }

                            return result;
                        } catch (Throwable error) {
                            // The same guarded release happens on failure, and then the original
                            // error is rethrown.
                            if (owner.compareAndSet(1, 2)) {
                                engine.releaseTask(ticket);
                            }

                            throw error;
                        }
                    } else {
                        throw new InterruptedNlpException();
                    }
                }
                case 1: {
                    VadTask ticket = (VadTask) this.owner;
                    FrameRequest2 input = (FrameRequest2) this.session;
                    SileroVadRuntime engine = (SileroVadRuntime) this.input;
                    Punctuator session = (Punctuator) this.engine;
                    AtomicReference owner = ticket.status;
                    TaskStatus from = TaskStatus.QUEUED;
                    TaskStatus to = TaskStatus.RUNNING;

                    // Status goes from QUEUED to RUNNING to COMPLETED. The loop retries the claim
                    // while the status still reads QUEUED, and it stops once another value is
                    // seen.
                    do {
                        if (owner.compareAndSet(from, to)) {
                            VadResult result;
                            try {
                                input.scope.throwIfCancelled();
                                if (engine.cancelRequested.get()) {
                                    throw new InterruptedNlpException();
                                }

                                boolean active;
                                // Activity is decided under engine.lock, combining state ACTIVE
                                // with the cancel flag, so both are read consistently after the
                                // unlocked fast check.
                                synchronized (engine.lock) {
                                    active = engine.state == InstanceState.ACTIVE && !engine.cancelRequested.get();
                                }
                                if (!active) {
                                    throw new InterruptedNlpException();
                                }

                                int length = input.chunk.samples.length;
                                float[] samples = new float[length];
                                for (int index = 0; index < length; index++) {
                                    // Scales 16-bit PCM by 1/32767, so 32767 becomes 1.0 and
                                    // -32768 becomes slightly below -1.0.
                                    samples[index] = input.chunk.samples[index] / 32767.0F;
                                }

                                // The model output is clamped to the range 0 to 1 before the
                                // threshold is applied.
                                float probability = MathUtils2.clamp(((Vad) session.model).compute(samples), 0.0F, 1.0F);
                                boolean raw = engine.stopped;
                                // Lower threshold while speech is already detected
                                boolean speech;
                                // For example, 0.3 counts as speech when the previous frame was
                                // speech (0.3 >= 0.2) but not otherwise (0.3 < 0.35).
                                if (raw) {
                                    speech = probability >= 0.2F;
                                } else {
                                    speech = probability >= 0.35F;
                                }

                                // The decision is stored in engine.stopped, where it picks the
                                // threshold for the next call.
                                engine.stopped = speech;
                                input.scope.throwIfCancelled();
                                if (engine.cancelRequested.get()) {
                                    throw new InterruptedNlpException();
                                }
                                result = new VadResult(probability, speech);
                            } catch (Throwable error) {
                                while (true) {
                                    // On failure this spins while the status stays RUNNING. Only a
                                    // call that moves it to COMPLETED notifies onTaskFinished, and
                                    // then the error is rethrown.
                                    if (!owner.compareAndSet(TaskStatus.RUNNING, TaskStatus.COMPLETED)) {
                                        if (owner.get() == TaskStatus.RUNNING) {
                                            continue;
                                        }
                                    } else {
                                        engine.onTaskFinished(ticket);
                                    }

                                    throw error;
                                }
                            }

                            // The success path mirrors this: onTaskFinished runs only if this call
                            // performs RUNNING to COMPLETED, and the result is returned either
                            // way.
                            while (!owner.compareAndSet(TaskStatus.RUNNING, TaskStatus.COMPLETED)) {
                                if (owner.get() != TaskStatus.RUNNING) {
                                    return result;
                                }
                            }
                            engine.onTaskFinished(ticket);
                            return result;
                        }
                    } while (owner.get() == from);

                    // Reached when the status left QUEUED without this call claiming it.
                    throw new InterruptedNlpException();
                }
                case 2: {
                    LidTask ticket = (LidTask) this.owner;
                    LidRuntime engine = (LidRuntime) this.session;
                    LidRequest request = (LidRequest) this.input;
                    Punctuator session = (Punctuator) this.engine;
                    AtomicInteger owner = ticket.state;
                    // Uses the same claim-and-release ticket protocol as kind 0, but releases
                    // through removeTask.
                    if (owner.compareAndSet(0, 1)) {
                        try {
                            engine.checkNotCancelled(request);
                            short[] pcm = request.audio.samples;
                            engine.nativeEngine.ensureLoaded();
                            int length = pcm.length;
                            float[] floats = new float[length];

                            for (int index = 0; index < length; index++) {
                                floats[index] = pcm[index] / 32767.0F;
                            }

                            SpokenLanguageIdentification identifier = (SpokenLanguageIdentification) session.model;
                            OfflineStream stream = identifier.createStream();
                            String raw;
                            try {
                                // The waveform is fed at a 16000 Hz sample rate, and the stream is
                                // released in finally even if compute throws.
                                stream.acceptWaveform(floats, 16000);
                                raw = identifier.compute(stream);
                            } finally {
                                stream.release();
                            }

                            // The identifier's output is trimmed. An empty result becomes an empty
                            // score map, and any other value becomes a single entry with score
                            // 1.0, so " en " gives {en=1.0}.
                            String language = StringsKt.trim(raw).toString();
                            engine.checkNotCancelled(request);
                            ScoredTexts result = language.length() == 0 ? new ScoredTexts(EmptyScoreMap.INSTANCE)
                                    : new ScoredTexts(Collections.singletonMap(language, 1.0F));
                            if (owner.compareAndSet(1, 2)) {
                                engine.removeTask(ticket);
                            }

                            return result;
                        } catch (Throwable error) {
                            if (owner.compareAndSet(1, 2)) {
                                engine.removeTask(ticket);
                            }

                            throw error;
                        }
                    } else {
                        throw new InterruptedNlpException();
                    }
                }
                default: {
                    // Any kind other than 0 to 2 passes session and the two byte arrays to owner's
                    // b and returns its result.
                    return ((dramerex.c73) this.owner).b(((dramerex.ci2) this.session), (byte[]) this.input, (byte[]) this.engine);
                }
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable without wrapping, whether it is checked or
            // unchecked.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * The cast to T is erased at runtime, so a checked throwable passes through a method that
     * declares none. The RuntimeException return type only lets callers write throw before the
     * call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
