package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

public abstract class TrustedHosts {

    public static final List DEFAULT_HOSTS = CollectionsKt.listOf(new String[]{"first-site.example", "second-site.example"});

    public static final SynchronizedLazy2 config$delegate;

    public static final SynchronizedLazy2 trustedHosts$delegate;

    static {
        trustedHosts$delegate = new SynchronizedLazy2(new LazyInitializer2(7));
        config$delegate = new SynchronizedLazy2(new LazyInitializer2(8));
    }

    public static final TrustedHostConfig getConfig() {
        return (TrustedHostConfig) config$delegate.getValue();
    }

    public static final boolean isTrustedHost(String str) {
        Iterable hosts = (Iterable) DEFAULT_HOSTS;
        if ((hosts instanceof Collection) && ((Collection) hosts).isEmpty()) {
            return false;
        }
        Iterator it = hosts.iterator();
        while (it.hasNext()) {
            if (WebUrlUtil.domainMatches(str, (String) it.next())) {
                return true;
            }
        }
        return false;
    }
}
