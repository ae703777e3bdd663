/*
 * Holds one login helper, created once when the class loads: an instance found by class name if
 * that lookup returns one, otherwise a plain base helper.
 */
package unnamed;

import com.zenrimex.cyvabex.helpers.HuaweiLoginHelper;
import com.zenrimex.cyvabex.helpers.JusHelper;

public abstract class HuaweiLoginHelperHolder {
    public static final HuaweiLoginHelper helper;
    static {
        HuaweiLoginHelper huaweiLoginHelper = (HuaweiLoginHelper) JusHelper.getInstanceForName("com.zenrimex.cyvabex.huawei.JTHuaweiLoginHelper");
        if (huaweiLoginHelper == null) {
            huaweiLoginHelper = new HuaweiLoginHelper();
        }
        helper = huaweiLoginHelper;
    }
}
