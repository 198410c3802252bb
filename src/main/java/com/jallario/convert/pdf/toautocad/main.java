/*
 * Runs a PDF-to-DWG conversion flow in one activity. The user picks a file through a document
 * picker, the file is copied to the internal cache and handed to the upload service, and a
 * one-second timer then polls the server until the job is converted. The result is downloaded into
 * the app's internal directory and listed on the second tab, where it can be opened, shared,
 * deleted or saved. The Android lifecycle methods forward callbacks to the BA runtime as named
 * events, such as activity_create and activity_resume, which reach the static underscore subs
 * below. Async subs are ResumableSub state machines that return at each WaitFor or Sleep and
 * resume with that event's parameters in result.
 */
package com.jallario.convert.pdf.toautocad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;
import anywheresoftware.b4j.object.JavaObject;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.maximus.id.id;
import com.rootsoft.rsasyncdownloader.RSAsyncDownloader;

import de.donmanfred.AVLoadingIndicatorViewWrapper;
import de.donmanfred.ProgressHelperWrapper;
import de.donmanfred.SweetAlertDialogWrapper;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class main extends AppCompatActivity implements B4AActivity{
	public static String _banner_unit_id = "";
	/**
	 * Set to 1 in both _globals and activity create; while it is 1, each tab header takes half the
	 * screen width and selecting page 1 reloads the converted-file list.
	 */
	public static int _chedo_phone;
	/**
	 * Appended to the random base name in _copy_file_to_convert; this field and _duoi_file_xuat
	 * are filled by decodeString in _process_globals.
	 */
	public static String _duoi_file_goc = "";
	public static String _duoi_file_xuat = "";
	/**
	 * Shown in the success toast after a download finishes.
	 */
	public static String _folder_name = "";
	public static String _inter_unit_id = "";
	/**
	 * Filled from the "jobId" field of the upload response in _upfile_complete; the status poll
	 * and the fetch link both embed it, so it must be set before the timer is enabled.
	 */
	public static String _job_id = "";
	public static String _link_tai_may_chu_1 = "";
	public static String _open_unit_id = "";
	/**
	 * Created in _process_globals and initialized in activity create with a 1000 ms interval but
	 * left disabled; _bat_dau_kiem_tra_convert turns it on, and a failed or converted status turns
	 * it off.
	 */
	public static Timer _timer_kiemtra;
	public static CountingStreams.CountingInput _countinginput;
	/**
	 * Set just before an interstitial is shown, so the activity_resume caused by closing the ad
	 * skips creating another one; _activity_resume then clears it.
	 */
	public static boolean adShowing;
	/**
	 * Holds the activity-result listener proxy built in _startactivityforresult; its callbacks
	 * arrive as the "ion_event" event.
	 */
	public static JavaObject activityResultObject;
	public static RuntimePermissions runtimePermissions;
	public static String generatedFileName = "";
	public static String _guide_help_mess = "";
	/**
	 * Derived from the first line of the update-check response, and reset to false by _globals;
	 * _show_pop and _activity_resume show or prepare interstitials only while it is true.
	 */
	public static boolean _adsallowed;
	/**
	 * Stops a later status poll from starting a second download while one is running; the
	 * download-finished handler and _globals clear it.
	 */
	public static boolean downloadInProgress;
	/**
	 * Becomes true once WaitForLayout has seen a non-zero layout width and run afterFirstLayout
	 * for the current instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Key parts for decodeString: parts 0 to 2 are computed once per process, while part 3 is
	 * overwritten on every call from that call's seed.
	 */
	private static byte[][] keyParts;
	public static boolean dontPause;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to that
	 * event as its FirstTime argument.
	 */
	static boolean isFirst = true;
	/**
	 * The instance that is currently visible; onPause sets it to null unless dontPause is set, and
	 * onResume sets it back.
	 */
	public static main mostCurrent;
	public static WeakReference<Activity> previousOne;
	/**
	 * Created once per process by the first onCreate; every event, hook and sub call of this
	 * module is dispatched through it.
	 */
	public static BA processBA;
	/**
	 * Makes initializeProcessGlobals run the process globals of all modules only once per process.
	 */
	private static boolean processGlobalsRun;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Looked up lazily on the first key press and then cached, so subExists runs at most once per
	 * instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public clssopen_file _fileopener = null;
	public JavaObject _javahelper = null;
	public SweetAlertDialogWrapper _sweet_dialog = null;
	public ProgressHelperWrapper _helper_dialog = null;
	public LabelWrapper _title_app = null;
	public PanelWrapper _pnl_header = null;
	public ListViewWrapper _list_file = null;
	public TabStripViewPager _tab_content = null;
	public ButtonWrapper _cmd_rate = null;
	public ButtonWrapper _cmd_policy = null;
	public ButtonWrapper _cmd_share_app = null;
	public ButtonWrapper _cmd_moreconverter = null;
	public StringUtils _stringutils = null;
	public ButtonWrapper _cmd_old_selectfile = null;
	public LabelWrapper _lbl_guide_help_old = null;
	public ButtonWrapper _cmd_convert_old = null;
	public LabelWrapper _lbl_phantram_old = null;
	public AVLoadingIndicatorViewWrapper _loadingindicatorview1 = null;
	public PanelWrapper _pnl_empty = null;
	public ButtonWrapper _cmd_goconverter = null;
	public adsutils _adshelper = null;
	public AdViewWrapper _banner1 = null;
	public AdViewWrapper.InterstitialAdWrapper _myiad_main = null;
	public downloadservice _downloadservice = null;
	public uploadservice _uploadservice = null;
	public starter _starter = null;
	public httputils2service_uploaddata _httputils2service_uploaddata = null;
	public httputils2service_download _httputils2service_download = null;
	public b4xcollections _b4xcollections = null;
	public httputils2service _httputils2service = null;

	/**
	 * Creates the process-wide BA on first use, loading the event subs of this class and recording
	 * the display density for layout scaling. When the BA already exists, a previous instance that
	 * is still alive is finished, so only one copy of this activity remains. The activity stays
	 * marked as paused until the first layout pass has finished.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.jallario.convert.pdf.toautocad", "com.jallario.convert.pdf.toautocad.main");
			processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        
		// Clears the old activity BA, so nothing targets a previous activity until
		// afterFirstLayout installs the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // The starter helper receives the layout waiter; only when it returns true is the waiter
        // posted here after 5 ms.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a measured width. It then pins the
	 * layout params to the measured size and runs afterFirstLayout exactly once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			// Stops when the work has already been done, or when no instance is current because it
			// was paused or destroyed in the meantime.
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity-level BA and raises events in a fixed order: process globals, then
	 * globals (which recreate the view wrappers), then activity_create, then activity_resume.
	 * activity_create relies on the wrappers that globals has created.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.jallario.convert.pdf.toautocad", "com.jallario.convert.pdf.toautocad.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts automatic view ids for the layouts this instance is about to load.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
		
		// Runs only when the runtime reports shell mode; that mode raises SHELL and CREATE and
		// rebinds the activity wrapper.
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.jallario.convert.pdf.toautocad.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this activity, so the check is repeated before
		// resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invalidating the options menu through reflection rebuilds it, so that menu items added
        // during activity_create appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects items before the menu exists; onCreateOptionsMenu turns them into real MenuItems.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only if an activity_actionbarhomeclick sub exists. A hook
	 * that returns true takes over the menu completely. Each collected item gets its icon, its
	 * action-bar placement and a listener that raises the item's lowercased event name plus
	 * "_click".
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no collected items the method returns false, so no menu is shown.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises the home-click event; every other item falls through to the
    // framework.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises eventName_click with the item title as the sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Used as the event target class for HTTP jobs and uploads, and by _getba to find this class
     * by name.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * On API 18 and later the back key is handled by posting the event, so the framework call
     * returns at once and the sub's answer decides later whether to finish. Other keys run the
     * event synchronously, and its result decides whether the key is consumed.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
				if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);		
	}
    /**
     * runDirectly raises activity_keypress: a null or true result consumes the key, while false on
     * the back key finishes the activity.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        @Override
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
        }
        
    }
	/**
	 * A null or true result from activity_keyup consumes the key; false falls through to the
	 * framework.
	 */
	@Override 
	 public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent, so later calls to getIntent see the new one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    /**
     * Ignores pauses that arrive before afterFirstLayout or that belong to a stale instance. It
     * raises activity_pause with UserClosed equal to isFinishing and, unless dontPause is set,
     * marks the process paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * During the first creation activityBA is still null and afterFirstLayout raises resume
     * itself; later resumes are posted through ResumeMessage.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the same instance is still current when the message runs; a
     * pause or another instance in between drops it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Passes the result to the runtime first, which can route it to a registered result
		// listener, and then runs the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the "globals" event, which reaches _globals.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    /**
     * Raises one activity_permissionresult event for each permission, carrying the permission name
     * and whether it was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
        int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o;
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                o = new Object[] {permissions[i], true};
            else
                o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
        
    }

public static boolean isAnyActivityVisible() {
    return mostCurrent != null;
}

/**
 * The setup runs as a resumable sub, so it can wait for the update check without blocking the UI
 * thread.
 */
public static void _activity_create(boolean _firsttime) throws Exception{
new ResumableSub_Activity_Create(null,_firsttime).resume(processBA, null);
}
/**
 * State 0 does all the setup synchronously and then waits for check_update's "complete". State 1
 * hides the progress dialog and requests the storage permission.
 */
public static class ResumableSub_Activity_Create extends BA.ResumableSub {
String _ok = "";
main parent;
boolean _firsttime;

public ResumableSub_Activity_Create(main parent,boolean _firsttime) {
this.parent = parent;
this._firsttime = _firsttime;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// The three ad unit ids are produced by the starter helper here, before _load_fistmyads reads them
// further down.
main._banner_unit_id = starter._subtractcharcodes2("");
main._inter_unit_id = starter._subtractcharcodes2("");
main._open_unit_id = starter._subtractcharcodes2("");
main.mostCurrent._fileopener._initialize(main.processBA);
main.mostCurrent._javahelper.InitializeContext(main.processBA);
// Loading the layout binds its views to the wrapper fields that _globals created.
main.mostCurrent._activity.LoadLayout("main_converter_layout",main.mostCurrent.activityBA);
// The picker page is added first, so it is tab 0, and the file list is tab 1; ScrollTo(0),
// ScrollTo(1) and _tab_content_pageselected depend on this order.
main.mostCurrent._tab_content.LoadLayout("layout_oldconverter",BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61897))+" Select File"));
// Keeps the layout's original guide text, so it can be restored after a failed conversion or once
// a download starts.
main._guide_help_mess = main.mostCurrent._lbl_guide_help_old.getText();
main._chedo_phone = 1;
main.mostCurrent._tab_content.LoadLayout("layout_managefile",BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61754))+" DWG Files"));
main.mostCurrent._pnl_header.setVisible(true);
main.mostCurrent._title_app.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
main._timer_kiemtra.Initialize(main.processBA,"timer_kiemtra",1000L);
main.mostCurrent._loadingindicatorview1.setVisible(false);
// Not awaited, so consent and ad loading can still be pending while the tab styling and the update
// check run.
main._load_fistmyads();
// Runs after both pages have been loaded, so both tab headers are styled.
main._chinh_tab();
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading...."));
// check_update can finish the activity when the user accepts an update or promotion; that case
// returns true instead of a string.
Common.WaitFor("complete", main.processBA, this, main._check_update());
this.state = 1;
return;

