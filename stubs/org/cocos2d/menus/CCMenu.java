// Stand-in for the cocos2d-android engine's CCMenu (the engine is not on any registry): a touch-enabled layer
// of items. A down on a visible item selects it, moving off unselects it, an up on it activates it.
package org.cocos2d.menus;

import android.view.MotionEvent;

import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

public class CCMenu extends CCLayer {
    private CCMenuItem selectedItem;

    /**
     * Unlike the engine's menu, which places itself at the window's centre, this one stays at
     * position zero.
     */
    public CCMenu(CCMenuItem... items) {
        setIsTouchEnabled(true);
        for (CCMenuItem item : items)
            addChild(item);
    }

    public static CCMenu menu(CCMenuItem... items) {
        return new CCMenu(items);
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        selectedItem = itemForTouch(event);
        if (selectedItem != null)
            selectedItem.selected();
        return selectedItem != null;
    }

    @Override
    public boolean ccTouchesMoved(MotionEvent event) {
        if (selectedItem != null && itemForTouch(event) != selectedItem) {
            selectedItem.unselected();
            selectedItem = null;
        }
        return selectedItem != null;
    }

    @Override
    public boolean ccTouchesEnded(MotionEvent event) {
        CCMenuItem item = selectedItem;
        selectedItem = null;
        if (item == null)
            return false;
        item.unselected();
        if (itemForTouch(event) == item)
            item.activate();
        return true;
    }

    private CCMenuItem itemForTouch(MotionEvent event) {
        List<CCNode> items = getChildren();
        for (int i = items.size() - 1; i >= 0; i--) {
            CCNode item = items.get(i);
            if (!(item instanceof CCMenuItem) || !item.getVisible())
                continue;
            CGPoint p = item.convertTouchToNodeSpace(event);
            CGSize size = item.getContentSize();
            if (p.x >= 0 && p.x <= size.width && p.y >= 0 && p.y <= size.height)
                return (CCMenuItem) item;
        }
        return null;
    }
}
