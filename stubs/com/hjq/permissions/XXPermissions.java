// Stand-in for the XXPermissions library: asks Android for the permissions not yet granted and answers the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
	private final Context context;
	private final ArrayList<String> permissions = new ArrayList<String>();

	private XXPermissions(Context context) {
		this.context = context;
	}

	public static XXPermissions with(Context context) {
		return new XXPermissions(context);
	}

	public XXPermissions permission(String permission) {
		permissions.add(permission);
		return this;
	}

	public void request(OnPermissionCallback callback) {
		ArrayList<String> denied = new ArrayList<String>();
		for (String p : permissions)
			if (context.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED)
				denied.add(p);
		if (denied.isEmpty()) {
			callback.onGranted(permissions, true);
			return;
		}
		if (context instanceof Activity)
			((Activity) context).requestPermissions(denied.toArray(new String[0]), 1);
		callback.onDenied(denied, false);
	}

	// Opens the app's settings page, where the permissions can be granted.
	public static void startPermissionActivity(Context context, List<String> permissions) {
		context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)));
	}
}
