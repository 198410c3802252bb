/*
 * One shared HTTP client and a map from task id to job carry every request. _process_globals must
 * run before any submit. _submitjob gives each request the next id, stores its job under that id
 * and executes it. The client's success and error events look the job up by the same id and call
 * its Complete sub with the response and an error text, which is empty on success.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

// Runs the requests of httpjob and httpjob_uploaddata: jobs arrive with CallSubDelayed3 ("SubmitJob", with their request), answers as the client's events, and each job gets Complete(response, error).
public class httputils2service {
public static BA processBA;
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static int _taskcounter = 0;
public static Class<?> getObject() {
return httputils2service.class;
}
public static String  _process_globals() throws Exception{
processBA = new BA(BA.applicationContext, null, null, "com.jallario.convert.pdf.toautocad", "com.jallario.convert.pdf.toautocad.httputils2service");
// loadHtSubs lets the client's events, raised under the prefix "hc", find the hc_ subs of this
// class by name.
processBA.loadHtSubs(httputils2service.class);
_hc = new OkHttpClientWrapper();
_hc.Initialize("hc");
_taskidtojob = new Map();
_taskidtojob.Initialize();
_taskcounter = 0;
return "";
}
public static String  _submitjob(Object _job,OkHttpClientWrapper.OkHttpRequest _req) throws Exception{
// Ids start at 1 and go up by one per request, so no two requests in flight share an id.
_taskcounter = _taskcounter+1;
_taskidtojob.Put(_taskcounter,_job);
_hc.Execute(processBA,_req,_taskcounter);
return "";
}
public static String  _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response,int _taskid) throws Exception{
// Remove takes the job out of the map, so each id completes once and finished jobs aren't kept.
Common.CallSubNew3(processBA,_taskidtojob.Remove(_taskid),"Complete",_response,"");
return "";
}
public static String  _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response,String _reason,int _statuscode,int _taskid) throws Exception{
// The status code is not passed on: the job sees only the reason text and the response.
Common.CallSubNew3(processBA,_taskidtojob.Remove(_taskid),"Complete",_response,_reason);
return "";
}
}
