// Stand-in for AndroidSVG's com.caverock.androidsvg.SVGParseException.
package com.caverock.androidsvg;

public class SVGParseException extends Exception {
	public SVGParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
