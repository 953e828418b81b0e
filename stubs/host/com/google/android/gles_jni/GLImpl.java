/* Stand-in for the device's GL context object on the test host (see README). */
package com.google.android.gles_jni;

import javax.microedition.khronos.opengles.GL;

/** Stand-in for the device's GL context object; drawing goes through Gdx.gl. */
public class GLImpl implements GL {
}
