package com.selrarix.slim.util.camera

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import java.util.concurrent.Executors
import timber.log.Timber

/**
 * Shows the back camera in a PreviewView and feeds its frames to an analyzer, both bound to the
 * owner's lifecycle.
 */
class MediaHelper(private val analyzer: ImageAnalysis.Analyzer) {
    private var previewView: PreviewView? = null
    private var owner: LifecycleOwner? = null

    fun initCameraView(previewView: PreviewView, owner: LifecycleOwner) {
        this.previewView = previewView
        this.owner = owner
    }

    /**
     * Binds the preview and the analyzer once the camera provider is ready. A device without a
     * usable camera is logged, not thrown.
     */
    fun startCameraWhenReady() {
        val view = previewView ?: return
        val lifecycleOwner = owner ?: return
        try {
            val providerFuture = ProcessCameraProvider.getInstance(view.context)
            providerFuture.addListener({
                try {
                    val provider = providerFuture.get()
                    val preview = Preview.Builder().build()
                    preview.setSurfaceProvider(view.surfaceProvider)
                    val analysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                    analysis.setAnalyzer(Executors.newSingleThreadExecutor(), analyzer)
                    provider.unbindAll()
                    provider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
                } catch (e: Exception) {
                    Timber.e(e, "Camera could not be started")
                }
            }, ContextCompat.getMainExecutor(view.context))
        } catch (e: Exception) {
            Timber.e(e, "Camera could not be started")
        }
    }
}
