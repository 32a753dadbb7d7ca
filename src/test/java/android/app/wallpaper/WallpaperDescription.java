/*
 * Stand-in for an Android 16 host class that android-all 15 lacks: Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its signatures, so WallpaperManager can't load without it.
 */
package android.app.wallpaper;

/**
 * An empty final class: it holds no state and only lets its name resolve.
 */
public final class WallpaperDescription {
}
