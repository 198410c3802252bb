/*
 * Has no assertions, so it passes whenever main launches; its only output is the stubs.server
 * property and the window text, printed to standard output.
 */
package com.jallario.convert.pdf.toautocad;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The start, not part of the test run (README): launches main under Robolectric with the server stand-in and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		main m = App.launch();
		System.out.println("Server stand-in at " + System.getProperty("stubs.server") + "\nThe screen shows:\n" + App.screen(m.getWindow().getDecorView()));
	}
}
