package tomates.yt.flasback4.player.internal;

import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** Test helpers: recording implementations of any interface, and binders that force proxies. */
public final class Binders {
    /** Logs each call as "name[args]"; as an IInterface its binder serves it locally. */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(Class<T> type, String descriptor, final List<String> log) {
        final Binder binder = new Binder();
        T recorder = (T) Proxy.newProxyInstance(Binders.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> {
                    if (method.getName().equals("asBinder")) {
                        return binder;
                    }
                    log.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    Class<?> returnType = method.getReturnType();
                    return returnType == boolean.class ? Boolean.TRUE : returnType == int.class ? 0 : null;
                });
        if (descriptor != null) {
            binder.attachInterface((IInterface) recorder, descriptor);
        }
        return recorder;
    }

    /** The interface as a caller in another process holds it: only its binder. */
    @SuppressWarnings("unchecked")
    public static <T> T over(Class<T> type, final IBinder binder) {
        return (T) Proxy.newProxyInstance(Binders.class.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getName().equals("asBinder") ? binder : null);
    }

    /** A binder with no local interface that passes each transaction on to target. */
    public static IBinder relay(final IBinder target) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return target.transact(code, data, reply, flags);
            }
        };
    }

    /** A far end that logs the code of each call made to descriptor. */
    public static IBinder codeLogger(final String descriptor, final List<String> log) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(descriptor);
                log.add(String.valueOf(code));
                reply.writeNoException();
                return true;
            }
        };
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the log holds entry (network answers come from other threads). */
    public static void await(List<String> log, String entry) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!log.contains(entry) && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(5);
        }
        if (!log.contains(entry)) {
            throw new AssertionError("No " + entry + " in " + log);
        }
    }
}
