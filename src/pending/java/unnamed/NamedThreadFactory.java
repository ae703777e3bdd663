/*
 * Creates threads named from a fixed prefix, with kind choosing the variant. Kind 1 appends the
 * next value of ThreadCounter.count, read through the class rather than per factory. Kind 0 sets
 * priority 10, the highest. Kind 2 and any other value use the prefix alone.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final int kind;
    public final String namePrefix;

    public NamedThreadFactory(String str, int i) {
        this.kind = i;
        this.namePrefix = str;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        int i = this.kind;
        String str = this.namePrefix;
        switch (i) {
            case 1:
                return new Thread(runnable, str + "-" + ThreadCounter.count.getAndIncrement());
            case 2:
                return new Thread(runnable, str);
            case 0:
                Thread thread = new Thread(runnable, str);
                thread.setPriority(10);
                return thread;
            default:
                return new Thread(runnable, str);
        }
    }
}
