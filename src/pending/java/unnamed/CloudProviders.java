package unnamed;

import java.util.ArrayList;

/**
 * Provider names held in a shared, modifiable list.
 */
public abstract class CloudProviders { public static final ArrayList PROVIDERS = CollectionUtils2.newArrayList(new String[]{"aliyun", "linode"}); }
