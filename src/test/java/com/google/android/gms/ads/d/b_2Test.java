/*
 * Robolectric tests of how b_2 sizes itself and how it holds its ad settings. Each test measures
 * the view against the same 1000-pixel upper bound and then checks the measured size; one test
 * also lays the view out to see where its child lands.
 */
package com.google.android.gms.ads.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class b_2Test {

    private final Context context = RuntimeEnvironment.getApplication();
    private final b_2 view = new b_2(context);

    private void measure() {
        // AT_MOST 1000 is a ceiling above every size used here, so nothing is clipped.
        int spec = MeasureSpec.makeMeasureSpec(1000, MeasureSpec.AT_MOST);
        view.measure(spec, spec);
    }

    @Test
    public void measuresToItsChildAndCentresIt() {
        View child = new View(context);
        child.setLayoutParams(new ViewGroup.LayoutParams(100, 40));
        view.addView(child);

        measure();
        assertEquals(100, view.getMeasuredWidth());
        assertEquals(40, view.getMeasuredHeight());

        // Centring in a 300 by 200 box gives left (300 - 100) / 2 = 100, top (200 - 40) / 2 = 80
        // and right 100 + 100 = 200.
        view.layout(0, 0, 300, 200);
        assertEquals(100, child.getLeft());
        assertEquals(80, child.getTop());
        assertEquals(200, child.getRight());
    }

    @Test
    public void withoutAVisibleChildMeasuresToTheAdSizeAndKeepsItsSettings() {
        measure();
        assertEquals(0, view.getMeasuredWidth());
        assertEquals(0, view.getMeasuredHeight());

        AdSize size = new AdSize(320, 50);
        AdListener listener = new AdListener() {
        };
        view.setAdSize(size);
        view.setAdListener(listener);
        view.setAdUnitId("unit");
        View child = new View(context);
        // A GONE child must not count, so the size falls back to the ad size, which the AdSize
        // stub computes as round(320 × density) by round(50 × density).
        child.setVisibility(View.GONE);
        view.addView(child);

        measure();
        assertEquals(size.getWidthInPixels(context), view.getMeasuredWidth());
        assertEquals(size.getHeightInPixels(context), view.getMeasuredHeight());
        assertSame(size, view.getAdSize());
        assertSame(listener, view.getAdListener());
        assertEquals("unit", view.getAdUnitId());
    }
}
