/*
 * Maps an integer kind, fixed at construction, to one value returned from each get call. Depending
 * on the kind, that value is a build string from the platform, a newly constructed helper object,
 * an object read from a static field, the constant 1, a fixed list of entries or a new coroutine
 * channel. The kind is the only state the provider holds, so get can be called any number of times
 * from any caller and simply re-runs the same branch each time.
 */
package unnamed;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import android.app.Activity;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

/**
 * Supplies a value chosen by kind. Unknown kinds return 1, the same as kind 5.
 */
public final class FactoryProvider implements InstanceProvider {
    /**
     * Selects the branch taken in get. Because it is final, one provider always answers with the
     * same kind of value for its whole life.
     */
    public final int kind;

    /**
     * Any int is accepted here without a range check. Values outside 0 to 28 are only handled
     * later, by the default branch of get.
     */
    public FactoryProvider(int kind) {
        this.kind = kind;
    }

    /**
     * Each call re-runs the chosen branch. Branches that use new therefore return a distinct
     * object every time, while branches that read a static field return whatever that field holds
     * at the moment of the call.
     */
    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // Build fields are checked for null before being returned, so a null fails here
                // rather than later.
                String str = Build.FINGERPRINT;
                NavigationUtils.requireNonNullResult(str);
                return str;
            case 1:
                return new SignalCollector();
            case 2:
                return new dramerex.oj3();
            case 3:
                return StringUtils3.defaultValue();
            case 4:
                // Kind 4 applies the same non-null check as kind 0, this time to the build host
                // string.
                String str2 = Build.HOST;
                NavigationUtils.requireNonNullResult(str2);
                return str2;
            case 5:
                // The int is autoboxed, so get hands back an Integer object with the value 1.
                return 1;
            case 6:
                return new dramerex.al3();
            case 7:
                return new AdsPlaceholder();
            case 8:
                return new dramerex.bn1();
            case 9:
                return new TaskQueue();
            case 10:
                return new dramerex.dh0();
            case 11:
                return new dramerex.a9();
            case 12:
                return new dramerex.f63();
            case 13:
                return new dramerex.gg0();
            case 14:
                return new RequestRegistry();
            case 15:
                // A fixed list of entries, each pairing two encoded strings with the parameter
                // types listed after them. Entries from the seventh onward go through the array
                // argument of ReadOnlyList.of.
                ReadOnlyList entries = ReadOnlyList.of(new dramerex.h23("4cXuGIr2pjo9BMPpi7YRH8bCx0DZXYKafERIq8GQ1daKXpLqCnzz6j6+gP8SN1by",
                        "3spmSrdzqb7pG3VXnTXOw1qP1aq2EUAlu01Q0PXO00M=", Context.class),
                        new dramerex.h23("E4r/iNfIPL5Cigrcz1Ndlb27eYC4SZUeKKebXEqZtQBl5w+RAr9aOLN+WAinoxZx",
                        "VIOG30MSyrZGRExKyq80IM0B3S34nVZZGq2eriOw7zA="),
                        new dramerex.h23("+/d7gIvbguagmLkey/0il+BSVtw01dUkvQ7hE+VVtNobETkQZKm96h10rOo7+pys",
                        "XaIU/OdVjAIW9PtvYtqiCUBtB8OlYoD0ROoq1PHrcDY=", NetworkCapabilities.class, Long.class,
                        Long.class),
                        new dramerex.h23("fvghngrBhC/JZomnAMWYvVkNzPW5NMDjG/fxVd8cC3lbPnV63JlYEcIz2mWUw2G7",
                        "nwNevQAjPFBH0MPQBBdtY4b+PcSJrQYSDTGLZ3VQOkE=", String.class),
                        new dramerex.h23("C9IP1Fnc/yoCrTFxX5A/roQ9YJQknV6lnQTOxShZCZRHMD1LwH643iQ2bnv59AiK",
                        "amT9NAJwZJH4jd0Ek82bgmOuZiKqCX2oAL3qzRVrgJA=", View.class, Activity.class),
                        new dramerex.h23("Xx+dJNYX/dbcPfb2UAWZYjOBDNUUQFy+NbxbfJA+CMql0XQWtnrMMMH07ywNeRA7",
                        "GlOqfWAOyD8b1P+JC74Q3eye5oYKLFfiCocRBKZni5M=", DisplayMetrics.class, View.class),
                        new dramerex.h23[]{new dramerex.h23("vEidulcEb6NsBZ+KfcRhjo0yNBMuJiUDVW7iCiJOZez3qMp2uCY02GdL8xB4q08Q",
                        "fO2MdBCgpNxqULZr3dr/2k43Sa8oWxSdRk4lg2lNJdg=", Long[].class, Integer.class),
                        new dramerex.h23("PMOICj0dNnqQcMEqiY2iWHt1FPzvIGNCxd1vszUX+PN18Ep3G0z/1EwNvJm5PC8w",
                        "UfiQQwujA1eDhBYDkP/sTswdvS8DfgxR95noI1XOkKo="),
                        new dramerex.h23("X8pDVhOfWHPgq/s+CdpactS16gi0nlxjX/L2YE1hHPrzUR+G4r0YRmElGf6Ahvlf",
                        "VHy5czUXH67eV4LLU7Q+3vmFwIt/RWddOsc01MEQyK8=", Context.class, Integer.class),
                        new dramerex.h23("cteT+rqNEwg3HyEmxRVPAOVwicDmuNB5UDoEjQ3vdK0FXnD9CgDvRth4Xntj4oEj",
                        "XugZpUzCAWwf9yXHQiVTJxyJBX30AzKknq/SgbbnSIw=", Integer.class, Context.class, Boolean.class),
                        new dramerex.h23("jsfk9HMo0yedmjDTHD+hMwyGQaMki63ygSYX4jIH/yP6uBy2aQXqKMiKD8vwGhLp",
                        "A4ZQEmgufpl2gsu77BxngtX9fHNo5+TS7VHtkXbidxY=", Context.class),
                        new dramerex.h23("8YQJC7VQmHxD7/GZ9k2gRV2VQIfdqQADGHzJT60d+8bYK16p+udHBIwFU8hSvW/e",
                        "on9QsfrKuyWXki38EEwustvkSoK9JjNPx4HvoQn3V+c=", Context.class),
                        new dramerex.h23("Cw5RXZSMI26nw/30vHkKZXhCVSbeu7r1v/PP3NXFsYfYjaZrqhQGj6OxdejSlrC9",
                        "2sii5amj0RPRjj8JmAv2EuC/gfERRRXkZLJ91BUqhqM=", MotionEvent.class, DisplayMetrics.class),
                        new dramerex.h23("AK6ST2KxyBSP1PBiUGTwuvJe3J+f290byaKYwMmvvNt+SHBWDHg0rP+RYwCf3lGo",
                        "+oUaclTOUDANSF48EqXQ7RccmwakuvNdSgDlm2HE/oQ=", MotionEvent.class, DisplayMetrics.class)});
                // The list holds fourteen entries: six passed directly and eight in the trailing
                // array. Two entries carry no parameter types at all. Like the build strings, the
                // result is null-checked before it is returned.
                NavigationUtils.requireNonNullResult(entries);
                return entries;
            case 16:
                // Kinds 16, 18 and 22 read a static field instead of constructing an object.
                // Repeated calls can therefore return one shared object rather than a new one each
                // time.
                return dramerex.cn0.a;
            case 17:
                return new SessionCache();
            case 18:
                return dramerex.qf3.a;
            case 19:
                return new dramerex.ji2();
            case 20:
                return new CloseAdAction();
            case 21:
                // Kind 21 creates a new CounterHolder with 0 on every call, so no two callers
                // receive the same holder.
                return new CounterHolder(0);
            case 22:
                return dramerex.tf3.a;
            case 23:
                return new MetricsSink();
            case 24:
                return new StateTracker();
            case 25:
                return new dramerex.mr2();
            case 26:
                return new dramerex.mx2();
            case 27:
                return new dramerex.xn3();
            // With rendezvous capacity and the SUSPEND overflow policy, a send waits until a
            // receiver takes the element. The null argument means undelivered elements get no
            // callback.
            case 28:
                // A channel created with default arguments.
                return ChannelKt.Channel(Channel.RENDEZVOUS, BufferOverflow.SUSPEND, null);
            default:
                return 1;
        }
    }
}
