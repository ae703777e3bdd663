/*
 * Lazy call on a Worker chosen by kind: invoke returns worker.c() for kind 0 and worker.d() for
 * any other kind, calling it afresh each time.
 */
package unnamed;

import androidx.work.Worker;
import kotlin.jvm.functions.Function0;

public final class WorkerSupplier implements Function0 {
    public final Worker worker;
    public final int kind;

    public WorkerSupplier(Worker worker, int kind) {
        this.kind = kind;
        this.worker = worker;
    }

    @Override
    public final Object invoke() {
        return switch (kind) {
            case 0 -> worker.c();
            default -> worker.d();
        };
    }
}
