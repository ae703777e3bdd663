/*
 * Implements PlaybackControls over a wrapped protobuf message by casting the held instance to
 * GeneratedMessage2 and passing each of the six interface calls straight through, so every result
 * comes from the message itself.
 */
package unnamed;

public final class DelegatingInfoBuilder extends s34 implements PlaybackControls {
    @Override
    public final boolean a() {
        return ((GeneratedMessage2)this.instance).a();
    }

    @Override
    public final boolean b() {
        return ((GeneratedMessage2)this.instance).b();
    }

    @Override
    public final vy7 c() {
        return ((GeneratedMessage2)this.instance).c();
    }

    @Override
    public final boolean e() {
        return ((GeneratedMessage2)this.instance).e();
    }

    @Override
    public final i9b f() {
        return ((GeneratedMessage2)this.instance).f();
    }

    @Override
    public final l34 g() {
        return ((GeneratedMessage2)this.instance).g();
    }

    public DelegatingInfoBuilder(com.google.protobuf.e message) {
        super(message);
    }
}
