/*
 * Search hint callbacks: two string lists, hints and suggestions, and a selected RecordInfo.
 */
package app.callback2;

import app.model2.RecordInfo;

import java.util.List;

public interface SearchHintListener extends BaseListener {

    void onHintsLoaded(List<String> data);

    void onSuggestionsLoaded(List<String> hints);

    void onHintSelected(RecordInfo recordInfo);

}
