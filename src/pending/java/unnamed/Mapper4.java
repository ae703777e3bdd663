/*
 * Chooses by mode which method of source handles the input: mode 0 casts it to Boolean for a, and
 * any other mode casts it to dramerex.nl0 for b. An input of the wrong type throws
 * ClassCastException.
 */
package unnamed;

public final class Mapper4 implements AsyncMapper {
    public final int mode;
    public final dramerex.sh3 source;

    public Mapper4(dramerex.sh3 source, int mode) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public final ListenableFutureLike apply(Object obj) {
        switch (this.mode) {
            case 0:
                return this.source.a((Boolean) obj);
            default:
                return this.source.b((dramerex.nl0) obj);
        }
    }
}
