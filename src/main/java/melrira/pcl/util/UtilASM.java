package melrira.pcl.util;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldInsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;

/**
 * ASM Utility class.
 * 
 * Used to make coremod transformers just a little (very) bit easier to write.
 */
public class UtilASM
{

	/** Used to map class names and their descriptor forms. */
	public static class ClassMap
	{

		/** Class name. */
		public final String name;
		/** Internal name. */
		public final String iname;
		/** Descriptor name. */
		public final String dname;

		/**
		 * Primitive entries leave name and iname null, so they are usable only through dname.
		 * Calling matches() on them throws, and they cannot serve as a method or field owner.
		 */
		private ClassMap(String name, String dname)
		{
			this.name = name;
			this.iname = name;
			this.dname = dname;
		}

		public ClassMap(String name)
		{
			this.name = name;
			// Example: "java.lang.String" gives iname "java/lang/String" and dname
			// "Ljava/lang/String;". name must not be null.
			this.iname = name.replace(".", "/");
			this.dname = "L" + iname + ";";
		}

		/**
		 * Checks if the class name matches this {@link ClassMap}'s name.
		 * 
		 * @param name
		 *            The name to compare.
		 * @return true if the name is the same, false otherwise.
		 */
		public boolean matches(String name)
		{
			return this.name.equals(name);
		}
	}

	public static final ClassMap BOOLEAN = new ClassMap(null, "Z");

	public static final ClassMap INTEGER = new ClassMap(null, "I");

	public static final ClassMap VOID = new ClassMap(null, "V");

	/** Used to map {@link MethodInsnNode} actions for use with ASM. */
	public static class MethodMap
	{

		/** Internal class name. */
		public final String owner;
		/** Method name. */
		public final String name;
		/** Method descriptor. */
		public final String desc;

		/**
		 * Builds the descriptor from ClassMaps through getDesc, so the last argument is the return
		 * type.
		 */
		public MethodMap(ClassMap owner, String name, ClassMap... args)
		{
			this(owner, name, getDesc(args));
		}

		public MethodMap(ClassMap owner, String name, String desc)
		{
			this(owner.iname, name, desc);
		}

		public MethodMap(String owner, String name, String desc)
		{
			this.owner = owner;
			this.name = name;
			this.desc = desc;
		}

		/** Builds a method descriptor; the last argument is the return type. */
		public static String getDesc(ClassMap... args)
		{
			// At least one argument is required, and the last one is always the return type.
			// Example: (INTEGER, BOOLEAN) gives "(I)Z", and (VOID) alone gives "()V".
			if (args.length == 0) throw new IllegalArgumentException("Description arguments cannot be empty! Specify a return type!");

			StringBuilder desc = new StringBuilder();
			desc.append("(");
			for (int i = 0; i < args.length; i++)
			{
				// The closing parenthesis goes in just before the last descriptor, separating
				// parameters from the return type.
				if (i == args.length - 1) desc.append(")");
				desc.append(args[i].dname);
			}

			return desc.toString();
		}

		/**
		 * Checks whether the given {@link MethodNode} matches this
		 * {@link MethodMap}.
		 * 
		 * @param mn
		 *            The {@link MethodNode} to compare.
		 * @return True if the method matches, otherwise false.
		 */
		public boolean matches(MethodNode mn)
		{
			// Owner is not compared here because a MethodNode is searched within a single
			// ClassNode. Instructions, by contrast, must match the owner too.
			return mn.name.equals(name) && mn.desc.equals(desc);
		}

		/**
		 * Checks whether the given {@link MethodInsnNode} matches this
		 * {@link MethodMap}.
		 * 
		 * @param mi
		 *            The {@link MethodInsnNode} to compare.
		 * @return True if the method matches, otherwise false.
		 */
		public boolean matches(MethodInsnNode mi)
		{
			return mi.owner.equals(owner) && mi.name.equals(name) && mi.desc.equals(desc);
		}

		public MethodInsnNode toInsn(int opcode)
		{
			return new MethodInsnNode(opcode, owner, name, desc);
		}
	}

	/** Used to map {@link FieldInsnNode} actions for use with ASM. */
	public static class FieldMap
	{

		/** Internal class name. */
		public final String owner;
		/** Field name. */
		public final String name;
		/** Field type descriptor. */
		public final String desc;

		public FieldMap(ClassMap owner, String name, ClassMap desc)
		{
			this(owner, name, desc.dname);
		}

		public FieldMap(ClassMap owner, String name, String desc)
		{
			this(owner.iname, name, desc);
		}

		public FieldMap(String owner, String name, String desc)
		{
			this.owner = owner;
			this.name = name;
			this.desc = desc;
		}

		/**
		 * Checks whether the given {@link FieldInsnNode} matches this
		 * {@link FieldMap}.
		 * 
		 * @param fi
		 *            The {@link FieldInsnNode} to compare.
		 * @return True if the field matches, otherwise false.
		 */
		public boolean matches(FieldInsnNode fi)
		{
			return fi.owner.equals(owner) && fi.name.equals(name) && fi.desc.equals(desc);
		}

		public FieldInsnNode toInsn(int opcode)
		{
			return new FieldInsnNode(opcode, owner, name, desc);
		}
	}

	/**
	 * Returns a {@link ClassNode} for the given byte array of a class.
	 * 
	 * @param b
	 *            The class byte array.
	 * @param flags
	 *            The flags to pass the {@link ClassReader}.
	 * 
	 * @return A class node object.
	 */
	public static ClassNode getClassNode(byte[] b, int flags)
	{
		ClassNode cn = new ClassNode();
		ClassReader cr = new ClassReader(b);
		cr.accept(cn, flags);

		return cn;
	}

	/**
	 * Returns a byte array of a {@link ClassNode}, usually so it can be
	 * returned back to the transformer.
	 * 
	 * @param cn
	 *            The {@link ClassNode} to transform.
	 * @param flags
	 *            The flags to pass the {@link ClassWriter}.
	 * 
	 * @return The class byte array.
	 */
	public static byte[] transformClass(ClassNode cn, int flags)
	{
		ClassWriter cw = new ClassWriter(flags);
		cn.accept(cw);

		return cw.toByteArray();
	}

	/**
	 * Will return the first instance of a method represented by the
	 * {@link MethodMap}.
	 * 
	 * @param mm
	 *            The {@link MethodMap} to compare.
	 * @param cn
	 *            The {@link ClassNode} in which to search for the method.
	 * @param strict
	 *            Whether or not the method is required. Will throw a
	 *            {@link RuntimeException} if strict and method not found.
	 * 
	 * @return The first {@link MethodNode} represented that is matched by the
	 *         {@link MethodMap}. Will return null if no such method was found,
	 *         and not strict.
	 */
	public static MethodNode getMethodNode(MethodMap mm, ClassNode cn, boolean strict)
	{
		// Returns the first match in declaration order. With strict set, a miss throws instead of
		// returning null.
		for (MethodNode mn : cn.methods)
		{
			if (mm.matches(mn)) return mn;
		}
		if (strict) throw new RuntimeException("No method " + mm.name + " was found");
		return null;
	}

}
