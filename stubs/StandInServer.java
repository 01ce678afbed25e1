// Stand-in for the content and ad server: serves the sample feed and an animated GIF ad on
// 127.0.0.1 (port from args[0], default 8765). Run from the project root.
import com.sun.net.httpserver.*;
import java.io.*;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class StandInServer implements HttpHandler {
	public static HttpServer start(int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", new StandInServer());
		s.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		start(port);
		System.out.println("StandInServer on http://127.0.0.1:" + port + "/feed");
	}

	public void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			String query = x.getRequestURI().getRawQuery();
			String host = x.getRequestHeaders().getFirst("Host");
			if (path.equals("/feed")) {
				x.getResponseHeaders().add("Set-Cookie", "session=s" + System.nanoTime() % 100000 + "; Path=/");
				reply(x, 200, "text/plain", Files.readAllBytes(Paths.get(System.getProperty("feed.file", "stubs/feed.txt"))));
			} else if (path.equals("/ad")) {
				if (query == null || !("&" + query).contains("&app="))
					reply(x, 403, "text/plain", new byte[0]);
				else
					reply(x, 200, "text/plain", ("http://" + host + "/click\nhttp://" + host + "/ad.gif\n").getBytes("UTF-8"));
			} else if (path.equals("/ad.gif")) {
				reply(x, 200, "image/gif", Files.readAllBytes(Paths.get("stubs/ad.gif")));
			} else if (path.equals("/click")) {
				reply(x, 200, "text/plain", "ad clicked\n".getBytes("UTF-8"));
			} else {
				reply(x, 404, "text/plain", "not found\n".getBytes("UTF-8"));
			}
		} finally {
			x.close();
		}
	}

	private static void reply(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			x.getResponseBody().write(body);
	}
}
