package tomates.yt.flasback4.app.remote;

/**
 * One TV running the video service's TV app, found on the network. Equal screens have the same
 * uuid; server is the TV's pairing server that a RemoteControl connects to.
 */
public class YouTubeTvScreen implements Screen {
    final String uuid;
    private final String name;
    final LoungeServer server;

    YouTubeTvScreen(String uuid, String name, LoungeServer server) {
        this.uuid = uuid;
        this.name = name;
        this.server = server;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof YouTubeTvScreen && ((YouTubeTvScreen) o).uuid.equals(uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }

    @Override
    public String toString() {
        return name + " (" + uuid + ")";
    }
}
