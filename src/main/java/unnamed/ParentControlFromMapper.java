package unnamed;

import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager;

/**
 * A parental-control source as the analytics name it (the "from" of MessageDispatcher's
 * ParentControlReporter events).
 */
public final class ParentControlFromMapper {
    /**
     * Static helper only; there are no instances.
     */
    private ParentControlFromMapper() {
    }

    // Body lost; written from its sites (MessageDispatcher): the tracked name of the source.
    // Value lost: in no source (no file holds the sources' tracked names).
    public static String map(JTKidsParentControlManager.JTKidsParentControlFrom from) {
        return null;
    }
}
