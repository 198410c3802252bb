/*
 * Holds no process globals; _process_globals only returns an empty string.
 */
package com.jallario.convert.pdf.toautocad;

public class downloadservice {
public static String  _process_globals() throws Exception{
return "";
}
}
