/*
 * Shows a one-button dialog whose title, subtitle, warning, icon, image and cancelability all come
 * from an arguments bundle filled by newInstance, plus a click callback kept on the instance.
 * After the base class creates the view binding, it calls setupListeners and then bindContent.
 * bindContent reads each argument, formats the texts, hides empty text views and unset images, and
 * replaces the base's non-cancelable default. Tapping the action button runs the callback and then
 * dismisses the dialog.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import app.tariff.ImageTinter
import app.tariff.TariffTextFormatter
import main.MainColors
import main.MainLayouts
import app.ui.layouts.PlayerControlsBinding

/**
 * A fragment to display actions to be performed when it is dismissed.
 */
class ActionDialogFragment: BindingFragment<PlayerControlsBinding>(MainLayouts.player_controls) {

    /**
     * Set only by newInstance and held on this instance, not in the arguments, so a fragment
     * recreated by the system has it null and the button then only dismisses.
     */
    private var onDismiss: (() -> Unit)? = null

    private fun onActionClicked(view: View) {
        // The callback runs before dismiss, while the view and its binding still exist.
        onDismiss?.invoke()
        dismiss()
    }

    override fun setupListeners() {
        getBinding().actionButton.setOnClickListener { onActionClicked(it) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): PlayerControlsBinding {
        return PlayerControlsBinding.inflate(inflater, container, false)
    }

    /**
     * Bundle.getString yields null for a missing key, so this throws when the arguments or the key
     * are absent; newInstance always stores a string, empty by default.
     */
    private fun getTitle(): String {
        return arguments?.getString(ARG_TITLE) ?: throw IllegalArgumentException(
            "The Title value must not be null."
        )
    }

    private fun getSubtitle(): String {
        return arguments?.getString(ARG_SUBTITLE) ?: throw IllegalArgumentException(
            "The Subtitle value must not be null."
        )
    }

    @ColorRes
    private fun getSubtitleHighlightColor(): Int {
        // Bundle.getInt returns 0 for a missing key, so the exception is reached only when the
        // fragment has no arguments at all; the same holds for the other getInt readers.
        return arguments?.getInt(ARG_SUBTITLE_HIGHLIGHT_COLOR) ?: throw IllegalArgumentException(
            "The Subtitle value must not be null."
        )
    }

    private fun getSubtitleTextAlignment(): Int {
        return arguments?.getInt(ARG_SUBTITLE_TEXT_ALIGNMENT) ?: throw IllegalArgumentException(
            "The Subtitle Text Alignment value must not be null."
        )
    }

    private fun getWarning(): String {
        return arguments?.getString(ARG_WARNING) ?: throw IllegalArgumentException(
            "The Warning value must not be null."
        )
    }

    @ColorRes
    private fun getWarningColor(): Int {
        return arguments?.getInt(ARG_WARNING_COLOR) ?: throw IllegalArgumentException(
            "The Warning Color value must not be null."
        )
    }

    private val warningFontSize: Float get() {
        // When no size is given, newInstance stores a null Float and getFloat reads it back as 0f;
        // the text-size fallback is used only when there are no arguments.
        return arguments?.getFloat(ARG_WARNING_FONT_SIZE) ?: getBinding().bodyText.getTextSize()
    }

    private fun getWarningTextAlignment(): Int {
        return arguments?.getInt(ARG_WARNING_TEXT_ALIGNMENT) ?: throw IllegalArgumentException(
            "The Warning Text Alignment value must not be null."
        )
    }

    private fun getAction(): String {
        return arguments?.getString(ARG_ACTION) ?: throw IllegalArgumentException(
            "The Action value must not be null."
        )
    }

    /**
     * A null icon is stored as null and read back by getInt as 0, so icon = null gives 0, then
     * null, then a hidden primaryImage.
     */
    private fun getIcon(): Int? {
        val icon = arguments?.getInt(ARG_ICON)
        return when(icon) {
            null,
            0 -> null
            else -> icon
        }
    }

    @ColorRes
    private fun getIconTint(): Int {
        return arguments?.getInt(ARG_ICON_TINT) ?: MainColors.DEFAULT_COLOR
    }

    private fun getImage(): Int? {
        val image = arguments?.getInt(ARG_IMAGE)
        return when(image) {
            null,
            0 -> null
            else -> image
        }
    }

    /**
     * Renamed on the JVM so this private getter does not clash with DialogFragment's own
     * isCancelable().
     */
    @get:JvmName("isCancelableArgument")
    private val isCancelable: Boolean get() {
        // The true default applies only without arguments; newInstance always stores the flag.
        return arguments?.getBoolean(ARG_IS_CANCELABLE) ?: true
    }

    private fun bindIcon() {
        val imageView = getBinding().primaryImage
        // The id is resolved with no theme; a resource that resolves to null hides the view just
        // as an unset icon does.
        val drawable = getIcon()?.let {
            ResourcesCompat.getDrawable(
                imageView.resources,
                it,
                null)
        }
        drawable?.let {
            imageView.setImageDrawable(it)
            // The tint is applied after the new drawable is set so that it affects that drawable.
            ImageTinter.tint(imageView, getIconTint())
        }
        imageView.visibility = when(drawable) {
            null -> View.GONE
            else -> View.VISIBLE
        }
    }

    private fun bindImage() {
        val imageView = getBinding().secondaryImage

        // Visibility follows the resource id rather than a loaded drawable, unlike bindIcon.
        getImage()?.let { imageView.setImageResource(it) }
        imageView.visibility = when(getImage()) {
            null -> View.GONE
            else -> View.VISIBLE
        }
    }

    /**
     * Runs after the base's onViewCreated has made the dialog non-cancelable, so the setCancelable
     * call here is what applies the argument. Each text block either fills its view or sets it to
     * GONE, and nothing sets it back to VISIBLE; every view creation starts from a fresh binding.
     */
    override fun bindContent(savedInstanceState: Bundle?) {
        // Apply the cancelable flag from the arguments.
        setCancelable(isCancelable)
        // Set the title.
        when {
            // The isNotEmpty and isEmpty branches are exhaustive, so each text view is either
            // filled or hidden.
            getTitle().isNotEmpty() -> getBinding().titleText.text = TariffTextFormatter.format(
                getTitle(),
                getBinding().root.resources
            )

            // Hide the text view if there is no text set.
            getTitle().isEmpty() -> getBinding().titleText.visibility = View.GONE
        }
        // Set the subtitle.
        when {
            // Only the subtitle uses highlight formatting; the title and warning use plain format.
            getSubtitle().isNotEmpty() -> getBinding().subtitleText.text = TariffTextFormatter.formatHighlighted(
                getSubtitle(),
                getBinding().root.resources,
                getSubtitleHighlightColor()
            )

            // Hide the text view if there is no text set.
            getSubtitle().isEmpty() -> getBinding().subtitleText.visibility = View.GONE
        }
        when {
            // Set the warning.
            getWarning().isNotEmpty() -> {
                // A size of 0f, the value read back when no size was given, leaves the layout's
                // text size in place.
                if (warningFontSize > 0f) getBinding().bodyText.textSize = warningFontSize

                // The warning color is a color resource id, resolved here without a theme.
                getBinding().bodyText.setTextColor(ResourcesCompat.getColor(
                    getBinding().root.resources, getWarningColor(), null)
                )

                getBinding().bodyText.textAlignment = getWarningTextAlignment()

                val formattedWarning = TariffTextFormatter.format(getWarning(), getBinding().root.resources)
                getBinding().bodyText.text = formattedWarning

            }

            // Hide the text view if there is no text set.
            getWarning().isEmpty() -> {
                getBinding().bodyText.visibility = View.GONE
            }
        }

        // The alignment is applied even when the subtitle view is hidden; the action label is set
        // unconditionally because action is a required argument.
        getBinding().subtitleText.textAlignment = getSubtitleTextAlignment()
        getBinding().actionButton.text = getAction()

        // Icon and image are bound last, and each decides its own visibility.
        bindIcon()
        bindImage()
    }

    /**
     * Every argument is written in newInstance under one of these keys and read back by the
     * matching getter.
     */
    companion object {

        // Arguments
        private const val ARG_ICON_TINT = "extra:IconTint"
        private const val ARG_ICON = "extra:Icon"
        private const val ARG_IMAGE = "extra:Image"
        private const val ARG_TITLE = "extra:Title"
        private const val ARG_SUBTITLE = "extra:Subtitle"
        private const val ARG_SUBTITLE_HIGHLIGHT_COLOR = "extra:SubtitleHighlightColor"
        private const val ARG_SUBTITLE_TEXT_ALIGNMENT = "extra:subtitleTextAlignment"
        private const val ARG_WARNING = "extra:Warning"
        private const val ARG_WARNING_COLOR = "extra:WarningColor"
        private const val ARG_WARNING_FONT_SIZE = "extra:WarningFontSize"
        private const val ARG_WARNING_TEXT_ALIGNMENT = "extra:WarningTextAlignment"
        private const val ARG_ACTION = "extra:Action"
        private const val ARG_IS_CANCELABLE = "extra:IsCancelable"

        /** The same dialog as the QR start screen names its texts: [message] under the title, [button], [onOkListener]. */
        fun newInstance(
            @DrawableRes icon: Int,
            @ColorRes iconTint: Int,
            title: String,
            message: String = "",
            button: String,
            onOkListener: () -> Unit
        ) = newInstance(icon = icon, iconTint = iconTint, title = title, subtitle = message, action = button, onDismiss = onOkListener)

        /**
         * Creates a new instance of the fragment.
         *
         * @param onDismiss The method that executes when the user clicks the action button.
         */
        fun newInstance(
            @DrawableRes image: Int? = null,
            @DrawableRes icon: Int? = null,
            @ColorRes iconTint: Int = MainColors.DEFAULT_COLOR,
            title: String = "",
            subtitle: String = "",
            @ColorRes subtitleHighlightColor: Int = MainColors.DEFAULT_HIGHLIGHT_COLOR,
            subtitleTextAlignment: Int = View.TEXT_ALIGNMENT_CENTER,
            warning: String = "",
            @ColorRes warningColor: Int = MainColors.DEFAULT_COLOR,
            warningFontSize: Float? = null,
            warningTextAlignment: Int = View.TEXT_ALIGNMENT_CENTER,
            action: String,
            isCancelable: Boolean = true,
            onDismiss: () -> Unit = {}
        ): ActionDialogFragment {
            // The nullable image, icon and font size are stored as null values, and the getters
            // read them back as 0, meaning unset.
            val dialog = ActionDialogFragment().apply {
                arguments = bundleOf(
                    ARG_TITLE to title,
                    ARG_SUBTITLE to subtitle,
                    ARG_SUBTITLE_HIGHLIGHT_COLOR to subtitleHighlightColor,
                    ARG_SUBTITLE_TEXT_ALIGNMENT to subtitleTextAlignment,
                    ARG_WARNING to warning,
                    ARG_WARNING_COLOR to warningColor,
                    ARG_WARNING_FONT_SIZE to warningFontSize,
                    ARG_WARNING_TEXT_ALIGNMENT to warningTextAlignment,
                    ARG_ACTION to action,
                    ARG_ICON to icon,
                    ARG_ICON_TINT to iconTint,
                    ARG_IMAGE to image,
                    ARG_IS_CANCELABLE to isCancelable
                )
                this.onDismiss = onDismiss
            }

            return dialog
        }

    }

}
