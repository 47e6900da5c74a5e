// Stand-in for the phone's EGL context (android-all's EGLContextImpl needs the GPU driver): it
// stands before android-all on the test class path. It holds no GL of its own.
package com.google.android.gles_jni;

import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL;

public class EGLContextImpl extends EGLContext {

	final long mEGLContext;

	public EGLContextImpl(long ctx) {
		mEGLContext = ctx;
	}

	@Override
	public GL getGL() {
		// Null here; Android's context returns its GL.
		return null;
	}
}
