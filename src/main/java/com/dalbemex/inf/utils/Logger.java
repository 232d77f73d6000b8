package com.dalbemex.inf.utils;

// Logging is disabled: every level is a no-op.
public class Logger {
	/**
	 * Callers still build their message strings even though nothing is output.
	 */
	public static void v(String message){
	}
	public static void e(String message){
	}
	public static void w(String message){
	}
	public static void i(String message){
	}
	public static void d(String message){
	}
	
}
