/*
 * Creates ManagedPage subclasses by reflection through INSTANCE, then resets each one and passes
 * it its arguments. Reusable pages are cached in the static table, keyed by Class or, when there
 * are constructor arguments, by a joined string; register, lookup and unregister work on the Class
 * keys directly.
 */
package com.welvitro.mobile.train;

import java.util.Hashtable;

/**
 * Builds subclasses of ManagedPage; reusable ones are cached in one static table shared by all callers.
 */
public class ObjectFactory {
  public static final ObjectFactory INSTANCE = new ObjectFactory();

  private ObjectFactory() {
  }

  private static final Hashtable instances = new Hashtable(10);


  public Object create(Class cls, Object args) {
    return createWithArgs(cls, null, args);
  }

  public Object createWithArgs(Class cls, Object[] constructorArgs, Object args) {
    Object out = null;
    // Only subclasses of ManagedPage are built; any other class is logged and null is returned.
    if (ManagedPage.class.isAssignableFrom(cls)) {
      try {
        // A fresh object is always built, even when a cached one is returned instead. newInstance
        // needs a no-argument constructor, and any exception is printed before null is returned.
        ManagedPage obj = (ManagedPage)cls.newInstance();
        if (obj.reusable) {
          if (constructorArgs == null) {
            // The first request stores and initialises the object, and later requests get that
            // same one, so init runs once per class while reset and setArguments run on every
            // call.
            if ((out = instances.get(cls)) == null) {
              instances.put(cls, obj);
              obj.init();
              Logs.out.println("<>New " + cls.getName());
            } else {
              Logs.out.println("<>Reusing " + cls.getName());
              obj = (ManagedPage)out;
            }
            obj.reset();
            obj.setArguments(args);

            return obj;
          } else {
            // instances created with parameters are cached per class and parameter list
            String key = cls.getName() + ";" + TextUtil.join(constructorArgs, ";");
            // configure runs only when the key is new, before init, so a cached object keeps the
            // configuration from its first creation.
            if ((out = instances.get(key)) == null) {
              instances.put(key, obj);
              obj.configure(constructorArgs);
              obj.init();
              Logs.out.println("<>New " + cls.getName());
            } else {
              Logs.out.println("<>Reusing " + cls.getName());
              obj = (ManagedPage)out;
            }
            obj.reset();
            obj.setArguments(args);
            return obj;
          }
        } else {
          obj.init();
          obj.reset();
          obj.setArguments(args);
          return obj;
        }
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    } else {
      Logs.out.println("ObjectFactory cannot initialize class : " + cls);
    }
    return null;
  }

  /**
   * Shares the Class keys used by create's no-argument cache, so a later create of a reusable
   * class returns whatever was registered here, cast to ManagedPage.
   */
  public void register(Class cls, Object instance) {
    instances.put(cls, instance);
  }
  public boolean isRegistered(Class cls) {
    return instances.containsKey(cls);
  }

  public Object lookup(Class cls) {
    return instances.get(cls);
  }

  public Object unregister(Class cls) {
    return instances.remove(cls);
  }

}
