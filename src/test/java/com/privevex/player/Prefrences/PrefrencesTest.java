/*
 * Checks that the five sound preference classes start at 0 or false. It then sets a value through
 * one instance of each and reads it back through new instances. Because every read uses a fresh
 * object, passing shows the values are persisted rather than held in an instance.
 */
package com.privevex.player.Prefrences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The sound settings keep what is saved. */
@RunWith(RobolectricTestRunner.class)
public class PrefrencesTest {
    @Test
    public void savedValuesAreReadBackByANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // These defaults hold only on a fresh application, before anything is saved.
        assertEquals(0, new AnglePrefrences(context).getAnlgeX(), 0);
        assertEquals(0, new BassAnglePrefrences(context).getAnlgeY(), 0);
        assertFalse(new EqualizerPrefrence(context).isEqualizerOn());
        assertEquals(0, new EqualizerTunePrefrences(context).getEqualizerTune());
        assertEquals(0, new VirtualizerPrefrence(context).getVirtualizerProgress());

        // Each setter gets its own throwaway instance; the reads below never reuse it.
        new AnglePrefrences(context).setAngle(10f, 20f);
        new BassAnglePrefrences(context).setAngle(30f, 40f);
        new EqualizerPrefrence(context).onEqualizer(true);
        new EqualizerTunePrefrences(context).setEqualizerTune(3);
        new VirtualizerPrefrence(context).setVirtualizerProgress(55);

        assertEquals(10f, new AnglePrefrences(context).getAnlgeX(), 0);
        assertEquals(20f, new AnglePrefrences(context).getAnlgeY(), 0);
        // BassAnglePrefrences keeps both components: 30 and 40 come back as X and Y.
        assertEquals(30f, new BassAnglePrefrences(context).getAnlgeX(), 0);
        assertEquals(40f, new BassAnglePrefrences(context).getAnlgeY(), 0);
        assertTrue(new EqualizerPrefrence(context).isEqualizerOn());
        assertEquals(3, new EqualizerTunePrefrences(context).getEqualizerTune());
        assertEquals(55, new VirtualizerPrefrence(context).getVirtualizerProgress());
    }
}
