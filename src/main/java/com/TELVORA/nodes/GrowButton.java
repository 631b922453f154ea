/*
 * Wraps a single image menu item in a menu, so a tap invokes the method named by sel on target.
 * The second factory also tags the item, so one handler can tell buttons apart.
 */
package com.TELVORA.nodes;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.nodes.CCNode;

public class GrowButton extends CCMenu {

	public GrowButton(CCMenuItem... items) {
		super(items);
		
	}

	public static GrowButton buttonWithSprite(String normalImage, String selectImage, CCNode target, String sel) {
		CCMenuItem item = CCMenuItemImage.item(normalImage, selectImage, target, sel);
		
		return new GrowButton(item);
	}
	
	public static GrowButton buttonWithSprite(String normalImage, String selectImage, int tag,
			CCNode target, String sel) {
		CCMenuItem item = CCMenuItemImage.item(normalImage, selectImage, target, sel);			
		item.setTag(tag);
		return new GrowButton(item);
	}
}
