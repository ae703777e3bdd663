/*
 * Per-instance container built from an AppComponent. It wraps the id in an InstanceKey, then
 * creates a connection and a session holder from the owner's shared lock, analytics, formatter and
 * router objects. The id, session and events providers are kept in Lazy2 holders, and getSession
 * reads the session through its holder.
 */
package unnamed;

public final class InstanceComponent {
    public final InstanceComponent self;
    public final String instanceId;
    public final InstanceKey instanceKey;
    public final EglHandles sessionHolder;
    public final Lazy2 idLazy;
    public final Lazy2 sessionLazy;
    public final Lazy2 eventsLazy;
    public final DebugLogger mutex;
    public final AppComponent owner;
    public final DragState2 connection;

    public InstanceComponent(AppComponent owner, String instanceId) {
        this.self = this;
        this.owner = owner;
        this.instanceId = instanceId;
        // A null id fails here, before any dependent field is built; throw null raises
        // NullPointerException if fail returns.
        if (instanceId == null) {
            CaseDispatcher.fail("instance cannot be null");
            throw null;
        }
        this.instanceKey = new InstanceKey(instanceId);

        this.connection = new DragState2(instanceKey, owner.lock, false, 8);

        this.sessionHolder = new EglHandles(owner.analytics, new RealmHolder(self, 15), owner.formatter);

        this.idLazy = Lazies.of(Validate.INSTANCE);

        this.sessionLazy = Lazies.of(new SessionFactory2(connection, sessionHolder, idLazy, owner.router, 3));

        this.eventsLazy = Lazies.of(new SwitchProvider(idLazy, 2));

        this.mutex = new DebugLogger(18);
    }

    public final Session2 getSession() {
        return (Session2) sessionLazy.get();
    }
}
