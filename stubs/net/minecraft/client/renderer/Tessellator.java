// Stand-in for Minecraft's Tessellator: keeps each vertex it is handed, with the state it was handed in.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

public class Tessellator {
	/** instance */
	public static final Tessellator field_78398_a = new Tessellator();

	/** Each vertex: x, y, z (translated), u, v, colour, alpha, brightness, normal x, y, z. */
	public final List<double[]> vertices = new ArrayList<double[]>();
	private double xOffset, yOffset, zOffset, u, v;
	private int color, alpha, brightness;
	private float nx, ny, nz;

	/** setNormal */
	public void func_78375_b(float x, float y, float z) {
		nx = x;
		ny = y;
		nz = z;
	}

	/** setBrightness */
	public void func_78380_c(int brightness) {
		this.brightness = brightness;
	}

	/** setColorRGBA_I */
	public void func_78384_a(int color, int alpha) {
		this.color = color;
		this.alpha = alpha;
	}

	/** addVertexWithUV */
	public void func_78374_a(double x, double y, double z, double u, double v) {
		this.u = u;
		this.v = v;
		func_78377_a(x, y, z);
	}

	/** addVertex */
	public void func_78377_a(double x, double y, double z) {
		// Vertices only pile up in this list; Minecraft's packs them into a buffer that draw()
		// sends to OpenGL.
		vertices.add(new double[] { x + xOffset, y + yOffset, z + zOffset, u, v, color, alpha, brightness, nx, ny, nz });
	}

	/** addTranslation */
	public void func_78372_c(float x, float y, float z) {
		xOffset += x;
		yOffset += y;
		zOffset += z;
	}
}
