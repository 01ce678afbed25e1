import static org.junit.Assert.*;

import java.nio.file.Files;
import java.util.List;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextBox;

import org.junit.Test;

public class CategoriesTest {
	private static final Class<?>[] SCREENS = { CandyHomeScreen.class, CheatsForm.class, SettingsScreen.class,
			SmsFormScreen.class };

	private static AppForm listScreen;

	/** Opens entry 1 of a category and returns its detail screen. */
	private static AppForm openEntry(int category) throws Exception {
		AppForm screen = listScreen = AppHost.open(category, SCREENS[category]);
		// A positive list height means rows have arrived; an empty list measures 0.
		AppHost.waitFor(() -> AppHost.part(screen, UiList.class, 0).getSelectedIndex() == 0
				&& AppHost.part(screen, UiList.class, 0).heightFor(100) > 0, "the list");
		// DOWN selects entry 1 and FIRE opens it; a Back command marks the entry screen.
		AppHost.key(AppForm.DOWN);
		AppHost.key(AppForm.FIRE);
		AppHost.waitFor(() -> AppHost.command("Back") != null, "the entry");
		return (AppForm) AppHost.current();
	}

	private static FeedItem item(int index) throws Exception {
		return (FeedItem) AppHost.start().items.elementAt(index);
	}

	@Test
	public void eachCategoryListsTheFeedAndOpensTheSelectedEntryCleaned() throws Exception {
		for (int i = 0; i < SCREENS.length; i++) {
			AppForm entry = openEntry(i);
			assertEquals(TextUtil.clean(TextUtil.clean(item(1).getTitle())), entry.getTitle());
			// The entry text is the message with four line breaks appended, cleaned three times.
			String text = TextUtil.clean(TextUtil.clean(TextUtil.clean(item(1).getMessage() + "\n\n\n\n")));
			assertEquals(text, AppHost.part(entry, TextBlock.class, 0).getText());
			assertEquals(0x6666FF, entry.getStyle().bgColor);
		}
	}

	/** From an entry, opens the send form and types the number; returns the form. */
	private static AppForm sendForm(String number) throws Exception {
		AppHost.press("Send");
		AppHost.waitFor(() -> AppHost.part((AppForm) AppHost.current(), PushButton.class, 0) != null, "the send form");
		AppForm form = (AppForm) AppHost.current();
		// FIRE goes to the focused part, the number field, which must open a TextBox.
		AppHost.key(AppForm.FIRE);
		AppHost.waitFor(() -> AppHost.current() instanceof TextBox, "the text box");
		((TextBox) AppHost.current()).setString(number);
		AppHost.press("OK");
		AppHost.waitFor(() -> AppHost.current() == form, "the send form again");
		return form;
	}

	@Test
	public void eachSendButtonSendsTheCleanedTextToTheNumberTyped() throws Exception {
		for (int i = 0; i < SCREENS.length; i++) {
			openEntry(i);
			// A different number per category, so each outbox line can be told apart.
			AppForm form = sendForm("555010" + i);
			int sent = Files.readAllLines(AppHost.outbox).size();
			AppHost.part(form, PushButton.class, 0).pointerPressed(1, 1);
			AppHost.waitFor(() -> AppHost.current() instanceof Alert, "the sent alert");
			assertEquals(" Message Sent", ((Alert) AppHost.current()).getString());
			List<String> lines = Files.readAllLines(AppHost.outbox);
			assertEquals(sent + 1, lines.size());
			String text = TextUtil.clean(TextUtil.clean(item(1).getMessage()));
			// An outbox line holds the address, a tab, then the text cleaned twice with line
			// breaks written as \n.
			assertEquals("sms://555010" + i + "\t" + text.replace("\n", "\\n"), lines.get(sent));
		}
	}

	@Test
	public void anEmptyNumberAsksForOneAndSendsNothing() throws Exception {
		openEntry(3);
		AppForm form = sendForm("");
		int sent = Files.readAllLines(AppHost.outbox).size();
		AppHost.part(form, PushButton.class, 0).pointerPressed(1, 1);
		AppHost.waitFor(() -> AppHost.current() instanceof Alert, "the alert");
		assertEquals("Enter Phone Number!!", ((Alert) AppHost.current()).getString());
		// Gives a send, if any, time to reach the outbox before the count.
		Thread.sleep(300);
		assertEquals(sent, Files.readAllLines(AppHost.outbox).size());
	}

	@Test
	public void backGivesAFreshlyLoadedList() throws Exception {
		openEntry(0);
		CandyHomeScreen screen = (CandyHomeScreen) listScreen;
		AppHost.press("Back");
		AppHost.waitFor(() -> AppHost.current() instanceof CandyHomeScreen && AppHost.current() != screen, "a new list");
		CandyHomeScreen back = (CandyHomeScreen) AppHost.current();
		AppHost.waitFor(() -> back.names != null && AppHost.part(back, UiList.class, 0).heightFor(100) > 0, "its entries");
		assertEquals(AppHost.start().items.size(), back.names.length);
		// A different names array shows the list was loaded anew, not reused.
		assertNotSame(screen.names, back.names);
	}
}
