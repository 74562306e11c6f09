/*
 * Shows a list of strings in a BaseListDialog and reports the picked row. The constructor builds a
 * TextAdapter over the items and wires its click to dismiss the dialog and call OnSelectListener.
 * onCreate then sets up the optional bottom button on the view the base class inflated.
 * SelectDialog reuses TextAdapter for its own list of names.
 */
package cn.zenrevik.kwmusiccar.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;
import cn.zenrevik.mod.skin.SkinManager;

/**
 * A list of texts to pick one from; the button below closes the dialog without a choice.
 */
public class ListDialog extends BaseListDialog {

    public interface OnSelectListener {
        void onSelect(int position, String item);
    }

    private final String buttonText;

    /**
     * The title passed to the base dialog is empty. buttonText is kept for onCreate, which runs
     * later, when the dialog is first shown.
     */
    public ListDialog(Context context, String buttonText, List<String> items, OnSelectListener listener) {
        super(context, "");
        this.buttonText = buttonText;
        TextAdapter adapter = new TextAdapter(items);
        adapter.setListener((a, position) -> {
            // The dialog is dismissed before the listener is called, and the item passed along is
            // the adapter's string at the clicked position.
            dismiss();
            if (listener != null) {
                listener.onSelect(position, (String) a.getItem(position));
            }
        });
        setAdapter(adapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView button = contentView.findViewById(R.id.btn_cancel);
        // Only a non-empty buttonText makes the cancel button visible and clickable; with null or
        // empty text the button keeps whatever visibility the layout gives it.
        if (!TextUtils.isEmpty(buttonText)) {
            button.setVisibility(View.VISIBLE);
            button.setText(buttonText);
            button.setOnClickListener(v -> dismiss());
        }
    }

    /** One row of text per item, in the skin's text colour. */
    static class TextAdapter extends BaseRecyclerAdapter {

        private final List<String> items;

        TextAdapter(List<String> items) {
            // A null list becomes an empty one, so getItemCount returns 0. A given list is kept as
            // is, not copied, so the caller's later changes to it reach getItem and getItemCount.
            this.items = items == null ? new ArrayList<>() : items;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            // The same x20 dimension gives both the padding on all four sides and the text size in
            // pixels.
            int padding = parent.getResources().getDimensionPixelSize(R.dimen.x20);
            text.setPadding(padding, padding, padding, padding);
            text.setGravity(Gravity.CENTER_VERTICAL);
            text.setTextSize(TypedValue.COMPLEX_UNIT_PX, parent.getResources().getDimension(R.dimen.x20));
            // A dark skin picks deep_text and any other skin picks shallow_text; the colour is
            // read once, when the row view is created.
            text.setTextColor(SkinManager.getInstance().getColor(SkinManager.getInstance().isDarkSkin() ? R.color.deep_text : R.color.shallow_text));
            text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new BaseViewHolder(text);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            // The base class's bind runs first, then the row's text is set from the item at this
            // position.
            super.onBindViewHolder(holder, position);
            ((TextView) holder.itemView).setText(items.get(position));
        }
    }
}
