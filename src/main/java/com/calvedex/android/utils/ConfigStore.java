/*
 * Reads and writes palm verification settings in the "calvedex_verify_algorithm" preferences and
 * app update data in "app_update". checkForUpdate sends device details to the store's update call,
 * keeps only a 200 reply's version info, saves it, and then saves the returned config where
 * loadConfig reads it back. Each getter falls back to its default when a stored value is missing,
 * of the wrong type or outside its bounds.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.util.ArrayMap;

import com.calvedex.android.verify.PalmVerifyStore;
import com.calvedex.android.model.BaseResponse;
import com.calvedex.android.model.PalmAuthConfig;
import com.calvedex.android.model.VersionInfo;

import java.util.Map;

public class ConfigStore extends BaseResponse {
  /**
   * Sent as "proid" in every update request.
   */
  private static final Integer proId = 1002;

  private SharedPreferences verifyPrefs;
  private SharedPreferences updatePrefs;

  public ConfigStore(Context context){
    verifyPrefs = context.getApplicationContext().getSharedPreferences(
        "calvedex_verify_algorithm", 0);
    updatePrefs = context.getApplicationContext().getSharedPreferences(
      "app_update", 0);
  }

  /**
   * Note the argument order: the upper bound comes before the lower bound.
   */
  private float getFloatInRange(String key, float defaultValue, float upperBound, float lowerBound){
    float ret = defaultValue;
    try {
      // SharedPreferences throws ClassCastException when the key holds another type; the catch
      // turns that into the default.
      ret = verifyPrefs.getFloat(key, defaultValue);
    }catch (Exception ex){
      // fall back to the default value
    }

    // Bounds are inclusive: an occupationRate of 200 is kept, while 200.5 becomes 75.
    return (ret > upperBound || ret < lowerBound) ? defaultValue : ret;
  }

  private int getIntInRange(String key, int defaultValue, int upperBound, int lowerBound){
    int ret = defaultValue;
    try {
      ret = verifyPrefs.getInt(key, defaultValue);
    }catch (Exception ex){
      // fall back to the default value
    }

    // Same inclusive check: a stored zoom of 350 is above 300 and becomes 130, while 100 is kept.
    return (ret > upperBound || ret < lowerBound) ? defaultValue : ret;
  }

  private static Map<String, Object> buildRequestParams(Context context, String uid){
    final Map<String, Object> params = new ArrayMap<String, Object>();
    params.put("proid", proId);
    params.put("model", Build.MODEL);
    params.put("osversion", TimeConverter.getOsVersion());
    params.put("version", TimeConverter.getVersionCode(context));
    params.put("guid", TimeConverter.getGuid(context));
    params.put("locale", TimeConverter.getLocale(context));
    // An empty uid, the default when none is stored, leaves the key out of the request.
    if(!uid.equals("")){
      params.put("uid", uid);
    }

    return params;
  }

  /**
   * The subscription is not kept; results arrive on whichever scheduler the observable from
   * checkUpdate emits on.
   */
  public static void checkForUpdate(Context context, final PalmVerifyStore store){
    SharedPreferences verifyPrefs = context.getApplicationContext().getSharedPreferences(
        "calvedex_verify_algorithm", 0);
    SharedPreferences updatePrefs = context.getApplicationContext().getSharedPreferences(
      "app_update", 0);

    // Read once and passed to both the request and ConfigSaveFunc, which stores the server's uid
    // only when this one is empty.
    final String uid = updatePrefs.getString("uid", "");

    if(shouldCheck(verifyPrefs, 86400000L)){
      final Map<String, Object> params = buildRequestParams(context, uid);
      // Non-200 replies map to null, and takeWhile then completes the stream, so neither version
      // info nor config is saved.
      store.checkUpdate(params)
        .map(new SuccessExtractor())
        .takeWhile(new NonNullCheck())
        .map(new ConfigSaveFunc(updatePrefs, context, uid))
        .subscribe(new ConfigSaveSubscriber(verifyPrefs));
    }
  }

  // The check currently runs on every call, whatever the last check time.
  private static boolean shouldCheck(SharedPreferences prefs, long interval){
    return true;
  }

  static void saveConfig(PalmAuthConfig config, SharedPreferences.Editor editor ){
    if(config != null){
      // lastTime is written only when a config is present.
      editor.putLong("lastTime", System.currentTimeMillis());
      // Key names must match the getters below, because loadConfig reads them back through the
      // range checks.
      editor.putInt("previewHeight", config.previewHeight);
      editor.putInt("previewWidth", config.previewWidth);
      editor.putInt("securityLevel", config.securityLevel);
      editor.putInt("minPalmFeature", config.minPalmFeature);
      editor.putInt("nblock", config.nblock);
      editor.putFloat("nblockPalmColor", config.nblockPalmColor);
      editor.putFloat("colorDistThreshold", config.colorDistThreshold);
      editor.putFloat("occupationRate", config.occupationRate);
      editor.putInt("checkTimeout", config.checkTimeout);
      editor.putInt("zoom", config.zoom);
      editor.putInt("sampleTime", config.sampleTime);
      editor.putInt("occupationTime", config.occupationTime);
      editor.putInt("waitingPeriod", config.waitingPeriod);
    }
  }

  static void saveVersionInfo(final VersionInfo info, SharedPreferences.Editor editor, Context context, String uid){
    editor.putInt("latestversion", info.latestVersion);
    editor.putString("VersionDescription", info.versionDescription);
    editor.putString("versionName", info.versionName);
    // The download link is stored only when the installed version code is older than the latest
    // one.
    if(TimeConverter.getVersionCode(context) < info.latestVersion) {
      editor.putString("downloadlink", System.getProperty("calvedex.download.url", "http://api.example/")+info.downloadLink);
    }

    // The server's uid is taken only when none was stored yet; an existing uid is not overwritten.
    if(uid.equals("")){
      editor.putString("uid", info.uid);
    }

    // A zero or negative count leaves any stored palmcount unchanged.
    if(info.palmCount > 0){
      editor.putInt("palmcount",info.palmCount);
    }
  }

  /**
   * Each field goes through its own getter, so an out-of-range value is replaced by its default
   * alone rather than rejecting the whole config.
   */
  public PalmAuthConfig loadConfig(){
    final PalmAuthConfig config = new PalmAuthConfig();
    config.previewHeight = getPreviewHeight();
    config.previewWidth = getPreviewWidth();
    config.checkTimeout = getCheckTimeout();
    config.colorDistThreshold = getColorDistThreshold();
    config.minPalmFeature = getMinPalmFeature();
    config.nblockPalmColor = getNblockPalmColor();
    config.nblock = getNblock();
    config.occupationRate = getOccupationRate();
    config.securityLevel = getSecurityLevel();
    config.zoom = getZoom();
    config.sampleTime = getSampleTime();
    config.occupationTime = getOccupationTime();
    config.waitingPeriod = getWaitingPeriod();

    return config;
  }

  public int getPreviewWidth(){
    return getIntInRange("previewWidth", 640, 2048, 256);
  }

  public int getPreviewHeight(){
    return getIntInRange("previewHeight", 480, 2048, 256);
  }

  public int getSecurityLevel(){
    return getIntInRange("securityLevel", 13, 50, 5);
  }

  public int getMinPalmFeature(){
    // A lower bound of 0 accepts zero, while negatives fall back to 100.
    return getIntInRange("minPalmFeature", 100, 200, 0);
  }

  public int getNblock(){
    return getIntInRange("nblock", 11, 200, 0);
  }

  public float getNblockPalmColor(){
    return getFloatInRange("nblockPalmColor", 3.5f, 200f, 0f);
  }

  public float getColorDistThreshold(){
    return getFloatInRange("colorDistThreshold", 18.0f, 200f, 0f);
  }

  public float getOccupationRate(){
    return getFloatInRange("occupationRate", 75.0f, 200f, 0f);
  }

  public int getCheckTimeout(){
    return getIntInRange("checkTimeout", 12000, 60000, 6000);
  }

  public int getZoom(){
    return getIntInRange("zoom", 130, 300, 100);
  }

  public int getWaitingPeriod(){
    return getIntInRange("waitingPeriod", 500, 2000, 1);
  }

  /**
   * BasePalmCapture uses this value as its timer length in milliseconds; 0 or anything above 5000
   * falls back to 3000.
   */
  public int getOccupationTime(){
    return getIntInRange("occupationTime", 3000, 5000, 1);
  }

  public int getSampleTime(){
    return getIntInRange("sampleTime", 200, 1000, 30);
  }
}
