/*
 * Background task that plays the chosen sound once, if sound is enabled in the default shared
 * preferences. init must be called before execute, because it supplies the context and preference
 * keys, and stop can end playback early from another thread.
 */
package com.calvedex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.calvedex.android.R;

public class SoundPlayTask extends AsyncTask<Void, Integer, Void> {

  private MediaPlayer mediaPlayer;
  private Context context;
  private String soundStateKey;
  private String soundTypeKey;
  /**
   * Volatile, so a stop() from another thread is seen by the polling loop on the background
   * thread.
   */
  private volatile boolean stopRequested;
  
  public SoundPlayTask(){
      mediaPlayer = null;
  }
  
  
  protected Void playSound(Void... unused) {    
    if(stopRequested == false){
      SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
      // A missing sound state counts as enabled.
      if(settings.getBoolean(soundStateKey, true) == true){
        // A missing sound type selects index 0.
        int soundTypeIdx = settings.getInt(soundTypeKey, 0);
        // A stored index beyond soundResIds throws here.
        mediaPlayer = MediaPlayer.create(context, ResourceIds.soundResIds[soundTypeIdx]);
        // MediaPlayer.create returns null when the player cannot be prepared, and then nothing
        // plays.
        if(mediaPlayer != null){
          mediaPlayer.start();
          // Checks the stop flag continuously until playback ends or a stop is requested.
          while(mediaPlayer.isPlaying()){
            if(stopRequested == true){
              mediaPlayer.stop();
              break;
            }
          }
          // Runs after both normal completion and a stop, so the player is released either way.
          mediaPlayer.release();
        }    
      }
    }
    return (null);
  }
  
  public void stop(){
    // A stop before the background work begins skips playback entirely; after playback has
    // finished it has no effect.
    this.stopRequested = true;
  }
  
  public void init(Context context){
    this.context = context;
    this.soundStateKey = context.getString(R.string.key_sound_state);
    this.soundTypeKey = context.getString(R.string.key_sound_type);
  }

  @Override
  protected Void doInBackground(Void... params) {
    return playSound(params);
  }
}
