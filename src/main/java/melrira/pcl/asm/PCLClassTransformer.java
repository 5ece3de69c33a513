package melrira.pcl.asm;

import static melrira.pcl.util.UtilASM.BOOLEAN;
import static melrira.pcl.util.UtilASM.INTEGER;
import static melrira.pcl.util.UtilASM.VOID;
import static melrira.pcl.util.UtilASM.getClassNode;
import static melrira.pcl.util.UtilASM.getMethodNode;

import cpw.mods.fml.relauncher.FMLLaunchHandler;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.LabelNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.VarInsnNode;

import melrira.pcl.PCL;
import melrira.pcl.PCLPlugin;
import melrira.pcl.util.UtilASM;
import melrira.pcl.util.UtilASM.ClassMap;
import melrira.pcl.util.UtilASM.MethodMap;

/**
 * Patches classes as they load. Each patch throws if its hook cannot be found.
 */
public class PCLClassTransformer implements IClassTransformer {
	// --- vanilla --- \\
	/** Represents class 'ItemStack' */
	private static ClassMap c_ItemStack = new ClassMap("ye");
	/** Represents class 'World' */
	private static ClassMap c_World = new ClassMap("abw");
	/** Represents 'EnumSkyBlock' */
	private static ClassMap c_EnumSkyBlock = new ClassMap("ach");
	/** Represents Method 'computeLightValue' in class 'World' */
	private static MethodMap m_computeLight = new MethodMap(c_World, "a", INTEGER, INTEGER, INTEGER, c_EnumSkyBlock,
			INTEGER);

	/** Represents class 'Container' */
	private static ClassMap c_Container = new ClassMap("uy");
	/** Represents method 'detectAndSendChanges' */
	private static MethodMap m_detectAndSend = new MethodMap(c_Container, "b", VOID);
	/** Represents method 'areItemStacksEqual' */
	private static MethodMap m_areItemStacksEqual = new MethodMap(c_ItemStack, "b", c_ItemStack, c_ItemStack, BOOLEAN);

	// --- pcl --- \\
	/** Entire class containing the injected areItemStacksEqual */
	private static ClassMap c_PCLInjected = new ClassMap("melrira.pcl.PCLInjected");

	/** Represents class 'LightsManager' */
	private static ClassMap c_LightsManager = new ClassMap("melrira.pcl.lights.LightsManager");
	/** Represents method 'lightLevel' in class 'LightsManager' */
	private static MethodMap m_lightLevel = new MethodMap(c_LightsManager, "lightLevel", c_World, INTEGER, INTEGER,
			INTEGER, INTEGER, INTEGER);

	/**
	 * Must run before World or Container loads, because transform matches names against these
	 * fields. m_lightLevel is rebuilt only because its descriptor uses c_World. c_LightsManager
	 * and c_PCLInjected keep the same names either way.
	 */
	public static void deobfuscate() {
		c_ItemStack = new ClassMap("net.minecraft.item.ItemStack");

		c_World = new ClassMap("net.minecraft.world.World");
		c_EnumSkyBlock = new ClassMap("net.minecraft.world.EnumSkyBlock");
		m_computeLight = new MethodMap(c_World, "computeLightValue", INTEGER, INTEGER, INTEGER, c_EnumSkyBlock, INTEGER);

		c_Container = new ClassMap("net.minecraft.inventory.Container");
		m_detectAndSend = new MethodMap(c_Container, "detectAndSendChanges", VOID);
		m_areItemStacksEqual = new MethodMap(c_ItemStack, "areItemStacksEqual", c_ItemStack, c_ItemStack, BOOLEAN);

		m_lightLevel = new MethodMap(c_LightsManager, "lightLevel", c_World, INTEGER, INTEGER, INTEGER, INTEGER,
				INTEGER);
	}

	@Override
	public byte[] transform(String name, String tname, byte[] b) {
		// World is patched only on the client side. Container is patched on both sides. Every
		// other class passes through unchanged.
		if (PCLPlugin.enableDynamicLights && c_World.matches(name) && FMLLaunchHandler.side().isClient()) {
			return modifyWorld(b);
		} else if (PCLPlugin.enableUpdatingItems && c_Container.matches(name)) {
			return modifyContainer(b);
		}
		return b;
	}

