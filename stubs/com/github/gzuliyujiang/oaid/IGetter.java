// Stand-in for the OAID library (com.github.gzuliyujiang.oaid), not had here: a device without an OAID service.
package com.github.gzuliyujiang.oaid;

/** Hears the device's OAID, or why there is none. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
