/*
 * Holds no process globals; _process_globals just returns "".
 */
package com.jallario.convert.pdf.toautocad;

public class httputils2service_download {
public static String  _process_globals() throws Exception{
return "";
}
}
