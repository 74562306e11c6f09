/* Part of the content server's stand-in (see ContentServer): the agreement pages that the about
 * page shows (privacy policy, service agreement, member agreement), which cannot be had here: a
 * plain page with the agreement's title and a line saying that its text is not available. */
package contentserver;

import java.nio.charset.StandardCharsets;

final class AgreementPageHandler implements ContentServer.Handler {
    private final String title;

    AgreementPageHandler(String title) {
        this.title = title;
    }

    @Override
    public ContentServer.Reply handle(ContentServer.Request r) {
        String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head>"
                + "<body><h1 id=\"title\">" + title + "</h1><p>" + title + "的正文在此不可用。</p></body></html>";
        return ContentServer.Reply.bytes("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
