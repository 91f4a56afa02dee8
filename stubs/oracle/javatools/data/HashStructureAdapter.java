/*
 * Stand-in for the IDE's data library (not served by any registry): base of the classes
 * that keep their state in a HashStructure.
 */
package oracle.javatools.data;

public abstract class HashStructureAdapter
{
  protected HashStructure _hash;

  protected HashStructureAdapter(HashStructure hash)
  {
    _hash = hash;
  }

  public HashStructure getHashStructure()
  {
    return _hash;
  }

  /**
   * Copies this adapter's structure into the target adapter's and returns the target.
   */
  public Object copyTo(Object target)
  {
    _hash.copyTo(((HashStructureAdapter)target)._hash);
    return target;
  }

  /**
   * Finds, or creates, the structure kept under the key in the storage's properties.
   */
  protected static HashStructure findOrCreate(PropertyStorage storage, String key)
  {
    return storage.getProperties().getOrCreateHashStructure(key);
  }
}
