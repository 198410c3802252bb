// Stand-in for the JavaObject library: fields and methods by reflection, and interface proxies raising <prefix>_event.
package anywheresoftware.b4j.object;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
	// The current activity, else the context.
	public JavaObject InitializeContext(BA ba) {
		Activity a = ba.getActivity();
		setObject(a != null ? a : ba.context);
		return this;
	}

	public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
		setObject(Class.forName(className));
		return this;
	}

	public static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass())
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
			}
		throw new NoSuchFieldException(name);
	}

	public Object GetField(String name) throws Exception {
		Object t = getObject();
		return t instanceof Class ? field((Class<?>) t, name).get(null) : field(t.getClass(), name).get(t);
	}

	public JavaObject GetFieldJO(String name) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(GetField(name));
		return jo;
	}

	public Object RunMethod(String name, Object[] args) throws Exception {
		Object t = getObject();
		args = args == null ? new Object[0] : args;
		Class<?> c = t instanceof Class ? (Class<?>) t : t.getClass();
		for (Method m : c.getMethods())
			if (m.getName().equals(name) && fits(m.getParameterTypes(), args))
				return m.invoke(t instanceof Class ? null : t, args);
		throw new NoSuchMethodException(name);
	}

	public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
		JavaObject jo = new JavaObject();
		jo.setObject(RunMethod(name, args));
		return jo;
	}

	static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i].isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0).getClass() : types[i];
			if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i]))
				return false;
		}
		return true;
	}

	// A proxy of the interface whose calls raise <prefix>_event(methodName, args).
	public Object CreateEvent(final BA ba, String interfaceName, final String prefix, final Object defaultValue) throws ClassNotFoundException {
		Class<?> i = Class.forName(interfaceName);
		return Proxy.newProxyInstance(i.getClassLoader(), new Class<?>[] {i}, (proxy, m, a) -> {
			if (m.getDeclaringClass() == Object.class)
				return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : prefix;
			Object r = ba.raiseEvent2(proxy, true, prefix + "_event", false, m.getName(), a == null ? new Object[0] : a);
			return r == null ? defaultValue : r;
		});
	}
}
