/*
 * Checks that Coordinates built from an entity floor its position, that offsets by direction,
 * distance and other coordinates add up, and that conversions keep the numbers.
 */
package melrira.pcl.util.vec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import net.minecraft.entity.Entity;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.ForgeDirection;

import org.junit.Test;

public class CoordinatesTest {
	@Test
	public void entityCoordinatesAreFlooredAndMoveByDirection() {
		Entity e = new Entity(null);
		e.setPosition(-0.5, 64.9, 3.2);
		// Flooring, not truncation: -0.5 gives -1, 64.9 gives 64, 3.2 gives 3.
		Coordinates at = new Coordinates(e);
		assertEquals("coord[-1,64,3]", at.toString());
		// copy leaves at unchanged; from (-1, 64, 3), UP adds 1 to y, EAST 3 adds 3 to x, then (0,
		// 0, -1) takes 1 from z, giving (2, 65, 2).
		Coordinates moved = at.copy().offset(ForgeDirection.UP).offset(ForgeDirection.EAST, 3).offset(new Coordinates(0, 0, -1));
		assertEquals("coord[2,65,2]", moved.toString());
		assertFalse(moved.matches(at));
		// set(e) resets at to the entity's floored place and returns it, so it matches a copy
		// taken from the same place.
		assertTrue(new Coordinates(at).matches(at.set(e)));
		Vector vec = moved.toVector();
		Vec3 vec3 = moved.toVec3();
		assertEquals("2.0 65.0 2.0 2.0 65.0 2.0", vec.x + " " + vec.y + " " + vec.z + " " + vec3.field_72450_a + " " + vec3.field_72448_b + " "
				+ vec3.field_72449_c);
	}
}