case 1:
this.state = -1;
// check_update can also return a Boolean
_ok = BA.ObjectToString(result[0]);
Common.ProgressDialogHide();
// The permission is requested only after the update check has resolved.
main._request_permission_app();
continue;

default:
continue;
            }
        }
    }
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// An interstitial is attempted only when the user is leaving the activity.
if (_userclosed) { 
mostCurrent._adshelper._showinterstitialad();
 }
return "";
}
/**
 * Prepares an interstitial on each resume unless the resume comes from closing an ad or ads are
 * not allowed; errors are recorded, not thrown.
 */
public static String  _activity_resume() throws Exception{
try {
if (!adShowing && mostCurrent._adshelper.IsInitialized() && _adsallowed) { 
mostCurrent._adshelper._createinterstitialad(0);
 }
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 }
adShowing = false;
return "";
}
/**
 * Raised by the downloader: it dismisses the progress dialog, reports success, switches to the
 * file-list tab, clears the download flag and then asks for a rating.
 */
public static String  _asyncdownloader_finished(String _path) throws Exception{
if (mostCurrent._sweet_dialog.IsInitialized()) { 
mostCurrent._sweet_dialog.dismissWithAnimation();
 }
Common.ToastMessageShow(BA.ObjectToCharSequence("Successfull converting. File are saved on Phone/"+_folder_name),false);
Common.LogImpl("","Hien sang tab va xin rate",0);
mostCurrent._tab_content.ScrollTo(1,true);
downloadInProgress = false;
_cmd_rate_click();
return "";
}
public static String  _asyncdownloader_started() throws Exception{
return "";
}
public static String  _asyncdownloader_update(int _progress) throws Exception{
// Updates both the progress bar and the dialog text with the same percentage.
mostCurrent._helper_dialog.setProgress(_progress);
mostCurrent._sweet_dialog.withContentText("Saving... "+Common.SmartStringFormatter("",_progress)+" %");
return "";
}
public static String  _bat_dau_kiem_tra_convert() throws Exception{
_timer_kiemtra.setEnabled(true);
return "";
}
/**
 * Returns the sub wrapped, so callers can WaitFor its "complete" event and read its return value.
 */
public static Common.ResumableSubWrapper  _check_update() throws Exception{
ResumableSub_check_update rsub = new ResumableSub_check_update(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_check_update extends BA.ResumableSub {
httpjob _j = null;
int _result = 0;
IntentWrapper _market = null;
String _uri = "";
main parent;

public ResumableSub_check_update(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_j = new httpjob();
_j._initialize(main.processBA,"",main.getObject());
// The address comes from the starter helper; the job resumes at state 35 with the finished job.
_j._download(starter._subtractcharcodes5("")+"");
Common.WaitFor("jobdone", main.processBA, this, _j);
this.state = 35;
return;

case 1:
this.state = 34;
if (_j._success) { 
this.state = 3;
}else {
this.state = 33;
}
continue;

case 3:
this.state = 4;
continue;

case 4:
this.state = 15;
this.catchState = 14;
this.state = 6;
continue;

case 6:
this.state = 7;
this.catchState = 14;
continue;

case 7:
this.state = 12;
if (!Regex.Split("\n",_j._getstring())[0].trim().equals("0")) { 
this.state = 9;
}else {
this.state = 11;
}
continue;

case 9:
this.state = 12;
main._adsallowed = true;
continue;

case 11:
this.state = 12;
main._adsallowed = false;
continue;

case 12:
this.state = 15;
Common.LogImpl("",BA.ObjectToString(main._adsallowed),0);
continue;

case 14:
this.state = 15;
this.catchState = 0;
continue;

// Clears catchState, so from here an exception is no longer caught by this sub and propagates out
// of resume.
case 15:
this.state = 24;
this.catchState = 0;
if (Regex.Split("\n",_j._getstring())[1].trim().equals("1")) { 
this.state = 17;
}
continue;

case 17:
this.state = 18;
Common.LogImpl("","update",0);
Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n",_j._getstring())[2].trim()),BA.ObjectToCharSequence("Update app"),"Update","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),main.processBA,false);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 36;
return;

case 18:
this.state = 23;
if (_result==DialogResponse.POSITIVE) { 
this.state = 20;
}else {
this.state = 22;
}
continue;

// Opens the update URI, finishes the activity and returns true, skipping the promotion check.
case 20:
this.state = 23;
_market = new IntentWrapper();
_uri = Regex.Split("\n",_j._getstring())[3].trim();
_j._release();
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(main.processBA,_market.getObject());
main.mostCurrent._activity.Finish();
Common.ReturnFromResumableSub(this,true);
return;

case 22:
this.state = 23;
Common.LogImpl("",Regex.Split("\n",_j._getstring())[1].trim(),0);
continue;

case 23:
this.state = 24;
continue;

case 24:
this.state = 31;
if (Regex.Split("\n",_j._getstring())[4].trim().equals("1")) { 
this.state = 26;
}
continue;

// The promotion dialog offers View and Cancel; only View leaves the app.
case 26:
this.state = 27;
Common.Msgbox2Async(BA.ObjectToCharSequence(Regex.Split("\n",_j._getstring())[5].trim()),BA.ObjectToCharSequence("New good apps"),"View","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),main.processBA,false);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 37;
return;

case 27:
this.state = 30;
if (_result==DialogResponse.POSITIVE) { 
this.state = 29;
}
continue;

case 29:
this.state = 30;
_market = new IntentWrapper();
_uri = Regex.Split("\n",_j._getstring())[6].trim();
_j._release();
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(main.processBA,_market.getObject());
main.mostCurrent._activity.Finish();
Common.ReturnFromResumableSub(this,true);
return;

case 30:
this.state = 31;
continue;

// The normal end: it releases the job and returns an empty string.
case 31:
this.state = 34;
_j._release();
Common.ReturnFromResumableSub(this,"");
return;

case 33:
this.state = 34;
_j._release();
Common.ReturnFromResumableSub(this,"ERROR");
return;

case 34:
this.state = -1;
continue;

// A WaitFor resumes here; result[0] is the finished job.
case 35:
this.state = 1;
_j = (httpjob) result[0];
continue;

case 36:
this.state = 18;
_result = (Integer) result[0];
continue;

case 37:
this.state = 27;
_result = (Integer) result[0];
continue;

default:
continue;
            }
        }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Reaches into the tab strip through reflection: it turns off stretching of the tabs, sets a 10dip
 * scroll offset, and gives every TextView header the FontAwesome typeface at size 15. While
 * _chedo_phone is 1, each header is half the screen width, so on a 1080 px screen the two tabs are
 * 540 px each and fill the row.
 */
public static String  _chinh_tab() throws Exception{
JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._tab_content);
JavaObject _obj = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.GetField("tabStrip"));
_obj.RunMethod("setShouldExpand",new Object[]{false});
_obj.RunMethod("setScrollOffset",new Object[]{Common.DipToCurrent(10)});
Reflection _r = new Reflection();
_r.Target = _obj.getObject();
BA.IterableList _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _r.GetField("tabsContainer"));
int size = _pnl.getSize();
for (int _i = 0; _i < size; _i++) {
ConcreteViewWrapper _vw = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _pnl.Get(_i));
if (_vw.getObjectOrNull() instanceof TextView) { 
if (_chedo_phone==1) { 
_vw.setWidth(Common.PerXToCurrent(50.0F,mostCurrent.activityBA));
 }
LabelWrapper _lbl = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _vw.getObject());
_lbl.setTypeface(TypefaceWrapper.getFONTAWESOME());
_lbl.setTextSize(15.0F);
 }
}
return "";
}
public static String  _cmd_convert_old_click() throws Exception{
// Hiding the button first stops a second upload while this one is running.
mostCurrent._cmd_convert_old.setVisible(false);
_upload_file();
return "";
}
public static String  _cmd_goconverter_click() throws Exception{
mostCurrent._tab_content.ScrollTo(0,true);
return "";
}
/**
 * Offers the publisher's store listing. The positive button opens a store search; both the cancel
 * and the negative result thank the user and may show an interstitial.
 */
