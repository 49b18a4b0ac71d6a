package android.app.wallpaper;

/** Host shim for Robolectric: its WallpaperManager shadow names this class, which android-all 15 lacks. */
public final class WallpaperDescription {
}
