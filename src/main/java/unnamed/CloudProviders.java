/*
 * Holds a shared, mutable list of two provider name strings.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

public abstract class CloudProviders { public static final ArrayList PROVIDERS = CollectionsKt.arrayListOf(new String[]{"aliyun", "linode"}); }
