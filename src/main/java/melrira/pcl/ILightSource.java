package melrira.pcl;

import net.minecraft.entity.Entity;

import melrira.pcl.lights.LightSourceContainer;

/**
 * Interface for things that will emit light.
 */
public interface ILightSource {
	/**
	 * If entity emits light.
	 * 
	 * @return whether or not the entity emits light
	 */
	boolean emitsLight(Entity entity);

	/**
	 * Updates the light for the given light source.
	 * 
	 * @param source
	 *        the source for our light
	 */
	void updateLightSource(LightSourceContainer source);

	/**
	 * Updates the light of the given light source in the world.
	 * 
	 * @param source
	 *        the source for our light
	 */
	void updateWorldLight(LightSourceContainer source);
}