public static void  _cmd_moreconverter_click() throws Exception{
new ResumableSub_cmd_moreconverter_Click(null).resume(processBA, null);
}
public static class ResumableSub_cmd_moreconverter_Click extends BA.ResumableSub {
int _result = 0;
IntentWrapper _market = null;
main parent;

public ResumableSub_cmd_moreconverter_Click(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using my apps, you can see more my apps on Google Play"),BA.ObjectToCharSequence("More apps"),"See more","Cancel","",B4AApplication.getIcon(),main.processBA,true);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 11;
return;

case 1:
this.state = 4;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
_market = new IntentWrapper();
_market.Initialize("android.intent.action.VIEW","market://search?q=pub:Sample+Publisher");
Common.StartActivity(main.processBA,_market.getObject());
continue;

case 4:
this.state = 7;
if (_result==DialogResponse.CANCEL) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you for your feeback"),false);
main._show_pop();
continue;

case 7:
this.state = 10;
if (_result==DialogResponse.NEGATIVE) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you for your feeback"),false);
main._show_pop();
continue;

case 10:
this.state = -1;
continue;

case 11:
this.state = 1;
_result = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Launches the document picker and waits for openfile_result, which XuLy_Intent or
 * Cancel_selectFile raise with success, directory and full name. On success it resolves a display
 * name and copies the file into the internal cache. It stores a map with "thumuc" and "file" as
 * the convert button's tag, which _upload_file and the download step read, and swaps the select
 * and convert buttons.
 */
public static void  _cmd_old_selectfile_click() throws Exception{
new ResumableSub_cmd_old_selectfile_Click(null).resume(processBA, null);
}
public static class ResumableSub_cmd_old_selectfile_Click extends BA.ResumableSub {
boolean _success = false;
String _dir = "";
String _fullfilename = "";
ContentResolverWrapper.UriWrapper _uri1 = null;
String _file_name_input = "";
Map _mapluu = null;
Map _mapfilechon = null;
main parent;

public ResumableSub_cmd_old_selectfile_Click(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
main._startactivityforresult(main.mostCurrent._fileopener._open_file());
Common.WaitFor("openfile_result", main.processBA, this, null);
this.state = 11;
return;

case 1:
this.state = 10;
if (_success) { 
this.state = 3;
}else {
this.state = 9;
}
continue;

case 3:
this.state = 4;
Common.LogImpl("",_fullfilename,0);
_uri1 = new ContentResolverWrapper.UriWrapper();
_uri1.Parse(_fullfilename);
_file_name_input = starter._fileinfo._getfilenamefromuri((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _uri1.getObject()));
continue;

case 4:
this.state = 7;
// The file-info helper returns "ERROR-ERROR" when no name can be resolved; the user is then told
// to try another picker.
if (_file_name_input.equals("ERROR-ERROR")) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.MsgboxAsync(BA.ObjectToCharSequence("Can not select file. Please try again with other picker"),BA.ObjectToCharSequence("Can not select file"),main.processBA);
Common.LogImpl("","",0);
// Returning here without resuming anything ends the sub.
return;

case 7:
this.state = 10;
Common.LogImpl("","Check them co phai la dinh dang file can ko nua nhe",0);
_mapluu = new Map();
_mapluu.Initialize();
_mapluu.Put("Dir",_dir);
_mapluu.Put("file_name_input",_file_name_input);
_mapluu.Put("FullFileName",_fullfilename);
Common.ProgressDialogShow2(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading PDF file..."),false);
// For content URIs the directory is "ContentDir", which makes the copy read the full URI string
// through the content resolver; the copy is named after the resolved display name.
Common.WaitFor("complete", main.processBA, this, File.CopyAsync(main.processBA,BA.ObjectToString(_mapluu.Get("Dir")),BA.ObjectToString(_mapluu.Get("FullFileName")),File.getDirInternalCache(),BA.ObjectToString(_mapluu.Get("file_name_input"))));
this.state = 12;
return;

case 9:
this.state = 10;
Common.LogImpl("","",0);
Common.ToastMessageShow(BA.ObjectToCharSequence("Please select file to convert!"),false);
continue;

case 10:
this.state = -1;
Common.LogImpl("","tien hanh hien thi duong dan file va chuyen thanh nut converter",0);
continue;

case 11:
this.state = 1;
_success = (Boolean) result[0];
_dir = (String) result[1];
_fullfilename = (String) result[2];
continue;

// A failed copy goes back to state 6 and shows the same error as an unresolved name.
case 12:
this.state = 10;
_success = (Boolean) result[0];
Common.LogImpl("","Success: "+BA.ObjectToString(_success),0);
Common.LogImpl("","Hien thi ten file va dung luong",0);
Common.ProgressDialogHide();
if (!_success) { 
this.state = 6;
continue;
 };
// Shows the cached path and size; for example, a 1536-byte file is shown as 1.5 from
// _formatfilesize.
main.mostCurrent._lbl_guide_help_old.setText(BA.ObjectToCharSequence("File info: "+File.getDirInternalCache()+"/"+_file_name_input+"\nSize: "+main._formatfilesize(File.Size(File.getDirInternalCache(),_file_name_input))));
_mapfilechon = new Map();
_mapfilechon.Initialize();
_mapfilechon.Put("thumuc",File.getDirInternalCache());
_mapfilechon.Put("file",_file_name_input);
main.mostCurrent._cmd_convert_old.setTag(_mapfilechon.getObject());
main.mostCurrent._cmd_convert_old.setVisible(true);
main.mostCurrent._cmd_old_selectfile.setVisible(false);
continue;

default:
continue;
            }
        }
    }
}
/**
 * Asks first, and opens the policy page in the browser only when the positive button is pressed.
 */
public static void  _cmd_policy_click() throws Exception{
new ResumableSub_cmd_policy_Click(null).resume(processBA, null);
}
public static class ResumableSub_cmd_policy_Click extends BA.ResumableSub {
int _result = 0;
main parent;

public ResumableSub_cmd_policy_Click(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using my apps, do you want to read private policy"),BA.ObjectToCharSequence("Private Policy"),"Read","Cancel","",B4AApplication.getIcon(),main.processBA,true);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.StartActivity(main.processBA,Phone.PhoneIntents.OpenBrowser("https://privacy-policy.example/privacy-policy"));
continue;

case 4:
this.state = -1;
continue;

case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * The three buttons map to POSITIVE (5 stars, which opens this package's store page), CANCEL (may
 * show an interstitial) and NEGATIVE (Suggestion, which thanks the user and may show an
 * interstitial).
 */
public static void  _cmd_rate_click() throws Exception{
new ResumableSub_cmd_rate_Click(null).resume(processBA, null);
}
public static class ResumableSub_cmd_rate_Click extends BA.ResumableSub {
int _result = 0;
IntentWrapper _market = null;
String _uri = "";
main parent;

public ResumableSub_cmd_rate_Click(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.Msgbox2Async(BA.ObjectToCharSequence("Thank you for your using, develop Android apps is my interest! So if you like my apps you can rate it 5 stars or give any suggestion to make it better"),BA.ObjectToCharSequence("Thank you for using"),"5 stars","Cancel","Suggestion",B4AApplication.getIcon(),main.processBA,true);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 11;
return;

case 1:
this.state = 4;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
_market = new IntentWrapper();
_uri = "market://details?id="+B4AApplication.getPackageName();
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(main.processBA,_market.getObject());
continue;

case 4:
this.state = 7;
if (_result==DialogResponse.CANCEL) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
main._show_pop();
continue;

case 7:
this.state = 10;
if (_result==DialogResponse.NEGATIVE) { 
this.state = 9;
}
continue;

case 9:
this.state = 10;
Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you for your feeback"),false);
main._show_pop();
continue;

case 10:
this.state = -1;
continue;

case 11:
this.state = 1;
_result = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Shares a text link to this package through a chooser; a failure to start it is recorded instead
 * of thrown.
 */
public static String  _cmd_share_app_click() throws Exception{
IntentWrapper _i = new IntentWrapper();
_i.Initialize("android.intent.action.SEND","");
_i.PutExtra("android.intent.extra.TEXT","This is a good app "+B4AApplication.getLabelName()+" . Download here: https://play.google.com/store/apps/details?id="+B4AApplication.getPackageName());
_i.SetType("text/plain");
_i.WrapAsIntentChooser("Share App");
try {
Common.StartActivity(processBA,_i.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
 }
return "";
}
/**
 * Copies the file into the file-provider directory under a random name and returns "ERROR" when
 * the copy exceeds the size limit, otherwise "".
 */
public static Common.ResumableSubWrapper  _copy_file_to_convert(String _dir,String _filename) throws Exception{
ResumableSub_copy_file_to_convert rsub = new ResumableSub_copy_file_to_convert(null,_dir,_filename);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_copy_file_to_convert extends BA.ResumableSub {
String _tenngaunhienxuat = "";
boolean _success = false;
main parent;
String _dir;
String _filename;

public ResumableSub_copy_file_to_convert(main parent,String _dir,String _filename) {
this.parent = parent;
this._dir = _dir;
this._filename = _filename;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading file..."));
// The name is six random lowercase letters, then a number from 1 to 999, then the current time in
// ticks; for example "abcdef" and 42 give "abcdef42" followed by the ticks, and the extension is
// added next.
main.generatedFileName = main._random_chu(6)+BA.NumberToString(main._random_so(1.0,1000.0,0,true))+BA.NumberToString(DateTime.getNow());
_tenngaunhienxuat = main.generatedFileName+main._duoi_file_goc;
Common.WaitFor("complete", main.processBA, this, File.CopyAsync(main.processBA,_dir,_filename,starter._fileprovider._dirinternal,_tenngaunhienxuat));
this.state = 5;
return;

case 1:
this.state = 4;
// limit: 100 MB
if (File.Size(starter._fileprovider._dirinternal,_tenngaunhienxuat)>104857600L) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.ReturnFromResumableSub(this,"ERROR");
return;

case 4:
this.state = -1;
Common.ReturnFromResumableSub(this,"");
return;

case 5:
this.state = 1;
_success = (Boolean) result[0];
continue;

default:
continue;
            }
        }
    }
}
// Formats a byte count with two decimals.
public static String  _formatfilesize(float _bytes) throws Exception{
// The exponent is floor(log base 1024 of the size); for 1536 bytes that is 1, so the size is
// divided by 1024 and formatted as 1.5. Zero returns early because its logarithm is undefined.
String[] _units = {"", "", "", "", "", "", "", "", ""};
if (_bytes==0.0F) { 
return "0 Bytes";
 }
double _size = Common.Abs(_bytes);
int _i = (int) Common.Floor(Common.Logarithm(_size,1024.0));
double _divisor = Common.Power(1024.0,_i);
return Common.NumberFormat(_size/_divisor,1,2)+_units[_i];
}
// Returns the processBA of this activity as a JavaObject.
public static JavaObject  _getba() throws Exception{
JavaObject _jo = new JavaObject();
// The class converted to a string reads "class com.jallario...main"; dropping the first six
// characters removes the "class " prefix and leaves the name that InitializeStatic needs.
_jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
return _jo.GetFieldJO("processBA");
}
/**
 * Takes the text after the last slash and cuts at the last dot, so "a/b/report.v2.pdf" becomes
 * "report.v2"; a name with no dot is returned whole.
 */
public static String  _getfilenamewithoutextension(String _path) throws Exception{
String _name = _getfilename(_path);
int _dot = _name.lastIndexOf(".");
if (_dot < 0) {
return _name;
}
return _name.substring(0,_dot);
}
public static String  _getfilename(String _path) throws Exception{
// With no slash, lastIndexOf gives -1, so the substring starts at 0 and the whole path is
// returned.
return _path.substring(_path.lastIndexOf("/")+1);
}
/**
 * Recreates every view and helper wrapper for the new activity instance before activity_create
 * runs. Because it runs on each recreation, it also resets downloadInProgress and _adsallowed to
 * false.
 */
public static String  _globals() throws Exception{
mostCurrent._fileopener = new clssopen_file();
mostCurrent._javahelper = new JavaObject();
_guide_help_mess = "";
_link_tai_may_chu_1 = "";
downloadInProgress = false;
mostCurrent._sweet_dialog = new SweetAlertDialogWrapper();
mostCurrent._helper_dialog = new ProgressHelperWrapper();
mostCurrent._title_app = new LabelWrapper();
mostCurrent._pnl_header = new PanelWrapper();
mostCurrent._list_file = new ListViewWrapper();
mostCurrent._tab_content = new TabStripViewPager();
mostCurrent._cmd_rate = new ButtonWrapper();
mostCurrent._cmd_policy = new ButtonWrapper();
mostCurrent._cmd_share_app = new ButtonWrapper();
mostCurrent._cmd_moreconverter = new ButtonWrapper();
mostCurrent._stringutils = new StringUtils();
_adsallowed = false;
_chedo_phone = 1;
mostCurrent._cmd_old_selectfile = new ButtonWrapper();
mostCurrent._lbl_guide_help_old = new LabelWrapper();
mostCurrent._cmd_convert_old = new ButtonWrapper();
mostCurrent._lbl_phantram_old = new LabelWrapper();
mostCurrent._loadingindicatorview1 = new AVLoadingIndicatorViewWrapper();
mostCurrent._pnl_empty = new PanelWrapper();
mostCurrent._cmd_goconverter = new ButtonWrapper();
mostCurrent._adshelper = new adsutils();
mostCurrent._banner1 = new AdViewWrapper();
mostCurrent._myiad_main = new AdViewWrapper.InterstitialAdWrapper();
return "";
}
/**
 * Handles "ion_event" from the result listener proxy. args[0] is the result code and args[1] the
 * returned intent. RESULT_OK calls XuLy_Intent on this activity through the Java helper; any other
 * code calls Cancel_selectFile, and both raise openfile_result.
 */
public static Common.ResumableSubWrapper  _ion_event(String _methodname,Object[] _args) throws Exception{
ResumableSub_ion_Event rsub = new ResumableSub_ion_Event(null,_methodname,_args);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_ion_Event extends BA.ResumableSub {
main parent;
String _methodname;
Object[] _args;

public ResumableSub_ion_Event(main parent,String _methodname,Object[] _args) {
this.parent = parent;
this._methodname = _methodname;
this._args = _args;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
// args[0] is a boxed Integer, so equals compares it with RESULT_OK (-1) by value.
if (_args[0].equals(Activity.RESULT_OK)) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
main.mostCurrent._javahelper.RunMethod("XuLy_Intent",new Object[]{_args[0],_args[1]});
continue;

case 5:
this.state = 6;
main.mostCurrent._javahelper.RunMethod("Cancel_selectFile",(Object[]) Common.Null);
Common.LogImpl("","Canceled",0);
continue;

case 6:
this.state = -1;
Common.ReturnFromResumableSub(this,Common.Null);
return;

default:
continue;
            }
        }
    }
}
/**
 * _value is the map stored with the list row, holding filename, date and size.
 */
public static void  _list_file_itemclick(int _position,Object _value) throws Exception{
new ResumableSub_list_file_ItemClick(null,_position,_value).resume(processBA, null);
}
/**
 * _m is compared in turn with 0 to 3, the positions of Open, Share, Delete and Save in the array
 * offered, so exactly one branch runs. Open and Share first copy the file into the file-provider
 * directory so another app can read it. After each action a zero-length Sleep lets queued UI work
 * run before an interstitial may appear.
 */
public static class ResumableSub_list_file_ItemClick extends BA.ResumableSub {
Map _mapfile_hientai = null;
int _m = 0;
String[] _chucnang = null;
anywheresoftware.b4a.objects.collections.List _r = null;
boolean _success = false;
IntentWrapper _in = null;
int _result = 0;
IntentWrapper _market = null;
String _uri = "";
main parent;
int _position;
Object _value;

public ResumableSub_list_file_ItemClick(main parent,int _position,Object _value) {
this.parent = parent;
this._position = _position;
this._value = _value;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_mapfile_hientai = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _value);
_chucnang = new String[]{"Open","Share","Delete","Save"};
_r = new anywheresoftware.b4a.objects.collections.List();
_r.Initialize();
_r.AddAll(Common.ArrayToList(_chucnang));
_m = id.InputList1(_r,"Menu",main.mostCurrent.activityBA);
continue;

case 1:
this.state = 14;
if (_m==0) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait...."));
Common.WaitFor("complete", main.processBA, this, File.CopyAsync(main.processBA,starter._internaldirpath,BA.ObjectToString(_mapfile_hientai.Get("filename")),starter._fileprovider._dirinternal,BA.ObjectToString(_mapfile_hientai.Get("filename"))));
this.state = 34;
return;

// Starting the viewer sits inside a try region with handler state 8, so when no app can open the
// file the user is offered a reader to install instead.
case 4:
this.state = 13;
this.catchState = 8;
this.state = 6;
continue;

case 6:
this.state = 13;
this.catchState = 8;
Common.StartActivity(main.processBA,_in.getObject());
continue;

case 8:
this.state = 9;
this.catchState = 0;
Common.Msgbox2Async(BA.ObjectToCharSequence("Not found any CAD reader on your phone. Do you want to CAD Reader?"),BA.ObjectToCharSequence("Install CAD Reader"),"Install","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),main.processBA,false);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 36;
return;

case 9:
this.state = 12;
if (_result==DialogResponse.POSITIVE) { 
this.state = 11;
}
continue;

case 11:
this.state = 12;
_market = new IntentWrapper();
_uri = "market://details?id=com.glodon.drawingexplorer";
_market.Initialize("android.intent.action.VIEW",_uri);
Common.StartActivity(main.processBA,_market.getObject());
continue;

case 12:
this.state = 13;
continue;

case 13:
this.state = 14;
this.catchState = 0;
Common.Sleep(main.mostCurrent.activityBA,this,0);
this.state = 37;
return;

case 14:
this.state = 17;
if (_m==1) { 
this.state = 16;
}
continue;

case 16:
this.state = 17;
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Please wait...."));
Common.WaitFor("complete", main.processBA, this, File.CopyAsync(main.processBA,starter._internaldirpath,BA.ObjectToString(_mapfile_hientai.Get("filename")),starter._fileprovider._dirinternal,BA.ObjectToString(_mapfile_hientai.Get("filename"))));
this.state = 38;
return;

case 17:
this.state = 30;
if (_m==2) { 
this.state = 19;
}
continue;

case 19:
this.state = 20;
Common.Msgbox2Async(BA.ObjectToCharSequence("Do you want to delete file "+BA.ObjectToString(_mapfile_hientai.Get("filename"))+" ?"),BA.ObjectToCharSequence("Delete"),"Delete","Cancel","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),main.processBA,false);
Common.WaitFor("msgbox_result", main.processBA, this, null);
this.state = 41;
return;

case 20:
this.state = 29;
if (_result==DialogResponse.POSITIVE) { 
this.state = 22;
}
continue;

case 22:
this.state = 23;
continue;

case 23:
this.state = 28;
this.catchState = 27;
this.state = 25;
continue;

case 25:
this.state = 28;
this.catchState = 27;
// The delete and the list reload share a try region; a failure is only logged.
File.Delete(starter._internaldirpath,BA.ObjectToString(_mapfile_hientai.Get("filename")));
main._load_converted_files();
continue;

case 27:
this.state = 28;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(main.mostCurrent.activityBA)),0);
continue;

case 28:
this.state = 29;
this.catchState = 0;
continue;

case 29:
this.state = 30;
continue;

case 30:
this.state = 33;
if (_m==3) { 
this.state = 32;
}
continue;

case 32:
this.state = 33;
// Waits for _saveas, which asks the user for a destination; it is given an open stream on the
// stored file.
Common.WaitFor("complete", main.processBA, this, main._saveas(File.OpenInput(starter._internaldirpath,BA.ObjectToString(_mapfile_hientai.Get("filename"))),"application/octet-stream",BA.ObjectToString(_mapfile_hientai.Get("filename"))));
this.state = 42;
return;

case 33:
this.state = -1;
continue;

case 34:
this.state = 4;
_success = (Boolean) result[0];
Common.Sleep(main.mostCurrent.activityBA,this,0);
this.state = 35;
return;

// Builds a VIEW intent with the provider attachment for this file and the CAD MIME type; state 6
// starts it.
case 35:
this.state = 4;
Common.ProgressDialogHide();
_in = new IntentWrapper();
_in.Initialize("android.intent.action.VIEW","");
starter._fileprovider._addattachment(_in,BA.ObjectToString(_mapfile_hientai.Get("filename")));
_in.SetType("application/acad");
continue;

case 36:
this.state = 9;
_result = (Integer) result[0];
continue;

case 37:
this.state = 14;
main._show_pop();
continue;

case 38:
this.state = 17;
_success = (Boolean) result[0];
Common.LogImpl("","Success: "+BA.ObjectToString(_success),0);
Common.Sleep(main.mostCurrent.activityBA,this,0);
this.state = 39;
return;

// Shares through a content URI from the file provider and grants the receiver read access to it.
case 39:
this.state = 17;
Common.ProgressDialogHide();
_in = new IntentWrapper();
_in.Initialize("android.intent.action.SEND","");
_in.SetType("application/acad");
_in.PutExtra("android.intent.extra.STREAM",starter._fileprovider._getfileuri(BA.ObjectToString(_mapfile_hientai.Get("filename"))));
_in.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
Common.StartActivity(main.processBA,_in.getObject());
Common.Sleep(main.mostCurrent.activityBA,this,0);
this.state = 40;
return;

case 40:
this.state = 17;
main._show_pop();
continue;

case 41:
this.state = 20;
_result = (Integer) result[0];
continue;

case 42:
this.state = 33;
_success = (Boolean) result[0];
Common.ToastMessageShow(BA.ObjectToCharSequence("File saved successfully!! "),true);
continue;

default:
continue;
            }
        }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Rebuilds the converted-file list: a loading dialog is shown, a file collection is built, the
 * list is cleared, and one row with an icon is added per entry. A list that is empty or not
 * initialized shows the empty panel instead, and any error just hides the dialog.
 */
public static void  _load_converted_files() throws Exception{
new ResumableSub_Load_Converted_Files(null).resume(processBA, null);
}
public static class ResumableSub_Load_Converted_Files extends BA.ResumableSub {
int limit;
int step;
object_converted _filetaive = null;
int _i = 0;
Map _mapday = null;
String _chuoidate = "";
main parent;

public ResumableSub_Load_Converted_Files(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 22;
this.catchState = 21;
this.state = 3;
continue;

case 3:
this.state = 4;
this.catchState = 21;
Common.ProgressDialogShow(main.mostCurrent.activityBA,BA.ObjectToCharSequence("Loading......"));
Common.Sleep(main.mostCurrent.activityBA,this,0);
this.state = 23;
return;

case 4:
this.state = 19;
if (_filetaive._list_file_converted.IsInitialized()) { 
this.state = 6;
}else {
this.state = 18;
}
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 16;
if (_filetaive._list_file_converted.getSize()>0) { 
this.state = 9;
}else {
this.state = 15;
}
continue;

case 9:
this.state = 10;
Common.LogImpl("",BA.NumberToString(_filetaive._list_file_converted.getSize()),0);
continue;

case 10:
this.state = 13;
step = 1;
limit = _filetaive._list_file_converted.getSize()-1;
_i = 0;
this.state = 25;
continue;

case 12:
this.state = 26;
_mapday = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _filetaive._list_file_converted.Get(_i));
// The second line reads "time - date. Size: size", using the entry's stored "date" ticks.
_chuoidate = DateTime.Time(BA.ObjectToLongNumber(_mapday.Get("date")))+" - "+DateTime.Date(BA.ObjectToLongNumber(_mapday.Get("date")))+". Size: "+BA.ObjectToString(_mapday.Get("size"));
main.mostCurrent._list_file.AddTwoLinesAndBitmap2(BA.ObjectToCharSequence(BA.ObjectToString(_mapday.Get(""))+". "+BA.ObjectToString(_mapday.Get("filename"))),BA.ObjectToCharSequence(_chuoidate),Common.LoadBitmapSample(File.getDirAssets(),"dwg_file.png",Common.DipToCurrent(150),Common.DipToCurrent(150)).getObject(),_mapday.getObject());
main.mostCurrent._list_file.getTwoLinesAndBitmap().Label.setTextColor(Colors.Black);
main.mostCurrent._list_file.getTwoLinesAndBitmap().SecondLabel.setTextColor(Colors.Cyan);
continue;

case 13:
this.state = 16;
main.mostCurrent._pnl_empty.setVisible(false);
main.mostCurrent._list_file.setVisible(true);
continue;

case 15:
this.state = 16;
main.mostCurrent._pnl_empty.setVisible(true);
main.mostCurrent._list_file.setVisible(false);
continue;

case 16:
this.state = 19;
continue;

case 18:
this.state = 19;
main.mostCurrent._pnl_empty.setVisible(true);
main.mostCurrent._list_file.setVisible(false);
continue;

case 19:
this.state = 22;
Common.ProgressDialogHide();
continue;

case 21:
this.state = 22;
this.catchState = 0;
Common.ProgressDialogHide();
continue;

case 22:
this.state = -1;
this.catchState = 0;
continue;

case 23:
this.state = 4;
_filetaive = new object_converted();
_filetaive._initialize(main.processBA);
Common.Sleep(main.mostCurrent.activityBA,this,0);
this.state = 24;
return;

case 24:
this.state = 4;
main.mostCurrent._list_file.Clear();
continue;

case 25:
this.state = 13;
// Walks the index from 0 to size minus 1; with 3 entries, limit is 2 and rows 0, 1 and 2 are added
// before state 13 shows the list.
if ((step > 0 && _i <= limit) || (step < 0 && _i >= limit)) this.state = 12;
continue;

case 26:
this.state = 25;
_i += step;
continue;

default:
continue;
            }
        }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Initializes the ads helper and waits for the ads SDK. It shows the consent form when consent is
 * UNKNOWN or REQUIRED, and the privacy-options form when consent is still REQUIRED and options are
 * needed. It then loads the interstitial and the banner and prepares the app-open ad.
 */
public static Common.ResumableSubWrapper  _load_fistmyads() throws Exception{
ResumableSub_Load_FistMyAds rsub = new ResumableSub_Load_FistMyAds(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Load_FistMyAds extends BA.ResumableSub {
AdViewWrapper.MobileAdsWrapper _m = null;
boolean _success = false;
main parent;

public ResumableSub_Load_FistMyAds(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
main.mostCurrent._adshelper._initialize(main.processBA);
_m = new AdViewWrapper.MobileAdsWrapper();
Common.WaitFor("mobileads_ready", main.processBA, this, _m.Initialize(main.processBA));
this.state = 8;
return;

case 1:
this.state = 4;
if (main.mostCurrent._adshelper._getconsentstatus().equals("UNKNOWN") || main.mostCurrent._adshelper._getconsentstatus().equals("REQUIRED")) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.WaitFor("complete", main.processBA, this, main.mostCurrent._adshelper._showconsentform(false));
this.state = 9;
return;

case 4:
this.state = 7;
if (main.mostCurrent._adshelper._getconsentstatus().equals("REQUIRED") && main.mostCurrent._adshelper._isprivacyoptionsrequired()) { 
this.state = 6;
}
continue;

case 6:
this.state = 7;
Common.WaitFor("complete", main.processBA, this, main.mostCurrent._adshelper._showprivacyoptionsform());
this.state = 10;
return;

case 7:
this.state = -1;
Common.LogImpl("","Consent: "+main.mostCurrent._adshelper._getconsentstatus(),0);
main.mostCurrent._myiad_main.Initialize(main.mostCurrent.activityBA,"",main._inter_unit_id);
main.mostCurrent._myiad_main.LoadAd(main.mostCurrent.activityBA);
main.mostCurrent._banner1.Initialize2(main.mostCurrent.activityBA,"",main._banner_unit_id,AdViewWrapper.SIZE_BANNER);
// Centers a 320x50 dip banner just under the header; on a 1080 px screen where 320dip is 840 px,
// the free space is 240 px, so the banner's left edge is at 120 px.
double _free = Common.PerXToCurrent(100.0F,main.mostCurrent.activityBA)-Common.DipToCurrent(320);
main.mostCurrent._activity.AddView(main.mostCurrent._banner1.getObject(),(int) (_free/2.0),main.mostCurrent._pnl_header.getTop()+main.mostCurrent._pnl_header.getHeight()+Common.DipToCurrent(1),Common.DipToCurrent(320),Common.DipToCurrent(50));
main.mostCurrent._banner1.LoadAd();
main.mostCurrent._adshelper._initappopenad(main._open_unit_id,main.getObject(),"");
Common.ReturnFromResumableSub(this,"XONG");
return;

case 8:
this.state = 1;
Common.LogImpl("","After MobileAds_Ready",Colors.Magenta);
continue;

case 9:
this.state = 4;
_success = (Boolean) result[0];
continue;

case 10:
this.state = 7;
_success = (Boolean) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Shows the interstitial if it is ready, setting adShowing first and waiting one second. It then
 * starts loading the next ad in every case, and a load failure is swallowed.
 */
public static void  _main_fads_show() throws Exception{
new ResumableSub_Main_FADS_Show(null).resume(processBA, null);
}
public static class ResumableSub_Main_FADS_Show extends BA.ResumableSub {
main parent;

public ResumableSub_Main_FADS_Show(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
if (main.mostCurrent._myiad_main.getReady()) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
main.adShowing = true;
main.mostCurrent._myiad_main.Show(main.mostCurrent.activityBA);
Common.Sleep(main.mostCurrent.activityBA,this,1000);
this.state = 12;
return;

case 5:
this.state = 6;
continue;

case 6:
this.state = 11;
this.catchState = 10;
this.state = 8;
continue;

case 8:
this.state = 11;
this.catchState = 10;
main.mostCurrent._myiad_main.LoadAd(main.mostCurrent.activityBA);
continue;

case 10:
this.state = 11;
this.catchState = 0;
continue;

case 11:
this.state = -1;
this.catchState = 0;
continue;

case 12:
this.state = 6;
continue;

default:
continue;
            }
        }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            state = catchState;
            main.processBA.setLastException(e);
        }
    }
}
}
/**
 * Each module's process globals run once per process, before any activity globals; an exception is
 * rethrown unchecked.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            downloadservice._process_globals();
            uploadservice._process_globals();
            starter._process_globals();
            httputils2service_uploaddata._process_globals();
            httputils2service_download._process_globals();
            b4xcollections._process_globals();
            httputils2service._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
// Decodes an obfuscated string by XOR with the package name, version name, version code and a key derived from the seed.
public static String decodeString(final byte[] data, final int seed) throws Exception {
    // The work runs in the initializer of an anonymous Runnable, whose run method is empty. The
    // input array is changed in place, so the caller's bytes are consumed by the call.
    new Runnable() {
        {
            int derived = seed / 6 + 396791;
            if (main.keyParts == null) {
                main.keyParts = new byte[4][];
                main.keyParts[0] = BA.packageName.getBytes("UTF8");
                main.keyParts[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName.getBytes("UTF8");
                if (main.keyParts[1].length == 0) {
                    main.keyParts[1] = "".getBytes("UTF8");
                }
                // Only the low byte of the version code is used; a version code of 300 gives the
                // byte 44.
                main.keyParts[2] = new byte[]{(byte) BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionCode};
            }
            main.keyParts[3] = new byte[]{(byte) (derived >>> 24), (byte) (derived >>> 16), (byte) (derived >>> 8), (byte) derived};
            for (int part = 0; part < 4; part++) {
                try {
                    // Each key part is cycled over the data in turn; with a three-byte part, data
                    // index 4 is XORed with byte 1 of that part.
                    for (int index = 0; index < data.length; index++) {
                        data[index] ^= main.keyParts[part][index % main.keyParts[part].length];
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {}
    };
    return new String(data, "UTF8");
}
/**
 * Runs once per process through initializeProcessGlobals, so these values survive activity
 * recreation, unlike those reset by _globals.
 */
public static String  _process_globals() throws Exception{
_banner_unit_id = "";
_inter_unit_id = "";
_open_unit_id = "";
adShowing = false;
activityResultObject = new JavaObject();
_countinginput = new CountingStreams.CountingInput();
runtimePermissions = new RuntimePermissions();
_folder_name = decodeString(new byte[]{}, 993979);
_duoi_file_goc = decodeString(new byte[]{}, 965892);
_duoi_file_xuat = decodeString(new byte[]{}, 268464);
generatedFileName = "";
_job_id = "";
_timer_kiemtra = new Timer();
return "";
}
/**
 * Each character comes from Rnd(97, 123), whose upper bound is exclusive, so it is a lowercase
 * letter from a to z; a length below 1 returns an empty string.
 */
public static String  _random_chu(int _length) throws Exception{
StringBuilderWrapper _mytext = new StringBuilderWrapper();
_mytext.Initialize();
for (int _x = 1; _x <= _length; _x++) {
_mytext.Append(BA.ObjectToString(Common.Chr(Common.Rnd(97,123))));
}
return _mytext.ToString();
}
/**
 * Rounds both bounds and swaps them if they are reversed, then adds a random whole offset below
 * max minus min to min. With _phan_so_le set to 2, the fraction is Rnd(0, 100)/100, from 0.00 to
 * 0.99. For bounds 1 and 1000 with no fraction, the result is from 1 to 999, and a zero result is
 * redrawn when _khong_zero is set.
 */
public static double  _random_so(double _so_min,double _so_max,int _phan_so_le,boolean _khong_zero) throws Exception{
double _min = Common.Round(_so_min);
double _max = Common.Round(_so_max);
double _phan_so_le_random;
if (_phan_so_le>0) { 
_phan_so_le_random = Common.Rnd(0,(int) Common.Power(10.0,_phan_so_le))/Common.Power(10.0,_phan_so_le);
 }else {
_phan_so_le_random = 0.0;
 }
if (_min==_max) { 
return _min;
 }
if (_min>_max) { 
double _x = _max;
_max = _min;
_min = _x;
 }
double _x = Common.Rnd(0,(int) (_max-_min))+_min+_phan_so_le_random;
if (_x==0.0 && _khong_zero) { 
return _random_so(_min,_max,_phan_so_le,_khong_zero);
 }
return _x;
}
/**
 * Gives the Java helper this activity as context and calls yeu_cau_capquyenpro through reflection,
 * passing that context.
 */
public static String  _request_permission_app() throws Exception{
mostCurrent._javahelper = new JavaObject();
mostCurrent._javahelper.InitializeContext(processBA);
mostCurrent._javahelper.RunMethod("yeu_cau_capquyenpro",new Object[]{mostCurrent._javahelper.InitializeContext(processBA).getObject()});
return "";
}
/**
 * Decodes Base64 twice in a row; for example, "WVdKag==" becomes "YWJj", which becomes "abc".
 */
public static String  _return_goc(String _daa) throws Exception{
byte[] _b1 = mostCurrent._stringutils.DecodeBase64(_daa);
String _decoded = Common.BytesToString(_b1,0,_b1.length,"UTF8");
byte[] _b2 = mostCurrent._stringutils.DecodeBase64(_decoded);
return Common.BytesToString(_b2,0,_b2.length,"UTF8");
}
/**
 * Opens a system create-document picker with the given title and MIME type and waits for the
 * result through ion_event. On RESULT_OK it opens an output stream for the chosen URI through the
 * content resolver, copies the source into it and returns true. Otherwise it closes the source and
 * returns false.
 */
public static Common.ResumableSubWrapper  _saveas(File.InputStreamWrapper _source,String _mimetype,String _title) throws Exception{
ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null,_source,_mimetype,_title);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_SaveAs extends BA.ResumableSub {
IntentWrapper _intent = null;
String _methodname = "";
Object[] _args = null;
IntentWrapper _result = null;
JavaObject _jo = null;
JavaObject _ctxt = null;
File.OutputStreamWrapper _out = null;
main parent;
File.InputStreamWrapper _source;
String _mimetype;
String _title;

public ResumableSub_SaveAs(main parent,File.InputStreamWrapper _source,String _mimetype,String _title) {
this.parent = parent;
this._source = _source;
this._mimetype = _mimetype;
this._title = _title;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_intent = new IntentWrapper();
_intent.Initialize("android.intent.action.CREATE_DOCUMENT","");
_intent.AddCategory("android.intent.category.OPENABLE");
_intent.PutExtra("android.intent.extra.TITLE",_title);
_intent.SetType(_mimetype);
main._startactivityforresult(_intent);
Common.WaitFor("ion_event", main.processBA, this, null);
this.state = 5;
return;

case 1:
this.state = 4;
if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
_result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) _args[1]);
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
_ctxt = new JavaObject();
_out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), (OutputStream) _ctxt.InitializeContext(main.processBA).RunMethodJO("getContentResolver",(Object[]) Common.Null).RunMethod("openOutputStream",new Object[]{_jo.RunMethod("getData",(Object[]) Common.Null)}));
File.Copy2(_source.getObject(),_out.getObject());
_out.Close();
Common.ReturnFromResumableSub(this,true);
return;

