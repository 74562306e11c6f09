package app.callback2;

/** The view side of a presenter (MVP): each page's listener interface extends it. */
public interface ApiCallback {
}
