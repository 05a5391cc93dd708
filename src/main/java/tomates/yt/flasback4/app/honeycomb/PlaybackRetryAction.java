package tomates.yt.flasback4.app.honeycomb;

/** Skips the unplayable video: plays the next one of the list. */
final class PlaybackRetryAction implements Runnable {
    private final BaseWatchActivity activity;

    PlaybackRetryAction(BaseWatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.director.next();
    }
}
