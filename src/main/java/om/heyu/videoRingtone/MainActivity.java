/*
 * Connects the Flutter side to Android system settings and to the video live wallpaper through one
 * method channel. Each Dart call is dispatched by its method name to one of four actions: check
 * the write-settings permission, open the screen that grants it, set a video as the live
 * wallpaper, or report whether that wallpaper is active. The video path goes to VideoLiveWallpaper
 * through a static field. Any other method name is answered with notImplemented.
 */
package om.heyu.videoRingtone;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.ryanheise.audioservice.AudioServiceActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

public class MainActivity extends AudioServiceActivity {

    /**
     * The Dart side must use this same channel name, or its calls go unanswered.
     */
    private static final String CHANNEL = "om.heyu.videoRingtone";


    @Override
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);

        MethodChannel methodChannel = new MethodChannel( //创建方法路由
                flutterEngine.getDartExecutor().getBinaryMessenger(),
                CHANNEL
        );
        methodChannel.setMethodCallHandler((call, result) -> {
                    // Despite its name, this call never asks for the permission. It only reports
                    // whether the app already holds it.
                    if ("requestWriteSettings".equals(call.method)) {
                        if (!Settings.System.canWrite(getApplicationContext())) {
                            result.success(false);
                        } else {
                            result.success(true);
                        }
                    } else if ("toSettings".equals(call.method)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        // The package URI opens the write-settings page for this app itself rather
                        // than the list of all apps.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // The activity is started from the application context rather than an
                        // activity, so the new-task flag is required.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getApplicationContext().startActivity(intent);
                        result.success(null);
                    } else if ("setVideoWallpaper".equals(call.method)) {
                        // The path is stored before the picker opens. A missing argument is stored
                        // as null.
                        VideoLiveWallpaper.videoPath = call.argument("path");
                        // Clearing wallpapers blocks, so it runs off the UI thread. Starting the
                        // picker then goes back to the UI thread.
                        new Thread(() -> {
                            try {
                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(MainActivity.this);
                                wallpaperManager.clear(WallpaperManager.FLAG_SYSTEM);
                                wallpaperManager.clear(WallpaperManager.FLAG_LOCK);
                                Thread.sleep(100);
                                runOnUiThread(() -> {
                                    Intent wallpaperIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                    wallpaperIntent.putExtra(
                                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                            new ComponentName(this, VideoLiveWallpaper.class));
                                    startActivity(wallpaperIntent);
                                });
                            } catch (Exception e) {
                                // The same picker is opened even when clearing or the pause fails,
                                // so the user still reaches the preview screen.
                                e.printStackTrace();
                                runOnUiThread(() -> {
                                    Intent wallpaperIntent = new Intent(
                                            WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                                    wallpaperIntent.putExtra(
                                            WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                                            new ComponentName(this, VideoLiveWallpaper.class));
                                    startActivity(wallpaperIntent);
                                });
                            }
                        }).start();

                        // The reply is sent at once, before the thread finishes. True only means
                        // the request was started, not that the wallpaper was applied.
                        result.success(true);
                    } else if ("isWallpaperSet".equals(call.method)) {
                        result.success(isVideoWallpaperActive(MainActivity.this));
                    } else {
                        result.notImplemented();
                    }
                }
        );
    }


    /**
     * Compares the active live wallpaper's component with VideoLiveWallpaper. getWallpaperInfo
     * returns null when a static image is set, so that case returns false.
     */
    static boolean isVideoWallpaperActive(Context context) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        WallpaperInfo wallpaperInfo = wallpaperManager.getWallpaperInfo();
        Log.d("Wallpaper", "当前壁纸组件: " + wallpaperInfo);
        if (wallpaperInfo == null) return false;
        return wallpaperInfo.getComponent().equals(
                new ComponentName(context, VideoLiveWallpaper.class)
        );
    }
}
