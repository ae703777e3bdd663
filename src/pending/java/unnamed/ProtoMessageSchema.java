/*
 * Schema for messages whose unknown-field data sits in the zzc field of GeneratedMessage2:
 * equality compares those fields, the size comes from their stored value, merging goes through
 * acg.o, and new messages come from the stored default instance. Methods a, b and d end by
 * throwing what emc.m builds for the message.
 */
package unnamed;

public final class ProtoMessageSchema implements vbg {

    public final PrimitiveWrapperRegistry builder;
    public final nzf defaultInstance;

    public ProtoMessageSchema(PrimitiveWrapperRegistry builder, nzf defaultInstance) {
        hyb extensionSchema = y3g.a;
        this.builder = builder;
        this.defaultInstance = defaultInstance;
    }

    @Override
    public final void a(Object message) {
        this.builder.getClass();
        tdg unknownFields = ((GeneratedMessage2) message).zzc;
        // The d flag is cleared before the throw, so the message's unknown fields no longer carry
        // it afterwards.
        if (unknownFields.d) {
            unknownFields.d = false;
        }
        hyb extensionSchema = y3g.a;
        throw emc.m(message);
    }

    @Override
    public final boolean b(Object message) {
        throw emc.m(message);
    }

    @Override
    public final boolean c(GeneratedMessage2 message1, GeneratedMessage2 message2) {
        return message1.zzc.equals(message2.zzc);
    }

    @Override
    public final void d(Object message, DispatchWrapper2 dispatchWrapper2) {
        throw emc.m(message);
    }

    @Override
    public final int e(GeneratedMessage2 message) {
        message.zzc.getClass();
        return 506991;
    }

    @Override
    public final void f(Object message, Object message1) {
        acg.o(message, message1);
    }

    @Override
    public final int g(nzf message) {
        tdg unknownFields = ((GeneratedMessage2) message).zzc;
        int i = unknownFields.c;
        // A value of -1 is replaced by 0 and written back, so this call returns 0 and the next one
        // reads 0 directly.
        if (i == -1) {
            i = 0;
            unknownFields.c = 0;
        }
        return i;
    }

    @Override
    public final GeneratedMessage2 zzc() {
        nzf message = this.defaultInstance;
        if (message instanceof GeneratedMessage2) {
            // f(4) on the default instance yields the new message.
            return (GeneratedMessage2) ((GeneratedMessage2) message).f(4);
        }
        a5g messageBuilder = (a5g) ((GeneratedMessage2) message).f(5);
        boolean mutable = messageBuilder.b.e();
        GeneratedMessage2 instance = messageBuilder.b;
        if (!mutable) {
            return instance;
        }
        instance.getClass();
        ebg.c.a(instance.getClass()).a(instance);
        instance.j();
        return messageBuilder.b;
    }
}
