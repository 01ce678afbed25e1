import static org.junit.Assert.*;

import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class ToolkitTest {
	@Test
	public void homeSoftKeyPlaysTheSlideOnTheEventThreadThenShowsTheMenu() throws Exception {
		AppHost.start();
		AppForm screen = AppHost.open(2, SettingsScreen.class);
		long pressed = System.currentTimeMillis();
		AppHost.press("Home");
		AppHost.waitFor(() -> AppHost.current() instanceof HomeScreen, "the home menu");
		// The menu may only show once the slide has run at least 450 ms.
		assertTrue(System.currentTimeMillis() - pressed >= 450);
		assertEquals(0, screen.slideX);
	}

	@Test(expected = IllegalStateException.class)
	public void eventDispatchRefusesAnyOtherThread() throws Exception {
		AppHost.start();
		// Run on the test thread, not the event thread, so it must throw.
		new EventDispatchTask(null).run();
	}

	@Test
	public void focusWrapsOnTheMenuAndAListStopsAtItsTop() throws Exception {
		AppHost.start();
		AppHost.home();
		// UP from the first menu entry wraps to the last category.
		AppHost.key(AppForm.UP);
		AppHost.key(AppForm.FIRE);
		AppHost.waitFor(() -> AppHost.current() instanceof SmsFormScreen, "the last category");
		SmsFormScreen screen = (SmsFormScreen) AppHost.current();
		AppHost.waitFor(() -> screen.titles != null, "the list");
		// UP at the list's top stays on entry 0, so two DOWNs select entry 2.
		AppHost.key(AppForm.UP);
		AppHost.key(AppForm.DOWN);
		AppHost.key(AppForm.DOWN);
		AppHost.key(AppForm.FIRE);
		AppHost.waitFor(() -> AppHost.current() != screen, "the entry");
		assertEquals(TextUtil.clean(TextUtil.clean(screen.titles[2])), AppHost.current().getTitle());
	}

	@Test
	public void textTypedInAFieldsTextBoxComesBackOnOkOnly() throws Exception {
		AppHost.start();
		CheatsForm screen = (CheatsForm) AppHost.open(1, CheatsForm.class);
		AppHost.key(AppForm.FIRE);
		AppHost.waitFor(() -> AppHost.command("Send") != null, "the entry");
		AppHost.press("Send");
		AppHost.waitFor(() -> AppHost.current() != null && "Send message to...".equals(AppHost.current().getTitle()), "the send form");
		// Cancel runs second; the field keeping OK's 5550123 shows Cancel dropped 5550999.
		for (String button : new String[] { "OK", "Cancel" }) {
			AppHost.key(AppForm.FIRE);
			AppHost.waitFor(() -> AppHost.current() instanceof TextBox, "the text box");
			TextBox box = (TextBox) AppHost.current();
			assertEquals(TextField.PHONENUMBER, box.getConstraints());
			box.setString(button.equals("OK") ? "5550123" : "5550999");
			AppHost.press(button);
			AppHost.waitFor(() -> !(AppHost.current() instanceof TextBox), "the send form again");
			assertEquals("5550123", CheatsForm.getRecipientField(screen).getText());
		}
	}

	@Test
	public void alertDialogClosesAfterItsTimeout() throws Exception {
		AppHost.start();
		HomeScreen home = AppHost.home();
		AlertDialog.show("Info", "Wait", 1, null, null, null, 1000L);
		AppHost.waitFor(() -> AppHost.current() instanceof AlertDialog, "the alert");
		AppHost.waitFor(() -> AppHost.current() == home, "the menu again");
	}

	@Test
	public void cleanDecodesOneLevelOfMarkupACall() {
		String text = "A &amp;amp; B&amp;lt;br&amp;gt;&#39;x&#39; &amp;quot;y&amp;quot; &bogus; 5 & 6";
		assertEquals("A &amp; B&lt;br&gt;'x' &quot;y&quot; &bogus; 5 & 6", TextUtil.clean(text));
		// Each call decodes one level, so &amp;amp; needs two; &bogus; and a bare & pass through.
		assertEquals("A & B<br>'x' \"y\" &bogus; 5 & 6", TextUtil.clean(TextUtil.clean(text)));
		// A third call turns the decoded <br> into a newline.
		assertEquals("A & B\n'x' \"y\" &bogus; 5 & 6", TextUtil.clean(TextUtil.clean(TextUtil.clean(text))));
		assertEquals("http://h/a%20b%20c", TextUtil.replace("http://h/a b c", " ", "%20"));
	}
}
