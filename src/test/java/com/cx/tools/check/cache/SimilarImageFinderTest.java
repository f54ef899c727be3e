/*
 * Feeds hand-made fingerprints into a fresh FingerprintCache and runs SimilarImageFinder over
 * Photo records. The tests check which files group together, that groups stay apart across runs,
 * that a new fingerprint takes its time from Exif, and that the generator gives near fingerprints
 * for a slightly brighter image. hash builds controlled 64-bit patterns, photo writes a file and
 * stores its fingerprint, and freshCache replaces the singleton so each test gets its own cache
 * object.
 */
package com.cx.tools.check.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.ExifInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import javax.imageio.ImageIO;

/**
 * The similar-photo engine on fingerprints in its cache: photos of one day and one type whose
 * 64-bit hashes differ in at most 10 bits form a group, which the cache keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SimilarImageFinderTest {

    /**
     * A minimal ImageCheckResult that supplies the path and add date the finder is given.
     */
    static class Photo implements ImageCheckResult {
        final File file;
        final long added;

        Photo(File file, long added) {
            this.file = file;
            this.added = added;
        }

        @Override
        public String getImgPath() {
            return file.getPath();
        }

        @Override
        public long getAdd_date() {
            return added;
        }
    }

    /**
     * Alternating bits with 1 at even indexes; inverted swaps every bit, and then the first
     * flippedBits positions are flipped. So hash(10, false) differs from hash(0, false) in exactly
     * 10 bits, and hash(0, true) differs from it in all 64.
     */
    private static char[] hash(int flippedBits, boolean inverted) {
        char[] fp = new char[64];
        for (int i = 0; i < 64; i++) {
            boolean one = (i % 2 == 0) != inverted;
            if (i < flippedBits) {
                one = !one;
            }
            fp[i] = one ? '1' : '0';
        }
        return fp;
    }

    private static Photo photo(FingerprintCache cache, String name, long time, char[] fp) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writing the name gives every file distinct content.
            out.write(name.getBytes("UTF-8"));
        }
        cache.saveFingerprint(new Fingerprint(file, fp, time, -1));
        return new Photo(file, time);
    }

    private static FingerprintCache freshCache(Application app) throws Exception {
        Field instance = FingerprintCache.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the private static singleton by reflection, so getInstance builds a new cache
        // object for this test.
        instance.set(null, null);
        return FingerprintCache.getInstance(app);
    }

    @Test
    public void nearHashesOfOneDayAndTypeAreGrouped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FingerprintCache cache = freshCache(app);
        // A time in seconds; later photos add seconds or whole days of 86400.
        long noon = 1700049600L;

        // Compared with a.jpg: b differs in 10 bits, c in 11, d is a PNG with the same hash, e
        // differs in all 64 and f is two days later. Only a and b are expected together; c stays
        // out even though it is just one bit from b.
        ArrayList<Photo> photos = new ArrayList<>(Arrays.asList(
                photo(cache, "a.jpg", noon, hash(0, false)),
                photo(cache, "b.jpg", noon + 60, hash(10, false)),
                photo(cache, "c.jpg", noon + 120, hash(11, false)),
                photo(cache, "d.png", noon + 180, hash(0, false)),
                photo(cache, "e.jpg", noon + 240, hash(0, true)),
                photo(cache, "f.jpg", noon + 2 * 86400, hash(0, false))));

        ArrayList<ImageGroup<Photo>> groups = new SimilarImageFinder<Photo>(app, false).findSimilar(photos, null);

        assertEquals(1, groups.size());
        HashSet<String> names = new HashSet<>();
        for (Photo p : groups.get(0).getImages()) {
            names.add(p.file.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList("a.jpg", "b.jpg")), names);
        // The group key must be positive and must be stored in the cache as the group id of both
        // members.
        long key = groups.get(0).getGroupKey();
        assertTrue(key > 0);
        assertEquals(key, cache.getByPath(photos.get(0).getImgPath()).getGroupId());
        assertEquals(key, cache.getByPath(photos.get(1).getImgPath()).getGroupId());
    }

    @Test
    public void groupsOfOneRunStayApartOnTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FingerprintCache cache = freshCache(app);
        long noon = 1700049600L;
        ArrayList<Photo> photos = new ArrayList<>();
        for (int day = 0; day < 10; day++) {
            // Ten days with one pair per day, 2 bits apart, so each day holds one group.
            photos.add(photo(cache, day + "a.jpg", noon + day * 86400, hash(0, false)));
            photos.add(photo(cache, day + "b.jpg", noon + day * 86400 + 60, hash(2, false)));
        }

        assertEquals(10, new SimilarImageFinder<Photo>(app, false).findSimilar(photos, null).size());
        // A second run over the same cache, now holding stored group ids, must still find ten
        // groups and must not merge pairs from different days.
        assertEquals(10, new SimilarImageFinder<Photo>(app, false).findSimilar(photos, null).size());
    }

    @Test
    public void newFingerprintTakesTheExifCaptureTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FingerprintCache cache = freshCache(app);
        File file = new File(app.getCacheDir(), "exif.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME, "2015:10:01 12:00:00");
        exif.saveAttributes();
        // The same text parsed in the default time zone and divided by 1000 gives the expected
        // time in seconds.
        long taken = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").parse("2015:10:01 12:00:00").getTime() / 1000;

        // Not in the cache yet, so no fingerprint record is passed in.
        SimilarImageFinder<Photo> finder = new SimilarImageFinder<Photo>(app, false);
        new FingerprintCallback(finder).onFingerprint(null, file.getPath(), new Photo(file, 1700049600L), hash(0, false));
        // The Photo's add date differs from the Exif time, so a match shows that the Exif value
        // was used.
        assertEquals(taken, finder.infos.get(0).time);
        // The new cache record carries the same time.
        assertEquals(taken, cache.getByPath(file.getPath()).getCreateTime());
    }

    /** An 8x8 gray PNG whose columns hold the given gray values, brightened by lift. */
    private static String bands(String name, int lift) throws Exception {
        // Eight column grays rising from 60 to 125; lift adds the same amount to each one.
        int[] grays = {60, 70, 80, 90, 100, 110, 120, 125};
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) {
            int v = grays[x] + lift;
            for (int y = 0; y < 8; y++) {
                // Equal red, green and blue bytes make a gray pixel of value v; with lift 10 the
                // largest value is 135.
                image.setRGB(x, y, (v << 16) | (v << 8) | v);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void aSlightlyBrighterCopyHasANearFingerprint() throws Exception {
        FingerprintGenerator generator = new FingerprintGenerator();
        char[] photo = generator.getFingerprint(bands("g.png", 0));
        char[] brighter = generator.getFingerprint(bands("h.png", 10));
        assertEquals("0000000000000000000000000000000011111111111111111111111111111111", new String(photo));
        // Every column of h.png is 10 brighter, 70 to 135, and isSimilar must still accept its
        // fingerprint.
        assertTrue(generator.isSimilar(photo, brighter));
    }
}
