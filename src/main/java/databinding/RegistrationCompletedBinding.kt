/*
 * Wraps the inflated registration summary so callers reach its views as typed fields, with the
 * warning and steps blocks as nested holders. inflate creates the layout and passes it to bind;
 * bind looks the top-level views up from the root and the step views from within the steps block.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * The views of the registration summary layout (R.layout.registration_completed) that
 * RegistrationCompletedFragment binds: the title, the pending-documents warning, the steps block
 * and the close button with its closing text.
 */
class RegistrationCompletedBinding private constructor(
    private val rootView: View,
    val registrationCompletedTitle: TextView,
    val registrationCompletedWarning: Warning,
    val registrationCompletedSteps: Steps,
    val registrationCompletedClosure: View,
    val registrationCompletedClose: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    /** The warning block shown while documents are missing. */
    class Warning(val root: View)

    /** The steps block: its header and footer, the documents step and the payment step. */
    class Steps(
        val root: View,
        val stepsHeader: TextView,
        val documentsStepIcon: ImageView,
        val documentsStepTitle: TextView,
        val paymentStepIcon: ImageView,
        val paymentStepTitle: TextView,
        val stepsFooter: TextView,
    )

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RegistrationCompletedBinding {
            // Passing the parent while not attaching still gives the root layout params built from
            // it; attaching, when asked, happens afterwards.
            val root = inflater.inflate(R.layout.registration_completed, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        fun bind(root: View): RegistrationCompletedBinding {
            // The steps block is looked up once and then searched for its own children, so those
            // ids only need to be unique inside it; the block must exist, since its children are
            // found through it.
            val steps = root.findViewById<View>(R.id.registration_completed_steps)
            // The arguments are positional, and each findViewById takes its type from the
            // parameter it fills.
            return RegistrationCompletedBinding(
                root,
                root.findViewById(R.id.registration_completed_title),
                Warning(root.findViewById(R.id.registration_completed_warning)),
                Steps(
                    steps,
                    steps.findViewById(R.id.steps_header),
                    steps.findViewById(R.id.documents_step_icon),
                    steps.findViewById(R.id.documents_step_title),
                    steps.findViewById(R.id.payment_step_icon),
                    steps.findViewById(R.id.payment_step_title),
                    steps.findViewById(R.id.steps_footer),
                ),
                root.findViewById(R.id.registration_completed_closure),
                root.findViewById(R.id.registration_completed_close),
            )
        }
    }
}
