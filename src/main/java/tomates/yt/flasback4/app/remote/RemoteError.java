/*
 * Immutable description of a remote failure: a name that Preconditions rejects if empty, a string
 * resource id for the user message, and a retry flag. toString leaves out the resource id.
 */
package tomates.yt.flasback4.app.remote;

import tomates.yt.flasback4.core.utils.Preconditions;

public final class RemoteError {
    public final boolean canRetry;
    public final int messageResId;
    public final String name;

    public RemoteError(String name, int messageResId, boolean canRetry) {
        this.name = Preconditions.checkNotEmpty(name, "name cannot be empty");
        this.messageResId = messageResId;
        this.canRetry = canRetry;
    }

    @Override
    public final String toString() {
        return "RemoteError [name=" + this.name + ", canRetry=" + this.canRetry + "]";
    }
}
