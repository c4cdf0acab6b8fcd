package javax.microedition.khronos.egl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL;

/**
 * Host stand-in for Android's EGLContext (same name, ahead of android-all on the test class
 * path): getEGL() gives an EGL10 that reports one OpenGL ES 2.0 config and succeeds at the rest,
 * instead of android-all's native EGL.
 */
public abstract class EGLContext {
	private static final EGL EGL_INSTANCE = (EGL) Proxy.newProxyInstance(EGLContext.class.getClassLoader(),
			new Class<?>[] {EGL10.class}, new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) {
					// Any request gets one config here, while Android's EGL matches the
					// attributes.
					if (method.getName().equals("eglChooseConfig")) {
						EGLConfig[] configs = (EGLConfig[]) args[2];
						if (configs != null && configs.length > 0) configs[0] = new EGLConfig() {};
						((int[]) args[4])[0] = 1;
					}
					Class<?> type = method.getReturnType();
					if (type == boolean.class) return true;
					if (type == int.class) return 0x3000; // EGL_SUCCESS
					return null;
				}
			});

	public static EGL getEGL() {
		return EGL_INSTANCE;
	}

	public abstract GL getGL();
}
