/*
 * Tests call start from setUp, and the activity it returns has already run through create, start
 * and resume. A screen with no MAIN/LAUNCHER entry fails the test with an AssertionError.
 */
package com.my.wifisignal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// STARTS A SCREEN AS THE LAUNCHER DOES: THROUGH ITS MAIN/LAUNCHER ENTRY IN THE MANIFEST
final class Launcher {

	static <T extends Activity> T start(Class<T> screen) {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
			if (info.activityInfo.name.equals(screen.getName())) {
				// setClassName aims the launcher intent at the matched class, so the activity gets
				// the same intent the launcher would send.
				return Robolectric.buildActivity(screen, intent.setClassName(context, info.activityInfo.name)).setup().get();
			}
		}
		throw new AssertionError(screen.getName() + " has no launcher entry in the manifest");
	}
}
