/*
 * Holds one playing card's name, face-down and selection flags, bitmap and on-screen box. The
 * rules and request code read its value and colour by parsing digits out of the name, and the rect
 * helpers turn position and size into drawing rectangles.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class Card {
    public boolean faceDown;
    public int height;
    public Bitmap faceBitmap;
    public String mName;
    public boolean selected;
    public int width;
    public int x;
    public int y;

    public Card() {
        this.faceDown = true;
        this.selected = false;
        this.x = 0;
        this.y = 0;
    }

    /**
     * Copies every field and shares the same Bitmap object rather than duplicating it.
     */
    public Card(Card card) {
        this.faceDown = true;
        this.selected = false;
        this.x = 0;
        this.y = 0;
        this.mName = card.mName;
        this.selected = card.selected;
        this.faceDown = card.faceDown;
        this.x = card.x;
        this.y = card.y;
        this.width = card.width;
        this.height = card.height;
        this.faceBitmap = card.faceBitmap;
    }

    // The value starts at the fourth character of the name.
    public int getValue() {
        // Throws StringIndexOutOfBoundsException for names shorter than three characters, and
        // NumberFormatException if the characters from index 3 on are not an integer.
        return Integer.parseInt(this.mName.substring(3, this.mName.length()));
    }

    // The colour is the second character of the name.
    public int getColor() {
        return Integer.parseInt(this.mName.substring(1, 2));
    }

    public Rect getScaledRect(float scale) {
        // The int cast truncates sizes, so width 101 at scale 0.5 gives 50.
        return new Rect(0, 0, (int) (((float) this.width) * scale), (int) (((float) this.height) * scale));
    }

    public Rect getScaledRectAt(float scale) {
        return new Rect(this.x, this.y, this.x + ((int) (((float) this.width) * scale)), this.y + ((int) (((float) this.height) * scale)));
    }

    public Rect getSizeRect() {
        return new Rect(0, 0, this.width, this.height);
    }

    public Rect getPositionedRect() {
        return new Rect(this.x, this.y, this.x + this.width, this.y + this.height);
    }

    public int getDrawX() {
        return this.x;
    }

    public int getDrawY() {
        return this.y;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
