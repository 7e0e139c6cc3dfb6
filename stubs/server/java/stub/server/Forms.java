/*
 * Fills shared name-to-values maps from URL-encoded text and multipart bodies. Multipart parsing
 * scans raw bytes for "--boundary", stops at the closing "--" and trims the CRLF before each
 * delimiter. A part whose disposition has a filename goes to files as a Request.Part; any other
 * part goes to params as UTF-8 text. Percent escapes that cannot be decoded are kept as written.
 */
package stub.server;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Parses query strings, application/x-www-form-urlencoded bodies and multipart/form-data bodies. */
final class Forms {
    private static final Pattern NAME = Pattern.compile("(?:^|;)\\s*name=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern FILENAME = Pattern.compile(";\\s*filename=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);
    private static final Pattern BOUNDARY = Pattern.compile("boundary=(\"[^\"]+\"|[^;\\s]+)", Pattern.CASE_INSENSITIVE);

    private Forms() {}

    /** Adds the pairs of "a=1&b=2" (URL-encoded, UTF-8) to params; repeated names keep every value. */
    static void urlEncoded(String text, Map<String, List<String>> params) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    /** Splits a multipart/form-data body: plain parts go to params, parts with a filename to files. */
    static void multipart(byte[] body, String contentType, Map<String, List<String>> params,
                          Map<String, List<Request.Part>> files) {
        Matcher bm = BOUNDARY.matcher(contentType);
        if (!bm.find()) throw new ApiError("multipart body without boundary");
        String boundary = bm.group(1).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            if (start + 1 < body.length && body[start] == '\r' && body[start + 1] == '\n') start += 2;
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next;
            if (end - 2 >= start && body[end - 2] == '\r' && body[end - 1] == '\n') end -= 2;
            int h = indexOf(body, headEnd, start);
            if (h >= 0 && h <= end) {
                addPart(new String(body, start, h - start, StandardCharsets.UTF_8),
                        Arrays.copyOfRange(body, h + headEnd.length, end), params, files);
            }
            pos = next;
        }
    }

    private static void addPart(String headers, byte[] data, Map<String, List<String>> params,
                                Map<String, List<Request.Part>> files) {
        String disposition = "", type = "application/octet-stream";
        for (String line : headers.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon < 0) continue;
            String key = line.substring(0, colon).trim().toLowerCase();
            String value = line.substring(colon + 1).trim();
            if (key.equals("content-disposition")) disposition = value;
            if (key.equals("content-type")) type = value;
        }
        Matcher n = NAME.matcher(disposition);
        if (!n.find()) return;
        String name = n.group(1);
        Matcher f = FILENAME.matcher(disposition);
        if (f.find()) {
            files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Request.Part(name, f.group(1), type, data));
        } else {
            params.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
