// Stand-in for the cocos2d-android engine's CGSize (the engine is not on any registry): a width and a height.
package org.cocos2d.types;

public class CGSize {
    public float width, height;

    public CGSize(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public static CGSize zero() {
        return new CGSize(0, 0);
    }
}
