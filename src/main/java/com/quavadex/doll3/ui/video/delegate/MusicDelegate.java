/*
 * The constructor loads a looping background track and four short sounds keyed by the codes 1 to
 * 4. playMusic plays a sound by its code and pauses the track after codes 2 and 3, and the start
 * and stop methods resume or pause the track. realseMusic frees both players, after which every
 * method does nothing.
 */
package com.quavadex.doll3.ui.video.delegate;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.quavadex.doll3.R;
import com.quavadex.doll3.support.base.BaseApplication;
import com.quavadex.doll3.support.util.LogUtil;

import java.util.HashMap;

/**
 * 游戏房间的背景音乐和音效：1-下爪 2-失败 3-抓中 4-准备开始
 */
public class MusicDelegate {

    private MediaPlayer mediaPlayer;

    private SoundPool soundPool;

    private HashMap<Integer, Integer> soundID = new HashMap<>();

    public MusicDelegate() {
        LogUtil.print("初始化音效");
        Context context = BaseApplication.getInstance();
        // MediaPlayer.create returns null when the resource cannot be prepared, which is why each
        // later use checks mediaPlayer.
        mediaPlayer = MediaPlayer.create(context, R.raw.music_bg);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
        }
        // At most three sounds play at once. Loading is asynchronous, so a sound played right
        // after construction can be silent.
        soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 5);
        soundID.put(1, soundPool.load(context, R.raw.sound_grab, 5));
        soundID.put(2, soundPool.load(context, R.raw.sound_fail, 5));
        soundID.put(3, soundPool.load(context, R.raw.sound_win, 5));
        soundID.put(4, soundPool.load(context, R.raw.sound_ready, 5));
    }

    /**
     * @param hasMusic 音效开关
     * @param sound    1-下爪 2-失败 3-抓中 4-准备开始
     */
    public void playMusic(boolean hasMusic, int sound) {
        if (!hasMusic || soundPool == null || !soundID.containsKey(sound)) {
            return;
        }
        // Plays at full volume on both channels, priority 0, no loop, normal rate.
        soundPool.play(soundID.get(sound), 1, 1, 0, 0, 1);
        if (sound == 2 || sound == 3) {
            stopBgMusic();
        }
    }

    public void startBgMusic() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            // Stopping only pauses, so start resumes the track where it stopped.
            mediaPlayer.start();
        }
    }

    public void startBgMusic(boolean hasMusic) {
        if (hasMusic) {
            startBgMusic();
        }
    }

    public void stopBgMusic() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stopBgMusic(boolean hasMusic) {
        if (hasMusic) {
            stopBgMusic();
        }
    }

    public void realseMusic() {
        LogUtil.print("关闭音效");
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
