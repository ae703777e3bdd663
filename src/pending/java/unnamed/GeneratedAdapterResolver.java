/*
 * Classifies LifecycleObserver classes by reflection and caches the result. getAdapterType first
 * looks for a generated companion class named after the observer with a "_LifecycleAdapter"
 * suffix, then for Bindable-annotated methods, then merges constructor lists already cached for
 * observer superclasses and interfaces. adapterCache holds the per-class type and
 * generatedInfoCache the constructor lists; recursion over supertypes fills both caches for
 * parents before the child reads them. A type of 1 means the reflective path, 2 means a
 * constructor list is cached, and 0 reports a failure that is never cached. instantiateAdapter
 * invokes one such constructor with the observer.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public abstract class GeneratedAdapterResolver {

    /**
     * Class to adapter type; a cached entry short-circuits getAdapterType, so each class is
     * examined once unless its lookup returned 0.
     */
    public static final HashMap adapterCache = new HashMap();

    /**
     * Class to a collection of generated adapter constructors; every class cached as type 2 has an
     * entry here, built from its own adapter or from its supertypes' lists.
     */
    public static final HashMap generatedInfoCache = new HashMap();

    /**
     * The three checked reflection failures from newInstance are rethrown wrapped in
     * RuntimeException, so callers declare no checked exceptions.
     */
    public static void instantiateAdapter(Constructor constructor, LifecycleObserver observer) {
        try {
            constructor.newInstance(observer).getClass();
            throw new ClassCastException();
        } catch (IllegalAccessException e1) {
            throw new RuntimeException(e1);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }

    /**
     * Types 1 and 2 are cached before returning, including type 1 for classes with no canonical
     * name, such as anonymous or local classes.
     */
    public static int getAdapterType(Class cls) {
        HashMap map = adapterCache;

        Integer num = (Integer) map.get(cls);
        if (num != null) {
            return num;
        }
        String canonicalName = cls.getCanonicalName();
        int adapterType = 1;
        if (canonicalName != null) {
            Constructor lifecycleAdapterConstructor;
            try {
                Package pkg = cls.getPackage();
                String canonicalName2 = cls.getCanonicalName();

                // A null Package is treated as an empty name, so the adapter is then looked up
                // without any package prefix.
                String packageName = pkg != null ? pkg.getName() : "";

                packageName.getClass(); // throws NPE if null

                if (packageName.length() != 0) {
                    canonicalName2.getClass(); // throws NPE if null
                    // Strips the package and its dot: for com.a.Outer.Inner in package com.a this
                    // leaves "Outer.Inner", which StringExtensions.replace is given with "." and
                    // "_" before "_LifecycleAdapter" is appended; Class.forName then tries
                    // "com.a." plus that name.
                    canonicalName2 = canonicalName2.substring(packageName.length() + 1);
                }
                canonicalName2.getClass(); // throws NPE if null

                String name = StringExtensions.replace(canonicalName2, ".", "_").concat("_LifecycleAdapter");

                Class adapterClass = Class.forName(packageName.length() != 0 ? packageName + "." + name : name);

                lifecycleAdapterConstructor = adapterClass.getDeclaredConstructor(cls);
                // setAccessible lets later reflective calls use the constructor even when it is
                // not public.
                if (!lifecycleAdapterConstructor.isAccessible()) {
                    lifecycleAdapterConstructor.setAccessible(true);
                }
            } catch (ClassNotFoundException e1) {
                // No generated class exists; control falls through to the annotation scan and
                // supertype merge below.
                lifecycleAdapterConstructor = null;

            } catch (NoSuchMethodException e2) {
                // The adapter class exists but has no constructor taking cls; the error goes to
                // DispatchAdapter2.throwRuntime and, if that returns, 0 is returned without
                // caching.
                DispatchAdapter2.throwRuntime(e2);
                return 0;
            }
            HashMap map2 = generatedInfoCache;
            if (lifecycleAdapterConstructor != null) {
                // A class with its own generated adapter gets a one-constructor list and type 2,
                // whatever its annotations or supertypes.
                map2.put(cls, ArrayListUtil.wrap(lifecycleAdapterConstructor));
                adapterType = 2;
            } else {
                ObserverTypeCache observerTypeCache = ObserverTypeCache.instance;
                HashMap hasAnnotatedMethods = observerTypeCache.hasAnnotatedMethods;
                Boolean hasSync = (Boolean) hasAnnotatedMethods.get(cls);
                boolean hasAnnotated;
                // ObserverTypeCache remembers the annotation scan per class; only a negative
                // result is recorded here, while a positive one goes through createInfo.
                if (hasSync == null) {
                    Method[] declaredMethods;
                    try {
                        declaredMethods = cls.getDeclaredMethods();
                    } catch (NoClassDefFoundError e) {
                        // getDeclaredMethods throws NoClassDefFoundError when a method signature
                        // names a class absent at runtime; the error is logged and 0 is returned
                        // uncached, so the next call repeats the scan.
                        Log2.e("The observer class has some methods that use newer APIs which are not available in the current OS version. Lifecycles cannot access even other methods so you should make sure that your observer classes only access framework classes that are available in your min API level OR use lifecycle:compiler annotation processor.", e);
                        return 0;
                    }

                    int i = 0;
                    int length = declaredMethods.length;
                    while (true) {
                        if (i >= length) {
                            hasAnnotatedMethods.put(cls, Boolean.FALSE);
                            hasAnnotated = false;
                            break;
                        }
                        // A single Bindable method is enough: the scan stops at the first hit and
                        // hands the whole method array to createInfo.
                        if ((Bindable) declaredMethods[i].getAnnotation(Bindable.class) != null) {
                            observerTypeCache.createInfo(cls, declaredMethods);
                            hasAnnotated = true;
                            break;
                        }
                        i++;
                    }
                } else {
                    hasAnnotated = hasSync;
                }
                // Classes with annotated methods keep the reflective type (1)
                if (!hasAnnotated) {
                    Class superclass = cls.getSuperclass();

                    ArrayList arrayList = null;
                    // Superclass constructors come first in the merged list, then each observer
                    // interface's constructors in getInterfaces order.
                    if (superclass != null && LifecycleObserver.class.isAssignableFrom(superclass)) {
                        Class componentClass = superclass;
                        componentClass.getClass(); // throws NPE if null

                        // Recursion classifies the superclass first; if it needs the reflective
                        // path, so does cls, and 1 is cached at once.
                        if (getAdapterType(componentClass) == 1) {
                            map.put(cls, 1);
                            return 1;
                        }
                        Object info = map2.get(superclass);
                        // The superclass's list is copied into a new ArrayList, so additions for
                        // cls leave the parent's cached collection unchanged.
                        info.getClass(); // throws NPE if null

                        Collection bindings = (Collection) info;
                        arrayList = new ArrayList(bindings);
                    }
                    Class[] interfaces = cls.getInterfaces();
                    interfaces.getClass(); // throws NPE if null

                    int i = 0;
                    int length = interfaces.length;
                    while (i < length) {
                        Class rClass = interfaces[i];


                        if ((rClass != null && LifecycleObserver.class.isAssignableFrom(rClass))) {
                            Class componentClass = rClass;
                            componentClass.getClass(); // throws NPE if null
                            // One reflective interface makes the whole class reflective, even
                            // after other supertypes contributed constructors.
                            if (getAdapterType(componentClass) == 1) {
                                map.put(cls, 1);
                                return 1;
                            }
                            if (arrayList == null) {
                                arrayList = new ArrayList();
                            }
                            Object info = map2.get(rClass);
                            info.getClass(); // throws NPE if null

                            Collection bindings = (Collection) info;
                            arrayList.addAll(bindings);
                        }
                        i++;
                    }
                    // No observer supertype contributed a list, so adapterType stays 1; e.g. a
                    // plain observer with no generated adapter, no Bindable methods and no
                    // observer supertypes is cached as 1.
                    if (arrayList != null) {
                        map2.put(cls, arrayList);
                        adapterType = 2;
                    }
                }
            }
        }
        map.put(cls, adapterType);
        return adapterType;
    }
}
