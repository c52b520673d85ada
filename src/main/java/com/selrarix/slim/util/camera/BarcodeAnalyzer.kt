package com.selrarix.slim.util.camera

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Runs ML Kit's barcode scanner on each camera frame and hands the barcodes found to onBarcodes.
 */
class BarcodeAnalyzer(private val onBarcodes: (List<Barcode>) -> Unit) : ImageAnalysis.Analyzer {
    // Taken when the first frame arrives: ML Kit's client needs its context, started by then.
    private val scanner by lazy { BarcodeScanning.getClient() }

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        val image = imageProxy.image
        if (image == null) {
            imageProxy.close()
            return
        }
        scanner.process(InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees))
            .addOnSuccessListener { onBarcodes(it) }
            // The frame is released only once the scan is done with it.
            .addOnCompleteListener { imageProxy.close() }
    }
}
