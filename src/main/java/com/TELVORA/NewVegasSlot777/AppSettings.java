/*
 * Keeps game settings and progress in one private SharedPreferences file, one key per value. Each
 * setter writes with a synchronous commit, and each getter returns a fixed default when its key
 * has never been written. The static instance built by init is the shared access point, so init
 * must run before any caller reads setting, which is null until then. Int values go through
 * setIntValueWithName and getIntValue, which callers can also use with keys of their own.
 */
package com.TELVORA.NewVegasSlot777;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class AppSettings {

	private SharedPreferences pref = null;
	/**
	 * Null until init runs; each later init call replaces it with a new instance over the same
	 * preferences file.
	 */
	public static AppSettings setting = null;
	public static void init(Context ctx)
	{
		setting = new AppSettings(ctx);
	}
	public AppSettings(Context _context) {
		pref = _context.getSharedPreferences("funslot_setting", Context.MODE_PRIVATE);
	}
	
	public void setBackgroundVolume(float value)
	{
		Editor edit = pref.edit();
		edit.putFloat("music", value);
		// commit writes to disk before returning, so it blocks the calling thread; every setter
		// here follows this same edit, put, commit pattern.
		edit.commit();
	}

	public void setBGM(boolean value)
	{
		Editor edit = pref.edit();
		edit.putBoolean("BGM", value);
		edit.commit();
	}
	public void setEffect(boolean value)
	{
		Editor edit = pref.edit();
		edit.putBoolean("Effect", value);
		edit.commit();
	}
	public boolean getBGM()
	{
		// Both toggles default to true, so music and effects count as on until the player turns
		// them off.
		return pref.getBoolean("BGM", true);
	}
	public boolean getEffect()
	{
		return pref.getBoolean("Effect", true);
	}
	
	public float backgroundVolume()
	{
		// SharedPreferences keys are case-sensitive, so the float key "effect" and the boolean key
		// "Effect" are separate entries.
		return pref.getFloat("music", 255.0f);
	}
	
	public void setEffectVolume(float value)
	{
		Editor edit = pref.edit();
		edit.putFloat("effect", value);
		edit.commit();
	}
	
	public float effectVolume()
	{
		return pref.getFloat("effect", 255.0f);
	}
	
	public void setStartFlag()
	{
		// Only ever stores 1, and no method here clears it, so after the first call getStartFlag
		// returns 1 for good; before that it returns 0.
		setIntValueWithName(1, "startFlag");
	}
	
	public int  getStartFlag()
	{
		return getIntValue("startFlag", 0);
	}
	
	public void setCoin(int value)
	{
		setIntValueWithName(value, "coin");
	}
	
	public void setManualSpin() {
		// Stores wall-clock milliseconds, which getManualSpin compares against the current time.
		long currDate = System.currentTimeMillis();
		Editor edit = pref.edit();
		edit.putLong("ManualSpin", currDate);
		edit.commit();
	}
	
	/**
	 * Returns true only when a spin time was stored and fewer than 60*60*24*1000 = 86,400,000 ms
	 * (one day) have passed. A clock moved backwards gives a negative diff and also returns
	 * true.
	 */
	public boolean getManualSpin() {
		boolean result = false;
		long lastDate = pref.getLong("ManualSpin", 0);
		if(lastDate != 0) {
			long currDate = System.currentTimeMillis();
			long diff = currDate - lastDate;
			if(diff < 60 * 60 * 24 * 1000)
				result = true;
		} 
		
		return result;
	}
	
	public int  getCoin()
	{
		// A fresh install with no stored coin value starts at 1000.
		return getIntValue("coin", 1000);
	}
	
	public void setLineCount(int value)
	{
		setIntValueWithName(value, "lineCount");
	}
	
	public int  getLineCount()
	{
		return getIntValue("lineCount", 1);
	}
	
	public void setMaxLineCount(int value)
	{
		setIntValueWithName(value, "maxLineCount");
	}
	
	public int  getMaxLineCount()
	{
		return getIntValue("maxLineCount", 1);
	}
	
	public void setBetCount(int value)
	{
		setIntValueWithName(value, "betCount");
	}
	
	public int  getBetCount()
	{
		return getIntValue("betCount", 1);
	}
	public void setPayTableFlag(boolean flag)
	{
		Editor edit = pref.edit();
		edit.putBoolean("payTableFlag", flag);
		edit.commit();
	}
	
	public boolean getPayTableFlag()
	{
		return pref.getBoolean("payTableFlag", false);
	}
	public void setCurrentStage(int value)
	{
		setIntValueWithName(value, "curStage");
	}
	
	public int  getCurrentStage()
	{
		return getIntValue("curStage", 1);
	}
	
	public void setGameResultCount(int value)
	{
		setIntValueWithName(value, "gameResultCount");
	}
	
	public int  getGameResultCount()
	{
		return getIntValue("gameResultCount", 1);
	}
	
	public void setSlot(String value)
	{
		Editor edit = pref.edit();
		edit.putString("slot", value);
		edit.commit();
	}
	
	public String  getSlot()
	{
		return pref.getString("slot", "");
	}
	
	public void setTempSlot(String value)
	{
		Editor edit = pref.edit();
		edit.putString("tempSlot", value);
		edit.commit();
	}
	
	public String  getTempSlot()
	{
		return pref.getString("tempSlot", "");
	}
	
	public void setRowIndex(String value)
	{
		Editor edit = pref.edit();
		edit.putString("rowIndex", value);
		edit.commit();
	}
	
	public String  getRowIndex()
	{
		return pref.getString("rowIndex", "");
	}
	
	public void setGameResult(String value)
	{
		Editor edit = pref.edit();
		edit.putString("gameResult", value);
		edit.commit();
	}
	
	public String  getGameResult()
	{
		return pref.getString("gameResult", "");
	}
	
	public void setColCount(String value)
	{
		Editor edit = pref.edit();
		edit.putString("colCount", value);
		edit.commit();
	}
	
	public String  getColCount()
	{
		return pref.getString("colCount", "");
	}
	
	/**
	 * Takes the value first and the key second, the reverse of getIntValue's argument order.
	 */
	public void setIntValueWithName(int value, String strKey)
	{
		Editor edit = pref.edit();
		edit.putInt(strKey, value);
		edit.commit();
	}
	
	public int  getIntValue(String strKey, int defaultValue)
	{
		return pref.getInt(strKey, defaultValue);
	}
	
	public boolean alreadyFacebookShared() {
		// Once facebookShared has run this stays true, since no method here writes false to the
		// key.
		return pref.getBoolean("FacebookAlreayShared", false);
	}
	
	public void facebookShared() {
		Editor edit = pref.edit();
		edit.putBoolean("FacebookAlreayShared", true);
		edit.commit();
	}
	
	public boolean alreadyTwitterShared() {
		return pref.getBoolean("TwitterAlreayShared", false);
	}
	
	public void twitterShared() {
		Editor edit = pref.edit();
		edit.putBoolean("TwitterAlreayShared", true);
		edit.commit();
	}
	
	public boolean isUnlockedStage_1() {
		return pref.getBoolean("Unlock_Stage1", false);
	}
	
	/**
	 * Unlike the share setters, the unlock setters take a flag, so passing false locks a stage
	 * again.
	 */
	public void unlockStage_1(boolean flag) {
		Editor edit = pref.edit();
		edit.putBoolean("Unlock_Stage1", flag);
		edit.commit();
	}
	
	public boolean isUnlockedStage_2() {
		return pref.getBoolean("Unlock_Stage2", false);
	}
	
	public void unlockStage_2(boolean flag) {
		Editor edit = pref.edit();
		edit.putBoolean("Unlock_Stage2", flag);
		edit.commit();
	}
}
