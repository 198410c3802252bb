// Stand-in for the conversion server, on loopback (JDK HttpServer): keeps each upload under a new job id, answers "processing" at
// the first poll and then "converted" with a .dwg name made from the uploaded name ("failed" where the upload is no PDF), and
// serves a file made from the upload. No real conversion. Point the app at it with -Dstubs.server=<origin it returns>.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ConversionServer {
	static final ConcurrentHashMap<String, Object[]> jobs = new ConcurrentHashMap<String, Object[]>(); // id: name, bytes, polls
	static int lastId;
	private final HttpServer server;

	public ConversionServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/upload.instant.php", this::upload);
		server.createContext("/getIsConverted.php", this::status);
		server.createContext("/fetch.php", this::fetch);
		server.start();
	}

	public String origin() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	static void answer(HttpExchange e, int code, byte[] body) throws IOException {
		e.sendResponseHeaders(code, body.length);
		try (OutputStream out = e.getResponseBody()) {
			out.write(body);
		}
	}

	static String query(HttpExchange e, String key) {
		Matcher m = Pattern.compile("(?:^|&)" + key + "=([^&]*)").matcher(String.valueOf(e.getRequestURI().getRawQuery()));
		return m.find() ? m.group(1) : "";
	}

	// multipart/form-data: the part named file[0] is the upload.
	void upload(HttpExchange e) throws IOException {
		byte[] body = e.getRequestBody().readAllBytes();
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + e.getRequestHeaders().getFirst("Content-Type").replaceAll(".*boundary=", "");
		Matcher m = Pattern.compile("name=\"file\\[0\\]\"; filename=\"([^\"]*)\"[^\\r]*\\r\\n(?:[^\\r]+\\r\\n)*\\r\\n").matcher(text);
		if (!m.find()) {
			answer(e, 400, "no file".getBytes());
			return;
		}
		int end = text.indexOf("\r\n" + boundary, m.end());
		String id;
		synchronized (jobs) {
			id = String.valueOf(++lastId);
		}
		jobs.put(id, new Object[] {m.group(1), Arrays.copyOfRange(body, m.end(), end), 0});
		answer(e, 200, ("{\"jobId\":\"" + id + "\"}").getBytes());
	}

	void status(HttpExchange e) throws IOException {
		Object[] job = jobs.get(query(e, "jobId"));
		String answer;
		if (job == null || !new String((byte[]) job[1], StandardCharsets.ISO_8859_1).startsWith("%PDF"))
			answer = "{\"status\":\"failed\",\"error\":\"not a PDF\"}";
		else if ((Integer) job[2] == 0) {
			job[2] = 1;
			answer = "{\"status\":\"processing\"}";
		} else
			answer = "{\"status\":\"converted\",\"filename\":\"" + ((String) job[0]).replaceAll("\\.[^.]*$", "") + ".dwg\"}";
		answer(e, 200, answer.getBytes(StandardCharsets.UTF_8));
	}

	void fetch(HttpExchange e) throws IOException {
		Object[] job = jobs.get(query(e, "id"));
		if (job == null) {
			answer(e, 404, new byte[0]);
			return;
		}
		byte[] upload = (byte[]) job[1], dwg = Arrays.copyOf("AC1015".getBytes(), 6 + upload.length);
		System.arraycopy(upload, 0, dwg, 6, upload.length);
		answer(e, 200, dwg);
	}
}
