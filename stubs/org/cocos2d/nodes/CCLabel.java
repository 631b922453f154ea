// Stand-in for the cocos2d-android engine's CCLabel (the engine is not on any registry): keeps its text,
// font name, size and colour. No font file is read and nothing is drawn.
package org.cocos2d.nodes;

import org.cocos2d.types.CGSize;
import org.cocos2d.types.ccColor3B;

public class CCLabel extends CCNode {
    public enum TextAlignment { LEFT }

    private String text;
    private final String fontName;
    private final float fontSize;
    private ccColor3B color = new ccColor3B(255, 255, 255);

    private CCLabel(String text, String fontName, float fontSize) {
        this.text = text;
        this.fontName = fontName;
        this.fontSize = fontSize;
        setAnchorPoint(0.5f, 0.5f);
    }

    /**
     * Content size stays zero here and setString keeps it so; in the engine a label takes the size
     * of its rendered text.
     */
    public static CCLabel makeLabel(String text, String fontName, float fontSize) {
        return new CCLabel(text, fontName, fontSize);
    }

    public static CCLabel makeLabel(String text, CGSize dimensions, TextAlignment alignment, String fontName, float fontSize) {
        CCLabel label = new CCLabel(text, fontName, fontSize);
        label.setContentSize(dimensions);
        return label;
    }

    public void setString(String text) {
        this.text = text;
    }

    public String getString() {
        return text;
    }

    public void setColor(ccColor3B color) {
        this.color = color;
    }
}
