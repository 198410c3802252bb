/*
 * Runs a background service that uploads files over HTTP and reports progress and completion back
 * to a caller through named events. A caller fills an _uploaddata and calls _startupload or
 * _startupload_multipart_pdf, which register a job in _uploadjobs keyed by url, put the service in
 * the foreground and start the progress timer. Each timer tick reports main's counting stream
 * count against every job's file size, and _jobdone removes the finished job and raises its
 * _Complete event. When the last job leaves the map, the foreground state, timer and wake lock are
 * released together.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class uploadservice extends  android.app.Service{
	/**
	 * Wakes the service from a broadcast, passing the received intent along under the
	 * "b4a_internal_intent" extra so the start handler can unwrap it.
	 */
	public static class uploadservice_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (uploadservice) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, uploadservice.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    
	/**
	 * Set in onCreate and cleared in onDestroy; the static helpers reach the service through it,
	 * so they need the service to be created first.
	 */
	static uploadservice mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it and the loaded event subs are built only once per process,
        // even if the service is destroyed and created again.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jallario.convert.pdf.toautocad", "com.jallario.convert.pdf.toautocad.uploadservice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Initializes every module's process globals through main by reflection; any
                // failure stops creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    		processBA.loadHtSubs(this.getClass());
            anywheresoftware.b4a.objects.ServiceHelper.init();
        }
        _service = new anywheresoftware.b4a.objects.ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.jallario.convert.pdf.toautocad.uploadservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When the starter helper returns false here, service_create is not raised; onStartCommand
        // later raises it inside the queued runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false) == false) {
			
		}
		else {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (uploadservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the helper cannot run handleStart now, the start is queued until layout completes,
    	// and the queued runnable raises service_create before service_start.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (uploadservice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// The system will not recreate the service by itself after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (uploadservice) Start **");
    	// service_start is raised only if that sub was loaded, and it gets the wrapped intent only
    	// when it declares a parameter.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	@Override
	public void onTimeout(int startId) {
		BA.LogInfo("** Service (uploadservice) Timeout **");
        // The start id reaches the handler as the "StartId" key of a Map.
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        m.Put("StartId", startId);
        processBA.raiseEvent(null, "service_timeout", m);
	}
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (uploadservice) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Clearing these marks the service gone, so static helpers that use mostCurrent must not
        // run after this point.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

public static Class<?> getObject() {
		return uploadservice.class;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.collections.Map _uploadjobs = null;
public static anywheresoftware.b4a.objects.Timer _progresstimer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _wakestate = null;
public com.jallario.convert.pdf.toautocad.main _main = null;
public com.jallario.convert.pdf.toautocad.downloadservice _downloadservice = null;
public com.jallario.convert.pdf.toautocad.starter _starter = null;
public com.jallario.convert.pdf.toautocad.httputils2service_uploaddata _httputils2service_uploaddata = null;
public com.jallario.convert.pdf.toautocad.httputils2service_download _httputils2service_download = null;
public com.jallario.convert.pdf.toautocad.b4xcollections _b4xcollections = null;
public com.jallario.convert.pdf.toautocad.httputils2service _httputils2service = null;
/**
 * Does nothing for a url without a running job. If the shared counting stream is open, it is
 * closed instead of ending the job here.
 */
public static String  _canceljob(String _url) throws Exception{
uploadservice._uploadjobtag _tag = null;
if (!_uploadjobs.ContainsKey(_url)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("211927554","Ignoring cancel request.",0);
return "";
 };
_tag = (uploadservice._uploadjobtag)((httpjob_uploaddata)(_uploadjobs.Get(_url))).jobTag;
if (main._countinginput.IsInitialized()) { 
main._countinginput.Close();
 }else {
// nothing to close yet: the job's post never opened its file, so the job is ended here
_tag.Data.url = "";
_jobdone((httpjob_uploaddata)(_uploadjobs.Get(_url)));
 };
return "";
}
/**
 * Runs for every new job, even when one is already running: it shows notification 1 at low
 * importance, with a tap opening main, then starts the progress timer and holds a partial wake
 * lock.
 */
public static String  _startforegroundandlock() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize2(_n.IMPORTANCE_LOW);
_n.setIcon("icon");
_n.SetInfo(processBA,"Uploading","",main.getObject());
mostCurrent._service.StartForeground(1,_n.getObject());
_progresstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_wakestate.PartialLock();
return "";
}
/**
 * Undoes _startforegroundandlock in the same three parts; _jobdone calls it only once the job map
 * is empty.
 */
public static String  _stopforegroundandrelease() throws Exception{
mostCurrent._service.StopForeground(1);
_progresstimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_wakestate.ReleasePartialLock();
return "";
}
/**
 * Success and failure both raise EventName + "_Complete" on Target with the job, so for EventName
 * "up" the caller's handler is up_Complete; on failure the error message is logged first.
 */
public static String  _jobdone(httpjob_uploaddata _job) throws Exception{
uploadservice._uploadjobtag _jobtag = null;
_uploadjobs.Remove(_job.jobKey);
_jobtag = (uploadservice._uploadjobtag)(_job.jobTag);
// last running job finished
if (_uploadjobs.getSize()==0) { 
_stopforegroundandrelease();
 };
if (_job.success) { 
// report the final progress before completion, as the timer does only once main has initialised the stream
if (main._countinginput.IsInitialized()) { 
// Delayed like the _Complete call after it, so the caller gets the last progress before
// completion.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Progress",main._countinginput.getCount(),_jobtag.Total);
 };
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Complete",_job);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("212058634",_job.errorMessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_jobtag.Data.Target,_jobtag.Data.EventName+"_Complete",_job);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Creates the objects only; _service_create initializes the map and timer.
_uploadjobs = new anywheresoftware.b4a.objects.collections.Map();
_progresstimer = new anywheresoftware.b4a.objects.Timer();
_wakestate = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
_uploadjobs.Initialize();
// ticks every second to report upload progress
_progresstimer.Initialize(processBA,"timer1",1000);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Posts the file given by thumuc and tenfile as the raw request body. Total is read from that
 * file's size before the post, so _Progress events can report bytes sent against it.
 */
public static String  _startupload(uploadservice._uploaddata _data) throws Exception{
httpjob_uploaddata _job = null;
uploadservice._uploadjobtag _tag = null;
// one job per url
if (_uploadjobs.ContainsKey(_data.url)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("211796482","Ignoring duplicate request.",0);
return "";
 };
_job = new httpjob_uploaddata();
_job._initialize(processBA,_data.url,uploadservice.getObject());
_tag = new uploadservice._uploadjobtag();
_tag.Initialize();
// Read before the post starts, so every progress report divides by a fixed size.
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.thumuc,_data.tenfile);
_tag.Data = _data;
_job.jobTag = _tag;
// Registered before the post begins, so a duplicate call or _canceljob can already find it by url.
_uploadjobs.Put(_data.url,_job);
_startforegroundandlock();
_job.postFile(_data.url,_data.thumuc,_data.tenfile);
return "";
}
/**
 * Registers a job the same way as _startupload but sends the file as multipart form data under the
 * key "file[0]", with a form field times set to 0.
 */
public static String  _startupload_multipart_pdf(uploadservice._uploaddata _data) throws Exception{
httpjob_uploaddata _job = null;
uploadservice._uploadjobtag _tag = null;
httpjob._multipartfiledata _mfd = null;
// one job per url
if (_uploadjobs.ContainsKey(_data.url)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("211862018","Ignoring duplicate request.",0);
return "";
 };
_job = new httpjob_uploaddata();
_job._initialize(processBA,_data.url,uploadservice.getObject());
_tag = new uploadservice._uploadjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.thumuc,_data.tenfile);
_tag.Data = _data;
_job.jobTag = _tag;
_uploadjobs.Put(_data.url,_job);
_startforegroundandlock();
_mfd = new httpjob._multipartfiledata();
_mfd.Initialize();
_mfd.KeyName = "file[0]";
_mfd.Dir = _data.thumuc;
_mfd.FileName = _data.tenfile;
_job.postMultipart(_data.url,anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"times",0}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_mfd}));
// 216000000 ms is 60 hours, the longest time the request is allowed to take.
_job.request().setTimeout(216000000);
// These headers go onto the request that postMultipart has just built, so they belong after that
// call.
_job.request().SetHeader("Cache-Control","no-cache");
_job.request().SetHeader("Referer","https://www.convertpdftoautocad.com/");
_job.request().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
_job.request().SetHeader("X-Requested-With","XMLHttpRequest");
return "";
}
/**
 * Runs once a second while jobs exist. Nothing is reported until main's counting stream is
 * initialized, and then each job gets the same stream count against its own Total.
 */
