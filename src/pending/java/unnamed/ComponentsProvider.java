/*
 * Declares a per-registrar component list lookup and one shared MultiTypeHandler.
 */
package unnamed;

import com.google.firebase.components.ComponentRegistrar;

import java.util.List;

public interface ComponentsProvider {

    public static final MultiTypeHandler registry = new MultiTypeHandler(29);

    List getComponents(ComponentRegistrar registrar);
}
