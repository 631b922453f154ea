package com.TELVORA.NewVegasSlot777;

import android.app.Activity;

import org.cocos2d.sound.SoundEngine;

/**
 * Singleton wrapper over the shared SoundEngine. sharedSoundManager() returns null until
 * createSoundMgr runs.
 */
public class SoundManager {

	private boolean mbEffectOn = true;
	private static SoundManager _sharedSoundManager = null;
	private Activity _activity = null;
	private SoundEngine soundEngine;
	private boolean mbBackgroundOn = true;
		
	/*
	 * Sets up the sound engine and preloads the sounds.
	 */			
	private SoundManager(Activity activity)
	{
		_activity = activity;
		soundEngine = SoundEngine.sharedEngine();
		soundEngine.unmute();
		soundEngine.preloadSound(activity, R.raw.click);
		soundEngine.preloadSound(activity, R.raw.increase);
		soundEngine.preloadSound(activity, R.raw.decrease);       
		soundEngine.preloadSound(activity, R.raw.wheel);  	

	}
   
    public static void createSoundMgr(Activity activity)
    {
    	_sharedSoundManager = new SoundManager(activity);
    }
    
    public static void releaseSoundMgr()
    {
    	// Call this only after createSoundMgr and only once, since the instance is cleared here
    	// and a second call finds it null.
    	_sharedSoundManager.releaseAll();
    	_sharedSoundManager = null;
    }
    
	/*
	 * Returns the SoundManager (singleton) object.
	 */
	public static SoundManager sharedSoundManager()
	{
		return _sharedSoundManager;
	}
	
	public void setEffectVolume(float volume) {
		soundEngine.setEffectsVolume(volume);
	}
	/*
	 * Start playing background music from a raw resource.
	 * 
	 *  soundId: raw resource id
	 *  loop: loop flag
     */
	public void playBGM(int soundId, boolean bLoop)
	{
    	soundEngine.playSound(_activity, soundId, bLoop);
    }
	/*
	 * Start playing background music from a raw resource.
	 * it is not loop music
	 * 
	 *  soundId: raw resource id
     */
	public void playBGM(int soundId)
	{
    	soundEngine.playSound(_activity, soundId, false);
    }
	
	/*
	 * Start playing a sound effect from a raw resource.
	 * 
	 * effectId: raw resource id
	 */
	public void playEffect(int effectId)
	{
		if(mbEffectOn)
			soundEngine.playEffect(_activity, effectId);
	}
		
	/*
	 * turn the background music on (full volume) or off (volume 0)
	 */
	public void setBackgroundMusicOn(boolean bOn)
	{
		mbBackgroundOn = bOn;
		if(!mbBackgroundOn)
		{
		
			soundEngine.setSoundVolume(0.0f);
		}
		else
		{
			soundEngine.setSoundVolume(1.0f);
		}	
	}
	
	public void setEffectOn(boolean bOn)
	{
		mbEffectOn = bOn;
	}
	
	/*
	 * release all effects and background sounds
	 */
	private void releaseAll()
	{
		soundEngine.realesAllEffects();
		soundEngine.realesAllSounds();

	}
	
	public void pause()
	{
		// pause and resume change only the music volume: pause sets 0, and resume restores what
		// setBackgroundMusicOn last chose (full volume by default). Playback keeps running.
		soundEngine.setSoundVolume(0.0f);
	}
	
	public void resume()
	{
		setBackgroundMusicOn(mbBackgroundOn);
	}
	
	public void stopBGM()
	{
		// This releases all music rather than pausing it, so a track must be started again with
		// playBGM.
		soundEngine.realesAllSounds();
	}

}
