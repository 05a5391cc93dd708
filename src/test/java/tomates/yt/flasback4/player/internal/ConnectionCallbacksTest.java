package tomates.yt.flasback4.player.internal;

import static org.junit.Assert.assertEquals;

import android.os.Binder;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The connection callbacks pair: the stub reads what the proxy writes, in its order. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionCallbacksTest {
    @Test
    public void proxyReachesStub() throws Exception {
        final List<Object> got = new ArrayList<>();
        IBinder service = new Binder();
        IBinder stub = new ConnectionCallbacksStub() {
            @Override
            public void onConnected(String playerVersion, IBinder binder) {
                got.add(playerVersion);
                got.add(binder);
            }
        };
        new ConnectionCallbacksProxy(Binders.relay(stub)).onConnected("1.1.0", service);
        assertEquals(Arrays.asList("1.1.0", service), got);
    }
}
