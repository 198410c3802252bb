// Stand-in for B4A's ListView: rows of two lines and a bitmap, raising <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	final ArrayList<Object[]> items = new ArrayList<Object[]>();
	TwoLinesAndBitmapLayout twoLines;
	final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[3];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] item = items.get(position);
			LinearLayout row = new LinearLayout(parent.getContext()), lines = new LinearLayout(parent.getContext());
			lines.setOrientation(LinearLayout.VERTICAL);
			ImageView image = new ImageView(parent.getContext());
			image.setImageBitmap((Bitmap) item[2]);
			row.addView(image, Common.DipToCurrent(48), Common.DipToCurrent(48));
			row.addView(lines);
			for (int i = 0; i < 2; i++) {
				TextView t = new TextView(parent.getContext());
				t.setText((CharSequence) item[i]);
				// Only the text colour of Label and SecondLabel reaches the rows here, where B4A's
				// ListView also applies their other settings, such as text size.
				t.setTextColor((i == 0 ? twoLines.Label : twoLines.SecondLabel).getObject().getCurrentTextColor());
				lines.addView(t);
			}
			return row;
		}
	};

	public static class TwoLinesAndBitmapLayout {
		public LabelWrapper Label = new LabelWrapper();
		public LabelWrapper SecondLabel = new LabelWrapper();
	}

	@Override
	public void innerInitialize(final BA ba, final String eventName) {
		super.innerInitialize(ba, eventName);
		getObject().setAdapter(adapter);
		getObject().setOnItemClickListener((parent, view, position, id) -> ba.raiseEvent(getObject(), eventName + "_itemclick", position, items.get(position)[3]));
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		if (twoLines == null) {
			twoLines = new TwoLinesAndBitmapLayout();
			twoLines.Label.setObject(new TextView(getObject().getContext()));
			twoLines.SecondLabel.setObject(new TextView(getObject().getContext()));
		}
		return twoLines;
	}

	public void AddTwoLinesAndBitmap2(CharSequence text1, CharSequence text2, Bitmap bitmap, Object value) {
		getTwoLinesAndBitmap();
		items.add(new Object[] {text1, text2, bitmap, value});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
