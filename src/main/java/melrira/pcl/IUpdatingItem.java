package melrira.pcl;

/** Marker for items whose stacks are compared without their damage value when containers sync changes */
public interface IUpdatingItem {}
