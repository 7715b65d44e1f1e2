/*
 * Prepares article HTML for display.
 */
package app.android.gamestoreru.util;

public class HtmlCleaner {

    /**
     * The article body as the rich-text view takes it: scripts and styles removed, protocol-relative
     * links made https, surrounding white space trimmed.
     */
    public static String normalizeHtml(String html) {
        if (html == null) {
            return "";
        }
        // (?is) ignores case and lets . span lines; \1 makes each block end at its own closing
        // tag, for example <STYLE>…</style>.
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "")
                .replaceAll("(src|href)=\"//", "$1=\"https://")
                .trim();
    }
}
