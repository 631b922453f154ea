// Stand-in for the cocos2d-android engine's CCMenuItemImage (the engine is not on any registry): a menu item
// that shows its normal image, or its selected image while it is selected.
package org.cocos2d.menus;

import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class CCMenuItemImage extends CCMenuItem {
    private final CCSprite normalImage, selectedImage;

    private CCMenuItemImage(String normal, String selected, CCNode target, String selector) {
        super(target, selector);
        normalImage = place(CCSprite.sprite(normal));
        selectedImage = place(CCSprite.sprite(selected));
        selectedImage.setVisible(false);
        setContentSize(normalImage.getContentSize());
    }

    public static CCMenuItemImage item(String normal, String selected, CCNode target, String selector) {
        return new CCMenuItemImage(normal, selected, target, selector);
    }

    private CCSprite place(CCSprite image) {
        image.setAnchorPoint(0, 0);
        addChild(image);
        return image;
    }

    @Override
    public void selected() {
        normalImage.setVisible(false);
        selectedImage.setVisible(true);
    }

    @Override
    public void unselected() {
        normalImage.setVisible(true);
        selectedImage.setVisible(false);
    }
}
