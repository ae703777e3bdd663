/*
 * Picks a platform implementation by SDK level. wrapLocales returns the configuration's full
 * locale list on API 24 and later, and only its single legacy locale below that.
 * createTopicsBridge builds a Topics bridge that matches the AdServices extension version it
 * finds. On API 33 and later the version comes from AdServicesVersionT; on API 31 and 32 it comes
 * from AdServicesVersionS through a Factory. If no version qualifies, it returns null.
 */
package unnamed;

import android.adservices.topics.TopicsManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

public abstract class ConfigTopicsCompat {

    public static LocaleStore wrapLocales(Configuration configuration) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new LocaleStore(new LocaleListWrapper(ApiCompat24.getLocales(configuration)));
        }
        return LocaleStore.create(configuration.locale);
    }

    public static TopicsBridge createTopicsBridge(Context context) {
        context.getClass();
        AdServicesVersionT sdkExtensions = AdServicesVersionT.INSTANCE;
        // Below API 33 the version counts as 0. Otherwise a version of at least 11 maps to 2, 5 to
        // 10 maps to 4, exactly 4 maps to 3, and anything else maps to 0. For example, version 7
        // gives TopicsRequestHandler(topicsManager, 4).
        int topicsExtServiceVersion = (Build.VERSION.SDK_INT >= 33 ? sdkExtensions.getVersion() : 0) >= 11 ? 2 :
                ((Build.VERSION.SDK_INT >= 33 ? sdkExtensions.getVersion() : 0) >= 5 ? 4 :((Build.VERSION.SDK_INT >= 33 ? sdkExtensions.getVersion() : 0) == 4 ? 3 :
                0));
        switch (topicsExtServiceVersion) {
            case 2: {
                TopicsManager topicsManager =
                                context.getSystemService(TopicsManager.class);
                        // getClass() throws NullPointerException if the system service is
                        // unavailable.
                        topicsManager.getClass();
                return new TopicsRequestHandler(topicsManager, 2);
            }
            case 4: {
                TopicsManager topicsManager =
                                context.getSystemService(TopicsManager.class);
                        topicsManager.getClass();
                return new TopicsRequestHandler(topicsManager, 4);
            }
            case 3: {
                TopicsManager topicsManager =
                                context.getSystemService(TopicsManager.class);
                        topicsManager.getClass();
                return new TopicsRequestHandler(topicsManager, 3);

            }
        }
        // This fallback only produces a bridge on API 31 and 32. On any other level the version
        // here is 0, so the method returns null.
        int extAdServicesCodeVersion = ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) ?
                AdServicesVersionS.INSTANCE.getVersion() : 0);
        // Versions of 11 or more use Factory kind 1, and versions 9 and 10 use kind 2. If the
        // adservices classes are missing, the NoClassDefFoundError is logged and null is returned.
        if (extAdServicesCodeVersion >= 11) {
            Object object = null;
            Factory factory = new Factory(context,1);
            try{
                object=factory.invoke(context);
                }catch (NoClassDefFoundError ignored) {
                Log.d("TopicsManager", "Unable to find adservices code, check manifest for uses-library tag, versionS="
                        + ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) ?
                        AdServicesVersionS.INSTANCE.getVersion() : 0));
                }
            return (TopicsBridge) object;
        }
        if (((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) ?
                AdServicesVersionS.INSTANCE.getVersion() : 0) >= 9) {
            Object object = null;
            Factory factory = new Factory(context,2);
                try{
                    object=factory.invoke(context);
                }catch (NoClassDefFoundError ignored) {
                    Log.d("TopicsManager", "Unable to find adservices code, check manifest for uses-library tag, versionS="
                            + ((Build.VERSION.SDK_INT == 31 || Build.VERSION.SDK_INT == 32) ?
                            AdServicesVersionS.INSTANCE.getVersion() : 0));
                }

            return (TopicsBridge) object;
        }
        return null;
    }
}
