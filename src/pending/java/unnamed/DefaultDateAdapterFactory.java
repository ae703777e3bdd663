package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.Date;

public class DefaultDateAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson gson, TypeToken type) {
        // 2 is DateFormat.DEFAULT for both the date and the time style.
        return type.rawType == Date.class ? new DefaultDateTypeAdapter(DateType.DATE, 2, 2) : null;
    }

    @Override
    public final String toString() {
        return "DefaultDateTypeAdapter#DEFAULT_STYLE_FACTORY";
    }
}
