package app.di

/**
 * A row of a fixed height, which it sets through the view's layoutParams.
 */
open class FixedHeightModifier : ViewItem, SizedItem {

    val targetHeight: Int

    /**
     * Without a view type or id, this uses view type 1 and a fresh id from NoId.
     */
    constructor(targetHeight: Int) : super(1, NoId.nextId()) {
        this.targetHeight = targetHeight
    }

    constructor(viewType: Int, itemId: Long, targetHeight: Int) : super(viewType, itemId) {
        this.targetHeight = targetHeight
    }

    override fun isGone(): Boolean = true
    override fun getSlotType(): Int = 2
    override fun getSlotOffset(): Int = 0

    /**
     * Changes layoutParams only when the measured height differs, so that binding again at the
     * same height triggers no new layout.
     */
    override fun bindView(holder: ViewHolder) {
        val params = holder.itemView.layoutParams
        if (holder.itemView.height != targetHeight) {
            holder.itemView.layoutParams = params.also { it.height = targetHeight }
        }
    }

    override fun onVisibilityChanged(visible: Boolean) {}

    override fun hasSameContent(other: ViewItem): Boolean {
        // Throws IllegalArgumentException for any other item type. Items are equal only if the
        // base check passes and the heights match.
        require(other is FixedHeightModifier)
        if (!super.hasSameContent(other)) return false
        return targetHeight == other.targetHeight
    }

    override fun toString(): String = "Phsi()"

    override fun isEnabled(): Boolean = super<ViewItem>.isEnabled()

    override fun getLayoutMode(): LayoutMode = LayoutMode.FIXED
}
