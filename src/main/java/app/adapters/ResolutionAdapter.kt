/*
 * Lists download choices, one ResolutionBean per row, and styles each row from its resolution
 * value and download state. Values from 1080 up to, but not including, 161061272 are the
 * highlighted rows, with a green background, white text and white icons; all others use a white
 * background and black text. The special values 161061273 and 161061272 get the HD-download and
 * audio-download labels. Every row hands clicks to an AdItemClickListener built with this adapter,
 * the holder and the position.
 */
package app.adapters

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.ads.list.ItemViewHolder
import app.binding.ResolutionItemBaseBinding
import formatting.formatBytes
import facebook.video.downloader.savefrom.fb.R
import media.resolution.ResolutionBean
import ui.TaskStatusContainer

class ResolutionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    var listener: ResolutionClickListener? = null
    val items = ArrayList<ResolutionBean>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as ItemViewHolder
        val resolutionBean = items[position]
        resolutionBean.takeIf { it != null }?.also {
            val resolution = resolutionBean.resolution
            // For example, 1080 gets button_green, while 720 and 161061273 get button_white; the
            // same range test recurs below for the text colours and the download icon.
            holder.itemView.setBackgroundResource(
                if (resolution >= 1080
                    && resolution < 161061272
                ) {
                    R.drawable.button_green
                } else {
                    R.drawable.button_white
                }
            )
            val binding = holder.binding

            val textColor = if (resolution >= 1080
                && resolution < 161061272
            ) {
                Color.WHITE
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.textBlack)
            }
            binding.resolutionText.setTextColor(textColor)

            val textColor1 = if (resolution >= 1080
                && resolution < 161061272
            ) {
                Color.WHITE
            } else {
                ContextCompat.getColor(holder.itemView.context, R.color.textBlack)
            }
            binding.sizeText.setTextColor(textColor1)
            val resolutionTextView = binding.resolutionText
            val iconView = binding.iconView
            val resolutionBeanVar = resolutionBean
            when(resolutionBeanVar.resolution) {
                // 161061273 lies above the highlight range, so this HD row keeps the white
                // background and black text while showing the blue HD icon.
                161061273 -> {
                    iconView.setImageResource(R.drawable.ic_hd_blue)
                    resolutionTextView.setText(R.string.hd_video_download)
                }
                161061272 -> {
                    iconView.setImageResource(R.drawable.ic_audio)
                    resolutionTextView.setText(R.string.audio_download)
                }
                else -> {
                    // For ordinary heights, 1080 and up shows the white HD icon on green, 720 to
                    // 1079 the blue HD icon, and anything lower the SD icon; the label is the
                    // number followed by P, such as 720P.
                    if (resolutionBeanVar.resolution >= 1080) {
                        iconView.setImageResource(R.drawable.ic_hd_white)
                    } else if (resolutionBeanVar.resolution >= 720) {
                        iconView.setImageResource(R.drawable.ic_hd_blue)
                    } else {
                        iconView.setImageResource(R.drawable.ic_media_sd)
                    }
                    resolutionTextView.text = String.format("%dP", resolutionBeanVar.resolution)
                }
            }

            // A size of zero or less hides the size text instead of showing an empty value.
            if (resolutionBean.size > 0) {
                binding.sizeText.visibility = View.VISIBLE
                binding.sizeText.text = resolutionBean.size.formatBytes()
            } else {
                binding.sizeText.visibility = View.GONE
            }

            binding.downloadIcon.run {
                // Only COMPLETED shows the complete icon; any other state, or no state at all,
                // shows the download icon in the row's colour.
                resolutionBean.downloadState?.let {
                    when (it) {
                        TaskStatusContainer.DownloadStatus.COMPLETED -> {
                            setImageResource(
                                if (resolution >= 1080 && resolution < 161061272) {
                                    R.mipmap.ic_complete
                                } else {
                                    R.mipmap.ic_complete_black
                                }
                            )
                        }
                        else -> {
                            setImageResource(
                                if (resolution >= 1080 && resolution < 161061272) {
                                    R.mipmap.ic_download_w
                                } else R.mipmap.ic_download_black
                            )
                        }
                    }
                } ?: run {
                    setImageResource(
                        if (resolution >= 1080 && resolution < 161061272) {
                            R.mipmap.ic_download_w
                        } else R.mipmap.ic_download_black
                    )
                }
            }
        }
        // The listener is set outside the null check and gets the position captured at bind time.
        holder.itemView.setOnClickListener(AdItemClickListener(this, holder, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.layout_resolution,
                parent,
                false
            )
        )
    }

    /**
     * This row-click callback carries the clicked view and that row's ResolutionBean.
     */
    interface ResolutionClickListener {
        fun onItemClick(view: View, resolutionBean: ResolutionBean)
    }
}
