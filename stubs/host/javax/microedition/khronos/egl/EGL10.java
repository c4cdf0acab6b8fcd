package javax.microedition.khronos.egl;

/**
 * Host stand-in for Android's EGL10 (same name, ahead of android-all on the test class path):
 * android-all's copy builds native EGL objects the host lacks. Its int constants are inlined by
 * the compiler into the classes using them, so only the object constants and methods are here.
 */
public interface EGL10 extends EGL {
	Object EGL_DEFAULT_DISPLAY = null;
	/**
	 * These are null here, while Android's EGL10 makes them objects wrapping handle 0.
	 */
	EGLDisplay EGL_NO_DISPLAY = null;
	EGLContext EGL_NO_CONTEXT = null;
	EGLSurface EGL_NO_SURFACE = null;

	boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] num);
	boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap);
	EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs);
	EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs);
	EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs);
	EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs);
	boolean eglDestroyContext(EGLDisplay display, EGLContext context);
	boolean eglDestroySurface(EGLDisplay display, EGLSurface surface);
	boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value);
	boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] num);
	EGLContext eglGetCurrentContext();
	EGLDisplay eglGetCurrentDisplay();
	EGLSurface eglGetCurrentSurface(int readdraw);
	EGLDisplay eglGetDisplay(Object display);
	int eglGetError();
	boolean eglInitialize(EGLDisplay display, int[] version);
	boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context);
	boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value);
	String eglQueryString(EGLDisplay display, int name);
	boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value);
	boolean eglReleaseThread();
	boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface);
	boolean eglTerminate(EGLDisplay display);
	boolean eglWaitGL();
	boolean eglWaitNative(int engine, Object bindTarget);
}