	/**
	 * Modifies World to compute light levels according to external entities
	 * 
	 * @param b
	 *        The class data to read from
	 * @return Transformed class data
	 */
	private static byte[] modifyWorld(byte[] b) {
		PCL.LOGGER.info("Found class '%s'", c_World.name);

		// make class node
		ClassNode cn = getClassNode(b, 0);

		// get target method to transform
		MethodNode mn = getMethodNode(m_computeLight, cn, true);
		PCL.LOGGER.info("Found method '%s'", m_computeLight.name);

		// get the first instruction set
		AbstractInsnNode insn = mn.instructions.getFirst();
		// iterate over the instructions in the method
		do {
			// only want varinsn of opcode 54 (istore)
			if (insn.getType() == AbstractInsnNode.VAR_INSN && insn.getOpcode() == Opcodes.ISTORE
					// that specific variable in that opcode
					&& (((VarInsnNode) insn).var == 7)) {
				InsnList list = new InsnList();
				// L0
				list.add(new LabelNode());
				// aload 0 (0 = this)
				list.add(new VarInsnNode(Opcodes.ALOAD, 0));
				// iload 7
				list.add(new VarInsnNode(Opcodes.ILOAD, 7));
				// iload 1
				list.add(new VarInsnNode(Opcodes.ILOAD, 1));
				// iload 2
				list.add(new VarInsnNode(Opcodes.ILOAD, 2));
				// iload 3
				list.add(new VarInsnNode(Opcodes.ILOAD, 3));
				// invokestatic LightsManager.lightLevel(this, l, x, y, z)
				list.add(m_lightLevel.toInsn(Opcodes.INVOKESTATIC));
				// lightlevel = l
				list.add(new VarInsnNode(Opcodes.ISTORE, 7));

				// add modifications
				PCL.LOGGER.info("Inserting additional instructions");
				mn.instructions.insert(insn, list);

				PCL.LOGGER.info("Transforming class...");
				// Max stack and frames must be recomputed because the inserted code pushes five
				// values before the call: this, local 7 and locals 1 to 3.
				b = UtilASM.transformClass(cn, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
				PCL.LOGGER.info("Done!");
				return b;
			}
			insn = insn.getNext();
		} while (insn != null);

		// target not found
		throw new RuntimeException("Target hook in " + m_computeLight.name + " not found");
	}

	/**
	 * Modifies Container to replace areItemStacksEqual for our itemstacks
	 * 
	 * @param b
	 * @return transformed class data
	 */
	private static byte[] modifyContainer(byte[] b) {
		PCL.LOGGER.info("Found class '%s'", c_Container.name);

		// make class node
		ClassNode cn = getClassNode(b, 0);
		// get detectAndSendChanges
		MethodNode mn = getMethodNode(m_detectAndSend, cn, true);
		PCL.LOGGER.info("Found method '%s'", m_detectAndSend.name);

		AbstractInsnNode insn = mn.instructions.getFirst();
		do {
			// only care about method invocations
			if (insn.getType() == AbstractInsnNode.METHOD_INSN) {
				// only care about static method calls
				if (insn.getOpcode() == Opcodes.INVOKESTATIC) {
					// only care about areItemStacksEqual
					if (m_areItemStacksEqual.matches((MethodInsnNode) insn)) {
						PCL.LOGGER.info("Modifying instructions");
						MethodInsnNode mi = (MethodInsnNode) insn;
						// Only owner and name change. The descriptor stays (ItemStack, ItemStack)
						// returning boolean, so PCLInjected.areItemStacksEqual must keep that
						// exact signature.
						mi.owner = c_PCLInjected.iname;
						mi.name = "areItemStacksEqual";
						// no more modification is necessary

						PCL.LOGGER.info("Transforming class...");
						b = UtilASM.transformClass(cn, ClassWriter.COMPUTE_MAXS | ClassWriter.COMPUTE_FRAMES);
						PCL.LOGGER.info("Done!");
						return b;
					}
				}
			}
			insn = insn.getNext();
		} while (insn != null);

		// target not found, throw error
		throw new RuntimeException("Target hook in " + m_detectAndSend.name + " not found");
	}

	// the redirected areItemStacksEqual is stored in PCLInjected
}
