/*
 * Shows a list of download quality choices, where each row has a title, an optional icon and a
 * selection marker. buildItems turns ListItemInfo entries into QualityItem rows and stores the
 * pinned row's index in selectedPosition. onBindViewHolder compares that index with each bound
 * position, so the marker is correct only when the adapter displays the list that buildItems
 * returned, in the same order.
 */
package cn.zenrevik.kwmusiccar.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import cn.zenrevik.kwmusic.car.R
import cn.zenrevik.kwmusiccar.ui.base.BaseRecyclerAdapter.BaseViewHolder
import cn.zenrevik.mod.skin.SkinManager

/**
 * 下载音质选择列表适配器
 */
class DownloadQualityAdapter(context: Context) :
    BaseKuwoAdapter<DownloadQualityAdapter.QualityItem>(
        context
    ) {
    /**
     * A value of -1 matches no position, so no row shows the marker until one is set.
     */
    private var selectedPosition = -1

    class QualityItem {
        var quality = 0 //质量标识
        var title: String? = null //质量名称
        var isSelect = false //是否被选中
        var isVisible = false //是否可见

        /**
         * Items are equal when both quality and title match, and the null-title branch reduces to
         * the same test because a null title matches only another null.
         */
        override fun equals(obj: Any?): Boolean {
            if (obj !is QualityItem) {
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

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return QualityViewHolder(
            View.inflate(
                context,
                R.layout.download_quality_sel_item_new,
                null
            )
        )
    }

    override fun onBindViewHolder(baseViewHolder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(baseViewHolder, position)
        val viewHolder = baseViewHolder as QualityViewHolder
        val quality = getItem(position)
        viewHolder.titleView.text = quality.title
        // The colour is read from the current skin at each bind, so rows that are rebound after a
        // skin change pick up the new colour.
        if (SkinManager.getInstance().isLightSkin()) {
            viewHolder.titleView.setTextColor(context.resources.getColor(R.color.deep_text))
        } else {
            viewHolder.titleView.setTextColor(context.resources.getColor(R.color.shallow_text))
        }
        // A false isVisible removes only the icon, using GONE so it takes no space, and the row
        // itself stays.
        val ms = if (quality.isVisible) View.VISIBLE else View.GONE
        viewHolder.iconView.visibility = ms
        // The item's isSelect is not read here; the marker depends only on selectedPosition.
        viewHolder.selectView.isSelected = selectedPosition == position
    }

    fun buildItems(items: List<ListItemInfo?>?): MutableList<QualityItem>? {
        // A null list gives null, while an empty list gives an empty result and leaves
        // selectedPosition unchanged.
        items ?: return null
        val dataList = ArrayList<QualityItem>()
        for (index in items.indices) {
            // Null entries are skipped; the selected position counts only the built rows.
            val item = items[index] ?: continue
            val qualityItem = QualityItem()
            qualityItem.quality = item.kind
            qualityItem.title = item.title
            qualityItem.isSelect = item.pinned
            qualityItem.isVisible = item.checked
            dataList.add(qualityItem)
            // If several entries are pinned, the last one wins. For example, pinned entries at
            // built rows 0 and 2 leave selectedPosition at 2. If none is pinned, the previous
            // value stays.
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
