/*
 * Holds the external storage root path, ending in a slash.
 */
package com.zalrinex.camera.main;

import android.os.Environment;

public class StoragePaths {
  public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/";
}