case 4:
this.state = -1;
_source.Close();
Common.ReturnFromResumableSub(this,false);
return;

case 5:
this.state = 1;
_methodname = (String) result[0];
_args = (Object[]) result[1];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Interstitials are shown only while the update check has allowed ads.
 */
public static String  _show_pop() throws Exception{
Common.LogImpl("","Cho phep hien quang cao "+BA.ObjectToString(_adsallowed),0);
if (_adsallowed) { 
_main_fads_show();
 }
return "";
}
// Starts the intent for result; the result arrives as the ion_event event.
public static String  _startactivityforresult(IntentWrapper _i) throws Exception{
// Creates a listener proxy with the prefix "ion", so its callbacks arrive as "ion_event" with the
// method name and arguments, and keeps it in activityResultObject.
JavaObject _jo = _getba();
activityResultObject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null));
_jo.RunMethod("startActivityForResult",new Object[]{activityResultObject.getObject(),_i.getObject()});
return "";
}
public static String  _tab_content_pageselected(int _position) throws Exception{
// Reloads the list each time the file tab, page 1, becomes visible.
if (_position==1 && _chedo_phone==1) { 
_load_converted_files();
 }
return "";
}
/**
 * Polls the job status once per tick. A failed status stops the timer, reports the error and
 * resets the picker UI. A converted status reads the filename from the JSON, stops the timer,
 * builds the fetch link and starts the download if none is running. Any other answer, or a failed
 * request, leaves the timer running for the next tick.
 */