public static String  _timer1_tick() throws Exception{
BA.IterableList _jobs = null;
int _i = 0;
uploadservice._uploadjobtag _tag = null;
_jobs = _uploadjobs.Values();
{
final int step6 = 1;
final int limit6 = _jobs.getSize()-1;
_i = 0;
// With step 1 and limit size - 1, an empty map gives limit -1 and the loop body never runs.
for (;(step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6) ;_i = _i + step6) {
_tag = (uploadservice._uploadjobtag)((httpjob_uploaddata)(_jobs.Get(_i))).jobTag;
if (main._countinginput.IsInitialized()) { 
// Unlike _jobdone, this calls the progress sub at once rather than queuing it.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",main._countinginput.getCount(),_tag.Total);
 };
 }
};
return "";
}
/**
 * Attached to each job as jobTag; it links the job back to its caller's request and to the byte
 * total used for progress.
 */
public static class _uploadjobtag {
public boolean IsInitialized;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public long Total;
public uploadservice._uploaddata Data;
public void Initialize() {
IsInitialized = true;
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
Data = new uploadservice._uploaddata();
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
/**
 * url is the key for the job map and the duplicate check. Target and EventName choose the object
 * and the prefix of the _Progress and _Complete subs that receive callbacks.
 */
public static class _uploaddata {
public boolean IsInitialized;
public String url;
public String thumuc;
public String tenfile;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
thumuc = "";
tenfile = "";
Target = new Object();
EventName = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);}
}
}
