/*
 * Iterator adapter whose kind decides the element view and whether remove works. Kinds 0, 1 and 3
 * yield wrapped elements cast to String and refuse remove. Kind 2 and every other kind yield each
 * Map.Entry's value and delegate remove. The zzbf constructor builds a kind 3 iterator over the
 * keys of params.f.
 */
package unnamed;

import com.google.android.gms.measurement.internal.zzbf;

import java.util.Iterator;
import java.util.Map;

public final class IteratorWrapper implements Iterator {
   // selects which of the wrapped iterator behaviours applies
   public final int kind;
   public Iterator iterator;

   /**
    * Both branches store the iterator after a getClass null check, so a null iterator fails here
    * with NullPointerException.
    */
   public IteratorWrapper(Iterator it, int kind) {
      this.kind = kind;
      switch(kind) {
      case 4:
         it.getClass();
         this.iterator = it;
         break;
      default:
         it.getClass();
         this.iterator = it;
      }
   }

   @Override
   public final boolean hasNext() {
      switch(this.kind) {
      case 0:
         return this.iterator.hasNext();
      case 1:
         return this.iterator.hasNext();
      case 2:
         return this.iterator.hasNext();
      case 3:
         return this.iterator.hasNext();
      default:
         return this.iterator.hasNext();
      }
   }

   @Override
   public final Object next() {
      switch(this.kind) {
      case 0:
         return (String) this.iterator.next();
      case 1:
         return (String) this.iterator.next();
      case 2:
         return ((Map.Entry) this.iterator.next()).getValue();
      case 3:
         return (String) this.iterator.next();
      default:
         return ((Map.Entry) this.iterator.next()).getValue();
      }
   }

   @Override
   public final void remove() {
      switch(this.kind) {
      case 0:
         throw new UnsupportedOperationException();
      case 1:
         throw new UnsupportedOperationException();
      case 2:
         this.iterator.remove();
         return;
      case 3:
         throw new UnsupportedOperationException("Remove not supported");
      default:
         this.iterator.remove();
         return;
      }
   }

   public IteratorWrapper(zzbf params) {
      this.kind = 3;
      this.iterator = params.f.keySet().iterator();
   }

   /**
    * Leaves iterator null. Until a caller assigns it, hasNext and next throw NullPointerException.
    * remove does the same for kind 2 and higher; kinds 0, 1 and 3 throw
    * UnsupportedOperationException first.
    */
   public IteratorWrapper(int kind) {
      this.kind = kind;
   }
}
