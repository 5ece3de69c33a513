/*
 * Holds one packed 32-bit colour; color drops the low alpha byte with an unsigned shift, so
 * 0x11223344 gives 0x112233 and the sign bit never spreads into the result.
 */
package melrira.pcl.util.render;

/**
 * A colour with its alpha, packed as 0xRRGGBBAA.
 */
public class Color {

    /** The packed colour, 0xRRGGBBAA. */
    public final int rgba;

    public Color(int rgba) {
        this.rgba = rgba;
    }

    /**
     * @return the colour without its alpha, 0xRRGGBB.
     */
    public int color() {
        return rgba >>> 8;
    }

}
