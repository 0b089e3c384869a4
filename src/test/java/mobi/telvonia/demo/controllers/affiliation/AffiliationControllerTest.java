package mobi.telvonia.demo.controllers.affiliation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluelinelabs.conductor.internal.LifecycleHandler;
import com.google.zxing.BarcodeFormat;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mobi.telvonia.demo.TestSupport;
import mobi.telvonia.demo.activities.main.MainActivity;
import mobi.telvonia.demo.controllers.category_coupons.details.barcode.BarcodeGenerator;
import mobi.telvonia.muzeumziemikozielskiej.R;

@RunWith(RobolectricTestRunner.class)
public class AffiliationControllerTest {

    private MainActivity launchWithCoupon() {
        MainActivity activity = TestSupport.launch("affiliation").get();
        TextView title = activity.findViewById(R.id.coupon_text_title);
        TestSupport.waitFor(() -> title.getText().toString().equals("Rabat dla polecających"));
        return activity;
    }

    @Test
    public void submitsReferralCodeAndRevealsCoupon() {
        MainActivity activity = launchWithCoupon();
        EditText edit = activity.findViewById(R.id.edit_input);
        View send = activity.findViewById(R.id.input_btn);

        send.performClick();
        assertEquals("Uzupełnij pole!", ShadowToast.getTextOfLatestToast());

        edit.setText("ZLYKOD");
        send.performClick();
        TestSupport.waitFor(() -> "Nieprawidłowy kod polecający".equals(ShadowToast.getTextOfLatestToast()));

        edit.setText("POLECAM2026");
        send.performClick();
        TextView code = activity.findViewById(R.id.coupon_text_discover_code);
        TestSupport.waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            return code.getText().toString().equals("96385074");
        });
        assertEquals("96385074", ((TextView) activity.findViewById(R.id.coupon_discover_ean_text)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.coupon_discover_color_container).getVisibility());
        Bitmap barcode = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.coupon_discover_ean)).getDrawable()).getBitmap();
        assertEquals(800, barcode.getWidth());
    }

    @Test
    public void showDiscountDropsDecimalsAndZeroValue() {
        MainActivity activity = launchWithCoupon();
        AffiliationController controller = (AffiliationController) LifecycleHandler.install(activity)
                .getRouters().get(0).getBackstack().get(0).controller();
        controller.showDiscount("Gratis", "0");
        assertEquals("Gratis", controller.discount.getText().toString());
        controller.showDiscount("%", "15.00");
        assertEquals("15 %", controller.discount.getText().toString());
    }

    @Test
    public void barcodeHasAskedSize() throws Exception {
        Bitmap ean8 = BarcodeGenerator.generate("96385074", BarcodeFormat.EAN_8, 800, 120, 0xFF000000, 0xFFFFFFFF);
        Bitmap ean13 = BarcodeGenerator.generate("5901234123457", BarcodeFormat.EAN_13, 400, 90, 0xFF000000, 0xFFFFFFFF);
        assertEquals(800, ean8.getWidth());
        assertEquals(120, ean8.getHeight());
        assertEquals(400, ean13.getWidth());
        assertEquals(90, ean13.getHeight());
    }
}
