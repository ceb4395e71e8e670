// Stand-in for the remote radar servers (XRAIN's getSpot.cgi, Tokyo Amesh's mesh GIFs and the
// high-resolution nowcast's PNG tiles), which no test or run may reach. The test JVM's HTTP goes
// through the proxy setting (http.proxyHost/http.proxyPort) to this server on 127.0.0.1, which
// answers each image request by its absolute URL: a black image with coloured rain cells placed by
// the requested time and area, and 404 for anything else. It stops with the JVM.
package radarstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.util.Random;

import javax.imageio.ImageIO;

public final class RadarServer {
    private static final Color[] RAIN = { new Color(102, 153, 255), new Color(51, 51, 255), new Color(0, 255, 0),
            new Color(255, 255, 0), new Color(255, 153, 0), new Color(255, 0, 0) };
    private static HttpServer server;

    /** Listens on the proxy port, unless another copy of this class in the JVM already does. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/", RadarServer::answer);
        server.start();
    }

    private static void answer(HttpExchange exchange) throws IOException {
        String request = exchange.getRequestURI().toString();
        String path = exchange.getRequestURI().getPath();
        String format = path.endsWith(".gif") ? "gif" : path.endsWith(".png") || path.endsWith("/getSpot.cgi") ? "png" : null;
        if (format == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] image = draw(request, format);
        exchange.getResponseHeaders().set("Content-Type", "image/" + format);
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(image);
        }
    }

    private static byte[] draw(String request, String format) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(request.hashCode());
        Graphics2D g = image.createGraphics();
        for (int i = 0; i < 6; i++) {
            g.setColor(RAIN[random.nextInt(RAIN.length)]);
            g.fillRect(random.nextInt(56), random.nextInt(56), 8, 8);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
