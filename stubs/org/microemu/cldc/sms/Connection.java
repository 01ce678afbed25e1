// Stand-in for the SMS network (a device): MicroEmulator's Connector loads it for "sms://" URLs.
// Sent text messages go to an outbox: printed, and appended to the file named by -Dsms.outbox.
package org.microemu.cldc.sms;

import java.io.*;
import java.util.Date;
import javax.wireless.messaging.*;
import org.microemu.cldc.ClosedConnection;

public class Connection implements MessageConnection, ClosedConnection {
	private String address;

	public javax.microedition.io.Connection open(String name) throws IOException {
		Connection c = new Connection();
		c.address = name;
		return c;
	}

	public Message newMessage(String type) {
		return newMessage(type, address);
	}

	public Message newMessage(String type, String to) {
		// Binary messages throw here; MessageConnection accepts them.
		if (!TEXT_MESSAGE.equals(type))
			throw new IllegalArgumentException("only text messages: " + type);
		Text t = new Text();
		t.address = to;
		return t;
	}

	public int numberOfSegments(Message m) {
		// Fixed at 1 here, unlike MessageConnection, which counts the segments a message needs.
		return 1;
	}

	public Message receive() throws IOException {
		throw new IOException("not supported");
	}

	public void setMessageListener(MessageListener l) throws IOException {
		throw new IOException("not supported");
	}

	public void send(Message m) throws IOException {
		if (m == null)
			throw new NullPointerException();
		String to = m.getAddress() != null ? m.getAddress() : address;
		String text = m instanceof TextMessage ? ((TextMessage) m).getPayloadText() : null;
		if (text == null)
			text = "";
		text = text.replace("\r", "\\r").replace("\n", "\\n");
		System.out.println("SMS to " + to + ": " + text);
		String file = System.getProperty("sms.outbox");
		if (file == null || file.length() == 0)
			return;
		synchronized (Connection.class) {
			Writer w = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
			try {
				w.write(to + "\t" + text + "\n");
			} finally {
				w.close();
			}
		}
	}

	public void close() {
	}

	static class Text implements TextMessage {
		String address, text;
		final Date time = new Date();
		public String getAddress() { return address; }
		public void setAddress(String a) { address = a; }
		public Date getTimestamp() { return time; }
		public String getPayloadText() { return text; }
		public void setPayloadText(String t) { text = t; }
	}
}
