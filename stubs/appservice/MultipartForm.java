// Stand-in for the company server ("AppService") that the app talks to: reads multipart/form-data uploads.
package appservice;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The parts of one multipart/form-data body, by field name. */
final class MultipartForm {

    static final class Part {
        String fileName;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    final Map<String, Part> parts = new LinkedHashMap<>();

    static MultipartForm parse(byte[] aBody, String aContentType) {
        MultipartForm form = new MultipartForm();
        String boundary = null;
        for (String param : aContentType.split(";")) {
            String p = param.trim();
            if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                boundary = p.substring("boundary=".length()).replace("\"", "");
            }
        }
        if (boundary == null) {
            return form;
        }
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(aBody, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            // "--" after the delimiter closes the body
            if (start + 1 < aBody.length && aBody[start] == '-' && aBody[start + 1] == '-') {
                break;
            }
            start = skipLineBreak(aBody, start);
            int headerEnd = indexOf(aBody, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) {
                break;
            }
            int next = indexOf(aBody, delimiter, headerEnd + 4);
            if (next < 0) {
                break;
            }
            int dataEnd = next;
            if (dataEnd >= 2 && aBody[dataEnd - 2] == '\r' && aBody[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            Part part = new Part();
            String name = null;
            String headers = new String(aBody, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    part.fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    part.contentType = line.substring("content-type:".length()).trim();
                }
            }
            part.data = new byte[dataEnd - (headerEnd + 4)];
            System.arraycopy(aBody, headerEnd + 4, part.data, 0, part.data.length);
            if (name != null) {
                form.parts.put(name, part);
            }
            pos = next;
        }
        return form;
    }

    String text(String aName) {
        Part part = parts.get(aName);
        return part == null ? "" : part.text();
    }

    private static String attribute(String aHeader, String aName) {
        for (String item : aHeader.split(";")) {
            String p = item.trim();
            if (p.startsWith(aName + "=")) {
                return p.substring(aName.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    private static int skipLineBreak(byte[] aBody, int aPos) {
        if (aPos + 1 < aBody.length && aBody[aPos] == '\r' && aBody[aPos + 1] == '\n') {
            return aPos + 2;
        }
        return aPos;
    }

    private static int indexOf(byte[] aData, byte[] aPattern, int aFrom) {
        outer:
        for (int i = Math.max(aFrom, 0); i <= aData.length - aPattern.length; i++) {
            for (int j = 0; j < aPattern.length; j++) {
                if (aData[i + j] != aPattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
