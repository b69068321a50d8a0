// Stand-in for the game's activity and rewards servers (app.example:9448, app.rewards.example:9448),
// not those servers: a JDK HttpServer on 127.0.0.1 that answers the paths the app asks for. The app
// keeps its URLs; useAsProxy() sends this JVM's HTTP requests for any host here.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public class GameServer {
	// Redeem codes: the props each gives, a 5-digit prop id then the count, joined by "|".
	public static final Map<String, String> CODES = Map.of(
			"YLL888", "200041000|2000510",
			"SHIELD3", "200033");
	private static final String[] EGG_PRIZES = { "3", "4", "5" };
	private static final String[] WHEEL_PRIZES = { "2000440000", "2000550", "200041000|2000510" };
	private static final String PAGE = "<html><body>"
			+ "<a href=\"exchange://1\">砸金蛋</a> <a href=\"exchange://2\">兑换码</a> "
			+ "<a href=\"exchange://4\">转盘</a></body></html>";

	private final HttpServer server;
	private final Set<String> taken = ConcurrentHashMap.newKeySet();
	private final Random random = new Random();

	public GameServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		answer("/allAct/isShow.php", form -> "1,1");
		answer("/allAct/index.php", form -> PAGE);
		answer("/yllAct/eggs/isExchange.php", form -> prize("eggs " + form.get("imsi"), EGG_PRIZES));
		answer("/yllAct/award/isExchange.php", form -> prize("award " + form.get("imsi"), WHEEL_PRIZES));
		answer("/yllAct/Exchange/isExchange.php", form -> redeem(form.get("awardCode")));
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public void stop() {
		server.stop(0);
	}

	// One prize for each imsi, "0" after that.
	private String prize(String imsiKey, String[] prizes) {
		return taken.add(imsiKey) ? prizes[random.nextInt(prizes.length)] : "0";
	}

	// status 1 the first time a code is used, 0 once used, -1 for a code not in CODES.
	private String redeem(String code) {
		String props = CODES.get(code);
		int status = props == null ? -1 : taken.add("code " + code) ? 1 : 0;
		return "{\"status\":" + status + ",\"typeAndNumber\":\"" + (status == 1 ? props : "")
				+ "\",\"note\":\"" + (status == 1 ? "兑换码 " + code + " 的道具已发放" : "") + "\"}";
	}

	private void answer(String path, Function<Map<String, String>, String> reply) {
		server.createContext(path, exchange -> {
			byte[] body = reply.apply(form(exchange)).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
	}

	// The fields of a form-encoded body.
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> fields = new HashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return fields;
	}
}
