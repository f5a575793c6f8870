/*
 * A process-wide singleton that plays one of three raw sounds through a single MediaPlayer. mType
 * records which sound the player was built for. A switch to a different kind stops and releases
 * the player, so the next call creates it from the new resource. The beep and alarm-beep calls
 * play only when SPUtils yields true for BEEP_STATUS_KEY, with true passed as the default. The
 * coffee alarm ignores that setting and loops. A non-negative count repeats the sound through a
 * completion listener.
 */
package zalvotia.net.cn.iPabulum.utils;

import zalvotia.net.cn.iPabulum.R;

import android.content.Context;
import android.media.MediaPlayer;

public class AudioPlayUtil {
    private static AudioPlayUtil sAudioPlayUtil = null;
    /**
     * Counts the plays finished in the current repeat run and goes back to 1 once the requested
     * count is reached.
     */
    private int mPlayNumber = 1;
    private MediaPlayer mMediaPlayer;
    /**
     * Holds 0 before any play, 1 for the beep, 2 for the alarm beep and 3 for the looping alarm.
     * Each play checks it to decide whether the old player must be released.
     */
    private int mType = 0;

    private AudioPlayUtil(){

    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static AudioPlayUtil getInstance() {
        // Checked again inside the lock so that two threads arriving together create only one
        // instance.
        if (null == sAudioPlayUtil) {
            synchronized (AudioPlayUtil.class) {
                if (null == sAudioPlayUtil) {
                    sAudioPlayUtil = new AudioPlayUtil();
                }
            }
        }
        return sAudioPlayUtil;
    }

    /**
     * Play music.
     *
     * @param context the context
     */
    public void playMusic(Context context) {
        playMusic(context, 1);
    }

    public void playMusic(Context context, int number) {
        Object objSound = SPUtils.get(context, "BEEP_STATUS_KEY", true);
        boolean isSound = (boolean) objSound;
        if (isSound) {
            // The same sound type keeps the existing player, so a repeat call while it is still
            // playing does nothing.
            if (mType != 1) {
                stopMusic();
            }
            mType = 1;
            playMusic(context, R.raw.didi, number);
        }
    }

    public void playMusicAlarm(Context context) {
        Object objSound = SPUtils.get(context, "BEEP_STATUS_KEY", true);
        boolean isSound = (boolean) objSound;
        if (isSound) {
            if (mType != 2) {
                stopMusic();
            }
            mType = 2;
            playMusic(context, R.raw.alarm_didi, 1);
        }
    }

    public void playMusicCoffee(Context context) {
        if (mType != 3) {
            stopMusic();
        }
        mType = 3;
        playMusic(context, R.raw.alarm, -1);
    }

    private void playMusic(Context context, int resource, int number) {
        // The resource matters only when a player is created. An existing player keeps its old
        // sound, which is why callers release it on a type change.
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer.create(context, resource);
        }
        if (!mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            if (number < 0) {
                mMediaPlayer.setLooping(true);
            } else {
                mMediaPlayer.setLooping(false);
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        try {
                            // Example: number 3 plays once from start, then this listener restarts
                            // it twice as mPlayNumber goes 1→2→3, and the count resets to 1.
                            // Numbers 0 and 1 play once.
                            if (mPlayNumber < number) {
                                mPlayNumber++;
                                mMediaPlayer.start();
                            } else {
                                mPlayNumber = 1;
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Releasing frees the native player. Nulling the field lets the next play create a fresh one.
     */
    public void stopMusic() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();// 释放多媒体资源
            mMediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        if (mMediaPlayer != null)
            return mMediaPlayer.isPlaying();
        return false;
    }
}
