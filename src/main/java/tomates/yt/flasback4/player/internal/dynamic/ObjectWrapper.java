package tomates.yt.flasback4.player.internal.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Wraps an object (the player view) in a binder; unwrap gives it back in the same process. */
public final class ObjectWrapper extends Binder implements IObjectWrapper {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.player.internal.dynamic.IObjectWrapper";
    private final Object wrapped;

    private ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    public static IObjectWrapper wrap(Object object) {
        return new ObjectWrapper(object);
    }

    /** The wrapped object, or null when the wrapper came from another process. */
    public static Object unwrap(IObjectWrapper wrapper) {
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper) wrapper).wrapped : null;
    }

    public static IObjectWrapper asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof IObjectWrapper) {
            return (IObjectWrapper) local;
        }
        return new IObjectWrapper() {
            @Override
            public IBinder asBinder() {
                return binder;
            }
        };
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
