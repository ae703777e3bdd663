/*
 * Provides the Random that the base class draws from by reading randomHolder on each call and
 * casting its value to Random.
 */
package unnamed;

import java.util.Random;

public final class RandomProvider extends RandomDoubleSource {

    public final IndexedThreadLocal randomHolder = new IndexedThreadLocal(10);

    @Override
    public final Random random() {
        Object result = this.randomHolder.get();

        return (Random) result;
    }
}
