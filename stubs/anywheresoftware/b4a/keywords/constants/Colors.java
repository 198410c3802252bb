// Stand-in for B4A's Colors constants.
package anywheresoftware.b4a.keywords.constants;

public class Colors {
	public static final int Black = 0xFF000000;
	public static final int Cyan = 0xFF00FFFF;
	public static final int Magenta = 0xFFFF00FF;
}
