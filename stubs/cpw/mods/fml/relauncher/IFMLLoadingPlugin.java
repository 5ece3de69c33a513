// Stand-in for FML's coremod interface and its annotations.
package cpw.mods.fml.relauncher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

/**
 * FML's also declares SortingIndex and DependsOn.
 */
public interface IFMLLoadingPlugin {
	String[] getLibraryRequestClass();

	String[] getASMTransformerClass();

	String getModContainerClass();

	String getSetupClass();

	void injectData(Map<String, Object> data);

	@Retention(RetentionPolicy.RUNTIME)
	@interface MCVersion {
		String value();
	}

	/** Package prefixes that no transformer touches. */
	@Retention(RetentionPolicy.RUNTIME)
	@interface TransformerExclusions {
		String[] value();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface Name {
		String value();
	}
}
