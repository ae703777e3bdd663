/*
 * Picks a thread pool for a request. Kind 0 returns the primary executor when the request's mode
 * is 0 and the secondary one otherwise. Any other kind returns the secondary executor without
 * looking at the request.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;

public final class ExecutorSelector implements Function1 {
    public final int kind;
    public final ViewBindingDelegate executors;

    public ExecutorSelector(ViewBindingDelegate executors, int kind) {
        this.kind = kind;
        this.executors = executors;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2;
        switch (this.kind) {
            case 0:
                RequestSpec requestSpec = (RequestSpec) obj;
                if (requestSpec.mode == 0) {
                    obj2 = this.executors.primaryExecutor;
                } else {
                    obj2 = this.executors.secondaryExecutor;
                }
                // The chosen field must hold a ThreadPoolExecutor, or this cast throws.
                return (ThreadPoolExecutor) obj2;
            default:
                RequestSpec requestSpec2 = (RequestSpec) obj;
                return (ThreadPoolExecutor) this.executors.secondaryExecutor;
        }
    }
}
