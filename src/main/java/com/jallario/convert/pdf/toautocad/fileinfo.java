/*
 * Finds the name to show for a document Uri: a content Uri is asked of the content resolver for
 * its display-name column, and any other scheme gives the Uri's last path segment.
 */
package com.jallario.convert.pdf.toautocad;

import android.database.Cursor;
import android.net.Uri;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class fileinfo {
public BA ba;
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this);
return "";
}
// The display name of a content:// document, else the last segment of the path; "ERROR-ERROR" when it can't be read.
public String  _getfilenamefromuri(JavaObject _uri) throws Exception{
try {
Uri _u = (Uri) _uri.getObject();
if (!"content".equals(_u.getScheme())) {
return _u.getLastPathSegment();
}
// try-with-resources closes the cursor. A null cursor, or an empty one where moveToFirst is false,
// makes the reads throw, so the catch returns the error text.
try (Cursor _c = BA.applicationContext.getContentResolver().query(_u,new String[]{"_display_name"},null,null,null)) {
_c.moveToFirst();
return _c.getString(0);
}
} catch (Exception e) {
// The exception is kept on ba, so the cause is still at hand after "ERROR-ERROR" comes back.
ba.setLastException(e);
return "ERROR-ERROR";
}
}
}
