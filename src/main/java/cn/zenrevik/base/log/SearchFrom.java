package cn.zenrevik.base.log;

/** How a search was started: typed, from the history, a hot word or a suggestion. */
public enum SearchFrom {
    active, history, hotword, suggestion
}
