/*
 * Handles one GET request and its outcome. _initialize keeps the module to notify and a fresh
 * request. _download points the request at a link and queues the job on httputils2service.
 * _complete stores the response and the success flag, then raises JobDone on the target with the
 * job itself. The response is held until _release, so _getstring works only between JobDone and
 * _release.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httpjob {
public BA ba;
public boolean _success = false;
public Object _target = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
public OkHttpClientWrapper.OkHttpResponse _response = null;
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
ba = new BA(_ba, this);
_target = _targetmodule;
_req = new OkHttpClientWrapper.OkHttpRequest();
return "";
}
// The job is handed on with CallSubDelayed3, so headers set after this call reach the request.
public String  _download(String _link) throws Exception{
_req.InitializeGet(_link);
Common.CallSubDelayed3(ba,httputils2service.getObject(),"SubmitJob",this,_req);
return "";
}
public OkHttpClientWrapper.OkHttpRequest  _getrequest() throws Exception{
return _req;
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
// An empty error string is the only success; the response is kept even when the request failed.
_success = _error.length()==0;
// JobDone is delivered later through the message queue, not inside this call.
Common.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}
/**
 * One file part for httpjob_uploaddata.postMultipart: Dir and FileName locate the file, and
 * KeyName is the form field it is sent under.
 */
public static class _multipartfiledata {
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
}
