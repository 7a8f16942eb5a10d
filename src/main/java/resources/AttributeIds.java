package resources;

/**
 * Holds only static data; the ids keep the order in which they are listed.
 */
public abstract class AttributeIds {
  // Attribute resource ids of a styleable
  public static final int[] attributeIds = {
    16842948, 16842987, 16842993, 2130903519, 2130903520, 2130903521, 2130903522,
    2130903523, 2130903677, 2130903991, 2130904050, 2130904065
  };
}
