/*
 * Bundles an action's context, name, extras and integer code; getSize reports the code, so
 * anything reading it as a SizedSource sees the code as its size.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class ActionContext extends SizedSource {

    public final Context context;

    public final String name;

    public final Bundle extras;

    public final int code;

    public final String prefix;

    public ActionContext(Context context,
                  String name,
                  Bundle extras,
                  Bundle prefix,
                  int code) {
        super();

        // A null name throws a NullPointerException here, before any field is assigned.
        name.getClass();

        this.context = context;
        this.name = name;
        this.extras = extras;
        this.code = code;
        this.prefix = "";
    }

    @Override
    public final int getSize(){
        return code;
    }
}
