// Stand-in for the OAID library (com.github.gzuliyujiang.oaid), not had here: a device without an OAID service.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

/** Asking for the OAID answers at once that this device has no OAID service. */
public class DeviceID {
    public static void getOAID(Context context, IGetter getter) {
        // Always fails here, whereas the library can report the device's OAID.
        getter.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
