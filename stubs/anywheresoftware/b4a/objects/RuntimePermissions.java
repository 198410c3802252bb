// Stand-in for B4A's RuntimePermissions: the app only creates it.
package anywheresoftware.b4a.objects;

public class RuntimePermissions {
}
