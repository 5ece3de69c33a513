// Stand-in for FML's AccessTransformer: reads access rules and changes the access of the named
// classes and members as they load. A rule a line, '#' starts a comment:
//   <public|protected|private|default>[-f|+f] <class> [<field>|<method><descriptor>|*]
package cpw.mods.fml.common.asm.transformers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.launchwrapper.IClassTransformer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

public class AccessTransformer implements IClassTransformer {
	private final List<String[]> rules = new ArrayList<String[]>();

	public AccessTransformer(String rulesFile) throws IOException {
		readMapFile(rulesFile);
	}

	/** Reads the rules of a file path, or else of a class-path resource. */
	private void readMapFile(String rulesFile) throws IOException {
		File file = new File(rulesFile);
		InputStream in = file.isFile() ? new FileInputStream(file) : getClass().getClassLoader().getResourceAsStream(rulesFile);
		if (in == null)
			throw new FileNotFoundException(rulesFile);
		BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		try {
			for (String line; (line = reader.readLine()) != null;) {
				line = line.replaceAll("#.*", "").trim();
				if (line.length() > 0)
					rules.add(line.split("\\s+"));
			}
		} finally {
			reader.close();
		}
	}

	@Override
	public byte[] transform(String name, String transformedName, byte[] bytes) {
		List<String[]> mine = new ArrayList<String[]>();
		for (String[] rule : rules)
			if (rule.length > 1 && rule[1].equals(transformedName))
				mine.add(rule);
		if (bytes == null || mine.isEmpty())
			return bytes;

		ClassNode cn = new ClassNode();
		new ClassReader(bytes).accept(cn, 0);
		for (String[] rule : mine) {
			if (rule.length == 2) {
				cn.access = access(cn.access, rule[0]);
				continue;
			}
			for (FieldNode fn : cn.fields)
				if (rule[2].equals("*") || rule[2].equals(fn.name))
					fn.access = access(fn.access, rule[0]);
			for (MethodNode mn : cn.methods)
				if (rule[2].equals("*") || rule[2].equals(mn.name + mn.desc))
					mn.access = access(mn.access, rule[0]);
		}
		ClassWriter cw = new ClassWriter(0);
		cn.accept(cw);
		return cw.toByteArray();
	}

	private static int access(int access, String rule) {
		int level = rule.startsWith("public") ? Opcodes.ACC_PUBLIC : rule.startsWith("protected") ? Opcodes.ACC_PROTECTED
				: rule.startsWith("private") ? Opcodes.ACC_PRIVATE : 0;
		// The rule's level replaces the old one, so a rule can narrow access; FML's only widens.
		access = access & ~(Opcodes.ACC_PUBLIC | Opcodes.ACC_PROTECTED | Opcodes.ACC_PRIVATE) | level;
		if (rule.endsWith("-f"))
			access &= ~Opcodes.ACC_FINAL;
		else if (rule.endsWith("+f"))
			access |= Opcodes.ACC_FINAL;
		return access;
	}
}
