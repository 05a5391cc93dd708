package tomates.yt.flasback4.player.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/**
 * Sending side shared by the hand-written proxies: writes the token and the arguments in order,
 * makes a blocking call and rethrows what the stub wrote. Booleans travel as ints, parcelables
 * behind a presence flag, interfaces as their binders, lists as string or typed lists.
 */
public abstract class BinderProxyBase implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected BinderProxyBase(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    /** Sends the call and returns the int reply (0 when the call returns nothing). */
    protected final int call(int code, Object... args) throws RemoteException {
        Parcel reply = transact(code, args);
        try {
            return reply.dataAvail() >= 4 ? reply.readInt() : 0;
        } finally {
            reply.recycle();
        }
    }

    /** Sends the call and reads back a flagged parcelable (or null). */
    protected final <T> T callFor(Parcelable.Creator<T> creator, int code, Object... args) throws RemoteException {
        Parcel reply = transact(code, args);
        try {
            return reply.readInt() != 0 ? creator.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    /** Sends the call and reads back a binder. */
    protected final IBinder callForBinder(int code, Object... args) throws RemoteException {
        Parcel reply = transact(code, args);
        try {
            return reply.readStrongBinder();
        } finally {
            reply.recycle();
        }
    }

    private Parcel transact(int code, Object[] args) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (Object arg : args) {
                write(data, arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RemoteException | RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private static void write(Parcel data, Object arg) {
        if (arg instanceof Integer) {
            data.writeInt((Integer) arg);
        } else if (arg instanceof Long) {
            data.writeLong((Long) arg);
        } else if (arg instanceof Boolean) {
            data.writeInt((Boolean) arg ? 1 : 0);
        } else if (arg instanceof String) {
            data.writeString((String) arg);
        } else if (arg instanceof IInterface) {
            data.writeStrongBinder(((IInterface) arg).asBinder());
        } else if (arg instanceof Parcelable) {
            data.writeInt(1);
            ((Parcelable) arg).writeToParcel(data, 0);
        } else if (arg instanceof List) {
            List list = (List) arg;
            if (!list.isEmpty() && list.get(0) instanceof Parcelable) {
                data.writeTypedList((List<Parcelable>) list);
            } else {
                data.writeStringList(list);
            }
        } else if (arg instanceof Absent) {
            ((Absent) arg).write(data);
        } else {
            throw new IllegalArgumentException("Cannot marshal " + arg);
        }
    }

    /** A null argument of the given kind: a null binder, string, list or a 0 presence flag. */
    protected static final Absent NULL_BINDER = new Absent(0);
    protected static final Absent NULL_STRING = new Absent(1);
    protected static final Absent NULL_PARCELABLE = new Absent(2);
    protected static final Absent NULL_LIST = new Absent(3);

    protected static Object or(Object value, Absent absent) {
        return value != null ? value : absent;
    }

    protected static final class Absent {
        private final int kind;

        Absent(int kind) {
            this.kind = kind;
        }

        void write(Parcel data) {
            if (kind == 0) {
                data.writeStrongBinder(null);
            } else if (kind == 1) {
                data.writeString(null);
            } else if (kind == 2) {
                data.writeInt(0);
            } else {
                data.writeStringList(null);
            }
        }
    }
}
