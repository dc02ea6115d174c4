package backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONObject;

/** The GETs of the backend replacement: plain placeholder images, PDFs made from the data, and simple web pages. */
final class StaticContent {
    private static final String[][] SCRIPT_ENDINGS = {
            {"TCH", "Book a technician"}, {"FDX", "Send equipment by courier"}, {"SCD", "Update my technician visit"},
            {"HML", "Install it myself"}, {"SCF", "Freeze my subscription"}, {"SCCO", "Pay my debt"},
            {"FAQ", "Internet questions"}, {"HMP", "Problem solved, back home"}};

    private StaticContent() {
    }

    static void serve(BackendServer s, HttpExchange ex, String path, Map<String, String> params) throws IOException {
        String name = path.toLowerCase();
        if (path.startsWith("media/") && name.endsWith(".pdf")) {
            BackendServer.send(ex, 200, "application/pdf", couponTerms(s, path));
        } else if (path.startsWith("media/") && name.matches(".*\\.(png|jpg|jpeg|gif|webp)")) {
            BackendServer.send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("web/")) {
            BackendServer.send(ex, 200, "text/html; charset=utf-8", page(s, path, params).getBytes(StandardCharsets.UTF_8));
        } else {
            BackendServer.send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] couponTerms(BackendServer s, String path) {
        String file = path.substring(path.lastIndexOf('/') + 1);
        String campaign = file.substring(0, file.length() - 4);
        List<String> lines = new ArrayList<>();
        for (JSONObject c : BackendServer.list(s.data().optJSONArray("coupon_campaigns"))) {
            if (c.optString("CampaignID").equals(campaign)) {
                lines.add("Terms of use: " + c.optString("Header"));
                lines.add("");
                for (int i = 1; i <= 5; i++) {
                    if (!c.optString("bulletNumber" + i).isEmpty()) {
                        lines.add(i + ". " + c.optString("bulletNumber" + i));
                    }
                }
            }
        }
        if (lines.isEmpty()) {
            lines.add("Document " + file);
        }
        return pdf(lines);
    }

    /** A one-page PDF with the given lines in Helvetica (characters outside ASCII print as '?'). */
    static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 790 Td 16 TL\n");
        for (String line : lines) {
            text.append('(').append(line.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1"))
                    .append(") Tj T*\n");
        }
        text.append("ET\n");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "endstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }

    /** A 48x48 PNG of one colour picked from the path, so that different images look different. */
    static byte[] png(String path) {
        int size = 48;
        int hash = path.replaceAll("\\?.*", "").hashCode();
        byte[] raw = new byte[size * (size * 3 + 1)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int p = y * (size * 3 + 1) + 1 + x * 3;
                raw[p] = (byte) (64 + (hash & 0x7f));
                raw[p + 1] = (byte) (64 + ((hash >> 8) & 0x7f));
                raw[p + 2] = (byte) (64 + ((hash >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (!deflater.finished()) {
            zipped.write(buffer, 0, deflater.deflate(buffer));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", zipped.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(typeBytes);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    private static String page(BackendServer s, String path, Map<String, String> params) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        JSONObject pages = s.data().optJSONObject("web_pages");
        JSONObject content = pages == null ? null : pages.optJSONObject(name);
        String title = content != null ? content.optString("title") : name;
        StringBuilder body = new StringBuilder();
        if (content != null) {
            body.append("<p>").append(escape(content.optString("text"))).append("</p>");
        }
        if (path.startsWith("web/scripts/")) {
            for (String[] ending : SCRIPT_ENDINGS) {
                body.append("<p><button onclick=\"end('").append(ending[0]).append("')\">").append(ending[1])
                        .append("</button></p>");
            }
            body.append("<script>function end(a){hotapp.notify(JSON.stringify([{name:'EndScriptAction',value:a},")
                    .append("{name:'Interaction unique ID',value:'").append(escape(name))
                    .append("'},{name:'SCChannel',value:'app'}]));}</script>");
        } else if (name.equals("personal")) {
            body.append(personalPage(s, params));
        } else if (name.equals("tracker")) {
            body.append(trackerPage(s, params));
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1>" + body + "</body></html>";
    }

    /** The entry of that log that minted the token; null if none did or it is more than 30 minutes old. */
    private static JSONObject minted(BackendServer s, String log, String token) {
        for (JSONObject entry : new ArrayList<>(s.log(log))) {
            if (entry.optString("token").equals(token)) {
                return System.currentTimeMillis() - entry.optLong("time") < 30 * 60 * 1000L ? entry : null;
            }
        }
        return null;
    }

    private static String personalPage(BackendServer s, Map<String, String> params) {
        JSONObject link = minted(s, "personalLinks", params.get("t"));
        return link == null ? "<p>This link is unknown or has expired.</p>"
                : "<p>" + escape(link.optString("title")) + " for account " + escape(link.optString("account")) + "</p>";
    }

    /** The open requests of the account that getJacadaUrl minted the page's token for. */
    private static String trackerPage(BackendServer s, Map<String, String> params) {
        JSONObject token = minted(s, "jacadaTokens", params.get("Token"));
        if (token == null) {
            return "<p>This link is unknown or has expired.</p>";
        }
        StringBuilder list = new StringBuilder();
        for (JSONObject bp : UserHandlers.businessProcesses(s.account(token.optString("account")))) {
            list.append("<li>").append(escape(bp.optString("title"))).append("</li>");
        }
        return list.length() == 0 ? "<p>You have no open requests.</p>" : "<ul>" + list + "</ul>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;");
    }
}
