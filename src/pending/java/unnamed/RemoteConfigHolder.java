package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Body lost; written from its sites (VipBenefitConfig, VipBenefitsFragment2): the VIP benefit page's
 * remote A/B config, read lazily: the config JSON, the type to select, the A/B group's name and id.
 * Value lost: in no source (the remote keys and their values), so each reads as null and the page
 * keeps its own defaults.
 */
public final class RemoteConfigHolder {
    public final Lazy config = LazyKt.lazy(() -> null);
    public final Lazy selectedTypeValue = LazyKt.lazy(() -> null);
    public final Lazy abGroupName = LazyKt.lazy(() -> null);
    public final Lazy abGroupId = LazyKt.lazy(() -> null);
}
