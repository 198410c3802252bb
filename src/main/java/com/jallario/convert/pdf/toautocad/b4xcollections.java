/*
 * Holds no process globals: _process_globals does nothing and returns "".
 */
package com.jallario.convert.pdf.toautocad;

public class b4xcollections {
public static String  _process_globals() throws Exception{
return "";
}
}
