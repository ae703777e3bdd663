/*
 * Client-side base for a binder interface: it wraps a remote IBinder, the interface descriptor
 * string and an int mode, and gives subclasses helpers that build request parcels and send them. A
 * caller first gets a parcel from one of the token helpers, which writes the descriptor header,
 * adds its arguments, then hands the parcel to a send helper together with a transaction code. The
 * two-way helpers pass flags 0 and a reply parcel and call readException so a failure recorded by
 * the remote side is rethrown here. The one-way helpers pass flag 1 and a null reply. Every send
 * helper recycles the request parcel on both success and failure, so a caller must never touch it
 * after the call. The mode switches run the same steps in every branch, so mode changes no
 * behaviour in the shown code.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class InterfaceProxy implements IInterface {

    /**
     * The remote object that every transaction goes to and that asBinder returns.
     */
    public final IBinder binder;
    /**
     * Written as the interface token at the head of every request parcel, where the receiving side
     * can check it.
     */
    public final String descriptor;
    /**
     * Read only by switch statements whose branches all do the same work.
     */
    public final int mode;

    public InterfaceProxy(IBinder binder, String descriptor, int mode) {
        this.mode = mode;
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        // Every mode value falls to the default branch, so this always returns the wrapped binder.
        switch (mode) {
            default:
                return binder;
        }
    }

    /**
     * The parcel already holds the descriptor token, so arguments must be written after it;
     * ownership passes to the send helper it is given to.
     */
    public Parcel newParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Synchronous call whose reply is only checked for a remote exception and then dropped; the
     * finally block recycles both parcels even when readException throws.
     */
    public void transactAndReadException(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
            return;
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    /**
     * On success the caller owns the returned reply, must read it past the exception header
     * already consumed and must recycle it. A RuntimeException from readException first recycles
     * the reply, then propagates.
     */
    public Parcel transactForReply(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * One-way send with the transaction code fixed at 2 instead of taken from the caller; there is
     * no reply, so a remote failure is never reported back.
     */
    public void sendOnewayDefault(Parcel parcel) throws RemoteException {
        try {
            binder.transact(2, parcel, null, 1);
            return;
        } finally {
            parcel.recycle();
        }
    }

    public Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Mode 0 and every other mode take identical one-way paths with flag 1 and no reply parcel.
     */
    public void sendNoReply(Parcel parcel, int code) throws RemoteException {
        switch (mode) {
            default:
                try {
                    binder.transact(code, parcel, null, 1);
                    return;
                } finally {
                    parcel.recycle();
                }
            case 0:
                try {
                    binder.transact(code, parcel, null, 1);
                    return;
                } finally {
                    parcel.recycle();
                }
        }
    }

    public void transactAndCheck(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
            return;
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    // Throws any Throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        // The cast is unchecked and erased, so no ClassCastException occurs and the original
        // Throwable, even a checked RemoteException, is thrown unchanged. The RuntimeException
        // return type only lets callers write throw rethrowUnchecked(e), so the compiler sees that
        // the method ends.
        throw (T) e;
    }

    /**
     * Same one-way send as sendNoReply, but a RemoteException from transact still reaches the
     * caller, just without being declared, so callers need no throws clause.
     */
    public void sendOnewayUnchecked(Parcel parcel, int code) {
        try {
            try {
                binder.transact(code, parcel, null, 1);
                return;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable e) {
            // Reached after the inner finally has already recycled the request parcel.
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Behaves exactly like sendOnewayUnchecked.
     */
    public void sendOnewayQuiet(Parcel parcel, int code) {
        try {
            try {
                binder.transact(code, parcel, null, 1);
                return;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Two-way variant of transactForReply that declares no checked exception; the outer catch
     * rethrows RemoteException undeclared. The caller owns and must recycle the returned reply.
     */
    public Parcel transactForReplyUnchecked(Parcel parcel, int code) {
        Parcel replyParcel;
        try {
            replyParcel = Parcel.obtain();
            try {
                binder.transact(code, parcel, replyParcel, 0);
                replyParcel.readException();
                return replyParcel;
            } catch (RuntimeException e) {
                replyParcel.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    public Parcel newRequestParcelAlt() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public Parcel newTokenParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    public void transactAndDiscard(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
            return;
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }

    /**
     * Modes 4 to 8 and the default each return a fresh parcel carrying the descriptor token, so
     * the result does not depend on mode.
     */
    public Parcel obtainTokenParcel() {
        switch (mode) {
            case 4:
                Parcel p4 = Parcel.obtain();
                p4.writeInterfaceToken(descriptor);
                return p4;
            case 5:
                Parcel p5 = Parcel.obtain();
                p5.writeInterfaceToken(descriptor);
                return p5;
            case 6:
                Parcel p6 = Parcel.obtain();
                p6.writeInterfaceToken(descriptor);
                return p6;
            case 7:
                Parcel p7 = Parcel.obtain();
                p7.writeInterfaceToken(descriptor);
                return p7;
            case 8:
                Parcel p8 = Parcel.obtain();
                p8.writeInterfaceToken(descriptor);
                return p8;
            default:
                Parcel pDef = Parcel.obtain();
                pDef.writeInterfaceToken(descriptor);
                return pDef;
        }
    }

    /**
     * Every mode branch obtains a reply, transacts, checks for a remote exception and returns the
     * reply; the outer catch turns any checked failure into an undeclared throw.
     */
    public Parcel transactForReplyMode(Parcel parcel, int code) {
        try {
            switch (mode) {
                case 4: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                }
                case 6: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                }
                case 8: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return reply;
                    } catch (RuntimeException e) {
                        reply.recycle();
                        throw e;
                    } finally {
                        parcel.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }

    /**
     * Same steps and ownership rules as transactForReply.
     */
    public Parcel transactForReplyChecked(Parcel parcel, int code) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    /**
     * Synchronous call that discards the reply, and in every branch the finally recycles both
     * parcels; a remote exception is rethrown without a throws clause.
     */
    public void transactByMode(Parcel parcel, int code) {
        try {
            switch (mode) {
                case 4: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
                case 6: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
                case 7: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
                case 8: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
                default: {
                    Parcel reply = Parcel.obtain();
                    try {
                        binder.transact(code, parcel, reply, 0);
                        reply.readException();
                        return;
                    } finally {
                        parcel.recycle();
                        reply.recycle();
                    }
                }
            }
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }
    }
}
