/*
 * Looks up media by a typed identifier or a scanned barcode, lists the results and offers actions
 * on each row. The view model publishes LookupUIState, and onStateChanged copies each state into a
 * loading dialog, the list adapter and the media type dropdown. onViewCreated sets up the camera
 * and then calls checkPermissions. That call either requests camera access or starts the scanner,
 * and a granted request calls checkPermissions again. Row taps go through clickRowAction, which
 * opens the loan screen or a confirm dialog. Each new dialog dismisses the previous one first.
 */
package com.selrarix.slim.ui.lookup

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AlertDialog
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.selrarix.slim.R
import com.selrarix.slim.data.models.Media
import com.selrarix.slim.databinding.FragmentLookupBinding
import com.selrarix.slim.ui.adapters.LookupMediaListAdapter
import com.selrarix.slim.ui.core.BCWFragment
import com.selrarix.slim.ui.core.viewBinding
import com.selrarix.slim.ui.media.loan.LoanMediaViewModel
import com.selrarix.slim.util.camera.BarcodeAnalyzer
import com.selrarix.slim.util.camera.MediaHelper
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.mlkit.vision.barcode.common.Barcode
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.dsl.module
import timber.log.Timber
import java.time.Instant

/**
 * Koin module list that builds LookupViewModel with its single dependency resolved through get().
 */
val lookupFragmentModules = listOf(
    module {
        viewModel { LookupViewModel(get()) }
    }
)

class LookupFragment : BCWFragment<LookupUIState, LookupViewModel>(R.layout.fragment_lookup) {
    override val viewModel: LookupViewModel by viewModel()
    override val binding: FragmentLookupBinding by viewBinding(FragmentLookupBinding::bind)
    // One shared slot for the loading dialog and both confirm dialogs, so any new dialog can
    // dismiss whichever one is showing.
    private var dialog: AlertDialog? = null
    override val featureModules = lookupFragmentModules
    // Loading flag from the previous state, so the loading dialog opens only when loading changes
    // from false to true and closes only when it changes from true to false.
    private var wasLoading = false
    private val mediaTypes = ArrayList<String>()
    private val mediaAdapter = LookupMediaListAdapter()
    // Starts at creation time, so scans in the first two seconds after the fragment is built are
    // ignored too.
    private var checkTime = Instant.now()

    private var clickedMedia: Media? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up this fragment to listen for model updates
        viewModel.uiStateLiveData.observe(this.viewLifecycleOwner) { onStateChanged(it) }
        val recycler = binding.list
        mediaAdapter.onClickRowAction = { media, action -> clickRowAction(media, action) }
        recycler.apply {
            adapter = mediaAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        binding.submit.setOnClickListener { viewModel.doLookup(binding.identifier.text.toString()) }
        // Every change to this field goes to the view model, whether the user typed it or
        // onStateChanged set it.
        binding.mediaType.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                s?.toString()?.let { viewModel.setLookupMediaType(it) }
            }
        })

        // Set up the camera
        cameraHelper = MediaHelper(BarcodeAnalyzer { onBarcodeScanned(it) })
        // cameraHelper is lateinit and must be assigned here, before checkPermissions calls
        // startCameraWhenReady on it.
        cameraHelper.initCameraView(binding.previewView, viewLifecycleOwner)

        checkPermissions()
    }

    private lateinit var cameraHelper: MediaHelper

    // Registered as a field initializer so it exists before the fragment starts. The fold yields
    // true only when every returned permission is granted, and an empty result also folds to true.
    // On a denial nothing happens and the scanner stays off.
    private val getPermission =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { res ->
            if (res.values.fold(true, Boolean::and)) {
                checkPermissions()
            }
        }

    internal fun onStateChanged(
        state: LookupUIState
    ) {
        // Do whatever is needed when a Lookup UI State changes

        if (state.loading) {
            if (!wasLoading) {
                dialog?.dismiss()
                dialog = AlertDialog.Builder(requireContext())
                    .setTitle(R.string.loading)
                    .setMessage("Please Wait...")
                    .setCancelable(false)
                    .show()
            }
        } else {
            if (wasLoading) {
                dialog?.dismiss()
            }
        }
        wasLoading = state.loading
        mediaAdapter.updateMedia(state.results)
        // The list is replaced on every state, so its content always matches the latest state.
        mediaTypes.clear()
        mediaTypes.addAll(state.mediaTypes)
        // Fills in the first type only when the field is blank, so the user's choice is kept. This
        // setText also fires the watcher, which sends the type to the view model.
        if (binding.mediaType.text.isBlank() && mediaTypes.size > 0) {
            binding.mediaType.setText(mediaTypes[0])
        }
        if (binding.mediaType is MaterialAutoCompleteTextView) {
            (binding.mediaType as MaterialAutoCompleteTextView).setSimpleItems(mediaTypes.toTypedArray())
        }
    }

    internal fun onBarcodeScanned(barcodes: List<Barcode>) {
        // Two-second throttle. If the last accepted scan was at 10:00:00 and a frame arrives at
        // 10:00:01.5, then 10:00:02 is still after now and the frame is dropped.
        if (checkTime.plusSeconds(2).isAfter(Instant.now())) return
        if (barcodes.isNotEmpty()) {
            // Only the first detected barcode is used, and a null raw value is skipped.
            val isbnCode = barcodes.first().rawValue ?: return
            // Accepts 9 to 13 characters inclusive. A 10 or 13 character code passes, while 8 or
            // 14 is rejected.
            if (isbnCode.count() < 9 || isbnCode.count() > 13) return

            // Updated only when a lookup is sent, so rejected frames do not restart the throttle
            // window.
            checkTime = Instant.now()
            viewModel.doLookup(isbnCode)
        }
    }

    private fun checkPermissions() {
        if (ContextCompat.checkSelfPermission(requireContext(), CAMERA) != PackageManager.PERMISSION_GRANTED) {
            getPermission.launch(arrayOf(CAMERA))
        } else {
            // Permission is already held here, so the scan line animation and the camera start
            // together.
            val aniSlide = AnimationUtils.loadAnimation(requireContext(), R.anim.scanner)
            binding.barcodeLine.startAnimation(aniSlide)
            cameraHelper.startCameraWhenReady()
        }
    }

    private fun checkInOut(media: Media) {
        viewModel.navigateTo(
            R.id.action_lookupFragment_to_loanMediaFragment,
            LoanMediaViewModel.args(media.id)
        )
    }

    private fun addToLibrary(media: Media) {
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.add_to_library)
            .setMessage("Add ${media.name} to the library?")
            .setCancelable(true)
            .setPositiveButton("OK") { _,_ ->
                viewModel.addToLibrary(media)
            }
            .setNegativeButton("Cancel") { _, _ -> }
            .show()
    }

    private fun withdraw(media: Media) {
        Timber.d("Withdraw $media")
        dialog?.dismiss()
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.withdraw)
            .setMessage("Withdraw ${media.name} from the library?")
            .setCancelable(true)
            .setPositiveButton("OK") { _,_ ->
                viewModel.withdrawFromLibrary(media)
            }
            .setNegativeButton("Cancel") { _, _ -> }
            .show()
    }

    // Action ids other than these three are ignored.
    internal fun clickRowAction(media: Media, action: Int) {
        when (action) {
            R.id.check_in_out -> checkInOut(media)
            R.id.add_copy -> addToLibrary(media)
            R.id.withdraw -> withdraw(media)
        }
    }
}
