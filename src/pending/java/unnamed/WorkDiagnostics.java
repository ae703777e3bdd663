/*
 * Builds a tab-separated text table that describes work entries for diagnostics. For each entry it
 * looks up the system id in workDatabase and reads two tag lists from the other two stores, each
 * through a blocking database call. It then appends one row under a fixed header. The result
 * always starts with a newline and the header, even for an empty list.
 */
package unnamed;

import java.util.List;

public abstract class WorkDiagnostics {
    public static final String TAG = LibraryVersion.makeTag("DiagnosticsWrkr");

    public static final String dumpWorkInfo(SourceWrapper sourceWrapper,
                                             WorkTagStore dependencySource,
                                             SystemIdStore workDatabase,
                                             List<? extends WorkEntry> workInfos) {
        StringBuilder builder = new StringBuilder();
        builder.append("\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t");

        for (WorkEntry workInfo : workInfos) {
            GenerationalId generationalId = WorkEntryIds.generationalIdOf(workInfo);
            String workId = workInfo.id;
            // This stays null, and prints as "null", when no system id row exists for this work id
            // and generation.
            Integer attemptCount = null;
            // Each entry costs three blocking queries, and all of them run on the calling thread.
            SystemIdEntry systemIdEntry = (SystemIdEntry) DbUtils.performBlocking(workDatabase.database, true, false,
                    new SystemIdLookup(generationalId.workSpecId, generationalId.generation, 1));
            if (systemIdEntry != null) {
                attemptCount = systemIdEntry.systemId;
            }
            List<String> sourceTags = (List<String>) DbUtils.performBlocking(sourceWrapper.source, true, false, new ProcessorFunction3(workId, 4));
            // Both tag lists are joined with commas to fill the Unique Name and Tags columns.
            String sourceTagsStr = CollectionUtils.joinToString(sourceTags, ",", null, null, 0, null, 62);
            List<String> dependencyTags = (List<String>) DbUtils.performBlocking(dependencySource.database, true, false, new ProcessorFunction3(workId, 17));
            String dependencyTagsStr = CollectionUtils.joinToString(dependencyTags, ",", null, null, 0, null, 62);

            // Row columns follow the header order: id, worker class, system id, state name, then
            // the two joined lists.
            builder.append('\n');
            builder.append(workId);
            builder.append("\t ");
            builder.append(workInfo.workerClassName);
            builder.append("\t ");
            builder.append(attemptCount);
            builder.append("\t ");
            builder.append(workInfo.state.name());
            builder.append("\t ");
            builder.append(sourceTagsStr);
            builder.append("\t ");
            builder.append(dependencyTagsStr);
            builder.append('\t');
        }

        return builder.toString();
    }
}
