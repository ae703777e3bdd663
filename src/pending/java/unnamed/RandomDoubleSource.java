/*
 * Adapts a subclass-supplied Random to AbstractRandom; nextDouble2 asks random() for it again on
 * each call.
 */
package unnamed;

import java.util.Random;

public abstract class RandomDoubleSource extends AbstractRandom {
    @Override
    public final double nextDouble2() {
        return random().nextDouble();
    }

    public abstract Random random();

    public RandomDoubleSource() {
        super(0);
    }
}
