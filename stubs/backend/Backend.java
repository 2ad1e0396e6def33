// Stand-in for the movie backend: answers the app's POST on 127.0.0.1:80 from movies.tsv (kind, title, YouTube id).
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.StringJoiner;

public class Backend {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/BMS/retrieve_bms_data.php", exchange -> {
            var lists = Map.of("trailers", new StringJoiner(",", "[", "]"), "scenes", new StringJoiner(",", "[", "]"));
            for (String line : Files.readAllLines(Path.of("stubs/backend/movies.tsv"))) {
                String[] field = line.split("\t");
                lists.get(field[0]).add("{\"video_title\":" + quote(field[1]) + ",\"video_url\":" + quote(field[2]) + "}");
            }
            byte[] body = ("[{\"trailers\":" + quote("" + lists.get("trailers")) + ",\"scenes\":" + quote("" + lists.get("scenes")) + "}]").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }
}
