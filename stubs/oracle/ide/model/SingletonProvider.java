/*
 * Plain stand-in for the IDE's singleton registry (the host program is not rebuilt): creates
 * the implementation that a manifest declares for a base class, once.
 */
package oracle.ide.model;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.ide.util.MetaClass;

public final class SingletonProvider
{
  private static final Map<String, MetaClass<?>> _declared = new HashMap<String, MetaClass<?>>();
  private static final Map<Class<?>, Object> _instances = new HashMap<Class<?>, Object>();
  private static final Set<Class<?>> _building = new HashSet<Class<?>>();
  private static boolean _buildingTemporary;

  private SingletonProvider()
  {
  }

  /**
   * Stand-in only: declares the implementation of the base class; the first declaration wins.
   */
  public static synchronized void declare(String baseClassName, MetaClass<?> implementation)
  {
    _declared.putIfAbsent(baseClassName, implementation);
  }

  /**
   * The one instance of the implementation declared for the class, or null when none is.
   * A call made while that instance's constructor runs gets a temporary instance, kept
   * nowhere; the one the outer call builds is kept. A call from inside the temporary one's
   * constructor is refused, which ends the recursion.
   */
  public static synchronized Object find(Class c)
  {
    Object instance = _instances.get(c);
    MetaClass<?> implementation = _declared.get(c.getName());
    if (instance != null || implementation == null)
      return instance;
    if (_building.contains(c))
    {
      if (_buildingTemporary)
        throw new IllegalStateException("Recursive construction of the singleton " + c.getName());
      _buildingTemporary = true;
      try
      {
        return create(implementation);
      }
      finally
      {
        _buildingTemporary = false;
      }
    }
    _building.add(c);
    try
    {
      instance = create(implementation);
      _instances.put(c, instance);
      return instance;
    }
    finally
    {
      _building.remove(c);
    }
  }

  private static Object create(MetaClass<?> implementation)
  {
    try
    {
      return implementation.newInstance();
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot create singleton " + implementation, e);
    }
  }
}
