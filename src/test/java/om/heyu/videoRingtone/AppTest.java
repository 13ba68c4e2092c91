/*
 * Robolectric tests drive MainActivity's channel handler as the Dart side would. Each call looks
 * up the handler stored under "om.heyu.videoRingtone" in the stub messenger and invokes it with a
 * method name and a path argument. The test itself is the Result, so the answer lands in reply,
 * and call() then appends every activity the handler started. The last test drives the wallpaper
 * engine directly against Robolectric's media player shadow.
 */
package om.heyu.videoRingtone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.SurfaceView;
import io.flutter.plugin.common.*;
import java.util.Collections;
import java.util.concurrent.locks.LockSupport;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AppTest implements MethodChannel.Result {
    /**
     * setup() runs onCreate, where the stub FlutterActivity calls configureFlutterEngine.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Reset on each call, so a handler that never answers leaves "no reply".
     */
    private String reply;

    // The start (README): sends each of -Dcalls, with -Dpath, as the Dart screens do.
    @Test
    public void play() {
        // Defaults to the single method "other"; a comma list runs each method in order with the
        // same path.
        for (String method : System.getProperty("calls", "other").split(",")) {
            System.out.println(method + " -> " + call(method, System.getProperty("path")));
        }
    }

    private String call(String method, String path) {
        reply = "no reply";
        activity.getFlutterEngine().getDartExecutor().getBinaryMessenger().channels.get("om.heyu.videoRingtone").handler
                .onMethodCall(new MethodCall(method, Collections.singletonMap("path", path)), this);
        // setVideoWallpaper opens the chooser from its own thread.
        for (int i = 0; i < 50 && method.equals("setVideoWallpaper")
                && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            // Waits 100 ms per round, for at most 50 rounds (about 5 s), then runs pending
            // main-looper tasks.
            LockSupport.parkNanos(100_000_000);
            ShadowLooper.idleMainLooper();
        }
        // Drains the started-activity queue so that these intents don't show up in a later call's
        // reply.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            reply += "; started " + i.toUri(0) + " " + i.getExtras();
        }
        return reply;
    }

    public void success(Object result) {
        // Concatenation turns a null result into "null", as toSettingsOpensGrantScreen expects.
        reply = "" + result;
    }

    public void notImplemented() {
        reply = "not implemented";
    }

    @Test
    public void unknownMethodIsNotImplemented() {
        assertEquals("not implemented", call("other", null));
    }

    @Test
    public void requestWriteSettingsTellsGrant() {
        assertEquals("true", call("requestWriteSettings", null));
    }

    @Test
    public void toSettingsOpensGrantScreen() {
        // 0x10000000 is FLAG_ACTIVITY_NEW_TASK, and the leading "null" is the handler's
        // success(null).
        assertTrue(call("toSettings", null).matches(
                "null; started package:om.heyu.videoRingtone#.*MANAGE_WRITE_SETTINGS;launchFlags=0x10000000;end null"));
    }

    @Test
    public void setVideoWallpaperOpensChooser() {
        assertTrue(call("setVideoWallpaper", "/a.mp4").matches(
                "true; started .*CHANGE_LIVE_WALLPAPER;end .*LIVE_WALLPAPER_COMPONENT=.*\\.VideoLiveWallpaper}}]"));
        assertEquals("/a.mp4", VideoLiveWallpaper.videoPath);
    }

    @Test
    public void isWallpaperSetTellsIfOurs() {
        assertEquals("false", call("isWallpaperSet", null));
        shadowOf(activity.getApplication()).grantPermissions("android.permission.SET_WALLPAPER_COMPONENT");
        WallpaperManager.getInstance(activity).setWallpaperComponent(new ComponentName(activity, VideoLiveWallpaper.class));
        assertEquals("true", call("isWallpaperSet", null));
    }

    @Test
    public void wallpaperLoopsVideoAndPausesWhileHidden() {
        var engine = (VideoLiveWallpaper.VideoEngine) Robolectric.setupService(VideoLiveWallpaper.class).onCreateEngine();
        var holder = new SurfaceView(activity).getHolder();
        // A null path makes setup fail, so no player should be left.
        VideoLiveWallpaper.videoPath = null;
        engine.onSurfaceCreated(holder);
        assertNull(engine.player);
        // Gives the shadow player a 1000 ms entry for this path with no preparation delay, so
        // prepare() succeeds.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/a.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        VideoLiveWallpaper.videoPath = "/a.mp4";
        engine.onSurfaceCreated(holder);
        assertTrue(engine.player.isPlaying() && engine.player.isLooping());
        // Hiding only pauses, so the player is still there for onVisibilityChanged(true).
        engine.onVisibilityChanged(false);
        assertFalse(engine.player.isPlaying());
    }
}
