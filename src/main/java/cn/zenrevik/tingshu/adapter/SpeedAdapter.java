/*
 * Lists play speeds as "<speed>x" rows with one row marked by index; setSelectedIndex rebinds
 * every row to move the mark.
 */
package cn.zenrevik.tingshu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

/** The play speeds of the audiobook player, with the chosen one marked. */
public class SpeedAdapter extends BaseRecyclerAdapter {
    private final Context context;
    private final Float[] speeds;
    /**
     * Starts at 0, so the first speed shows as chosen until setSelectedIndex is called; an index
     * outside the array marks no row.
     */
    private int selectedIndex;

    public SpeedAdapter(Context context, Float[] speeds) {
        this.context = context;
        this.speeds = speeds;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public Float getItem(int position) {
        return speeds[position];
    }

    @Override
    public int getItemCount() {
        return speeds.length;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the context given at construction, not the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ts_speed, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView text = holder.itemView.findViewById(R.id.tv_speed);
        // Uses Float's own text form, so 1.5f shows "1.5x" and 1f shows "1.0x".
        text.setText(speeds[position] + "x");
        holder.itemView.setSelected(position == selectedIndex);
    }
}
