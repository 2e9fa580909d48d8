package usecase

import android.graphics.Bitmap

/**
 * Draws the QR code of a QR order locally from its QRValue (QrOrderMapper, first QR type).
 */
fun interface QrCodeUseCase {
    fun generateQrBitmap(qrValue: String): Bitmap
}
