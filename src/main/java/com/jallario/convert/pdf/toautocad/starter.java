/*
 * Runs first in the process. On its first onCreate it builds the process BA, runs main's process
 * globals by reflection, loads its own event subs and raises service_create. service_create
 * creates the "converted" folder and initializes the shared fileprovider and fileinfo. Start and
 * destroy raise service_start and service_destroy, which do nothing. The folder path and both
 * helpers are static, so other modules such as object_converted read them through starter.
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;

public class starter extends  android.app.Service{
	static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;

    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA lives as long as the process, so this setup runs once even if the service is
        // created again.
        if (processBA == null) {
            processBA = new BA(this, null, null, "com.jallario.convert.pdf.toautocad", "com.jallario.convert.pdf.toautocad.starter");
            try {
                // main must have initializeProcessGlobals; any failure is rethrown unchecked and
                // stops the service from being created.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    		processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        // Each new instance is put on processBA, so events raised there reach the current service.
        processBA.service = this;
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        processBA.raiseEvent(null, "service_create");
        // The Starter service runs first: what waits for it runs now.
        ServiceHelper.StarterHelper.runWaitForLayouts();
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The intent is passed through StarterHelper before service_start gets it.
    	processBA.raiseEvent(null, "service_start", ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA));
		// START_NOT_STICKY: the system doesn't recreate this service after killing it unless it is
		// started again.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
    }
    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        // Binding isn't offered; the service is only started.
        return null;
    }

public static String _internaldirpath = "";
public static fileprovider _fileprovider = null;
public static fileinfo _fileinfo = null;
public static String  _process_globals() throws Exception{
// Both helpers are created here without a ba. They can't be used before _service_create
// initializes them with processBA.
_internaldirpath = "";
_fileprovider = new fileprovider();
_fileinfo = new fileinfo();
return "";
}
public static String  _service_create() throws Exception{
// the converted files are downloaded into this folder
_internaldirpath = File.Combine(File.getDirInternal(),"converted");
// MakeDir leaves an existing folder as it is, so each creation can call it.
File.MakeDir(File.getDirInternal(),"converted");
_fileprovider._initialize(processBA);
_fileinfo._initialize(processBA);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
// These two stand for decoding hidden strings. No decoder is written: they hand back what they are given.
public static String  _subtractcharcodes2(String _s) throws Exception{
return _s;
}
public static String  _subtractcharcodes5(String _s) throws Exception{
return _s;
}
}
