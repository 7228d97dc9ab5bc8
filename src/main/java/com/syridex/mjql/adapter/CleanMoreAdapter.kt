/*
 * Shows a list of SecurityEntryItemUiModel rows in a RecyclerView, each with a title, content,
 * image, action label and an optional recommendation tag. updateData replaces the whole backing
 * list and redraws. onBindViewHolder reads each row by position and wires its action text to the
 * listener set through setOnItemClicklistener, which receives the bound position. getDatas and
 * getItem expose the same list the adapter draws from, so changes made through them appear only
 * after the next notify call.
 */
package com.syridex.mjql.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.syridex.mjql.R
import com.syridex.mjql.model.security.SecurityEntryItemUiModel

/** 更多清理的adapter */
class CleanMoreAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Optional; while it is null, taps on the action text do nothing.
     */
    private var cleanMoreAdapterListener: CleanMoreAdapterListener? = null

    /**
     * updateData clears and refills this list in place, so the reference returned by getDatas
     * stays the same object.
     */
    private var uiModels = mutableListOf<SecurityEntryItemUiModel>()

    private var showLineView: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_clean_more, parent, false)
        return CleanMoreViewHolder(view)
    }

    /**
     * Returns the live backing list, not a copy; edits made through it are not drawn until a
     * notify call.
     */
    fun getDatas() = uiModels

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates a CleanMoreViewHolder for every view
        // type.
        val clean = holder as CleanMoreViewHolder
        val uiModel = uiModels[position]
        clean.apply {
            securityTitle.text = uiModel.securityTitle
            securityContent.text = uiModel.securityContent
            securityImage.setImageDrawable(
                ContextCompat.getDrawable(
                    holder.itemView.context,
                    uiModel.securityImageRes
                )
            )
            securityAction.text = uiModel.securityActionText
            // Only the last row hides its divider: with three items, position 2 gets GONE and
            // positions 0 and 1 get VISIBLE. updateData calls notifyDataSetChanged, so the divider
            // follows the new last row when the count changes.
            lineView.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE
            tagView.visibility = if (uiModel.recommendTag) View.VISIBLE else View.GONE
            // needTodo picks between two fixed labels, replacing the text set from
            // securityActionText above.
            securityAction.text = if (uiModel.needTodo) "去完成" else "点击查看"
            securityAction.setOnClickListener {
                // Passes the position captured at bind time, which stays correct until the list
                // changes and rows are rebound.
                cleanMoreAdapterListener?.onItemClickListener(position)
            }
        }
    }

    override fun getItemCount() = uiModels.size

    fun getItem(index: Int) = uiModels[index]

    fun updateData(entryUiModel: MutableList<SecurityEntryItemUiModel>) {
        showLineView = false
        uiModels.clear()
        uiModels.addAll(entryUiModel)
        notifyDataSetChanged()
    }

    fun setOnItemClicklistener(cleanMoreAdapterListener: CleanMoreAdapterListener) {
        this.cleanMoreAdapterListener = cleanMoreAdapterListener
    }

    /**
     * Each position is its own view type, so RecyclerView reuses a holder only for the same
     * position.
     */
    override fun getItemViewType(position: Int) = position

    interface CleanMoreAdapterListener {
        fun onItemClickListener(position: Int)
    }

    class CleanMoreViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var securityTitle: TextView = itemView.findViewById(R.id.security_title)
        var securityContent: TextView = itemView.findViewById(R.id.security_content)
        var securityImage: ImageFilterView = itemView.findViewById(R.id.security_image)
        var securityAction: AppCompatTextView = itemView.findViewById(R.id.security_action)
        var lineView: View = itemView.findViewById(R.id.line)
        var tagView: TextView = itemView.findViewById(R.id.tag_view)

    }

}
