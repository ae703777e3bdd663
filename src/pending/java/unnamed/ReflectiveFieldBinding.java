/*
 * Fills an object made by a ValueProvider from JSON, setting each bound field through reflection;
 * finishInstance hands the object back unchanged.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldBinding extends ReflectiveAdapter {
    public final ValueProvider provider;

    public ReflectiveFieldBinding(ValueProvider provider, FieldsData fieldsData) {
        super(fieldsData);
        this.provider = provider;
    }

    @Override
    public final Object createInstance() {
        return this.provider.provide();
    }

    @Override
    public final Object finishInstance(Object obj) {
        return obj;
    }

    @Override
    public final void readField(Object obj, JsonTokenReader reader, BoundFieldInfo boundField) throws IllegalAccessException {
        Field field = boundField.field;
        Object read = boundField.typeAdapter.read(reader);
        // The value is read before any check, so the reader always moves past it; a skipped null
        // leaves whatever the provider's instance holds.
        if (read == null && boundField.skipNull) {
            return;
        }
        if (boundField.checkAccess) {
            AccessChecks.checkAccessible(obj, field);
        } else if (boundField.staticFinal) {
            String description = ReflectionDescriber.describe(field, false);
            throw new WrappedRuntimeException2("Cannot set value of 'static final' ".concat(description));
        }
        field.set(obj, read);
    }
}
