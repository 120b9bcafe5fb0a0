/*
 * Shows a two-button decision dialog whose title, subtitle, warning, button labels, icon, tint,
 * cancelability and button arrangement are written into the arguments Bundle by create and read
 * back through private getters. bindContent fills each text view or hides it when its string is
 * empty, binds the optional icon and, for VERTICAL, rewrites the button constraints. A button
 * click runs the matching callback and then dismisses. The callbacks are held in plain fields set
 * by create.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.ui.layouts.PlayerSettingsBinding
import app.tariff.ImageTinter
import app.tariff.TariffTextFormatter
import values.DialogDefaults
import main.MainLayouts

class DecisionDialog : BindingFragment<PlayerSettingsBinding>(MainLayouts.dialogDecision) {
    /**
     * Calls getBinding() again on each access instead of caching the result.
     */
    private val binding get() = getBinding()

    override fun setupListeners() {
        // The second button is the positive action and the first button is the negative one;
        // bindContent labels them the same way.
        binding.secondButton.setOnClickListener { onPositiveClick(it) }
        binding.firstButton.setOnClickListener { onNegativeClick(it) }
    }

    private var positiveCallback: (() -> Unit)? = null
    private var negativeCallback: (() -> Unit)? = null

    override fun bindContent(savedInstanceState: Bundle?) {
        // The create defaults for title, subtitle and warning are empty strings, so any text the
        // caller leaves out hides its view instead of showing blank space.
        if (title.isNotEmpty()) {
            binding.titleText.text = TariffTextFormatter.format(title, binding.root.resources)
        } else {
            binding.titleText.isVisible = false
        }
        if (subtitle.isNotEmpty()) {
            binding.subtitleText.text = TariffTextFormatter.formatHighlighted(
                text = subtitle, resources = binding.root.resources,
                highlightColor = subtitleHighlightColor
            )
        } else {
            binding.subtitleText.isVisible = false
        }
        if (warning.isNotEmpty()) {
            binding.bodyText.text = TariffTextFormatter.format(warning, binding.root.resources)
        } else {
            binding.bodyText.isVisible = false
        }
        binding.subtitleText.textAlignment = subtitleTextAlignment
        binding.secondButton.text = positive
        binding.firstButton.text = negative
        // create defaults isCancelable to false, so back press and outside taps do not dismiss
        // unless the caller asks for it.
        setCancelable(isCancelable)
        bindIcon()
        when (buttonsAlignment) {
            ButtonsAlignment.VERTICAL -> applyVerticalLayout()
            ButtonsAlignment.HORIZONTAL -> applyHorizontalLayout()
        }
    }

    /**
     * attachToParent is false because the fragment attaches the returned root itself; the
     * container only supplies layout params.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = PlayerSettingsBinding.inflate(inflater, container, false)

    private fun bindIcon() {
        // A resource id of 0 never reaches getDrawable because the icon getter maps it to null.
        val iconDrawable = icon?.let { ContextCompat.getDrawable(binding.iconImage.context, it) }
        iconDrawable?.let {
            binding.iconImage.setImageDrawable(it)
            ImageTinter.tint(binding.iconImage, iconTint)
        }
        // The image view is hidden when there is no icon resource or the drawable cannot be
        // loaded.
        binding.iconImage.isVisible = iconDrawable != null
    }

    private fun applyHorizontalLayout() {
    }

    private fun applyVerticalLayout() {
        val verticalTwoButtonLayout: ConstraintLayout.LayoutParams = binding.secondButton.layoutParams as ConstraintLayout.LayoutParams
        val verticalOneButtonLayout: ConstraintLayout.LayoutParams = binding.firstButton.layoutParams as ConstraintLayout.LayoutParams

        // Clearing endToStart detaches the first button from the left of the second, so it can
        // span the full width instead.
        verticalOneButtonLayout.endToStart = ConstraintLayout.LayoutParams.UNSET
        verticalOneButtonLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        // 0 equals ConstraintLayout.LayoutParams.PARENT_ID, so the start edge is pinned to the
        // parent.
        verticalOneButtonLayout.startToStart = 0
        // Result of the vertical layout: body text, then the positive button, then the negative
        // button, each full width with zero side margins.
        verticalOneButtonLayout.topToBottom = binding.secondButton.id
        verticalOneButtonLayout.setMarginStart(0)
        verticalOneButtonLayout.setMarginEnd(0)

        verticalTwoButtonLayout.startToEnd = ConstraintLayout.LayoutParams.UNSET
        verticalTwoButtonLayout.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        verticalTwoButtonLayout.startToStart = 0
        verticalTwoButtonLayout.topToBottom = binding.bodyText.id
        verticalTwoButtonLayout.setMarginStart(0)
        verticalTwoButtonLayout.setMarginEnd(0)

        // The LayoutParams fields were changed in place, and that alone does not trigger a layout
        // pass, so both buttons ask for one.
        binding.secondButton.requestLayout()
        binding.firstButton.requestLayout()
    }

    private fun onPositiveClick(view: View) {
        // The callback runs before dismiss(), so it sees the dialog still attached.
        positiveCallback?.invoke()
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        negativeCallback?.invoke()
        dismiss()
    }

    /**
     * Like the other required text getters, this throws IllegalArgumentException when the
     * arguments or the key are missing; create writes every key, so a dialog built through create
     * always has them.
     */
    private val title: String
        get() = requireNotNull(arguments?.getString(EXTRA_TITLE)) {
            "The Title value must not be null."
        }

    private val subtitle: String
        get() = requireNotNull(arguments?.getString(EXTRA_SUBTITLE)) {
            "The Subtitle value must not be null."
        }
    private val subtitleHighlightColor: Int
        get() = requireNotNull(arguments?.getInt(EXTRA_SUBTITLE_HIGHLIGHT_COLOR)) {
            "The Subtitle value must not be null."
        }

    private val subtitleTextAlignment: Int
        get() = requireNotNull(arguments?.getInt(EXTRA_SUBTITLE_TEXT_ALIGNMENT)) {
            "The Subtitle value must not be null."
        }

    private val warning: String
        get() = requireNotNull(arguments?.getString(EXTRA_WARNING)) {
            "The Warning value must not be null."
        }

    private val positive: String
        get() = requireNotNull(arguments?.getString(EXTRA_POSITIVE)) {
            "The Positive value must not be null."
        }

    private val negative: String
        get() = requireNotNull(arguments?.getString(EXTRA_NEGATIVE)) {
            "The Negative value must not be null."
        }

    /**
     * The value is read again from the Bundle on every access.
     */
    private val icon: Int?
        get() = arguments?.getInt(EXTRA_ICON).takeIf { it != 0 }

    /**
     * Bundle.getInt returns 0 for a missing key, so the DialogDefaults fallback applies only when
     * arguments is null.
     */
    private val iconTint: Int
        get() = arguments?.getInt(EXTRA_ICON_TINT) ?: DialogDefaults.iconTint

    /**
     * The JVM getter gets the distinct name isCancelableArgument so it cannot collide with a
     * same-signature isCancelable() method in the superclass.
     */
    @get:JvmName("isCancelableArgument")
    private val isCancelable
        get() = arguments?.getBoolean(EXTRA_IS_CANCELABLE) ?: true

    private val buttonsAlignment: ButtonsAlignment
        get() = arguments?.get(EXTRA_BUTTONS_ALIGNMENT) as ButtonsAlignment

    companion object {
        /**
         * Example: create(positive = "OK", negative = "Cancel") gives a dialog with no icon, with
         * title, subtitle and warning hidden, with a centered subtitle alignment, not cancelable,
         * and with horizontal buttons whose callbacks do nothing but dismiss.
         */
        fun create(
            @DrawableRes icon: Int? = null,
            @ColorInt iconTint: Int = DialogDefaults.iconTint,
            title: String = "",
            subtitle: String = "",
            @ColorInt subtitleHighlightColor: Int = DialogDefaults.subtitleHighlightColor,
            subtitleTextAlignment: Int = 4, // View.TEXT_ALIGNMENT_CENTER = 4
            warning: String = "",
            positive: String,
            negative: String,
            isCancelable: Boolean = false,
            buttonsAlignment: ButtonsAlignment = ButtonsAlignment.HORIZONTAL,
            onPositive: () -> Unit = {},
            onNegative: () -> Unit = {}
        ): DecisionDialog {
            val dialog = DecisionDialog()
            dialog.arguments = bundleOf(
                EXTRA_TITLE to title,
                EXTRA_SUBTITLE to subtitle,
                EXTRA_SUBTITLE_HIGHLIGHT_COLOR to subtitleHighlightColor,
                EXTRA_SUBTITLE_TEXT_ALIGNMENT to subtitleTextAlignment,
                EXTRA_WARNING to warning,
                EXTRA_POSITIVE to positive,
                EXTRA_NEGATIVE to negative,
                EXTRA_ICON to icon,
                EXTRA_ICON_TINT to iconTint,
                EXTRA_IS_CANCELABLE to isCancelable,
                EXTRA_BUTTONS_ALIGNMENT to buttonsAlignment
            )
            // Callbacks live only in fields, not in the arguments Bundle, so a dialog recreated by
            // the system after a config change has null callbacks and the buttons just call dismiss().
            dialog.positiveCallback = onPositive
            dialog.negativeCallback = onNegative
            return dialog
        }

        /**
         * These keys are shared between create and the getters; both sides must use the same
         * strings, or reads come back null and the required getters throw.
         */
        private const val EXTRA_TITLE = "extra:Title"
        private const val EXTRA_SUBTITLE = "extra:Subtitle"
        private const val EXTRA_SUBTITLE_HIGHLIGHT_COLOR = "extra:SubtitleHighlightColor"
        private const val EXTRA_SUBTITLE_TEXT_ALIGNMENT = "extra:subtitleTextAlignment"
        private const val EXTRA_WARNING = "extra:Warning"
        private const val EXTRA_POSITIVE = "extra:Positive"
        private const val EXTRA_NEGATIVE = "extra:Negative"
        private const val EXTRA_ICON = "extra:Icon"
        private const val EXTRA_ICON_TINT = "extra:IconTint"
        private const val EXTRA_IS_CANCELABLE = "extra:IsCancelable"
        private const val EXTRA_BUTTONS_ALIGNMENT = "extra:ButtonsAlignment"
    }

    /**
     * VERTICAL stacks the positive button above the negative one; HORIZONTAL is the create
     * default.
     */
    enum class ButtonsAlignment {
        VERTICAL,
        HORIZONTAL,
    }
}
