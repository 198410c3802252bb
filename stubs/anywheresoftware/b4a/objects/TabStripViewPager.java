// Stand-in for B4A's TabStripViewPager: a strip of tab titles over pages, one page shown, raising <event>_pageselected(position).
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Pages change only through tab clicks or ScrollTo, with no swiping and no animation because
 * smooth is ignored, where B4A's version is a swipeable ViewPager.
 */
public class TabStripViewPager extends ViewWrapper<ViewGroup> {
	private TabStrip tabStrip;
	private FrameLayout pages;
	private int current;

	public static class TabStrip extends HorizontalScrollView {
		private final LinearLayout tabsContainer;
		/**
		 * shouldExpand and scrollOffset are stored but never read, where B4A's strip with
		 * ShouldExpand set spreads the tabs evenly.
		 */
		boolean shouldExpand = true;
		int scrollOffset;

		public TabStrip(Context context) {
			super(context);
			tabsContainer = new LinearLayout(context);
			addView(tabsContainer);
		}

		public void setShouldExpand(boolean shouldExpand) {
			this.shouldExpand = shouldExpand;
		}

		public void setScrollOffset(int scrollOffset) {
			this.scrollOffset = scrollOffset;
		}
	}

	@Override
	public void innerInitialize(BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		tabStrip = new TabStrip(getObject().getContext());
		pages = new FrameLayout(getObject().getContext());
		getObject().addView(tabStrip, -1, -2);
		getObject().addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
	}

	public void LoadLayout(String layout, CharSequence title) {
		final int index = pages.getChildCount();
		FrameLayout page = new FrameLayout(getObject().getContext());
		pages.addView(page);
		ActivityWrapper.loadLayout(layout, ba, page);
		TextView tab = new TextView(getObject().getContext());
		tab.setText(title);
		tab.setPadding(Common.DipToCurrent(12), Common.DipToCurrent(12), Common.DipToCurrent(12), Common.DipToCurrent(12));
		tab.setOnClickListener(v -> ScrollTo(index, true));
		tabStrip.tabsContainer.addView(tab);
		show();
	}

	public void ScrollTo(int position, boolean smooth) {
		boolean changed = position != current;
		current = position;
		show();
		if (changed)
			ba.raiseEvent(getObject(), eventName + "_pageselected", position);
	}

	private void show() {
		for (int i = 0; i < pages.getChildCount(); i++) {
			pages.getChildAt(i).setVisibility(i == current ? 0 : 8);
			((TextView) tabStrip.tabsContainer.getChildAt(i)).setTextColor(i == current ? Color.BLACK : Color.GRAY);
		}
	}
}
