/*
 * Builds the intent for the system document picker: _open_file returns an OPEN_DOCUMENT intent
 * limited to PDF files that can be opened as streams, and the caller starts it for a result.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class clssopen_file {
public BA ba;
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this);
return "";
}
// The picker of a PDF document to open.
public IntentWrapper  _open_file() throws Exception{
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.OPEN_DOCUMENT","");
_i.SetType("application/pdf");
_i.AddCategory("android.intent.category.OPENABLE");
return _i;
}
}
