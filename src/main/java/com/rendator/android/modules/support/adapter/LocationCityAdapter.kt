/*
 * Builds a city picker list. Row 0 is a header with the located city and a nested three-column
 * grid of hot cities, and each entry of locationData.allCitys follows as either a letter divider
 * or a selectable city. getItemViewType picks the row kind from the entry's type, and
 * onCreateViewHolder builds the matching holder and wires its clicks. onBindViewHolder then fills
 * in the text, subtracting one from the position to skip the header. locationCity is a var, so the
 * host can assign it after locating and rebind the header.
 */
package com.rendator.android.modules.support.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rendator.android.R
import com.rendator.android.modules.support.adapter.holder.CityViewHolder
import com.rendator.android.modules.support.callback.CityCallback
import com.rendator.android.netdata.location.AllCity
import com.rendator.android.netdata.location.LocationData
import com.rendator.android.netdata.location.LocationResp
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource

class LocationCityAdapter(
    val context: Context?,
    private val locationData: LocationData,
    var locationCity: LocationResp.City?,
    private val cityCallback: CityCallback?,
    private val callback: Callback?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    interface Callback {
        fun locate()
    }

    class LetterViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
        val tv_letter = itemView as TextView?
    }

    class HotCityViewHolder : RecyclerView.ViewHolder {
        val tv_locate_city: TextView?
        val rv_hot: RecyclerView?

        constructor(itemView: View?) : super(itemView) {
            // Both views are looked up by id in item_location_city_hot, which is why they are
            // nullable.
            tv_locate_city = itemView?.findViewById(R.id.tv_locate_city)
            rv_hot = itemView?.findViewById(R.id.rv_hot_city)
        }
    }

    // Position 0 is the header with the located city and hot cities; the rest are offset by one
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            TYPE_HOT
        else {
            // Entries of TYPE_CITY or TYPE_LETTER get their own holders. Any other value falls
            // through to the header branch in onCreateViewHolder.
            locationData.allCitys[position - 1].type
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            AllCity.TYPE_CITY -> {
                CityViewHolder(context, parent).apply {
                    itemView?.setOnClickListener {
                        // Subtracting one maps the row back into allCitys: row 5 is allCitys[4].
                        val city = locationData.allCitys[adapterPosition - 1]
                        cityCallback?.selectCity(city.toCity())
                    }
                }

            }

            AllCity.TYPE_LETTER -> {
                LetterViewHolder(TextView(context).apply {
                    layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip(25))
                    gravity = Gravity.CENTER_VERTICAL
                    textSize = 12f
                    textColorResource = R.color.colorCommonGrey
                    setBackgroundColor(Color.WHITE)
                    setPadding(dip(20), 0, dip(20), 0)
                })
            }

            else -> {
                // TYPE_HOT, along with any type not matched above, gets the inflated header
                // layout.
                HotCityViewHolder(LayoutInflater.from(context).inflate(R.layout.item_location_city_hot, parent, false)).apply {
                    tv_locate_city?.setOnClickListener {
                        // The adapter's locationCity is read when the tap happens, so a city
                        // assigned after this holder was built is still used. While it is null, a
                        // tap asks Callback to locate instead of selecting.
                        if (this@LocationCityAdapter.locationCity == null) {
                            callback?.locate()
                        } else {
                            cityCallback?.selectCity(this@LocationCityAdapter.locationCity)
                        }
                    }
                    // With nested scrolling off, the inner grid moves with the outer list instead
                    // of taking scroll gestures itself.
                    rv_hot?.isNestedScrollingEnabled = false
                    rv_hot?.layoutManager = GridLayoutManager(context, 3)
                    // The decoration is added once, when the holder is created. Adding it in
                    // onBindViewHolder would stack another set of offsets on every rebind.
                    rv_hot?.addItemDecoration(HotCityDecoration())
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return locationData.allCitys.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HotCityViewHolder -> {
                holder.tv_locate_city?.text = this.locationCity?.cityName ?: "未获取到定位"
                // A fresh HotCityAdapter is set on each header bind, so it picks up the current
                // hotCitys list and callback.
                holder.rv_hot?.adapter = HotCityAdapter(context, this.locationData.hotCitys, this.cityCallback)
            }
            is CityViewHolder -> {
                holder.tv_city?.text = locationData.allCitys[position - 1].cityName
            }
            is LetterViewHolder -> {
                holder.tv_letter?.text = locationData.allCitys[position - 1].letter
            }
        }
    }

    companion object {
        /**
         * getItemViewType returns this only for position 0.
         */
        private val TYPE_HOT = 2
    }

    // Spacing for the three-column hot city grid
    private class HotCityDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect?, view: View?, parent: RecyclerView?, state: RecyclerView.State?) {
            // A null parent gives 0. A view not in the adapter gives -1, and -1 % 3 is -1 in
            // Kotlin, so no column branch runs and left and right are left unchanged.
            val position = parent?.getChildAdapterPosition(view) ?: 0
            // The column comes from position % 3. Column 0 takes 10dp on its right, column 1 takes
            // 5dp on each side, and column 2 takes 10dp on its left. Each gap therefore sums to
            // 15dp, and every cell gives up the same 10dp of width.
            when (position % 3) {
                0 -> {
                    outRect?.left = 0
                    outRect?.right = view!!.context.dip(10)
                }
                1 -> {
                    outRect?.left = view!!.context.dip(5)
                    outRect?.right = view.context.dip(5)
                }
                2 -> {
                    outRect?.left = view!!.context.dip(10)
                    outRect?.right = 0
                }
            }
            // Positions 0 to 2 form the first row and get no top gap. Later rows get 10dp above
            // them; for example, position 4 is in row 1.
            outRect?.top = if (position / 3 == 0) 0 else {
                view!!.context.dip(10)
            }
            outRect?.bottom = 0
        }
    }
}
