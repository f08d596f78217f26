// Stand-in for the outside com.Stack guard around the system's secure settings, not had here.
package com;

import android.content.ContentResolver;
import android.provider.Settings;

/** Reads a secure setting of the system. */
public class Stack {
    public static String secureGetString(ContentResolver resolver, String name) {
        return Settings.Secure.getString(resolver, name);
    }
}
