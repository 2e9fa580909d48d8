/*
 * Round-trips a string through ZxingQrCodeUseCase and the ZXing reader. The generated Android
 * Bitmap's pixels become an RGB luminance source, which is binarized and decoded, and the decoded
 * text must equal the input exactly.
 */
package usecase;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A QR order's code drawn from its value reads back as that value.
 */
@RunWith(RobolectricTestRunner.class)
public class ZxingQrCodeUseCaseTest {

    @Test
    public void drawnQrReadsBackAsItsValue() throws Exception {
        String value = "00020101021238570010A000000727012700069704220113PY1234567890208QRIBFTTA53037045802VN6304ABCD";
        // The constructor argument sets the side length of the drawn code. The width assertion
        // confirms that 300 in gives a 300-pixel-wide bitmap.
        Bitmap bitmap = new ZxingQrCodeUseCase(300).generateQrBitmap(value);
        assertEquals(300, bitmap.getWidth());

        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so row y of the bitmap lands at pixels[y * width] with no
        // gaps.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // PURE_BARCODE tells the reader the image holds only the code, square to the frame. It
        // then reads the modules straight from the grid instead of searching a scene for finder
        // patterns.
        String read = new QRCodeReader().decode(image,
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        assertEquals(value, read);
    }
}
