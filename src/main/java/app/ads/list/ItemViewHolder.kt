/*
 * Wraps a ResolutionItemBaseBinding so the row keeps its bound views.
 */
package app.ads.list

import androidx.recyclerview.widget.RecyclerView
import app.binding.ResolutionItemBaseBinding

class ItemViewHolder(val binding: ResolutionItemBaseBinding) : RecyclerView.ViewHolder(binding.root)
