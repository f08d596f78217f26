/*
 * Checks DeviceUtil's permission and network checks under Robolectric. Between asserts, each test
 * changes the shadow state: the granted permissions, the default network's activity, or an app
 * op's mode.
 */
package com.huawei.hianalytics;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void networkNeedsThePermissionAndAnActiveNetwork() {
        // The Robolectric application starts without this permission, so isNetworkConnected
        // reports false even though the shadow has a network.
        assertFalse(DeviceUtil.hasPermission(app, Manifest.permission.ACCESS_NETWORK_STATE));
        assertFalse(DeviceUtil.isNetworkConnected(app));

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        assertTrue(DeviceUtil.hasPermission(app, Manifest.permission.ACCESS_NETWORK_STATE));
        assertTrue(DeviceUtil.isNetworkConnected(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The permission is still granted here, so this false result comes only from the default
        // network being inactive.
        shadowOf(cm).setDefaultNetworkActive(false);
        assertFalse(DeviceUtil.isNetworkConnected(app));
    }

    @Test
    public void aPermissionWithAnAppOpAlsoNeedsTheOpAllowed() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        shadowOf(app).grantPermissions(permission);
        assertTrue(DeviceUtil.hasPermission(app, permission));

        // Setting the fine-location app op to MODE_IGNORED for this uid and package makes
        // hasPermission false while the permission itself stays granted.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_FINE_LOCATION,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertFalse(DeviceUtil.hasPermission(app, permission));
    }
}
