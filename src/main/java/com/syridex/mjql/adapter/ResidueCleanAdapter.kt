/*
 * Shows cleanup items from a mutable list supplied by the caller. Each row has a title, content
 * and icon, plus either a progress spinner or a checked or unchecked image. The progressing flag
 * is shared by all rows: while it is true every row shows the progress bar, and when it is false
 * every row shows its check image instead. setList copies in new items and sets the flag in one
 * step before redrawing. Row taps go to the listener with the view and the bound position.
 */
package com.syridex.mjql.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syridex.mjql.R
import com.syridex.mjql.model.ResiduCleanModel

/** 清理项Adapter */
class ResidueCleanAdapter (val list: MutableList<ResiduCleanModel>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts true, so rows show progress until setList is called with false.
     */
    private var progressing: Boolean = true

    /**
     * Clears and refills the constructor's list rather than replacing it, so the caller's
     * reference sees the new items. progressing defaults to true when it is omitted.
     */
    fun setList(list: List<ResiduCleanModel>, progressing: Boolean = true) {
        this.list.clear()
        this.list.addAll(list)
        this.progressing = progressing
        notifyDataSetChanged()
    }

    class ResidueCleanHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val textViewContent: TextView = itemView.findViewById(R.id.txt_content)
        val textViewTitle: TextView = itemView.findViewById(R.id.item_title)
        val image: ImageView = itemView.findViewById(R.id.imageView)
        val checkBoxImg: ImageView = itemView.findViewById(R.id.checkBox_img)
        val progressBar: ProgressBar = itemView.findViewById(R.id.progress)

        val rootLayout: ConstraintLayout = itemView.findViewById(R.id.root_layout)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_desidue_clean, parent, false)
        return ResidueCleanHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Always true here, since onCreateViewHolder only returns ResidueCleanHolder.
        if (holder is ResidueCleanHolder) {
            val itemData = list[position]
            holder.apply {
                textViewTitle.text = itemData.title
                textViewContent.text = itemData.content
                image.setImageResource(itemData.drawableResource)
                // Tapping a row does not change checked here; the image changes only after the
                // model changes and the row is rebound.
                checkBoxImg.setImageResource(
                    if (itemData.checked) { // 决定显示
                        R.drawable.rubbish_select_all
                    } else {
                        R.drawable.rubbish_select_null
                    }
                )
                progressBar.visibility = if (progressing) View.VISIBLE else View.GONE
                // Exactly one of the progress bar and the check image is visible in each row.
                checkBoxImg.visibility = if (progressing) View.GONE else View.VISIBLE
            }
            holder.rootLayout.setOnClickListener {
                // Reports the position captured at bind time; taps are ignored while no listener
                // is set.
                itemClickListener?.onClickListener(it,position)
            }
        }
    }

    override fun getItemCount() = list.size

    interface ItemClickListener {
        fun onClickListener(view: View, position: Int)
    }

    /**
     * Bound rows read this field when tapped, so a listener set after binding still takes effect.
     */
    private var itemClickListener:ItemClickListener? = null

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }


}
