/* Stand-in for the game server's API (Bukkit 1.12.2): only what the plug-in calls. */
package org.bukkit;

public final class Color {
    private final int red;
    private final int green;
    private final int blue;

    private Color(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public static Color fromRGB(int red, int green, int blue) {
        if ((red | green | blue) < 0 || Math.max(red, Math.max(green, blue)) > 255) {
            throw new IllegalArgumentException("Colour parts must be 0 to 255");
        }
        return new Color(red, green, blue);
    }

    /**
     * Text differs from Bukkit's Color, which prints the colour in hex.
     */
    @Override
    public String toString() {
        return "RGB(" + red + "," + green + "," + blue + ")";
    }
}
