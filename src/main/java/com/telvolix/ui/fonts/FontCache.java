/*
 * Loads typefaces from the app's assets and keeps each in a process-wide singleton cache keyed by
 * asset path, so a font file is decoded once. A path that fails to load is retried with a .ttf
 * extension, and a successful retry is stored under both paths.
 */
package com.telvolix.ui.fonts;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class FontCache {
  private static FontCache instance;
  private AssetManager assetManager;
  private Map<String, Typeface> typefaceCache;

  private FontCache(AssetManager assetManager) {
    this.assetManager = assetManager;
    typefaceCache = new HashMap<String, Typeface>();
  }

  public static FontCache getInstance(Context context) {
    // The first caller's context supplies the AssetManager; later calls ignore their context.
    if (instance == null) {
      instance = new FontCache(context.getAssets());
    }
    return instance;
  }

  public Typeface loadTypeface(String assetPath) {
    Typeface tf = null;
    // Only successful loads are stored, so a path that fails both attempts returns null and is
    // tried again on every call.
    if (typefaceCache.containsKey(assetPath)) {
      tf = typefaceCache.get(assetPath);
    } else {
      try {
        tf = Typeface.createFromAsset(assetManager, assetPath);
        typefaceCache.put(assetPath, tf);
      } catch (Exception ignored) {
      }
      if (tf == null) {
        try {
          String ttfAssetPath = withTtfExtension(assetPath);
          tf = Typeface.createFromAsset(assetManager, ttfAssetPath);
          // Example: "fonts/Bold" fails, then "fonts/Bold.ttf" loads, and both keys map to the
          // same typeface.
          typefaceCache.put(assetPath, tf);
          typefaceCache.put(ttfAssetPath, tf);
        } catch (Exception ignored) {
        }
      }
    }
    return tf;
  }

  private String withTtfExtension(String assetPath) {
    if (!TextUtils.isEmpty(assetPath)) {
      // A path already ending in .ttf or .ttc comes back unchanged, so the retry repeats the same
      // load.
      boolean isAlreadyTtf = assetPath.endsWith(".ttf") || assetPath.endsWith(".ttc");
      return isAlreadyTtf ? assetPath : String.format("%s.ttf", assetPath);
    }
    // A null or empty path passes through unchanged.
    return assetPath;
  }
}
