/*
 * Plays the video at the static videoPath as a muted, looping live wallpaper. Each engine builds a
 * MediaPlayer when its surface is created, pauses and resumes it as visibility changes, and
 * releases it when the surface goes. A failed setup is released at once, leaving player null so
 * that later visibility changes are ignored.
 */
package om.heyu.videoRingtone;

import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

public class VideoLiveWallpaper extends WallpaperService {

    /**
     * Read only in onSurfaceCreated, so it must be set before the surface exists.
     */
    static String videoPath;

    @Override
    public Engine onCreateEngine() {
        return new VideoEngine();
    }

    class VideoEngine extends Engine {
        MediaPlayer player;

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            player = new MediaPlayer();
            try {
                player.setSurface(holder.getSurface());
                player.setDataSource(videoPath);
                player.setLooping(true);
                player.setVolume(0, 0);
                player.prepare();
                player.start();
            } catch (Exception e) {
                Log.e("Wallpaper", "无法播放: " + videoPath, e);
                // Releases the half-built player and nulls it, which the test with a null path
                // relies on.
                onSurfaceDestroyed(holder);
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (player == null) return;
            if (visible) player.start();
            else player.pause();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            if (player != null) player.release();
            player = null;
        }
    }
}
