/*
 * Plays a looping background track and three short effects during a game, tied to the activity
 * lifecycle through LifeDelegate. onCreate loads a randomly chosen track into a MediaPlayer and
 * the effects into a SoundPool. onStop releases both and sets them to null, and the play methods
 * reload them when they find null. A stored "hasMusic" preference, read at load time, gates all
 * playback.
 */
package com.quavadex.zhuawawa.ui.game.delegate;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.quavadex.zhuawawa.R;
import com.quavadex.zhuawawa.support.base.BaseActivity;
import com.quavadex.zhuawawa.support.base.BaseApplication;
import com.quavadex.zhuawawa.support.base.LifeDelegate;
import com.quavadex.zhuawawa.support.utils.LogUtil;
import com.quavadex.zhuawawa.support.utils.SPUtil;

import java.util.HashMap;
import java.util.Random;

/**
 * 播放游戏音效的生命周期类
 */
public class MusicDelegate extends LifeDelegate {

    private MediaPlayer mediaPlayer;

    private SoundPool soundPool = null;

    /**
     * Maps keys 1, 2 and 3, as passed to playMusic, to the sample ids that SoundPool.load returns.
     */
    private HashMap<Integer, Integer> soundID = new HashMap<>();

    private boolean hasMusic;

    public MusicDelegate(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onCreate() {
        initMusic();
    }

    @Override
    public void onStop() {
        stopMusic();
    }

    //初始化游戏的音效
    private void initMusic() {
        LogUtil.print("初始化音效");
        Context context = BaseApplication.getInstance();
        SPUtil spUtil = new SPUtil(context);
        // Defaults to true when the preference is absent. It is read only in initMusic, so a
        // change takes effect at the next load.
        hasMusic = spUtil.getValue("hasMusic", true);
        int[] musics = {R.raw.music1_30s, R.raw.music2_30s, R.raw.music3_30s, R.raw.music4_30s, R.raw.music5_30s};
        // nextInt(5) returns 0 to 4, picking one of the five tracks with equal chance.
        int sound = new Random().nextInt(musics.length);
        mediaPlayer = MediaPlayer.create(context, musics[sound]);
        mediaPlayer.setLooping(true);
        // At most three effects play at once, on the system stream.
        soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
        soundID.put(1, soundPool.load(context, R.raw.anjiansheng, 5));
        soundID.put(2, soundPool.load(context, R.raw.shibai, 5));
        soundID.put(3, soundPool.load(context, R.raw.zhuadaowawa, 5));
    }

    public void playMusic(int sound) {
        // Reloads after onStop has released the pool. initMusic also builds a new MediaPlayer and
        // picks another random track.
        if (soundPool == null) initMusic();
        if (hasMusic){
            soundPool.play(soundID.get(sound), 1, 1, 0, 0, 1);
            // Keys 2 and 3 pause the background track; key 1 leaves it playing.
            if (sound == 2 || sound == 3) mediaPlayer.pause();
        }
    }

    public void startBgMusic() {
        if (mediaPlayer == null) initMusic();
        if (hasMusic) mediaPlayer.start();
    }

    private void stopMusic() {
        LogUtil.print("关闭音效");
        // initMusic creates both players and this method releases both, so checking mediaPlayer
        // covers soundPool as well.
        if (mediaPlayer == null) return;
        if (hasMusic){
            mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
        soundPool.release();
        soundPool = null;
    }
}