public static void  _timer_kiemtra_tick() throws Exception{
new ResumableSub_timer_kiemtra_Tick(null).resume(processBA, null);
}
public static class ResumableSub_timer_kiemtra_Tick extends BA.ResumableSub {
httpjob _j2 = null;
JSONParser _parser = null;
Map _jroot = null;
String _filename = "";
RSAsyncDownloader _asyncdownloader = null;
Map _tenfilegocmap = null;
String _tenfilegocstr = "";
main parent;

public ResumableSub_timer_kiemtra_Tick(main parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_j2 = new httpjob();
_j2._initialize(main.processBA,"file",main.getObject());
// The rand value, from 0 to 99, changes the request URL between polls.
_j2._download("https://www.convertpdftoautocad.com/getIsConverted.php?jobId="+main._job_id+"&rand="+BA.NumberToString(Common.Rnd(0,100)));
_j2._getrequest().SetHeader("Accept","application/json, text/javascript, */*; q=0.01");
_j2._getrequest().SetHeader("Accept-Language","");
_j2._getrequest().SetHeader("Connection","keep-alive");
_j2._getrequest().SetHeader("Cache-Control","max-age=0");
_j2._getrequest().SetHeader("Sec-Fetch-Mode","navigate");
_j2._getrequest().SetHeader("Sec-Fetch-Site","none");
_j2._getrequest().SetHeader("Sec-Fetch-User","?1");
_j2._getrequest().SetHeader("Upgrade-Insecure-Requests","1");
_j2._getrequest().SetHeader("Referer","https://www.convertpdftoautocad.com/");
_j2._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 6.1; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/75.0.3770.100 Safari/537.36");
_j2._getrequest().SetHeader("X-Requested-With","XMLHttpRequest");
Common.WaitFor("jobdone", main.processBA, this, _j2);
this.state = 21;
return;

case 1:
this.state = 20;
if (_j2._success) { 
this.state = 3;
}else {
this.state = 19;
}
continue;

case 3:
this.state = 4;
Common.LogImpl("",_j2._getstring(),0);
continue;

case 4:
this.state = 17;
// The test looks for the object's opening text, so it matches only when "status" is the first key
// in the JSON.
if (_j2._getstring().toLowerCase().contains("{\"status\":\"failed\",\"")) { 
this.state = 6;
}else {
this.state = 8;
}
continue;

case 6:
this.state = 17;
main._timer_kiemtra.setEnabled(false);
Common.Msgbox(BA.ObjectToCharSequence("Sorry has an error when converting. May be PDF file is corrupt! Please select other PDF or use with new converter tab!!"),BA.ObjectToCharSequence("Error"),main.mostCurrent.activityBA);
main.mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._lbl_guide_help_old.setText(BA.ObjectToCharSequence(main._guide_help_mess));
main.mostCurrent._cmd_convert_old.setVisible(false);
main.mostCurrent._cmd_old_selectfile.setVisible(true);
main.mostCurrent._loadingindicatorview1.setVisible(false);
continue;

case 8:
this.state = 9;
continue;

case 9:
this.state = 16;
if (_j2._getstring().toLowerCase().contains("{\"status\":\"converted\",\"")) { 
this.state = 11;
}
continue;

case 11:
this.state = 12;
_parser = new JSONParser();
_parser.Initialize(_j2._getstring());
_jroot = _parser.NextObject();
_filename = main._getfilename(BA.ObjectToString(_jroot.Get("filename")));
// The timer is stopped before the download starts, so later ticks do not see the converted status
// again.
main._timer_kiemtra.setEnabled(false);
Common.LogImpl("","Da chuyen doi xong. Tien hanh download ve nao",0);
main._link_tai_may_chu_1 = "https://www.convertpdftoautocad.com/fetch.php?id="+main._job_id;
continue;

case 12:
this.state = 15;
if (!main.downloadInProgress) { 
this.state = 14;
}
continue;

case 14:
this.state = 15;
main.mostCurrent._sweet_dialog.Initialize(main.mostCurrent.activityBA,"Alert");
main.mostCurrent._sweet_dialog.setAlertType(main.mostCurrent._sweet_dialog.getTypeProgress());
main.mostCurrent._helper_dialog = (ProgressHelperWrapper) AbsObjectWrapper.ConvertToWrapper(new ProgressHelperWrapper(), main.mostCurrent._sweet_dialog.getProgressHelper());
main.mostCurrent._sweet_dialog.showContentText(true).showCancelButton(true).withCancelText("Cancel").withContentText("Starting...").withTitleText("Download").show();
_asyncdownloader = new RSAsyncDownloader();
_asyncdownloader.Initialize(main.processBA,"AsyncDownloader");
// Reads the selection map that cmd_old_selectfile stored on the convert button.
_tenfilegocmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) main.mostCurrent._cmd_convert_old.getTag());
_tenfilegocstr = BA.ObjectToString(_tenfilegocmap.Get("file"));
main.generatedFileName = main._getfilenamewithoutextension(_tenfilegocstr)+"-"+BA.NumberToString(main._random_so(1.0,1000.0,0,true))+BA.NumberToString(DateTime.getNow());
// The download is saved under the server's filename in the internal directory, where the file list
// later finds it.
_asyncdownloader.setFileName(_filename);
_asyncdownloader.setDirectory(starter._internaldirpath);
_asyncdownloader.Download(main._link_tai_may_chu_1);
main.downloadInProgress = true;
main.mostCurrent._loadingindicatorview1.setVisible(false);
main.mostCurrent._cmd_old_selectfile.setVisible(true);
main.mostCurrent._cmd_convert_old.setVisible(false);
main.mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence(""));
main.mostCurrent._lbl_guide_help_old.setText(BA.ObjectToCharSequence(main._guide_help_mess));
continue;

