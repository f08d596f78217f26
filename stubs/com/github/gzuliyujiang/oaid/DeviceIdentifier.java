// Stand-in for the OAID library (com.github.gzuliyujiang.oaid), not had here: a device without an OAID service.
package com.github.gzuliyujiang.oaid;

import android.app.Application;

/** Registration has nothing to prepare on a device without an OAID service. */
public class DeviceIdentifier {
    public static void register(Application application) {
    }
}
