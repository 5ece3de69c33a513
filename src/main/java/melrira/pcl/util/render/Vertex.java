/*
 * Extends Vector with the per-vertex data render uses: u, v texture coords, a packed brightness,
 * and a color stored as a 24-bit RGB int plus a separate alpha. Constructors and setRGBA split an
 * RGBA int into those two fields, and copy() and toString() join them again.
 */
package melrira.pcl.util.render;

import melrira.pcl.util.vec.Vector;

/**
 * A vertex represents a point in 3-dimensional space. Vertices can contain
 * texture data (u, v coords), brightness (sky/block), and rgba color data. A
 * vertex is responsible for only its own data.
 */
public class Vertex extends Vector {

    /**
     * Equals 0x00F000F0: 240 in both the low and high 16-bit halves. toString reads bits 20-23 as
     * sky and bits 4-7 as block, so this gives 15 and 15.
     */
    public static final int MAX_BRIGHTNESS = 240 | (240 << 16);

    /** The vertex's u,v texture coords. */
    public float u, v;
    /** The vertex's brightness. */
    public int brightness;
    /** The vertex's alpha. */
    public int alpha;
    /** The vertex's color. */
    public int color;

    public Vertex() {
        this.brightness = MAX_BRIGHTNESS;
        this.alpha = 255;
    }

    public Vertex(double x, double y, double z, float u, float v, int rgba, int brightness) {
        super(x, y, z);
        this.u = u;
        this.v = v;
        // The mask keeps only bits 4-7 and 20-23; setBrightness stores its argument unmasked. For
        // example 0x00A00050 gives sky 10 and block 5.
        this.brightness = brightness & MAX_BRIGHTNESS;
        // Alpha is the low byte and color the upper 24 bits: 0xFF8000C0 gives alpha 192 and color
        // 0xFF8000.
        this.alpha = rgba & 0xFF;
        this.color = rgba >>> 8;
    }

    public Vertex(double x, double y, double z) {
        this(x, y, z, 0, 0, 0x000000FF, MAX_BRIGHTNESS);
    }

    public Vertex(double x, double y, double z, float u, float v) {
        this(x, y, z, u, v, 0x000000FF, MAX_BRIGHTNESS);
    }

    public Vertex(double x, double y, double z, int rgba) {
        this(x, y, z, 0, 0, rgba, MAX_BRIGHTNESS);
    }

    public Vertex(double x, double y, double z, Color color) {
        this(x, y, z, color.rgba);
    }

    public Vertex(double x, double y, double z, int rgba, int brightness) {
        this(x, y, z, 0, 0, rgba, brightness);
    }

    public Vertex(double x, double y, double z, Color color, int brightness) {
        this(x, y, z, color.rgba, brightness);
    }

    public Vertex setUV(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public Vertex setBrightness(int brightness) {
        this.brightness = brightness;
        return this;
    }

    public Vertex setRGBA(int rgba) {
        this.alpha = rgba & 0xFF;
        this.color = rgba >>> 8;
        return this;
    }

    public Vertex setRGBA(int r, int g, int b, int a) {
        return setColor(r, g, b).setAlpha(a);
    }

    public Vertex setColor(Color color) {
        return setColor(color.color());
    }

    public Vertex setColor(int r, int g, int b) {
        // Each channel is cut to 8 bits, so 300 becomes 44; (255, 128, 0) packs to 0xFF8000.
        r &= 0xFF;
        g &= 0xFF;
        b &= 0xFF;
        return setColor((r << 16) | (g << 8) | b);
    }

    public Vertex setColor(int rgb) {
        this.color = rgb;
        return this;
    }

    public Vertex setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    @Override
    public Vertex copy() {
        // Repacking round-trips only while color fits in 24 bits and alpha in 0-255, since
        // setColor(int) and setAlpha store their values unmasked.
        return new Vertex(x, y, z, u, v, (color << 8) | alpha, brightness);
    }

    public String position() {
        return String.format("[%.2f,%.2f,%.2f]", x, y, z);
    }

    @Override
    public String toString() {
        int rgba = (color << 8) | alpha;
        int sky = (brightness >>> 20) & 15;
        int block = (brightness >>> 4) & 15;

        return String.format("vert[%s[%.1f,%.1f][0x%08x,%d,%d]]", position(), u,
                v, rgba, sky, block);
    }

}
