/*
 * An abstract class that declares no fields, constructors or methods.
 */
package melrira.pcl.util.render;

public abstract class ModelDynamic {

}
