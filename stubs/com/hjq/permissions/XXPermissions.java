// Stand-in for the XXPermissions library: asks Android for the permissions not yet granted, through a headless fragment of its own,
// and answers the callback with the user's answer.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Arrays;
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
		RequestFragment f = new RequestFragment();
		f.permissions = denied.toArray(new String[0]);
		f.callback = callback;
		((Activity) context).getFragmentManager().beginTransaction().add(f, null).commitAllowingStateLoss();
	}

	public static class RequestFragment extends Fragment {
		String[] permissions;
		OnPermissionCallback callback;

		@Override
		public void onCreate(android.os.Bundle state) {
			super.onCreate(state);
			requestPermissions(permissions, 1);
		}

		// never: the user chose not to be asked again.
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
			ArrayList<String> denied = new ArrayList<String>();
			boolean never = false;
			for (int i = 0; i < names.length; i++)
				if (results[i] != PackageManager.PERMISSION_GRANTED) {
					denied.add(names[i]);
					never |= !shouldShowRequestPermissionRationale(names[i]);
				}
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			// A request that is only partly granted gets just onDenied here, where XXPermissions
			// also calls onGranted with the granted permissions and all set to false.
			if (denied.isEmpty())
				callback.onGranted(Arrays.asList(names), true);
			else
				callback.onDenied(denied, never);
		}
	}

	// Opens the app's settings page, where the permissions can be granted.
	public static void startPermissionActivity(Context context, List<String> permissions) {
		context.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", context.getPackageName(), null)));
	}
}
