/*
 * A single class implements three type-adapter factories, chosen by kind. create hands back the
 * payload, or for kind 1 a new ObjectAdapter, only when the requested raw type matches. Otherwise
 * it returns null so that another factory can handle the type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.GregorianCalendar;

// kind 0 serves Number, 1 serves Object, anything else serves Calendar.
public final class SwitchAdapterFactory implements TypeAdapterProvider {

    public final int kind;
    public final Object payload;

    public SwitchAdapterFactory(Object obj, int kind) {
        this.kind = kind;
        this.payload = obj;
    }

    @Override
    public final ValueAdapter create(final GsonContext gson, final TypeToken typeToken) {
        switch (this.kind) {
            case 0: {
                // Matching is exact, so a request for a subclass such as Integer gets null.
                return typeToken.rawType == Number.class ? (NumberAdapter) this.payload : null;
            } case 1: {
                // A new ObjectAdapter is made on every matching call, with the payload used as its
                // NumberStrategy.
                return typeToken.rawType == Object.class ? new ObjectAdapter(gson, (NumberStrategy) this.payload) : null;
            } default: {
                final Class thisClass = typeToken.rawType;
                // Both Calendar and GregorianCalendar receive the same payload adapter.
                return thisClass != Calendar.class && thisClass != GregorianCalendar.class ? null : (CalendarAdapter) this.payload;
            }
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Only kind 2 has a descriptive text; every other kind uses Object's toString.
            case 2: {
                return "Factory[type=" + Calendar.class.getName() + "+" + GregorianCalendar.class.getName() + ",adapter=" + (CalendarAdapter) this.payload + "]";
            } default: {
                return super.toString();
            }
        }
    }
}
