/*
 * Fakes the GPU for host tests with dynamic proxies: nothing is drawn, and GL20 ids come from one
 * static counter that keeps rising across calls.
 */
package com.pelrazo.duongpho.host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.graphics.GL20;

/**
 * Host stand-in for the GPU: a GL20 whose shaders compile and link, whose glGen and glCreate
 * calls give fresh ids, and which answers zero or empty elsewhere; and a GL10 that names itself
 * OpenGL ES 2.0, for AndroidGraphics.onSurfaceCreated.
 */
public class HostGL {
	static int lastId;

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(HostGL.class.getClassLoader(), new Class<?>[] {GL20.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						String name = method.getName();
						// Reports every shader compile and program link as successful without
						// compiling anything, unlike real GL.
						if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
							int pname = (Integer) args[1];
							((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
						} else if ((name.startsWith("glGen") || name.startsWith("glCreate")) && args != null
								&& args.length == 2 && args[1] instanceof IntBuffer) {
							IntBuffer ids = (IntBuffer) args[1];
							for (int i = 0; i < (Integer) args[0]; i++) ids.put(ids.position() + i, ++lastId);
						} else if ((name.startsWith("glGen") || name.startsWith("glCreate")) && method.getReturnType() == int.class) {
							return ++lastId;
						}
						return empty(method.getReturnType());
					}
				});
	}

	public static GL10 gl10() {
		return (GL10) Proxy.newProxyInstance(HostGL.class.getClassLoader(), new Class<?>[] {GL10.class},
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("glGetString")) return "OpenGL ES 2.0";
						return empty(method.getReturnType());
					}
				});
	}

	static Object empty(Class<?> type) {
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		if (type == float.class) return 0f;
		if (type == String.class) return "";
		return null;
	}
}
