package com.peltevik.andrtrain;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the device's OpenGL ES 1.0, which no machine here has: a GL10 that accepts every
 * call the renderer makes, hands out texture names from glGenTextures, and does nothing else.
 */
public final class StubGL {

	private StubGL() {
	}

	public static GL10 create() {
		int[] next = { 1 };
		return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glGenTextures")) {
						int[] names = (int[]) args[1];
						for (int i = 0; i < (Integer) args[0]; i++) {
							names[(Integer) args[2] + i] = next[0]++;
						}
					}
					return null;
				});
	}
}
