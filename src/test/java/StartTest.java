import static org.junit.Assert.*;

import java.net.InetSocketAddress;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

public class StartTest {
	@Test
	public void startsOnTheHomeMenuWhoseFourButtonsOpenTheirCategories() throws Exception {
		AppHost.start();
		Class<?>[] screens = { CandyHomeScreen.class, CheatsForm.class, SettingsScreen.class, SmsFormScreen.class };
		// Minus one for the root panel, leaving the four buttons.
		assertEquals(4, AppHost.parts(AppHost.home()).size() - 1);
		for (int i = 0; i < screens.length; i++) {
			AppHost.open(i, screens[i]);
		}
	}

	@Test
	public void fetcherReturnsTheBodyAndSendsBackTheCookieTheServerSet() throws Exception {
		AppHost.start();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		String[] cookie = new String[1];
		server.createContext("/", exchange -> {
			cookie[0] = exchange.getRequestHeaders().getFirst("Cookie");
			exchange.getResponseHeaders().add("Set-Cookie", "session=42; Path=/");
			byte[] body = "hello feed".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/feed";
			// The first fetch checks the body; the second must carry the cookie the first set,
			// without its Path attribute.
			assertEquals("hello feed", new HttpFetcher().fetch(url, null));
			new HttpFetcher().fetch(url, null);
			assertEquals("session=42", cookie[0]);
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aCategoryShowsTheConnectAlertWhenTheFeedIsOutOfReach() throws Exception {
		Candycc midlet = AppHost.start();
		java.util.Vector items = midlet.items;
		// Port 1 on loopback is expected to refuse, so loadFeed returns null.
		midlet.items = Candycc.loadFeed("http://127.0.0.1:1/feed");
		try {
			assertNull(midlet.items);
			AppHost.home();
			// DOWN then FIRE opens category 1.
			AppHost.key(AppForm.DOWN);
			AppHost.key(AppForm.FIRE);
			AppHost.waitFor(() -> AppHost.current() instanceof Alert, "the alert");
			assertTrue(((Alert) AppHost.current()).getString().startsWith("App couldn't connect to internet."));
		} finally {
			// The real feed is put back for later tests.
			midlet.items = items;
		}
	}
}
