/*
 * Two setters that each call b(), null-check their argument through getClass, and pass the bytes
 * to od with the object in super.b. The title setter ORs 8 into the value from od.o before handing
 * it to od.p, and the description setter ORs 4.
 */
package unnamed;

import dramerex.od;
import dramerex.oq;
import dramerex.xs0;
import dramerex.zs0;

public final class MessageFieldSetter extends xs0 {

    public final void setTitleBytes(oq bytes) {
        b();
        ((od) super.b).getClass();
        bytes.getClass();
        od.p((od) super.b, od.o((od) super.b) | 8);
        od.q((od) super.b, bytes);
    }

    public final void setDescriptionBytes(oq bytes) {
        b();
        ((od) super.b).getClass();
        bytes.getClass();
        od.p((od) super.b, od.o((od) super.b) | 4);
        od.r((od) super.b, bytes);
    }

    public MessageFieldSetter(zs0 defaultInstance) {
        super(defaultInstance);
    }



}
