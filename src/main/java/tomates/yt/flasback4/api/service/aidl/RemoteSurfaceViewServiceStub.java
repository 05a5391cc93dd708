/*
 * Gives a remote surface view's service a binder identity with no calls. The stub registers itself
 * under DESCRIPTOR, and asInterface either returns it locally or wraps a foreign binder in an
 * object that only exposes that binder.
 */
package tomates.yt.flasback4.api.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** Receiving side of IRemoteSurfaceViewService, which has no calls of its own. */
public abstract class RemoteSurfaceViewServiceStub extends Binder implements RemoteSurfaceViewService {
    private static final String DESCRIPTOR = "tomates.yt.flasback4.api.service.aidl.IRemoteSurfaceViewService";

    public RemoteSurfaceViewServiceStub() {
        // Registering makes queryLocalInterface on this binder return this, which asInterface
        // relies on.
        attachInterface(this, DESCRIPTOR);
    }

    public static RemoteSurfaceViewService asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof RemoteSurfaceViewService) {
            return (RemoteSurfaceViewService) local;
        }
        return new RemoteSurfaceViewService() {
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
