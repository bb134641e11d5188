package mailcontroller;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Base64;
import java.util.Hashtable;
import java.util.Vector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welvitro.mobile.train.KeyedCipher;

/*
 * Stand-in for the mail controller server that EmailFetcher calls, which can't be had: a small
 * HTTP server on localhost (the JDK's com.sun.net.httpserver). It answers
 * GET /Controller?type=mob&bc=listEmails&data=<Base64 of the KeyedCipher-encrypted mailbox name>
 * with <data><email><id>..</id><from>..</from>..</email>..</data>, listing the messages it holds for
 * that mailbox, and anything it can't answer with <error>reason</error>.
 */
public class MailController {
	static final String[] FIELDS = {"id", "from", "subject", "content", "attachment", "senddate"};

	private final HttpServer server;
	private final KeyedCipher cipher;
	private final Hashtable mailboxes = new Hashtable();

	/**
	 * Starts serving on localhost; port 0 takes any free port (see getPort).
	 */
	public MailController(String keyHex, int port) throws IOException {
		cipher = new KeyedCipher(keyHex);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/Controller", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				reply(exchange);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * Holds one message for mailbox; values go in the order of FIELDS.
	 */
	public synchronized void addEmail(String mailbox, String[] values) {
		Vector messages = (Vector) mailboxes.get(mailbox);
		if (messages == null) {
			messages = new Vector();
			mailboxes.put(mailbox, messages);
		}
		messages.addElement(values.clone());
	}

	private void reply(HttpExchange exchange) throws IOException {
		String reply;
		try {
			reply = "<data>" + listEmails(exchange.getRequestURI().getRawQuery()) + "</data>";
		} catch (Exception e) {
			reply = "<error>" + escape(String.valueOf(e.getMessage())) + "</error>";
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private synchronized String listEmails(String query) throws Exception {
		Hashtable parameters = new Hashtable();
		String[] pairs = (query == null ? "" : query).split("&");
		for (int i = 0; i < pairs.length; i++) {
			int equals = pairs[i].indexOf('=');
			if (equals > 0) {
				parameters.put(pairs[i].substring(0, equals), pairs[i].substring(equals + 1));
			}
		}
		Object command = parameters.get("bc");
		if (!"listEmails".equals(command)) {
			throw new Exception("Unknown command " + command);
		}
		String data = (String) parameters.get("data");
		if (data == null || data.length() == 0) {
			throw new Exception("No mailbox given");
		}
		byte[] secret = Base64.getDecoder().decode(data);
		String mailbox = new String(cipher.decrypt(secret, 0, secret.length), "UTF-8");
		Vector messages = (Vector) mailboxes.get(mailbox);
		if (messages == null) {
			throw new Exception("Unknown mailbox " + mailbox);
		}
		StringBuffer xml = new StringBuffer();
		for (int i = 0; i < messages.size(); i++) {
			String[] values = (String[]) messages.elementAt(i);
			xml.append("<email>");
			for (int f = 0; f < FIELDS.length; f++) {
				xml.append('<').append(FIELDS[f]).append('>').append(escape(values[f]))
						.append("</").append(FIELDS[f]).append('>');
			}
			xml.append("</email>");
		}
		return xml.toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
