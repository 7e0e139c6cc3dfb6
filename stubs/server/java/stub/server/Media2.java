package stub.server;

import java.nio.charset.StandardCharsets;

/** Uploaded-file helpers: content type from the bytes, file extension, image size (PNG, JPEG, GIF). */
final class Media2 {
    private Media2() {}

    static String sniff(byte[] d, String declared) {
        if (d.length >= 8 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') return "image/png";
        if (d.length >= 3 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) return "image/jpeg";
        if (d.length >= 6 && new String(d, 0, 3, StandardCharsets.ISO_8859_1).equals("GIF")) return "image/gif";
        if (d.length >= 12 && new String(d, 0, 4, StandardCharsets.ISO_8859_1).equals("RIFF")) {
            String kind = new String(d, 8, 4, StandardCharsets.ISO_8859_1);
            if (kind.equals("WAVE")) return "audio/wav";
            if (kind.equals("WEBP")) return "image/webp";
        }
        if (d.length >= 8 && new String(d, 4, 4, StandardCharsets.ISO_8859_1).equals("ftyp")) return "audio/mp4";
        if (d.length >= 3 && new String(d, 0, 3, StandardCharsets.ISO_8859_1).equals("ID3")) return "audio/mpeg";
        if (d.length >= 6 && new String(d, 0, 6, StandardCharsets.ISO_8859_1).equals("#!AMR\n")) return "audio/amr";
        if (declared == null || declared.isEmpty() || declared.endsWith("/*")) return "application/octet-stream";
        return declared;
    }

    static String ext(String type) {
        return switch (type) {
            case "image/png" -> "png";
            case "image/jpeg" -> "jpg";
            case "image/gif" -> "gif";
            case "image/webp" -> "webp";
            case "audio/wav" -> "wav";
            case "audio/mp4" -> "m4a";
            case "audio/mpeg" -> "mp3";
            case "audio/amr" -> "amr";
            default -> "bin";
        };
    }

    /** {width, height} of a PNG, JPEG or GIF blob; {0, 0} when unknown. */
    static int[] size(Media.Blob b) {
        if (b == null) return new int[] {0, 0};
        byte[] d = b.data();
        try {
            if (b.contentType().equals("image/png") && d.length >= 24) {
                return new int[] {be32(d, 16), be32(d, 20)};
            }
            if (b.contentType().equals("image/gif") && d.length >= 10) {
                return new int[] {(d[6] & 0xff) | (d[7] & 0xff) << 8, (d[8] & 0xff) | (d[9] & 0xff) << 8};
            }
            if (b.contentType().equals("image/jpeg")) {
                int i = 2;
                while (i + 9 < d.length) {
                    if ((d[i] & 0xff) != 0xff) { i++; continue; }
                    int marker = d[i + 1] & 0xff;
                    int len = (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
                    if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
                        int h = (d[i + 5] & 0xff) << 8 | (d[i + 6] & 0xff);
                        int w = (d[i + 7] & 0xff) << 8 | (d[i + 8] & 0xff);
                        return new int[] {w, h};
                    }
                    i += 2 + len;
                }
            }
        } catch (RuntimeException ignored) {
            // malformed image: size unknown
        }
        return new int[] {0, 0};
    }

    private static int be32(byte[] d, int i) {
        return (d[i] & 0xff) << 24 | (d[i + 1] & 0xff) << 16 | (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
    }
}
