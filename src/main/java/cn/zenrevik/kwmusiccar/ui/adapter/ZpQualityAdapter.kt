/*
 * Shows the ZP quality choices, where each row has a title, a fixed description picked by quality
 * kind and a selection marker. buildItems converts ListItemInfo entries into ZpQualityItem rows
 * and stores the pinned row's index as selectedPosition. onBindViewHolder then marks the row whose
 * position equals that index, so the built list must be the one the adapter displays, in order.
 */
package cn.zenrevik.kwmusiccar.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.zenrevik.base.bean.MusicQuality
import cn.zenrevik.kwmusic.car.R
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter.BaseViewHolder

/**
 * ZP 音质选择列表适配器
 */
class ZpQualityAdapter(context: Context) :
    BaseKuwoAdapter<ZpQualityAdapter.ZpQualityItem>(context) {


    class ZpQualityItem {
        var quality = 0 //质量标识
        var title: String? = null //质量名称
        var isSelect = false //是否被选中

        // 不记录可见状态
        fun setVisible(isVisible: Boolean) {
        }

        /**
         * Items are equal when quality and title both match, and a null title matches only another
         * null title with the same quality.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj !is ZpQualityItem) {
                return false
            }
            return if (title == null) {
                if (obj.title == null && obj.quality == quality) {
                    true
                } else obj.quality == quality && obj.title == title
            } else {
                obj.quality == quality && obj.title == title
            }
        }
    }

    /**
     * A value of -1 matches no position, so no row is marked until buildItems or a caller sets an
     * index.
     */
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return QualityViewHolder(
            View.inflate(
                context,
                R.layout.download_zp_quality_sel_item,
                null
            )
        )
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(baseViewHolder, position)
        val viewHolder = baseViewHolder as QualityViewHolder
        val quality = getItem(position)
        viewHolder.titleView.text = quality.title
        // quality is compared with MusicQuality ordinals. ZPLY and ZPGA501 each get their own
        // description, and any other value, including one that is not a ZP kind, falls to the
        // third text.
        if (quality.quality == MusicQuality.ZPLY.ordinal) {
            viewHolder.descView.text = "还原声音细节"
        } else if (quality.quality == MusicQuality.ZPGA501.ordinal) {
            viewHolder.descView.text = "自研空间音频"
        } else {
            viewHolder.descView.text = "音乐品质增强"
        }
        // isSelect is stored on the item but not read here; only selectedPosition decides the
        // marker.
        viewHolder.selectView.isSelected = selectedPosition == position
    }

    fun buildItems(items: List<ListItemInfo?>?): MutableList<ZpQualityItem>? {
        // A null input gives null rather than an empty list.
        items ?: return null
        val dataList = ArrayList<ZpQualityItem>()
        for (index in items.indices) {
            // Null entries are skipped and do not count toward the selected position.
            val item = items[index] ?: continue
            val qualityItem = ZpQualityItem()
            qualityItem.quality = item.kind
            qualityItem.title = item.title
            qualityItem.isSelect = item.pinned
            qualityItem.setVisible(item.checked)
            dataList.add(qualityItem)
            // The last pinned entry wins. For example, input [A, null, B pinned, C pinned] leaves
            // selectedPosition at 2. If nothing is pinned, the earlier value is kept.
            if (item.pinned) {
                setSelectedPosition(dataList.size - 1)
            }
        }
        return dataList
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }
}
