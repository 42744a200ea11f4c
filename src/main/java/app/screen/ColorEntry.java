/*
 * Holds one named RGB colour and its database row id, which stays 0 until the caller assigns it.
 */
package app.screen;

public final class ColorEntry {
    public String name;
    public int red, green, blue;
    public long id;

    public ColorEntry(int r, int g, int b, String name) {
        this.name = name;
        this.red = r;
        this.green = g;
        this.blue = b;
    }

    @Override
    public final String toString() {
        return name + " (RGB: " + red + ", " + green + ", " + blue + ")";
    }
}
