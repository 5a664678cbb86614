/*
 * Calls plugin methods by name through reflection, so the SDK can be built without the plugin
 * classes present.
 */
package com.telrodor.pluginx.utils;

import java.lang.reflect.InvocationTargetException;

/**
 * 通过反射调用插件中的方法。类由给定的ClassLoader加载，参数类型须与方法声明完全一致；
 * 任何失败只记录日志并返回null。
 */
public class PluginUtils {

	public static Object invokeMethod(ClassLoader classLoader, String className, String methodName, Object target, Class<?>[] types, Object[] args) {
		try {
			// With initialize set to true, the class's static initializers run here the first time
			// it is used.
			Class<?> clazz = Class.forName(className, true, classLoader);
			return clazz.getMethod(methodName, types).invoke(target, args);
		} catch (InvocationTargetException e) {
			TelrodorUtils.printExceptionLog(e.getCause());
		} catch (Exception e) {
			TelrodorUtils.printExceptionLog(e);
		}
		return null;
	}

	public static Object invokeStaticMethod(ClassLoader classLoader, String className, String methodName, Class<?>[] types, Object[] args) {
		// A null target is what Method.invoke expects for static methods.
		return invokeMethod(classLoader, className, methodName, null, types, args);
	}
}
