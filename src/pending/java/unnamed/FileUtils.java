package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public abstract class FileUtils {

    /**
     * Returns null when either name is empty; otherwise the directory is created under baseDir
     * before the file is returned.
     */
    public static File resolveFile(String dir, String file, File baseDir) {
        File parent = null;
        if (!TextUtils.isEmpty(dir) && !TextUtils.isEmpty(file)) {
            if (!TextUtils.isEmpty(dir)) {
                parent = new File(baseDir, dir);
                ensureDirectory(parent, false);
            }
            return new File(parent, file);
        }
        return null;
    }

    public static void ensureDirectory(File file, boolean deleteFileIfNotDir) {
        // With the flag set, a plain file in the way is deleted so the directory can be created.
        if (deleteFileIfNotDir && file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * Returns true for a missing path. Any failure in a child makes the result false, but the
     * remaining children are still attempted.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean allDeleted = true;
        File[] children = file.listFiles();
        if (children != null && children.length > 0) {
            for (File sub : children) {
                if (null == sub || !deleteRecursively(sub) || !allDeleted) {
                    allDeleted = false;
                }
            }
        }
        boolean deleted = file.delete() && allDeleted;
        return deleted;
    }

    public static boolean writeBytes(File path, byte[] bytes) {
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(path);
            // On API 34 and above, the file is marked read-only right after opening and before
            // writing; the stream already open can still write.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                path.setReadOnly();
            }
            outputStream.write(bytes);
            outputStream.flush();
            return true;
        } catch (IOException ex) {
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
        }
    }

    /**
     * Assigns the widget to a group for this orientation (0 horizontal, 1 vertical). Merges
     * defaultHost into the widget's existing group, or reuses a helper child's group, or creates a
     * new one, and then spreads recursively through the anchors.
     */
    public static WidgetGroup resolveAnchor(SolverWidget widget, int orientation, ArrayList<WidgetGroup> list, WidgetGroup defaultHost) {
        int widgetHost = orientation == 0 ? widget.horizontalGroup : widget.verticalGroup;
        // When the widget's group id equals defaultHost's id, it is already placed and is returned
        // at once.
        if (widgetHost != -1 && (defaultHost == null || widgetHost != defaultHost.id)) {
            for (int i = 0; i < list.size(); ++i) {
                WidgetGroup host = list.get(i);
                if (host.id == widgetHost) {
                    if (defaultHost != null) {
                        // Merging moves defaultHost's members into the found group and drops
                        // defaultHost from the list.
                        defaultHost.moveTo(orientation, host);
                        list.remove(defaultHost);
                    }
                    defaultHost = host;
                    break;
                }
            }
        } else if (widgetHost != -1) {
            return defaultHost;
        }
        if (defaultHost == null) {
            if (widget instanceof HelperWidget) {
                HelperWidget guideline = (HelperWidget) widget;
                int guideVh = -1;
                for (int i = 0; i < guideline.widgetsCount; ++i) {
                    SolverWidget child = guideline.widgets[i];
                    if (orientation == 0) {
                        int xId = child.horizontalGroup;
                        if (xId != -1) {
                            guideVh = xId;
                            break;
                        }
                    }
                    if (orientation == 1) {
                        int yId = child.verticalGroup;
                        if (yId != -1) {
                            guideVh = yId;
                            break;
                        }
                    }
                }
                if (guideVh != -1) {
                    for (int i = 0; i < list.size(); ++i) {
                        WidgetGroup host = list.get(i);
                        if (host.id == guideVh) {
                            defaultHost = host;
                            break;
                        }
                    }
                }
            }
            if (defaultHost == null) {
                defaultHost = new WidgetGroup();
                defaultHost.widgets = new ArrayList<>();
                defaultHost.results = null;
                defaultHost.targetId = -1;
                // Ids come from a shared static counter, so they stay unique across calls.
                defaultHost.id = WidgetGroup.count++;
                defaultHost.orientation = orientation;
            }
            list.add(defaultHost);
        }
        ArrayList<SolverWidget> members = defaultHost.widgets;
        // This membership check is what stops the recursion through anchors from looping.
        if (members.contains(widget)) {
            return defaultHost;
        }
        members.add(widget);
        if (widget instanceof BarrierWidget) {
            BarrierWidget barrier = (BarrierWidget) widget;
            // A barrier also spreads along the other orientation.
            barrier.anchor.findDependents(barrier.orientation == 0 ? 1 : 0, defaultHost, list);
        }
        int hostId = defaultHost.id;
        if (orientation == 0) {
            widget.horizontalGroup = hostId;
            widget.leftAnchor.findDependents(orientation, defaultHost, list);
            widget.rightAnchor.findDependents(orientation, defaultHost, list);
        } else {
            widget.verticalGroup = hostId;
            widget.topAnchor.findDependents(orientation, defaultHost, list);
            widget.baselineAnchor.findDependents(orientation, defaultHost, list);
            widget.bottomAnchor.findDependents(orientation, defaultHost, list);
        }
        widget.centerAnchor.findDependents(orientation, defaultHost, list);
        return defaultHost;
    }

    /**
     * True when either the mid mode or the flow mode is FIXED or WRAP_CONTENT, or is MATCH_PARENT
     * with its paired mode not WRAP_CONTENT.
     */
    public static boolean hasDeterminedSize(DimensionBehaviour leftMode, DimensionBehaviour rightMode, DimensionBehaviour midMode, DimensionBehaviour flowMode) {
        boolean sizeFlag1 = false;
        boolean sizeFlag2 = false;
        if (midMode == DimensionBehaviour.FIXED || midMode == DimensionBehaviour.WRAP_CONTENT
                || (midMode == DimensionBehaviour.MATCH_PARENT && leftMode != DimensionBehaviour.WRAP_CONTENT)) {
            sizeFlag1 = true;
        }
        if (flowMode == DimensionBehaviour.FIXED || flowMode == DimensionBehaviour.WRAP_CONTENT
                || (flowMode == DimensionBehaviour.MATCH_PARENT && rightMode != DimensionBehaviour.WRAP_CONTENT)) {
            sizeFlag2 = true;
        }
        if (sizeFlag1 || sizeFlag2) {
            return true;
        }
        return false;
    }
}