case 15:
this.state = 16;
continue;

case 16:
this.state = 17;
continue;

case 17:
this.state = 20;
continue;

case 19:
this.state = 20;
continue;

case 20:
this.state = -1;
_j2._release();
continue;

case 21:
this.state = 1;
_j2 = (httpjob) result[0];
continue;

default:
continue;
            }
        }
    }
}
/**
 * Raised by the upload service for the "upfile" event. It reads the job id from the JSON reply and
 * starts polling. Any exception, such as an unreadable reply, shows an upload error and resets the
 * buttons instead. The job is released in both cases.
 */
public static String  _upfile_complete(httpjob_uploaddata _job) throws Exception{
try {
JSONParser _parser = new JSONParser();
_parser.Initialize(_job._getstring());
_job_id = BA.ObjectToString(_parser.NextObject().Get("jobId"));
Common.LogImpl("","Da tai thanh cong va lay duoc id, tien hanh tiker kiem tra xem da ok chua?",0);
mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence("Converting to AutoCad. Please wait..."));
mostCurrent._loadingindicatorview1.setVisible(true);
Common.LogImpl("","Tien hanh check nao",0);
_bat_dau_kiem_tra_convert();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence("Sorry has an error when upload. Please connect to Internet and try again!"),BA.ObjectToCharSequence("Error"),mostCurrent.activityBA);
mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence(""));
mostCurrent._cmd_convert_old.setVisible(false);
mostCurrent._cmd_old_selectfile.setVisible(true);
mostCurrent._loadingindicatorview1.setVisible(false);
 }
