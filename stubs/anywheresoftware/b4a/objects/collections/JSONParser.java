// Stand-in for B4A's JSONParser: JSON objects as maps, arrays as lists.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class JSONParser {
	private String text;

	public void Initialize(String text) {
		this.text = text;
	}

	public Map NextObject() throws JSONException {
		Map m = new Map();
		m.setObject(convert(new JSONObject(text)));
		return m;
	}

	static Object convert(Object o) throws JSONException {
		if (o instanceof JSONObject) {
			LinkedHashMap<String, Object> m = new LinkedHashMap<String, Object>();
			for (Iterator<String> it = ((JSONObject) o).keys(); it.hasNext();) {
				String k = it.next();
				m.put(k, convert(((JSONObject) o).get(k)));
			}
			return m;
		}
		if (o instanceof JSONArray) {
			ArrayList<Object> l = new ArrayList<Object>();
			for (int i = 0; i < ((JSONArray) o).length(); i++)
				l.add(convert(((JSONArray) o).get(i)));
			return l;
		}
		return o == JSONObject.NULL ? null : o;
	}
}
