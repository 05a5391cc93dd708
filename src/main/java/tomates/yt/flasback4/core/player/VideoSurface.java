package tomates.yt.flasback4.core.player;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface the video is drawn on. It tells its session when the surface comes and goes, so
 * the MediaPlayer draws on it only while it exists.
 */
public final class VideoSurface extends SurfaceView implements SurfaceHolder.Callback {

    private PlayerSession session;
    private boolean created;

    public VideoSurface(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    void setSession(PlayerSession session) {
        this.session = session;
    }

    /** The holder to draw on, or null while the surface does not exist. */
    SurfaceHolder getValidHolder() {
        return created ? getHolder() : null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        created = true;
        if (session != null) {
            session.onDisplayChanged();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        created = false;
        if (session != null) {
            session.onDisplayChanged();
        }
    }
}
