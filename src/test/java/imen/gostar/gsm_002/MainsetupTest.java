/*
 * Checks that Mainsetup pads its root view R.id.main by the system-bar insets, one side each:
 * insets of 1, 2, 3, 4 must give left 1, top 2, right 3, bottom 4.
 */
package imen.gostar.gsm_002;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainsetupTest {

    @Test
    public void opensPaddedForTheSystemBars() {
        View main = Robolectric.buildActivity(Mainsetup.class).setup().get().findViewById(R.id.main);
        // A different value on each side makes any swapped side fail an assertion.
        ViewCompat.dispatchApplyWindowInsets(main, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());

        assertEquals(1, main.getPaddingLeft());
        assertEquals(2, main.getPaddingTop());
        assertEquals(3, main.getPaddingRight());
        assertEquals(4, main.getPaddingBottom());
    }
}
