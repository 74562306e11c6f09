package model;

/**
 * An item that shows one line of text.
 */
public interface TextItem {

    String getText();
}
