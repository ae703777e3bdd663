/*
 * Mutable state cell kept as a chain of zia records. On read, tia picks the record visible to the
 * current snapshot. On write, tia.p supplies a writable record and tia.o is notified. The policy's
 * l decides whether two values count as equal: setValue skips writing an equal value, and d
 * accepts the current record when it matches the applied one.
 */
package unnamed;

public abstract class SnapshotMutableState extends qoa implements yia {
   public final bja policy;
   public zia head;

   public SnapshotMutableState(Object value, bja policy) {
      this.policy = policy;
      nia snapshot = tia.j();
      zia record = new zia(snapshot.g(), value);
      // Outside an m74 snapshot, a second record with id 1 holding the same value is chained
      // behind the first.
      if (!(snapshot instanceof m74)) {
         record.b = new zia(1L, value);
      }

      this.head = record;
   }

   @Override
   public final void a(soa value) {
      value.getClass();
      this.head = (zia)value;
   }

   @Override
   public final soa b() {
      return this.head;
   }

   @Override
   public final soa d(soa previous, soa current, soa applied) {
      zia previousRecord = (zia)previous;
      zia currentRecord = (zia)current;
      zia appliedRecord = (zia)applied;
      // If the current and applied values are equal under the policy, the current record is
      // returned; otherwise the result is null.
      if (this.policy.l(currentRecord.c, appliedRecord.c)) {
         return current;
      }

      return null;
   }

   @Override
   public final bja f() {
      return this.policy;
   }

   @Override
   public final Object getValue() {
      return ((zia)tia.u(this.head, this)).c;
   }

   @Override
   public final void setValue(Object value) {
      zia current = (zia)tia.h(this.head);
      if (!this.policy.l(current.c, value)) {
         zia first = this.head;
         nia snapshot;
         synchronized (tia.c) {
            snapshot = tia.j();
            ((zia)tia.p(first, this, snapshot, current)).c = value;
         }

         tia.o(snapshot, this);
      }
   }

   @Override
   public final String toString() {
      return "MutableState(value=" + ((zia)tia.h(this.head)).c + ")@" + this.hashCode();
   }
}
