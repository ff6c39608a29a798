/*
 * A listener that callers invoke with no argument, an index or any object, and that ignores
 * whatever is not overridden.
 */
package com.brivavan.util;

/**
 * Every overload has an empty body, so a subclass overrides only the ones it needs.
 */
public class Callback {

	public void callback() {
		
	}
	
	public void callback(int index) {
		
	}
	
	public void callback(Object data) {
		
	}
	
}