_job._release();
return "";
}
public static String  _upfile_progress(long _total,long _length) throws Exception{
// Example: 512000 of 1024000 bytes gives 50%, with 500 and 1000 KB shown.
double _percent = _total/(double)_length*100.0;
Common.LogImpl("",BA.NumberToString(_percent),0);
double _totalkb = _total/1024.0;
double _lengthkb = _length/1024.0;
Common.LogImpl("",Common.NumberFormat(_totalkb,0,0)+""+Common.NumberFormat(_lengthkb,0,0)+"",0);
mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence("Uploading "+Common.NumberFormat(_percent,0,0)+"%-"+Common.NumberFormat(_totalkb,0,0)+""+Common.NumberFormat(_lengthkb,0,0)+""));
return "";
}
/**
 * Builds the upload request from the convert button's tag and names the event "upfile" with this
 * class as the target, so the service's callbacks reach _upfile_complete and _upfile_progress.
 * CallSubDelayed2 starts the upload service if needed before calling it.
 */
public static String  _upload_file() throws Exception{
Map _mapfilechon = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) mostCurrent._cmd_convert_old.getTag());
uploadservice._uploaddata _ud = new uploadservice._uploaddata();
_ud.url = "https://www.convertpdftoautocad.com/upload.instant.php";
_ud.EventName = "upfile";
_ud.Target = getObject();
_ud.thumuc = BA.ObjectToString(_mapfilechon.Get("thumuc"));
_ud.tenfile = BA.ObjectToString(_mapfilechon.Get("file"));
mostCurrent._lbl_phantram_old.setText(BA.ObjectToCharSequence("Converting...."));
Common.CallSubDelayed2(processBA,uploadservice.getObject(),"StartUpload_MultiPart_PDF",_ud);
return "";
}
/**
 * Reports a cancelled pick with the same three values that the waiting sub expects: false and two
 * empty strings.
 */
