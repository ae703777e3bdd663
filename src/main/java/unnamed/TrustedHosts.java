package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

public abstract class TrustedHosts {

    public static final List DEFAULT_HOSTS = CollectionsKt.listOf(new String[]{"first-site.example", "second-site.example"});

    public static final Lazy config$delegate;

    public static final Lazy trustedHosts$delegate;

    static {
        // LazyInitializer2#7/#8: bodies lost, written from their sites. The trusted
        // hosts are DEFAULT_HOSTS (what isTrustedHost checks); the discover tab's banner-entry
        // config has no source anywhere in the program, so there is none and the entry isn't offered.
        trustedHosts$delegate = LazyKt.lazy(() -> DEFAULT_HOSTS);
        config$delegate = LazyKt.lazy(() -> null);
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
