/*
 * Named feature flags that add themselves to one shared static set when constructed. Each flag
 * checks whether it is enabled against a set of override keys.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;

public abstract class FeatureFlag
{
    /**
     * Every constructed flag is added here and nothing in this class removes it.
     */
    public static final HashSet REGISTRY;
    public final String featureKey;
    public final String name;
    
    public abstract boolean isEnabled();
    
    // Enabled when the key is listed, or on eng/userdebug builds when the ":dev" key is listed.
    public boolean isEnabledOnBuild() {
        final HashSet enabledKeys = FeatureOverrides.enabledKeys;
        final String featureKey = this.featureKey;
        if (!enabledKeys.contains(featureKey)) {
            final String type = Build.TYPE;
            // For example, suppose key "x" is not listed but "x:dev" is. A userdebug build then
            // returns true, while a user build returns false.
            if (!"eng".equals(type) && !"userdebug".equals(type)) {
                return false;
            }
            if (!enabledKeys.contains(featureKey + ":dev")) {
                return false;
            }
        }
        return true;
    }
    
    public FeatureFlag(final String name, final String featureKey) {
        this.name = name;
        this.featureKey = featureKey;
        FeatureFlag.REGISTRY.add(this);
    }
    
    static {
        REGISTRY = new HashSet();
    }
}
