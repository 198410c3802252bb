/*
 * Keeps a consent status and two interstitial ad wrappers for the rest of the app. _initialize
 * sets the status to "UNKNOWN" and creates both wrappers; it must run before any other call, since
 * every other call uses ba or a wrapper. The consent and privacy calls don't wait on anything:
 * each returns through _completed with its result already in place, and the consent form also sets
 * the status to "OBTAINED". An interstitial is loaded with main._inter_unit_id under the event
 * prefix "iad".
 */
package com.jallario.convert.pdf.toautocad;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;

// Consent and ads over the ad library (a stand-in in stubs/: no network, no real ads).
public class adsutils {
public BA ba;
public String _consentstatus = "";
public AdViewWrapper.InterstitialAdWrapper _interstitial = null;
public AdViewWrapper.InterstitialAdWrapper _appopenad = null;
public String  _initialize(BA _ba) throws Exception{
ba = new BA(_ba, this);
_consentstatus = "UNKNOWN";
_interstitial = new AdViewWrapper.InterstitialAdWrapper();
_appopenad = new AdViewWrapper.InterstitialAdWrapper();
return "";
}
public boolean IsInitialized() {
return ba != null;
}
public String  _getconsentstatus() throws Exception{
return _consentstatus;
}
public boolean  _isprivacyoptionsrequired() throws Exception{
return false;
}
// No consent form can be shown without the ad service: consent counts as obtained.
public Common.ResumableSubWrapper  _showconsentform(boolean _force) throws Exception{
_consentstatus = "OBTAINED";
return _completed(true);
}
public Common.ResumableSubWrapper  _showprivacyoptionsform() throws Exception{
return _completed(true);
}
/**
 * Builds a ResumableSub_Completed and resumes it at once, so the wrapper is returned with its
 * result already set and a caller waiting on it gets that value at once.
 */
public Common.ResumableSubWrapper  _completed(boolean _success) throws Exception{
ResumableSub_Completed rsub = new ResumableSub_Completed(_success);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Completed extends BA.ResumableSub {
boolean _success;
public ResumableSub_Completed(boolean _success) {
this._success = _success;
}
@Override
public void resume(BA ba, Object[] result) throws Exception{
Common.ReturnFromResumableSub(this,_success);
}
}
public String  _createinterstitialad(int _index) throws Exception{
_interstitial.Initialize(ba,"iad",main._inter_unit_id);
_interstitial.LoadAd(ba);
return "";
}
public String  _showinterstitialad() throws Exception{
// Show is called only when the loaded ad reports ready; otherwise the call does nothing.
if (_interstitial.getReady()) {
_interstitial.Show(ba);
}
return "";
}
public String  _initappopenad(String _unitid,Object _target,String _eventname) throws Exception{
_appopenad.Initialize(ba,_eventname,_unitid);
_appopenad.LoadAd(ba);
return "";
}
}
