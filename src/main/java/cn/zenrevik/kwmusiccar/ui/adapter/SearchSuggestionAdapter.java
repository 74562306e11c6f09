/*
 * Shows search suggestions and colours the first match of the typed keyword in each one. setData
 * stores the suggestions and the keyword together and redraws all rows, so the highlight follows
 * the keyword passed with that list.
 */
package cn.zenrevik.kwmusiccar.ui.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The suggestions under the search box, with the typed text marked in each.
 */
public class SearchSuggestionAdapter extends BaseRecyclerAdapter {

    private final List<String> suggestions = new ArrayList<>();
    /**
     * May be null or empty, in which case no text is highlighted.
     */
    private String keyword;

    public SearchSuggestionAdapter(Fragment fragment) {
        super(fragment);
    }

    public void setData(List<String> data, String keyword) {
        suggestions.clear();
        if (data != null) {
            suggestions.addAll(data);
        }
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public String getItem(int position) {
        return position >= 0 && position < suggestions.size() ? suggestions.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return suggestions.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SuggestionHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_suggestion, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView textView = ((SuggestionHolder) holder).textView;
        String text = getItem(position);
        boolean deep = SkinManager.getInstance().isDeepSkin();
        textView.setTextColor(SkinManager.getInstance().getColor(deep ? R.color.deep_text_c1 : R.color.shallow_text_c1));
        // indexOf finds only the first, case-sensitive match. With keyword "ab" and text "cab",
        // start is 1 and the span covers 1 to 3.
        int start = TextUtils.isEmpty(keyword) || text == null ? -1 : text.indexOf(keyword);
        // No keyword, a null text or no match sets the plain text, which replaces any span a
        // recycled view held.
        if (start < 0) {
            textView.setText(text);
            return;
        }
        SpannableString spannable = new SpannableString(text);
        // The highlight colour comes from the skin. Exclusive bounds keep the colour from
        // spreading to text inserted at either edge.
        spannable.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.search_keyword_highlight)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Wraps the single suggestion text view of a row.
     */
    static class SuggestionHolder extends BaseViewHolder {
        final TextView textView;

        SuggestionHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tv_suggestion);
        }
    }
}
