package cn.zenrevik.kwmusiccar.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.zenrevik.kwmusic.car.R;
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter;

/**
 * A quality row: its name, description, tag, VIP icon and check mark. Views a row layout leaves out
 * stay null. The name and the check mark go by two names each, as the adapters call them.
 */
public class QualityViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

    public final TextView nameView;
    public final TextView titleView;
    public final TextView descView;
    public final TextView tagView;
    public final ImageView vipIcon;
    public final ImageView iconView;
    public final ImageView checkView;
    public final ImageView selectView;

    public QualityViewHolder(View itemView) {
        super(itemView);
        nameView = itemView.findViewById(R.id.tv_quality_name);
        titleView = nameView;
        descView = itemView.findViewById(R.id.tv_quality_desc);
        tagView = itemView.findViewById(R.id.tv_quality_tag);
        vipIcon = itemView.findViewById(R.id.iv_quality_vip);
        iconView = vipIcon;
        checkView = itemView.findViewById(R.id.iv_quality_check);
        selectView = checkView;
    }
}
