/*
 * Round-trips a CheckUpdateResp with eight distinct strings through an Android Parcel and checks
 * the read copy equals the sent one. This catches any mismatch in field order between
 * writeToParcel and CREATOR.
 */
package com.rendator.android.netdata.update;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateRespTest {

    @Test
    public void updateInfoSurvivesTheParcelThatCarriesItToTheDialog() {
        CheckUpdateResp sent = new CheckUpdateResp("wl", "wc", "fc", "1.1", "fl", "ft", "wt", "2.0");
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // Writing leaves the parcel positioned at its end, so it must be rewound to 0 before
        // reading.
        parcel.setDataPosition(0);
        assertEquals(sent, CheckUpdateResp.CREATOR.createFromParcel(parcel));
    }
}
