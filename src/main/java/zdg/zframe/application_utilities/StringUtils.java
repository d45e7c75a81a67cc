package zdg.zframe.application_utilities;

public class StringUtils {

    // Escapes a value for use inside an HTML attribute or element text; null stays null.
    public static String encodeHtml(String value) {
        if (value == null)
            return null;
        return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    // Escapes a value for a single-quoted JavaScript string inside an HTML attribute.
    public static String encodeJsArgument(String value) {
        return encodeHtml(value.replace("\\", "\\\\").replace("'", "\\'").replace("\r", "\\r").replace("\n", "\\n"));
    }
}
