/*
 * Keeps its own copy of a component list and answers type queries over it. containsType and
 * findAllOfType match the given type or any subtype through isAssignableFrom, while findExactType
 * needs the exact runtime class. describe joins the components' simple class names.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class ComponentList {

    public final ArrayList items;

    public ComponentList(ArrayList components) {
        // The list is copied, so later changes to the caller's list do not show up here.
        items = new ArrayList<>(components);
    }

    public final boolean containsType(Class type) {
        ArrayList arrayList = items;
        int n = arrayList.size();
        for (int i = 0; i < n; i++) {
            // Subtypes count, so containsType(Object.class) is true for any non-empty list.
            if (type.isAssignableFrom(((Component) arrayList.get(i)).getClass())) return true;
        }
        return false;
    }

    public final Component findExactType(Class type) {
        ArrayList arrayList = items;
        int n = arrayList.size();
        for (int i = 0; i < n; i++) {
            Component component = (Component) arrayList.get(i);
            // A subclass instance does not match, and the first exact match in list order wins.
            // Null means none.
            if (component.getClass() == type) return component;
        }
        return null;
    }

    public final ArrayList findAllOfType(Class type) {
        ArrayList result = new ArrayList<>();
        ArrayList arrayList = items;
        int n = arrayList.size();
        for (int i = 0; i < n; i++) {
            Component component = (Component) arrayList.get(i);
            if (type.isAssignableFrom(component.getClass())) result.add(component);
        }
        return result;
    }

    public static String describe(ComponentList manager) {
        ArrayList names = new ArrayList<>();
        ArrayList arrayList = manager.items;
        int n = arrayList.size();
        for (int i = 0; i < n; i++) {
            names.add(((Component) arrayList.get(i)).getClass().getSimpleName());
        }
        StringBuilder sb = new StringBuilder();
        Iterator it = names.iterator();
        // Names A and B give "A | B". An empty list gives an empty string.
        if (it.hasNext()) {
            while (true) {
                sb.append((CharSequence) it.next());
                if (!it.hasNext()) break;
                sb.append((CharSequence) " | ");
            }
        }
        return sb.toString();
    }
}
