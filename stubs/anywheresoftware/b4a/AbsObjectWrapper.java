// Stand-in for B4A's AbsObjectWrapper: a wrapper around one object.
package anywheresoftware.b4a;

public class AbsObjectWrapper<T> {
	private Object object;

	public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> w, Object o) {
		w.setObject(o);
		return w;
	}

	public void setObject(Object o) {
		object = o;
	}

	@SuppressWarnings("unchecked")
	public T getObject() {
		if (object == null)
			throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
		return (T) object;
	}

	@SuppressWarnings("unchecked")
	public T getObjectOrNull() {
		return (T) object;
	}

	public boolean IsInitialized() {
		return object != null;
	}
}
