package com.ixdara.retwallet.Utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
    private static final String TAG = SoundManager.class.getSimpleName();

    private static class SingletonHolder {
        private static SoundManager INSTANCE = new SoundManager();
    }

    public static SoundManager getInst() { return SingletonHolder.INSTANCE; }

    public Drawable mToolbarIcon = null, mNaviIcon = null;
    /** The pool of the last sound, released when the next one is played. */
    private SoundPool lastPool;

    public void play(Context context, int id) {
        // A fresh pool is built on every call and the previous one released; the sound plays only
        // once its load finishes.
        if (lastPool != null) lastPool.release();
        final SoundPool sound_pool = new SoundPool(5,
                AudioManager.STREAM_MUSIC, 0);
        lastPool = sound_pool;
        final int sound_beep_alert = sound_pool.load(context, id, 1);
        sound_pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool,
                                       int sampleId, int status) {
                // The id saved from load is played rather than sampleId, at full volume on both
                // channels, with no loop and normal rate.
                sound_pool.play(sound_beep_alert, 1, 1, 0, 0, 1);
            }
        });
    }
}
