/*
 * Builds a compound action bar view from a layout, then sets it up once from XML attributes: a
 * back arrow, a title and up to two icon buttons on each side. Each icon button is shown only when
 * its drawable attribute is set. Each side's container is hidden when both of its buttons are. The
 * child views are exposed so callers can attach click listeners or change text after inflation.
 */
package com.selrarix.slim.ui.core

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import com.selrarix.slim.R
import com.selrarix.slim.databinding.SlimActionBarBinding

class SlimActionBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    /**
     * inflate adds the layout as children of this view and returns this view, which bind then
     * searches for the child views.
     */
    private val binding = SlimActionBarBinding.bind(inflate(context, R.layout.slim_action_bar, this))
    /**
     * Property initializers run before init in declaration order, so the array exists when init
     * reads it. Both default style arguments are zero, so only XML and theme values apply.
     */
    private val typedArray = context.theme.obtainStyledAttributes(
        attrs, R.styleable.SlimActionBar, 0, 0
    )
    val back: ImageButton = binding.slimActionBarBack
    val title: TextView = binding.slimActionBarTitle
    val leftAction1: ImageButton = binding.slimActionBarLeftAction1
    val leftAction2: ImageButton = binding.slimActionBarLeftAction2
    val rightAction1: ImageButton = binding.slimActionBarRightAction1
    val rightAction2: ImageButton = binding.slimActionBarRightAction2

    init {
        // The back button is hidden unless ab_show_back_arrow is set true.
        if (typedArray.getBoolean(R.styleable.SlimActionBar_ab_show_back_arrow, false)) {
            binding.slimActionBarBack.visibility = View.VISIBLE
        } else {
            binding.slimActionBarBack.visibility = View.GONE
        }
        // getDrawable returns null when the attribute is absent, and that null decides each
        // visibility choice below.
        val leftAction1Res = typedArray.getDrawable(R.styleable.SlimActionBar_ab_left_action1_icon)
        val leftAction2Res = typedArray.getDrawable(R.styleable.SlimActionBar_ab_left_action2_icon)
        if (leftAction1Res != null) {
            binding.slimActionBarLeftAction1.visibility = View.VISIBLE
            binding.slimActionBarLeftAction1.setImageDrawable(leftAction1Res)
        } else {
            binding.slimActionBarLeftAction1.visibility = GONE
        }
        if (leftAction2Res != null) {
            binding.slimActionBarLeftAction2.visibility = View.VISIBLE
            binding.slimActionBarLeftAction2.setImageDrawable(leftAction2Res)
        } else {
            binding.slimActionBarLeftAction2.visibility = GONE
        }
        // With neither icon set, the whole left group is hidden so an empty container takes no
        // space.
        if (leftAction1Res == null && leftAction2Res == null) {
            binding.slimActionBarLeftActions.visibility = View.GONE
        } else {
            binding.slimActionBarLeftActions.visibility = View.VISIBLE
        }
        // A missing ab_text gives null, which leaves the title empty.
        binding.slimActionBarTitle.text = typedArray.getString(R.styleable.SlimActionBar_ab_text)
        val rightAction1Res = typedArray.getDrawable(R.styleable.SlimActionBar_ab_right_action1_icon)
        val rightAction2Res = typedArray.getDrawable(R.styleable.SlimActionBar_ab_right_action2_icon)
        // Every attribute is read, so the array goes back to the pool.
        typedArray.recycle()
        // Both right drawables were fetched before recycle. From here on, the array must not be
        // read.
        if (rightAction1Res != null) {
            binding.slimActionBarRightAction1.visibility = View.VISIBLE
            binding.slimActionBarRightAction1.setImageDrawable(rightAction1Res)
        } else {
            binding.slimActionBarRightAction1.visibility = GONE
        }
        if (rightAction2Res != null) {
            binding.slimActionBarRightAction2.visibility = View.VISIBLE
            binding.slimActionBarRightAction2.setImageDrawable(rightAction2Res)
        } else {
            binding.slimActionBarRightAction2.visibility = GONE
        }
        if (rightAction1Res == null && rightAction2Res == null) {
            binding.slimActionBarRightActions.visibility = View.GONE
        } else {
            binding.slimActionBarRightActions.visibility = View.VISIBLE
        }
    }
}
