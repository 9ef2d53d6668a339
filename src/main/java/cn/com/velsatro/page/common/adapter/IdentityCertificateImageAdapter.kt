/*
 * Lays out upload slots for identity certificate images: one slot per URL in imgList, plus one
 * trailing empty slot, capped at six slots in total. An empty slot shows the camera drawable, and
 * tapping it reports type 0 to the listener. A filled slot shows its image with a delete icon, and
 * tapping that icon reports type 1. The adapter never edits imgList itself. The listener owner
 * must change the list and notify the adapter before the slots reflect an addition or removal.
 */
package cn.com.velsatro.page.common.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import cn.com.velsatro.R
import cn.com.velsatro.view.TimeSelection.utils.TextUtil

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class IdentityCertificateImageAdapter (var mContext: Context, var imgList: ArrayList<String>) :
    RecyclerView.Adapter<IdentityCertificateImageAdapter.ViewHolder>() {


    /**
     * When this is null, taps on both add and delete are silently dropped.
     */
    var listener: OnItemClickListener? = null
    var width = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IdentityCertificateImageAdapter.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_identity_ertificate_image, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // With 3 images the count is 4, the extra slot being the add slot. With 5 images it is 6.
        // With 6 or more it stays 6, so there is no add slot and images past the sixth are never
        // shown.
        return if (imgList.size + 1 <= 6) imgList.size + 1 else 6
    }

    override fun onBindViewHolder(holder: IdentityCertificateImageAdapter.ViewHolder, position: Int) {

        // Any position past the end of imgList gets an empty URL, which is how the trailing add
        // slot is recognised in the lines below.
        val imgUrl = if (imgList.size >= position + 1) imgList[position] else ""
        holder.itemView.findViewById<ImageView>(R.id.iv_delete_image).setOnClickListener {
            // The position passed here is the one captured when this row was bound.
            listener?.onItemClick(position, 1)

            //删除图片
            Glide.with(mContext)
                .load(imgUrl).apply(RequestOptions()
                    .error(R.drawable.ic_upload_camera)
                    .placeholder(R.drawable.ic_upload_camera)
                    .fallback(R.drawable.ic_upload_camera)).into(holder.itemView.findViewById<ImageView>(R.id.iv_identity_ensure))
            // The delete icon is hidden at once, without waiting for the owner to rebind the row.
            holder.itemView.findViewById<ImageView>(R.id.iv_delete_image).visibility = View.INVISIBLE
        }
        //添加图片
        holder.itemView.findViewById<ImageView>(R.id.iv_identity_ensure).setOnClickListener {
            // Only an empty slot reports an add, so tapping a filled image does nothing.
            if (TextUtils.isEmpty(imgUrl)) {
                listener?.onItemClick(position, 0)
            }
        }

        Glide.with(mContext).load(imgUrl).apply(RequestOptions()
            .error(R.drawable.ic_upload_camera)
            .placeholder(R.drawable.ic_upload_camera)
            .fallback(R.drawable.ic_upload_camera)).into(holder.itemView.findViewById<ImageView>(R.id.iv_identity_ensure))
        // Rows are recycled, so the delete icon's visibility and the image's clickability are both
        // reset on every bind rather than only changed on clicks.
        holder.itemView.findViewById<ImageView>(R.id.iv_delete_image).visibility = if (TextUtil.isEmpty(imgUrl)) View.INVISIBLE else View.VISIBLE
        holder.itemView.findViewById<ImageView>(R.id.iv_identity_ensure).isClickable = TextUtils.isEmpty(imgUrl)
    }

    class ViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView)

    interface OnItemClickListener{
        /**
         * type is 0 for a tap on an empty slot (add) and 1 for a tap on a filled slot's delete
         * icon.
         */
        fun onItemClick(position: Int, type: Int)
    }
}
