// Stand-in for B4A's ViewWrapper: a view bound by its id to a module's field, raising <event>_click.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;
	protected BA ba;
	protected String eventName;

	public void innerInitialize(final BA ba, final String eventName) {
		this.ba = ba;
		this.eventName = eventName;
		// This stub wires only _click, while B4A views also raise _longclick.
		if (ba.subExists(eventName + "_click"))
			getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public int getTop() {
		return getObject().getTop();
	}

	public int getHeight() {
		return getObject().getHeight();
	}

	public void setWidth(int width) {
		getObject().getLayoutParams().width = width;
		getObject().requestLayout();
	}
}
