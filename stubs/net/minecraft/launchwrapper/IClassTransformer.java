// Stand-in for LaunchWrapper's IClassTransformer: what PCL's transformers implement.
package net.minecraft.launchwrapper;

public interface IClassTransformer {
	byte[] transform(String name, String transformedName, byte[] bytes);
}
