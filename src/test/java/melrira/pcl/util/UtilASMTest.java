/*
 * Checks the ASM helpers: building descriptors, matching instructions, and reading World's
 * bytecode. ClassMap, FieldMap and MethodMap describe a class, field or method by name and type;
 * their descriptors are compared with expected strings, and their matches with instructions built
 * from maps by toInsn. world reads World.class from the test class path and parses it with
 * getClassNode. getMethodNode is then tried strictly and leniently, and transformClass writes the
 * class back so it can be parsed again.
 */
package melrira.pcl.util;

import static melrira.pcl.util.UtilASM.BOOLEAN;
import static melrira.pcl.util.UtilASM.INTEGER;
import static melrira.pcl.util.UtilASM.VOID;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;

import org.junit.Test;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.MethodNode;

import melrira.pcl.util.UtilASM.ClassMap;
import melrira.pcl.util.UtilASM.FieldMap;
import melrira.pcl.util.UtilASM.MethodMap;

public class UtilASMTest {
	private static final ClassMap WORLD = new ClassMap("net.minecraft.world.World");
	private static final MethodMap COMPUTE_LIGHT = new MethodMap(WORLD, "computeLightValue", INTEGER, INTEGER, INTEGER,
			new ClassMap("net.minecraft.world.EnumSkyBlock"), INTEGER);

	private static ClassNode world() throws Exception {
		InputStream in = UtilASMTest.class.getClassLoader().getResourceAsStream("net/minecraft/world/World.class");
		byte[] bytes = new byte[in.available()];
		// readFully fills the whole array or throws EOFException.
		new java.io.DataInputStream(in).readFully(bytes);
		return UtilASM.getClassNode(bytes, 0);
	}

	@Test
	public void mapsGiveDescriptorsAndMatchInstructions() {
		// iname uses slashes, and dname is the descriptor form wrapped in L and ;.
		assertEquals("net/minecraft/world/World Lnet/minecraft/world/World;", WORLD.iname + " " + WORLD.dname);
		assertTrue(WORLD.matches("net.minecraft.world.World"));
		// The last type given is the return type; the three INTEGERs and EnumSkyBlock become the
		// parameters.
		assertEquals("(IIILnet/minecraft/world/EnumSkyBlock;)I", COMPUTE_LIGHT.desc);
		// A single type is taken as the return type, giving no parameters.
		assertEquals("()V", MethodMap.getDesc(VOID));
		try {
			MethodMap.getDesc();
			fail();
		} catch (IllegalArgumentException e) {
			// a return type is needed
		}
		assertTrue(COMPUTE_LIGHT.matches(COMPUTE_LIGHT.toInsn(Opcodes.INVOKEVIRTUAL)));
		// The same name and descriptor on another owner do not match, so the owner is part of the
		// match.
		assertFalse(COMPUTE_LIGHT.matches(new MethodMap("other/World", COMPUTE_LIGHT.name, COMPUTE_LIGHT.desc).toInsn(Opcodes.INVOKEVIRTUAL)));
		FieldMap remote = new FieldMap(WORLD, "field_72995_K", BOOLEAN);
		assertTrue(remote.matches(remote.toInsn(Opcodes.GETFIELD)));
		assertFalse(remote.matches(new FieldMap(WORLD, "field_72995_K", INTEGER).toInsn(Opcodes.GETFIELD)));
	}

	@Test
	public void getMethodNodeFindsOrFailsOnlyWhenStrict() throws Exception {
		ClassNode cn = world();
		MethodNode mn = UtilASM.getMethodNode(COMPUTE_LIGHT, cn, true);
		// Lenient lookup returns the very same node as the strict one.
		assertSame(mn, UtilASM.getMethodNode(COMPUTE_LIGHT, cn, false));
		MethodMap missing = new MethodMap(WORLD, "computeLightValue", VOID);
		// No computeLightValue with descriptor ()V exists: lenient lookup gives null, strict
		// throws with the method's name in the message.
		assertNull(UtilASM.getMethodNode(missing, cn, false));
		try {
			UtilASM.getMethodNode(missing, cn, true);
			fail();
		} catch (RuntimeException e) {
			assertEquals("No method computeLightValue was found", e.getMessage());
		}
		// COMPUTE_MAXS has the writer recompute max stack and locals; the round trip must keep the
		// class name and the method count.
		ClassNode again = UtilASM.getClassNode(UtilASM.transformClass(cn, ClassWriter.COMPUTE_MAXS), 0);
		assertEquals(cn.name + cn.methods.size(), again.name + again.methods.size());
	}
}
