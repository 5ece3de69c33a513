package melrira.pcl.util.render;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.List;

import net.minecraft.client.renderer.Tessellator;

import org.junit.Before;
import org.junit.Test;

import melrira.pcl.util.vec.Vector;

public class RenderTest {
	/**
	 * The Tessellator instance is static, so its list outlives each test and clear() empties it
	 * first.
	 */
	private final List<double[]> drawn = Tessellator.field_78398_a.vertices;

	private static class Model extends ModelStatic {
		Model(Face... faces) {
			super(asList(faces));
		}
	}

	@Before
	public void clear() {
		drawn.clear();
	}

	@Test
	public void quarterTurnedColouredQuadRendersItsNumbers() {
		Face quad = Face.quad(2, 1);
		Vector normal = quad.normal();
		assertArrayEquals(new double[] { 0, 0, 1 }, new double[] { normal.x, normal.y, normal.z }, 1e-9);
		// UVs go to the corners in order, so the third corner drawn carries u 1, v 1.
		quad.setVertexUVs(new float[][] { { 0, 0 }, { 0, 1 }, { 1, 1 }, { 1, 0 } });
		new Model(quad).rotateY(new Vector(), Math.PI / 2).setColor(new Color(0xFF8000C0)).setBrightness(0x00F00050)
				.render(1 | 2 | 4 | 8);
		assertEquals(4, drawn.size());
		// bottom right (2, -1, 0) turned to (0, -1, -2); the normal turned to +x; alpha kept at 255
		assertArrayEquals(new double[] { 0, -1, -2, 1, 1, 0xFF8000, 255, 0x00F00050, 1, 0, 0 }, drawn.get(2), 1e-6);
	}

	@Test
	public void renderAtAPlaceTranslatesOnlyThatDrawing() {
		// Color 0x11223344 splits into colour 0x112233 and alpha 0x44, as the last assertion
		// shows.
		Model model = new Model(new Face(new Vertex(0, 0, 0, new Color(0x11223344)), new Vertex(1, 0, 0), new Vertex(1, 1, 0)).copy());
		// Moves the triangle by +1 in z and recolours it; 0x55667788 is drawn as colour 0x556677
		// with alpha 0x88.
		model.offset(new Vector(0, 0, 1)).setRGBA(0x55667788);
		model.render(10, 0, 0, 4);
		// A triangle draws three vertices, so this render starts at index 3; its first vertex at
		// (0, 0, 1) shows the earlier translation by 10 in x was undone.
		model.render(0);
		assertArrayEquals(new double[] { 10, 0, 1, 0, 0, 0x556677, 0x88, 0, 0, 0, 0 }, drawn.get(0), 0);
		assertArrayEquals(new double[] { 0, 0, 1 }, new double[] { drawn.get(3)[0], drawn.get(3)[1], drawn.get(3)[2] }, 0);
		Vertex vertex = new Vertex(1, 2, 3, new Color(0x11223344));
		assertEquals(0x112233 + " " + 0x44, vertex.copy().color + " " + vertex.copy().alpha);
	}
}
