/*
 * Dependency container built from a context provider and a config holder. The constructor fills
 * numbered slots, mostly through CameraUtils.lazyOf with this locator and an index. It also builds
 * two LazyValue wrappers around LazyInit providers and one bare LazyInit. getContext reads the
 * context out of the provider. storeBytes reuses the lazyFive and cachedOne fields as a byte
 * buffer and its type code.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ServiceLocator {
    public Object cachedOne;
    public Object cachedTwo;
    public Object config;
    public Object host;
    public Object lazyEight;
    public Object lazyEleven;
    public Object lazyFifteen;
    public Object lazyFive;
    public Object lazyFourteen;
    public Object lazyNine;
    public Object lazyNineteen;
    public Object lazyOne;
    public Object lazySeventeen;
    public Object lazySix;
    public Object lazySixteen;
    public Object lazyTen;
    public Object lazyThirteen;
    public Object lazyThree;
    public Object lazyTwelve;
    public Object lazyTwenty;
    public Object lazyTwentyOne;
    public Object lazyTwentyThree;
    public Object lazyTwentyTwo;
    public Object lazyTwo;
    public Object lazyZero;
    public Object initFour;
    public Object self;

    public ServiceLocator(ContextProvider contextProvider, ConfigHolder configHolder) {
        // Shared starting value for the two LazyValue wrappers built below.
        Object unset = LazyValue.UNSET;
        this.self = this;
        this.host = contextProvider;
        this.config = configHolder;
        // Slots are built in this fixed order (1, 0, 5, 7, 8, ...), which is not their numeric
        // order.
        this.lazyOne = CameraUtils.lazyOf(this, 1);
        this.lazyZero = CameraUtils.lazyOf(this, 0);
        this.lazyFive = CameraUtils.lazyOf(this, 5);
        // Index 7 is wrapped in a LazyValue instead of coming from lazyOf. All three LazyInit
        // calls here pass 5 as the last argument.
        LazyInit initSeven = new LazyInit(this, 7, 5);
        LazyValue valueSeven = new LazyValue();
        valueSeven.value = unset;
        valueSeven.provider = initSeven;
        this.cachedOne = valueSeven;
        this.lazyEight = CameraUtils.lazyOf(this, 8);
        this.lazyNine = CameraUtils.lazyOf(this, 9);
        this.lazyTen = CameraUtils.lazyOf(this, 10);
        this.lazySix = CameraUtils.lazyOf(this, 6);
        this.lazyTwelve = CameraUtils.lazyOf(this, 12);
        this.lazyThirteen = CameraUtils.lazyOf(this, 13);
        this.lazyEleven = CameraUtils.lazyOf(this, 11);
        this.lazySeventeen = CameraUtils.lazyOf(this, 17);
        this.lazySixteen = CameraUtils.lazyOf(this, 16);
        LazyInit initEighteen = new LazyInit(this, 18, 5);
        LazyValue valueEighteen = new LazyValue();
        valueEighteen.value = unset;
        valueEighteen.provider = initEighteen;
        this.cachedTwo = valueEighteen;
        this.lazyNineteen = CameraUtils.lazyOf(this, 19);
        this.lazyFifteen = CameraUtils.lazyOf(this, 15);
        this.lazyTwenty = CameraUtils.lazyOf(this, 20);
        this.lazyFourteen = CameraUtils.lazyOf(this, 14);
        // Slot 4 is stored as a bare LazyInit, with no LazyValue around it.
        this.initFour = new LazyInit(this, 4, 5);
        this.lazyThree = CameraUtils.lazyOf(this, 3);
        this.lazyTwo = CameraUtils.lazyOf(this, 2);
        this.lazyTwentyOne = CameraUtils.lazyOf(this, 21);
        this.lazyTwentyTwo = CameraUtils.lazyOf(this, 22);
        this.lazyTwentyThree = CameraUtils.lazyOf(this, 23);
    }

    /**
     * Leaves every field null, so getContext throws NullPointerException until host is set.
     */
    public ServiceLocator() {
    }

    public final Context getContext() {
        // Reads host, then its holder, then that holder's context. A host that is not a
        // ContextProvider fails the cast.
        Context context = ((AppContextHolder) ((ContextProvider) this.host).holder).context;
        Preconditions2.checkNotNull(context);
        return context;
    }

    // stored data of type 3 is not replaced by data of another type
    public final void storeBytes(int i, byte[] bArr) {
        // Requires lazyFive to hold a byte[] or null and cachedOne an Integer or null, otherwise
        // the casts throw. The write is skipped only when a buffer exists, the new type is not 3
        // and the stored type is 3. Example: with type 3 stored, storeBytes(5, x) keeps the old
        // bytes and storeBytes(3, x) replaces them. With no buffer yet, any type is written.
        if (!(((byte[]) this.lazyFive) != null && i != 3 && Objects.equals((Integer) this.cachedOne, 3))) {
            // Stores a clone, so later changes to the caller's array leave the buffer unchanged. A
            // null array throws here, before the type is updated.
            this.lazyFive = (byte[]) bArr.clone();
            this.cachedOne = Integer.valueOf(i);
        }
    }
}
