/*
 * Holds no process globals; _process_globals returns "" and sets up nothing.
 */
package com.jallario.convert.pdf.toautocad;

public class httputils2service_uploaddata {
public static String  _process_globals() throws Exception{
return "";
}
}
