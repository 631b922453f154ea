// Stand-in for the cocos2d-android engine's SoundEngine (the engine is not on any registry): opens the raw
// resources it is given and keeps the state of one music track and the effects. Nothing is heard.
package org.cocos2d.sound;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

public class SoundEngine {
    private static SoundEngine sharedEngine;

    private final HashSet<Integer> sounds = new HashSet<Integer>();
    private final HashSet<Integer> effects = new HashSet<Integer>();
    private Integer music;
    private boolean musicLoop;
    private float soundsVolume = 1, effectsVolume = 1;

    public static SoundEngine sharedEngine() {
        if (sharedEngine == null)
            sharedEngine = new SoundEngine();
        return sharedEngine;
    }

    /** Opens the raw resource; a missing one throws Resources.NotFoundException. */
    private static void open(Context ctx, int resId) {
        try (InputStream in = ctx.getResources().openRawResource(resId)) {
            // Reads one byte only to show the resource opens; unlike the engine, nothing is
            // decoded or played.
            in.read();
        } catch (IOException e) {
            throw new IllegalStateException("Can't read sound " + resId, e);
        }
    }

    public void preloadSound(Context ctx, int resId) {
        open(ctx, resId);
        sounds.add(resId);
    }

    /** Starts the one music track. */
    public void playSound(Context ctx, int resId, boolean loop) {
        if (!sounds.contains(resId))
            preloadSound(ctx, resId);
        music = resId;
        musicLoop = loop;
    }

    public void playEffect(Context ctx, int resId) {
        if (!effects.contains(resId)) {
            open(ctx, resId);
            effects.add(resId);
        }
    }

    /**
     * The volume is only stored; no player's volume changes.
     */
    public void setSoundVolume(float volume) {
        soundsVolume = volume;
    }

    public float getSoundsVolume() {
        return soundsVolume;
    }

    public void setEffectsVolume(float volume) {
        effectsVolume = volume;
    }

    /** Nothing here mutes the engine, so there is nothing to undo. */
    public void unmute() {
    }

    public void realesAllSounds() {
        sounds.clear();
        music = null;
    }

    public void realesAllEffects() {
        effects.clear();
    }
}
