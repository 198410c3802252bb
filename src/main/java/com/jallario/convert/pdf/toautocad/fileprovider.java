/*
 * Shares files from the app's internal "shared" folder with other apps. _initialize creates that
 * folder and must run first; _getfileuri turns a file name in it into a content Uri through
 * androidx FileProvider; _addattachment puts that Uri on an intent.
 */
package com.jallario.convert.pdf.toautocad;

import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class fileprovider {
public BA ba;
public String _dirinternal = "";
// Files shared with other apps are copied into _dirinternal, the folder that res/xml/provider_paths names.
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this);
_dirinternal = File.Combine(File.getDirInternal(),"shared");
// This runs on every initialize; a folder that already exists is left as it is.
File.MakeDir(File.getDirInternal(),"shared");
return "";
}
public Object  _getfileuri(String _filename) throws Exception{
JavaObject _fp = new JavaObject();
_fp.InitializeStatic("androidx.core.content.FileProvider");
// The authority is the package name plus ".provider" and has to match the provider the app
// declares, or getUriForFile throws.
return _fp.RunMethod("getUriForFile",new Object[]{BA.applicationContext,BA.packageName+".provider",new java.io.File(_dirinternal,_filename)});
}
// Sets the file's Uri as the intent's data, readable by the app that gets it.
public String  _addattachment(IntentWrapper _in,String _filename) throws Exception{
JavaObject _jo = (JavaObject) JavaObject.ConvertToWrapper(new JavaObject(), _in.getObject());
_jo.RunMethod("setData",new Object[]{_getfileuri(_filename)});
// setFlags replaces any flags the intent had, so the read grant is the only flag left.
_in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
return "";
}
}
