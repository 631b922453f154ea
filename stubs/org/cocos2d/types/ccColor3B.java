// Stand-in for the cocos2d-android engine's ccColor3B (the engine is not on any registry): an RGB colour.
package org.cocos2d.types;

public class ccColor3B {
    public static final ccColor3B ccYELLOW = new ccColor3B(255, 255, 0);

    /**
     * Components are final in this stub, unlike cocos2d-android, where they can be reassigned.
     */
    public final int r, g, b;

    public ccColor3B(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }
}
