/*
 * At _initialize, builds a snapshot of the files in starter._internaldirpath, one Map per file, in
 * the order File.ListFiles returns them. The list is never refreshed afterwards, so later changes
 * to the folder need a new object. starter._internaldirpath must already be set, which starter's
 * _service_create does.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class object_converted {
public BA ba;
public List _list_file_converted = null;
// Lists the converted files in starter._internaldirpath: one Map each, keys "" (number shown), filename, date (ticks), size (text).
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this);
List _files = File.ListFiles(starter._internaldirpath);
_list_file_converted = new List();
_list_file_converted.Initialize();
for (int _i = 0; _i < _files.getSize(); _i++) {
String _name = BA.ObjectToString(_files.Get(_i));
Map _m = new Map();
_m.Initialize();
// Numbers count from 1, so the third file listed gets 3.
_m.Put("",_i+1);
_m.Put("filename",_name);
_m.Put("date",File.LastModified(starter._internaldirpath,_name));
// The size is stored as text from main._formatfilesize, not as a number.
_m.Put("size",main._formatfilesize(File.Size(starter._internaldirpath,_name)));
_list_file_converted.Add(_m.getObject());
}
return "";
}
}
