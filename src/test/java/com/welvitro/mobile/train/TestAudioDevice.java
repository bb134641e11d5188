/*
 * Provides one Java Sound mixer built as a dynamic proxy, and that mixer's getLine returns a proxy
 * Clip. Both proxies send every call to invoke, which counts start and loop calls in clipsStarted
 * and answers all other calls with neutral values. Tests read clipsStarted to see whether sound
 * was played.
 */
package com.welvitro.mobile.train;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.sound.sampled.Clip;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.spi.MixerProvider;

/**
 * A sound device for the tests (this machine has none): Java Sound finds it through
 * META-INF/services, and it counts the clips that MicroEmulator's players start.
 */
public class TestAudioDevice extends MixerProvider implements InvocationHandler {
	/**
	 * Static, and never reset here, so a test has to compare against the value it read before
	 * acting.
	 */
	static int clipsStarted = 0;

	private static final Mixer.Info INFO = new Mixer.Info("test", "test", "test device", "1") {
	};

	public Mixer.Info[] getMixerInfo() {
		return new Mixer.Info[] { INFO };
	}

	public Mixer getMixer(Mixer.Info info) {
		return (Mixer) Proxy.newProxyInstance(Mixer.class.getClassLoader(), new Class[] { Mixer.class }, this);
	}

	/**
	 * Serves both the Mixer and the Clip proxies and matches calls by method name only, so start
	 * or loop on either one counts. Other calls get a value by return type, for example isOpen
	 * gets true, getFrameLength gets 0, and object-returning methods get null.
	 */
	public Object invoke(Object proxy, Method method, Object[] args) {
		String name = method.getName();
		if (name.equals("getLine")) {
			return Proxy.newProxyInstance(Clip.class.getClassLoader(), new Class[] { Clip.class }, this);
		} else if (name.equals("start") || name.equals("loop")) {
			clipsStarted++;
		} else if (name.equals("getMixerInfo")) {
			return INFO;
		}
		Class<?> type = method.getReturnType();
		if (type == boolean.class) {
			return Boolean.TRUE;
		} else if (type == int.class) {
			return Integer.valueOf(0);
		} else if (type == long.class) {
			return Long.valueOf(0);
		}
		return type == float.class ? (Object) Float.valueOf(0) : null;
	}
}
