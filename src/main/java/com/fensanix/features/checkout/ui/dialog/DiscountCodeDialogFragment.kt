/*
 * Shows a dialog where the user types a discount code, optionally prefilled from the fragment
 * arguments, and passes any non-empty entry to `callback`. onCreateDialog builds a rounded
 * MaterialShapeDrawable wrapped in a 24dp InsetDrawable and keeps it in `background`. onStart puts
 * that drawable on the window and makes the window full width, so the inset alone sets the
 * margins. onViewCreated wires the buttons, keeps the keyboard up and rebuilds the inset whenever
 * window insets arrive. It depends on onCreateDialog having run first, because the insets listener
 * requires `background` to be non-null.
 */
package com.fensanix.features.checkout.ui.dialog

import android.app.Dialog
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment

import com.fensanix.framework.util.asColorStateList
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.showKeyboard
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.DialogDiscountCodeBinding
import com.google.android.material.shape.MaterialShapeDrawable

class DiscountCodeDialogFragment : DialogFragment() {
    private var _binding: DialogDiscountCodeBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView has set `_binding`.
     */
    private val binding get() = checkNotNull(_binding)
    /**
     * Replaced by the insets listener each time insets are applied, and pushed to the window by
     * both onStart and that listener.
     */
    private var background: InsetDrawable? = null
    /**
     * Defaults to a no-op, so with nothing assigned a valid entry only dismisses the dialog.
     */
    var callback: (String) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_discount_code, container)
        _binding = DialogDiscountCodeBinding.bind(view)
        return view
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())

        val material = MaterialShapeDrawable(
            requireContext(),
            null,
            R.attr.materialAlertDialogTheme,
            0
        )
        material.initializeElevationOverlay(context)
        material.fillColor =
            resolveColor(R.attr.base1_primary, context).asColorStateList()
        // checkNotNull throws if the dialog has no window; matching the decor view's elevation
        // keeps the elevation overlay tint consistent.
        material.elevation = ViewCompat.getElevation(checkNotNull(dialog.window).decorView)
        material.setCornerSize(4f.dip(requireContext()))
        // Same 24dp margin on all four sides, e.g. 48px at a density of 2.
        background = InsetDrawable(material, 24.dip(requireContext()))

        return dialog
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawable(background)
        // MATCH_PARENT width lets the background inset decide the visible horizontal margin.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)

        // Keep the dialog background clear of the system bars
        view.setOnApplyWindowInsetsListener { v, insets ->
            val horizontalInset = 24.dip(v.context)
            // Takes the inner shape drawable instead of wrapping the current InsetDrawable, so
            // repeated inset dispatches replace the margins rather than stacking them. Example:
            // 48px margin and a 63px top system inset give a 111px top inset.
            val drawable = checkNotNull(background).drawable

            background = InsetDrawable(
                drawable,
                horizontalInset,
                horizontalInset + insets.systemWindowInsetTop,
                horizontalInset,
                horizontalInset + insets.systemWindowInsetBottom
            )

            dialog?.window?.setBackgroundDrawable(background)

            // Hands the insets to the view's default handling and returns that result.
            v.onApplyWindowInsets(insets)
        }

        binding.buttonNegative.setOnClickListener {
            dismiss()
        }

        binding.buttonPositive.setOnClickListener {
            val discount = binding.discountInput.text.toString()

            // Empty input leaves the dialog open; whitespace-only text is not empty and is passed
            // on.
            if (discount.isNotEmpty()) {
                callback(discount)
                dismiss()
            }
        }

        // A missing or null code sets null text, leaving the field empty.
        binding.discountInput.setText(arguments?.getString(EXTRA_CODE))
        binding.discountInput.showKeyboard()
    }

    companion object {
        private const val EXTRA_CODE = "code"

        fun newInstance(code: String? = null): DiscountCodeDialogFragment {
            // The code may be null; it is stored under EXTRA_CODE for onViewCreated to read.
            return DiscountCodeDialogFragment().apply { arguments = bundleOf(EXTRA_CODE to code) }
        }
    }
}
