// Stand-in for B4A's Activity object: loads layouts by name and binds each view with an id to the module's field _<id>.
package anywheresoftware.b4a.objects;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

public class ActivityWrapper extends ViewWrapper<ViewGroup> {
	public ActivityWrapper(BA ba, String eventName) {
		this.ba = ba;
		setObject(((ViewGroup) ba.activity.findViewById(android.R.id.content)).getChildAt(0));
	}

	public void reinitializeForShell(BA ba, String eventName) {
	}

	/**
	 * Inflates the Android layout resource of that name, where B4A loads a layout file made in its
	 * designer.
	 */
	public void LoadLayout(String name, BA ba) {
		loadLayout(name, ba, getObject());
	}

	public void AddView(View view, int left, int top, int width, int height) {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
		lp.leftMargin = left;
		lp.topMargin = top;
		getObject().addView(view, lp);
	}

	public void Finish() {
		ba.activity.finish();
	}

	public static void loadLayout(String name, BA ba, ViewGroup parent) {
		Resources r = ba.context.getResources();
		View v = LayoutInflater.from(ba.context).inflate(r.getIdentifier(name, "layout", BA.packageName), parent, false);
		parent.addView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		bind(ba, v, r);
	}

	@SuppressWarnings("unchecked")
	static void bind(BA ba, View v, Resources r) {
		if (v.getId() != View.NO_ID)
			try {
				String name = r.getResourceEntryName(v.getId());
				ViewWrapper<View> w = (ViewWrapper<View>) ba.activity.getClass().getField("_" + name).get(ba.activity);
				w.setObject(v);
				w.innerInitialize(ba, name);
			} catch (NoSuchFieldException e) {
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				bind(ba, ((ViewGroup) v).getChildAt(i), r);
	}
}