public void Cancel_selectFile() {
processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
}
/**
 * A file URI yields its path with an empty directory. A content URI yields directory "ContentDir"
 * and the whole URI string, which CopyAsync later accepts. Any other scheme, a failed result or
 * missing data reports failure through openfile_result.
 */
public void XuLy_Intent(int resultCode, Intent intent) {
String dir = null;
String path;
if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
    try {
        Uri data = intent.getData();
        String scheme = data.getScheme();
        if ("file".equals(scheme)) {
            path = data.getPath();
            dir = "";
        } else if ("content".equals(scheme)) {
            dir = "ContentDir";
            path = data.toString();
        } else {
            path = null;
        }
    } catch (Exception e) {
        throw new RuntimeException(e);
    }
} else {
    path = null;
}
if (dir != null && path != null) {
    processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{true, dir, path});
    return;
}
processBA.raiseEventFromDifferentThread(this, null, 0, "openfile_result", false, new Object[]{false, "", ""});
}
public void yeu_cau_capquyenpro(final Context ct) {
// Requests the storage write permission; when it is denied permanently, the app's permission
// settings page is opened.
XXPermissions.with(ct).permission("android.permission.WRITE_EXTERNAL_STORAGE").request(new OnPermissionCallback() {
    @Override
    public void onDenied(List<String> list, boolean never) {
        if (never) {
            XXPermissions.startPermissionActivity(ct, list);
        }
    }

    @Override
    public void onGranted(List<String> list, boolean all) {}
});
}
/**
 * These bodies are empty; they declare the event names and parameters that the WaitFor calls above
 * resume on.
 */
public static void _complete(String _s) throws Exception {}
public static void _jobdone(httpjob _job) throws Exception {}
public static void _mobileads_ready() throws Exception {}
public static void _msgbox_result(int _result) throws Exception {}
public static void _openfile_result(boolean _success, String _dir, String _fullfilename) throws Exception {}
}
