package tomates.yt.flasback4.api.service.aidl;

import android.os.IInterface;

/** The service a remote surface view reports to; it is only handed over by binder. */
public interface RemoteSurfaceViewService extends IInterface {
}
