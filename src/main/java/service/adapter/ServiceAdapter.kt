/*
 * Lists user services by name in a RecyclerView and passes a tapped service to
 * userServiceSelected, while ServiceDiffCallback lets ListAdapter work out row changes when
 * submitServices supplies a new list.
 */
package service.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.account.UserService
import databinding.ServiceItemBinding

class ServiceAdapter(
  private val userServiceSelected: (UserService) -> Unit
) : ListAdapter<UserService, ServiceAdapter.ServiceViewHolder>(ServiceDiffCallback())
{
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceViewHolder =
    ServiceViewHolder(
      ServiceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

  override fun onBindViewHolder(holder: ServiceViewHolder, position: Int)
  {
    // Ignores repeated clicks within one second
    var lastClickTime = 0L
    // lastClickTime lives in this bind's closure and starts at 0, so for example after a click
    // accepted at 5000 ms, one at 5800 ms is ignored (800 is not above 1000) and one at 6001 ms
    // passes.
    holder.itemView.setOnClickListener {
      val now = SystemClock.elapsedRealtime()
      if (now - lastClickTime > 1000L)
      {
        lastClickTime = SystemClock.elapsedRealtime()
        // Position is read at click time because rows can move after binding, and clicks on a
        // holder without a position are dropped.
        val currentPosition = holder.adapterPosition
        if (currentPosition != RecyclerView.NO_POSITION) userServiceSelected(getItem(currentPosition))
      }
    }
    holder.bind(position)
  }

  fun submitServices(data: List<UserService>) = submitList(data)

  inner class ServiceViewHolder(private val binding: ServiceItemBinding) : RecyclerView.ViewHolder(binding.root)
  {
    fun bind(position: Int)
    {
      binding.serviceName.text = getItem(position).name
    }
  }

  /**
   * Item identity here is full equality, while contents compare only ids.
   */
  class ServiceDiffCallback : DiffUtil.ItemCallback<UserService>()
  {
    override fun areItemsTheSame(
      oldItem: UserService,
      newItem: UserService
    ): Boolean = oldItem == newItem

    override fun areContentsTheSame(
      oldItem: UserService,
      newItem: UserService
    ): Boolean = oldItem.id == newItem.id
  }
}
