package unnamed;

public final class SuspendRestartContinuation extends Continuation3 {
    public double scale;
    public final DoodleVideoRecorder recorder;
    public long startTime;
    public Object result;
    public int label;

    public SuspendRestartContinuation(DoodleVideoRecorder recorder, Continuation3 completion) {
        super(completion);
        this.recorder = recorder;
    }

    @Override
    public final Object invokeSuspend(Object result) throws RecorderException {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.recorder.drawFrame(0.0, 0L, this);
    }
}
