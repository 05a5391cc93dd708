package tomates.yt.flasback4.player.internal.dynamic;

import android.os.IInterface;

/** An object handed across the binder by reference only (descriptor IObjectWrapper). */
public interface IObjectWrapper extends IInterface {
}
