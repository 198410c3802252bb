// Stand-in for B4A's Button.
package anywheresoftware.b4a.objects;

import android.widget.TextView;

/**
 * Wraps any TextView here, where B4A's Button wraps an android.widget.Button.
 */
public class ButtonWrapper extends TextViewWrapper<TextView> {
}
