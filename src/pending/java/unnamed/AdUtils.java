package unnamed;

import java.io.File;
import java.util.List;

public abstract class AdUtils {
    public static dramerex.h2 parseAdSize(ParameterMap parameterMap) {
        try {
            ParameterValue fluidHeight;
            return new dramerex.h2(parameterMap.getParameter("width").asInt(), parameterMap.getParameter("height").asInt(),
                    (fluidHeight = parameterMap.getParameter("is_fluid_height")) != null ? fluidHeight.asBoolean() : false);
        } catch (Exception e) {
            // On any parse failure the message, or the class name when it is null, is recorded and
            // null returned; a missing is_fluid_height means false.
            List messages = ErrorDetails.from(e, e).messages;
            String message = e.getMessage();
            messages.add(message == null ? e.getClass().getName() : message);
            return null;
        }
    }

    public static void deleteFiles(File file) {
        // Only regular files directly inside are deleted; subdirectories and their contents stay.
        // listFiles returns null for a non-directory.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (File file2 : listFiles) {
                if (!file2.isDirectory() && file2.exists()) {
                    try {
                        file2.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
