/*
 * Lets the user drag tiles of a ResourceAdapter in any direction, with swiping turned off. During
 * a drag, onMove forwards the source and target positions to adapter.moveItem. onSelectedChanged
 * gives the dragged tile its drag look when a drag starts: the name and badge are hidden and the
 * icon grows. clearView removes that look when the interaction ends. chooseDropTarget decides
 * which candidate tile the dragged tile has passed far enough to swap with.
 */
package com.jaltatia.resource.adapter

import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.Callback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import kotlin.math.abs

/**
 * @Description : 收藏夹列表拖动事件
 */
class ResourceDragCallback(private val adapter: ResourceAdapter) : Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: ViewHolder): Int {
        // Drag is allowed up, down, start and end. The swipe flags are 0, so no swipe is started.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,0)
    }


    /**
     * Returning true tells ItemTouchHelper that the move has been applied to the adapter.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
        val sourcePosition = viewHolder.adapterPosition
        val targetPosition = target.adapterPosition
        //更新数据源
        adapter.moveItem(sourcePosition,targetPosition)
        //返回
        return true
    }


    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {

    }


    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        // The drag look is applied only when a drag begins on a non-null holder. Calling super
        // keeps ItemTouchHelper's own selection handling.
        if(ItemTouchHelper.ACTION_STATE_DRAG == actionState && viewHolder != null){
            updateHolderState(false,viewHolder)
        }
        super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
        // This runs when the interaction ends. It shows the name and badge again and returns the
        // icon scale to 1.0.
        updateHolderState(true,viewHolder)
        super.clearView(recyclerView, viewHolder)
    }

    /**
     * When isLeave is true, the normal look is restored. When it is false, the drag look is
     * applied: name and badge hidden, icon scaled to 1.1. Holders of any other class are left
     * unchanged.
     */
    private fun updateHolderState(isLeave: Boolean,viewHolder: RecyclerView.ViewHolder){
        if(viewHolder is ResourceAdapter.ResourceViewHolder){
            viewHolder.addDeleteIcon.visibility =
                if (isLeave) View.VISIBLE
                else View.GONE
            viewHolder.nameText.visibility = if (isLeave)View.VISIBLE else View.GONE
            viewHolder.iconImage.apply {
                if(isLeave){
                    scaleX = 1.0f
                    scaleY = 1.0f
                }else{
                    scaleX = 1.1f
                    scaleY = 1.1f
                }
            }
        }
    }

    override fun chooseDropTarget(selected: ViewHolder, dropTargets: List<ViewHolder>, curX: Int, curY: Int): ViewHolder? {
        val left = selected.itemView.left
        val top = selected.itemView.top
        // left and top come from the tile's laid-out position. right and bottom are the dragged
        // tile's current far edges, built from curX and curY plus its size.
        val right = curX + selected.itemView.width
        val bottom = curY + selected.itemView.height
        //横向
        val dx = curX - left
        //纵向
        val dy = curY - top

        var optimalTarget: ViewHolder? = null
        // Starting at -1 means the first qualifying target always wins. All four direction checks
        // share this score, so the target passed by the largest margin wins overall.
        var currentDivide = -1
        val dropTargetsSize = dropTargets.size
        // The callback does not override getMoveThreshold, so ItemTouchHelper's default of 0.5
        // applies, meaning half a tile.
        val threshold = getMoveThreshold(selected)

        if(dropTargetsSize > 0){

            for(i in 0 until dropTargetsSize){
                val target = dropTargets[i]
                //左右
                if(dx > 0){
                    // The dragged right edge must pass the threshold point of a target lying
                    // further right. Example: target right 300, width 100 gives 300 - 50 = 250. A
                    // dragged right edge at 270 gives diffX -20, which scores 20.
                    val diffX = target.itemView.right - target.itemView.width * threshold - right
                    if(diffX < 0f && target.itemView.right > selected.itemView.right){
                        val curDiff = abs(diffX)
                        if(curDiff > currentDivide){
                            // The score is truncated to Int when stored, while later float scores
                            // are compared against that truncated value.
                            currentDivide = curDiff.toInt()
                            optimalTarget = target
                        }
                    }
                }
                if(dx < 0){
                    // The dragged left edge must pass the threshold point of a target lying
                    // further left. Example: target left 0, width 100 gives 50. curX 30 gives
                    // diffX 20.
                    val diffX = target.itemView.left + target.itemView.width * threshold - curX
                    if(diffX > 0f && target.itemView.left < selected.itemView.left){
                        val curDiff = abs(diffX)
                        if(curDiff > currentDivide){
                            currentDivide = curDiff.toInt()
                            optimalTarget = target
                        }
                    }
                }
                //上下
                if (dy < 0){
                    // Upward drag mirrors the leftward case: the dragged top edge must pass the
                    // target's top plus threshold times its height.
                    val diffY = target.itemView.top + target.itemView.height * threshold - curY
                    if(diffY > 0f && target.itemView.top < selected.itemView.top){
                        val curDiff = abs(diffY)
                        if(curDiff > currentDivide){
                            currentDivide = curDiff.toInt()
                            optimalTarget = target
                        }
                    }
                }

                if(dy > 0){
                    // Downward drag mirrors the rightward case: the dragged bottom edge must pass
                    // the target's bottom minus threshold times its height.
                    val diffY = target.itemView.bottom - target.itemView.height * threshold - bottom
                    if(diffY < 0f && target.itemView.bottom > selected.itemView.bottom){
                        val curDiff = abs(diffY)
                        if(curDiff > currentDivide){
                            currentDivide = curDiff.toInt()
                            optimalTarget = target
                        }
                    }
                }
            }
        }
        // A null result means no candidate qualified, so no move happens.
        return optimalTarget
    }

}
