/*
 * Carries an EntryVideoBinding so MediaAdapter can set its url and clickAction.
 */
package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.sales.binding.EntryVideoBinding

class VideoViewHolder(val binding: EntryVideoBinding) : ViewHolder(binding.root)
