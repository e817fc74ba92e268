// Stand-in for the app's back end: reads the text fields and files of a multipart/form-data body.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

class Multipart {
    static void parse(byte[] body, String contentType, Request req) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        // Everything after "boundary=" is taken as the boundary, so a Content-Type parameter that
        // comes after it would stay in the boundary; the multipart/form-data standard lets
        // parameters appear in any order.
        String boundary = contentType.substring(b + 9).replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') break;
            // The stub skips exactly two bytes after each delimiter and takes them to be the CRLF,
            // whereas RFC 2046 also lets spaces or tabs stand between the boundary and that CRLF;
            // such padding would end up inside this part's header text.
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, next - 2));
            String name = attr(headers, "name");
            if (name != null) {
                if (attr(headers, "filename") != null) req.files.put(name, content);
                else req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String headers, String key) {
        String k = " " + key + "=\"";
        int i = headers.indexOf(k);
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int s = headers.indexOf('"', i) + 1;
        return headers.substring(s, headers.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = from; i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
