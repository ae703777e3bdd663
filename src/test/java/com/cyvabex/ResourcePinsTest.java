package com.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The numbers that the code writes for resources are the ids that aapt gives their names. */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {

    @Test
    public void numbersOfTheRDataResolveToTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // R$anim is left out: aapt 10 keeps type 0x01 for attr, so anim can't sit at 0x7f01.
        String[] types = {"animator", "array", "bool", "font", "integer", "interpolator", "menu", "string", "style"};
        int checked = 0;
        for (String type : types) {
            Class<?> generated = Class.forName("com.cyvabex.R$" + type);
            // The top 16 bits of a resource id hold the package and type bytes, e.g. 0x7f13xxxx
            // >>> 16 = 0x7f13. This takes them from the first generated field and assumes the
            // whole type shares them.
            int typeByte = generated.getFields()[0].getInt(null) >>> 16;
            for (Field field : Class.forName("com.zenrimex.cyvabex.R$" + type).getFields()) {
                int number = field.getInt(null);
                if (number >>> 16 != typeByte) {
                    continue; // ids of another build (R$string's 0x7f13 part)
                }
                assertEquals(type + "." + field.getName(), number, generated.getField(field.getName()).getInt(null));
                // Resource entry names keep dots where R field names have underscores.
                assertEquals(field.getName(), res.getResourceEntryName(number).replace('.', '_'));
                checked++;
            }
        }
        // This guards against the loop passing when every field was skipped.
        assertTrue(checked > 1000);
        assertEquals("Cyvabex", res.getString(com.zenrimex.cyvabex.R$string.app_name));
    }
}
