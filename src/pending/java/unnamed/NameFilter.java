/*
 * Filters file names in one of three modes fixed by tag. Tag 0 accepts names starting with the
 * prefix. Tag 1 accepts names of the form prefix-….apk, so prefix "base" accepts "base-1.apk". Tag
 * 2, set by the Pattern constructor, accepts names the whole pattern matches. Any tag other than 0
 * or 1 takes the pattern path, so arg must then be a Pattern.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.util.regex.Pattern;

public final class NameFilter implements FilenameFilter {
    public final Serializable arg;

    public final int tag;

    public NameFilter(Pattern arg) {
        this.tag = 2;
        this.arg = arg;
    }

    public NameFilter(String arg, int tag) {
        this.tag = tag;
        this.arg = arg;
    }

    @Override
    public final boolean accept(File dir, String name) {
        switch (tag) {
            case 0:
                return name.startsWith((String) arg);
            case 1:
                final AppConfig app = AppConfigHolder.config;
                return name.startsWith((String) arg + '-') && name.endsWith(".apk");
            default:
                return ((Pattern) arg).matcher(name).matches();
        }
    }
}
