package jp.co.telvivio.android.util;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * ファイルパスユーティリティ.
 */
public class PathUtil {

    private static final char SEPARATE_DIRECTORY = '/';

    private static final char STR_EXTENSION = '.';

    private static final String FILE_URL = "file://";

    /**
     * 拡張子を取得します.
     * 
     * @param path
     *            ファイルパス
     * @return 拡張子(ドットが無い場合は「.」を付けずにそのまま返します)
     */
    public static String getSuffix(String path) {
        String str = path;
        int extensionPos = -1;
        if (str == null) {
            return null;
        }
        // The last '.' is searched over the whole path, so "/a/b.txt" gives "txt" and
        // "/dir.v/file" gives "v/file". With no '.', the input comes back unchanged.
        extensionPos = str.lastIndexOf(STR_EXTENSION);
        if (extensionPos != -1) {
            str = str.substring(extensionPos + 1);
        }
        return str;
    }

    /**
     * ファイルまたはディレクトリの存在を確認します.
     * 
     * @param path
     *            ファイルパス
     * @return true:存在する,false:存在しない
     */
    public static boolean isFileExsits(String path) {
        boolean result = false;
        if (path == null) {
            return false;
        }
        try {
            File file = new File(removeFileURL(path));
            result = file.exists();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * ディレクトリか否かをを確認します.
     * 
     * @param path
     *            ファイルパス
     * @return true:ディレクトリ,false:それ以外
     */
    public static boolean isDirectory(String path) {
        boolean result = false;
        if (path == null) {
            return false;
        }
        try {
            File file = new File(removeFileURL(path));
            result = file.isDirectory();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拡張子を除いたファイルのフルパスを取得します.
     * 
     * @param path
     *            ファイルパス
     * @return 拡張子を除いたフルパス
     */
    public static String removeSuffix(String path) {
        String str = path;
        int fileNameLastPos = str.length();
        int filePathLastPos = -1;
        int filePathStartPos = -1;
        int extensionPos = -1;

        // path must not be null, since no check comes before this length call.
        if (str.length() == 0) {
            return "";
        }

        // A name starting with '.', such as ".profile", is returned whole rather than cut down to
        // nothing.
        if (str.charAt(0) == STR_EXTENSION) {
            return str;
        }

        int separatorPos = str.lastIndexOf(SEPARATE_DIRECTORY);
        // A trailing '/' is excluded from the name, so "/a/b.txt/" ends at index 8. The separator
        // search below then finds that same slash, no dot lies after it, and the result is
        // "/a/b.txt".
        if (str.length() > 1 && (str.length() - 1) == separatorPos) {
            fileNameLastPos--;
        }
        filePathLastPos = str.lastIndexOf(SEPARATE_DIRECTORY, fileNameLastPos);
        if (filePathLastPos == -1) {
            filePathStartPos = 0;
        } else {
            filePathStartPos = filePathLastPos;
        }
        extensionPos = str.lastIndexOf(STR_EXTENSION, fileNameLastPos);
        // A dot counts only if it lies after the last separator. "/a/b.txt" is cut at index 4 to
        // "/a/b", while in "/a.d/b" the dot at 2 comes before the slash at 4, so the path is
        // returned whole.
        if (extensionPos != -1 && extensionPos >= filePathStartPos) {
            str = str.substring(0, extensionPos);
        } else {
            str = str.substring(0, fileNameLastPos);
        }
        return str;
    }

    /**
     * フルパスのファイル名を除去した、ディレクトリパスを取得します.
     * 
     * @param path
     *            ファイルパス
     * @return フルパス名からファイル名を除去したディレクトリパス
     */
    public static String removeFileSpec(String path) {
        if (path == null) {
            throw new NullPointerException("parameter path");
        }
        String str = path;
        try {
            File file = new File(removeFileURL(str));
            // getParent yields null when the path has no directory part, as with "a.txt".
            str = file.getParent();
            if (path.indexOf(FILE_URL) == 0) {
                str = addFileURL(str);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * ファイル名またはフォルダ名を取得します.
     * 
     * @param path
     *            ファイルパス
     * @return 拡張子付きのファイル名
     */
    public static String findFileName(String path) {
        if (path == null) {
            throw new NullPointerException("parameter path");
        }
        String str = path;
        try {
            File file = new File(fileURL(path));
            if (file.isDirectory() && (path.length() > 0)
                    && path.lastIndexOf(SEPARATE_DIRECTORY) == (path.length() - 1)) {
                if (path.charAt(path.length() - 1) != '/') {
                    return path;
                }
                // The name lies between the previous '/' and the trailing one, so "/a/b/" gives
                // "b". With no earlier '/', the path is returned unchanged.
                int pos = path.lastIndexOf(SEPARATE_DIRECTORY,
                        (path.length() - 2));
                if (pos != -1) {
                    str = path.substring(pos + 1, (path.length() - 1));
                }
            } else {
                // getName returns the text after the last separator, so "/a/b.txt" gives "b.txt".
                str = file.getName();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * ファイル名をFileURL形式に変更します.
     * 
     * @param path
     *            ファイルパス名
     * @return file:///から始まるパス名
     */
    public static String addFileURL(String path) {
        String result = path;
        if (result.indexOf(FILE_URL) != 0) {
            if (result.charAt(0) == SEPARATE_DIRECTORY) {
                result = FILE_URL + result;
            } else {
                result = "file:///" + result;
            }
        }
        return result;
    }

    /**
     * ファイル名をFileURL形式から変更します.
     * 
     * @param path
     *            ファイルパス名
     * @return 先頭のfile://を除いたパス名
     */
    public static String removeFileURL(String path) {
        String result = path;
        if (path.indexOf(FILE_URL) == 0) {
            result = result.substring(FILE_URL.length());
        }
        return result;
    }

    /**
     * ファイル名をFileURLに変換します.
     * @param path ファイルパス名
     * @return File URL
     */
    public static String fileURL(String path) {
        return addFileURL(path);
    }

    /**
     * URLエンコードされた文字列を元に戻します.
     * @param src エンコードされた文字列
     * @return  デコードした値
     * @throws UnsupportedEncodingException URLがUTF-8変換に失敗した場合
     */
    public static String decodeURL(String src)
            throws UnsupportedEncodingException {
        int i, j, srcSize;
        byte[] output;

        srcSize = src.length();
        // Each input character yields at most one byte, so the source length bounds the buffer. j
        // counts the bytes actually filled, and only those are decoded.
        output = new byte[srcSize];

        j = 0;
        for (i = 0; i < srcSize; i++) {
            // A '%' consumes the next two characters as hex: "a%20b" gives the bytes 'a', 0x20 and
            // 'b', which decode to "a b". A '%' with fewer than two following characters, or
            // non-hex digits, throws. '+' is kept as is.
            if (src.charAt(i) == '%') {
                // Escaped
                output[j++] = (byte) Integer.parseInt(src.substring(i + 1,
                        i + 3), 16);
                i += 2;
            } else {
                // Direct
                output[j++] = (byte) src.charAt(i);
            }
        }

        return new String(output, 0, j, StandardCharsets.UTF_8);
    }

    /**
     * URLエンコードします.
     * @param src URLエンコードする文字列
     * @return エンコード後の値
     * @throws UnsupportedEncodingException
     */
    public static String encodeURL(String src)
            throws UnsupportedEncodingException {
        char[] output = null; // 出力バッファ
        int j = 0; // 次の出力バッファ位置
        byte[] utf8 = src.getBytes(StandardCharsets.UTF_8); // UTF8に変換

        // Each byte expands to at most three characters, "%XY", which bounds the buffer; j tracks
        // how much is used.
        output = new char[utf8.length * 3];

        // UTF-8 bytes of non-ASCII text are negative as Java bytes. They fail every range test and
        // the indexOf lookup, so they are always escaped.
        for (int i = 0; i < utf8.length; i++) {
            // 0-9A-Za-z はそのまま出力
            // 以下の記号もとりあえずそのまま
            // (URLとして使用されている記号も相当あるが、処理の都合上)
            if ((utf8[i] >= 'a' && utf8[i] <= 'z')
                    || (utf8[i] >= 'A' && utf8[i] <= 'Z')
                    || (utf8[i] >= '0' && utf8[i] <= '9')
                    || "=,+;.'-@&/$_()!~*:".indexOf(utf8[i]) >= 0) {
                output[j++] = (char) utf8[i];
            } else {
                // エンコード
                output[j++] = '%';
                // Masking with 0x0f after the shift removes the sign extension and leaves the high
                // hex digit. Integer.toHexString emits lower-case digits, so a space becomes "%20"
                // and byte 0xE3 becomes "%e3".
                output[j++] = Integer.toHexString((utf8[i] >>> 4) & 0x0f)
                        .charAt(0);
                output[j++] = Integer.toHexString(utf8[i] & 0x0f).charAt(0);
            }
        }
        return new String(output, 0, j);
    }
}
