/*
 * Uploads to a URL as an HTTP POST and reports the end back to a target. The body is either one
 * file sent raw or a multipart form of name-value fields and files. The job is queued on
 * httputils2service by "SubmitJob". That service calls _complete, which records the response, the
 * error text and the success flag, then raises JobDone on the target. jobKey keeps the name given
 * to _initialize. The response is held until _release.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.util.Vector;

public class httpjob_uploaddata {
public BA ba;
public String jobKey = "";
public Object jobTag = null;
public boolean success = false;
public String errorMessage = "";
public Object _target = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = new BA(_ba, this);
jobKey = _name;
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
public OkHttpClientWrapper.OkHttpRequest request() {
return _req;
}
// The file is read through main._countinginput, whose count is the upload's progress. The job is handed on with
// CallSubDelayed3, so the timeout and headers set after the post reach the request.
public void postFile(String _link,String _dir,String _filename) throws Exception{
// The same main._countinginput is initialized again for every post, here around this file's
// stream.
main._countinginput.Initialize(File.OpenInput(_dir,_filename).getObject());
// The declared length is the file's size on disk, so it matches what the stream gives.
_req.InitializePost(_link,main._countinginput.getObject(),File.Size(_dir,_filename));
Common.CallSubDelayed3(ba,httputils2service.getObject(),"SubmitJob",this,_req);
}
public void postMultipart(String _link,Map _namevalues,List _files) throws Exception{
// The boundary is fixed, so it must not occur in any field value or file content.
String _boundary = "---------------------------1461124740692";
StringBuilder _sb = new StringBuilder();
Vector<InputStream> _parts = new Vector<InputStream>();
long _length = 0;
// The fields are only buffered here. They go out ahead of the first file's header, or with the
// closing boundary when there is no file.
for (Object _key : _namevalues.getObject().keySet()) {
_sb.append("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_key+"\"\r\n\r\n"+BA.ObjectToString(_namevalues.Get(_key))+"\r\n");
}
for (int _i = 0; _i < _files.getSize(); _i++) {
httpjob._multipartfiledata _fd = (httpjob._multipartfiledata) _files.Get(_i);
_sb.append("--"+_boundary+"\r\nContent-Disposition: form-data; name=\""+_fd.KeyName+"\"; filename=\""+_fd.FileName+"\"\r\nContent-Type: application/octet-stream\r\n\r\n");
// Encoding to UTF-8 before measuring makes _length count bytes, not characters, so non-ASCII names
// are counted right.
byte[] _b = _sb.toString().getBytes("UTF8");
_parts.add(new ByteArrayInputStream(_b));
main._countinginput.Initialize(File.OpenInput(_fd.Dir,_fd.FileName).getObject());
_parts.add(main._countinginput.getObject());
// Each file adds its header bytes plus its size. For example, a 120-byte header and a 10000-byte
// file add 10120.
_length += _b.length+File.Size(_fd.Dir,_fd.FileName);
// A file part is a stream that can't be appended to, so the CRLF that ends it starts the next
// chunk of text.
_sb.setLength(0);
_sb.append("\r\n");
}
// With no files, _sb still holds all the fields, which go out here with the closing boundary.
_sb.append("--"+_boundary+"--\r\n");
byte[] _end = _sb.toString().getBytes("UTF8");
_parts.add(new ByteArrayInputStream(_end));
// The content length is every header and file counted in the loop plus this last chunk.
// SequenceInputStream reads the parts in the order they were added.
_req.InitializePost(_link,new SequenceInputStream(_parts.elements()),_length+_end.length);
_req.SetContentType("multipart/form-data; boundary="+_boundary);
Common.CallSubDelayed3(ba,httputils2service.getObject(),"SubmitJob",this,_req);
}
public String  _getstring() throws Exception{
return _response.GetString();
}
public String  _release() throws Exception{
_response = null;
return "";
}
// Called by httputils2service when the request ends, with the error's reason or "".
public String  _complete(OkHttpClientWrapper.OkHttpResponse _resp,String _error) throws Exception{
_response = _resp;
errorMessage = _error;
// An empty error is the only success; errorMessage keeps the reason otherwise.
success = _error.length()==0;
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
}
