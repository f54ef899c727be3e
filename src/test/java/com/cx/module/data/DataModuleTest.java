/*
 * Tests the scan path that fills DocCache. DataModule.init registers a loader per data area in
 * BusinessCenter, and FileScanManager scans a folder and passes its files to the loaders it is
 * given. Results arrive later on another thread, so every test polls up to 150 times at 100 ms,
 * about 15 s. A test waits either for an entry in DocCache or for the loader's shouldSkip to turn
 * true, which these tests take as the sign that a scan has finished. All files are written under
 * HuanjiStorage's external storage directory.
 */
package com.cx.module.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.cx.module.data.center.BusinessCenter;
import com.cx.module.data.center.DataLoader;
import com.cx.module.data.center.DocCenter;
import com.cx.module.data.doc.DocCache;
import com.cx.module.data.model.DocModel;
import com.cx.module.data.scan.FileScanManager;
import com.cx.module.data.scan.ScanRequest;
import com.cx.tools.utils.HuanjiStorage;

import org.robolectric.shadows.ShadowEnvironment;
import android.os.Environment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class DataModuleTest {

    /** Storage permission granted after start: init again scans the sdcard into the doc loader. */
    @Test
    public void initScansSdcardDocumentsIntoDocCache() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and read permission are set up before init, since in this test init
        // itself starts the scan that must find the file.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File dir = new File(HuanjiStorage.getExternalStorageDir(), "Documents");
        dir.mkdirs();
        File pdf = new File(dir, "report.pdf");
        FileOutputStream out = new FileOutputStream(pdf);
        out.write("%PDF-1.4 report".getBytes("UTF-8"));
        out.close();

        DataModule.init(app);

        DocCache cache = DocCache.getInstance(app);
        DocModel found = null;
        // The loop stops as soon as the entry appears; after 15 s the assert below fails with
        // found still null.
        for (int i = 0; i < 150 && found == null; i++) {
            Thread.sleep(100);
            found = cache.findByPath(pdf.getAbsolutePath());
        }
        assertNotNull(found);
        // The title is the file name without its extension, and the bucket name is the upper-case
        // type.
        assertEquals("report", found.getTitle());
        assertEquals("PDF", found.bucket_display_name);
        assertNotNull(BusinessCenter.findLoader(app, BusinessCenter.DataArea.SDCARD, DocCenter.class));
    }

    /** A document named just "txt" (no dot) is stored, and the rest of the folder with it. */
    @Test
    public void scanStoresDocumentNamedOnlyByExtension() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Here init runs before the files exist, so the documents can only come from the explicit
        // scan below.
        DataModule.init(app);
        File dir = new File(HuanjiStorage.getExternalStorageDir(), "Notes");
        dir.mkdirs();
        File pdf = new File(dir, "report.pdf");
        // A name with no dot at all; the expected title is the whole name.
        File txt = new File(dir, "txt");
        for (File f : new File[]{pdf, txt}) {
            FileOutputStream out = new FileOutputStream(f);
            out.write("notes".getBytes("UTF-8"));
            out.close();
        }
        DocCenter docs = BusinessCenter.findLoader(app, BusinessCenter.DataArea.SDCARD, DocCenter.class);

        // The explicit type witness is needed because singleton(docs) alone would infer
        // Set<DocCenter>, which does not match a collection of DataLoader<?>. Only the SDCARD
        // document loader receives the files.
        FileScanManager.getInstance(app).scan(new ScanRequest(dir.getAbsolutePath()),
                Collections.<DataLoader<?>>singleton(docs), true);

        DocCache cache = DocCache.getInstance(app);
        // Both files are looked up only after the scan finishes, so the dotless "txt" must not
        // stop report.pdf in the same folder from being stored.
        for (int i = 0; i < 150 && !docs.shouldSkip(); i++) {
            Thread.sleep(100);
        }
        assertTrue(docs.shouldSkip());
        DocModel found = cache.findByPath(txt.getAbsolutePath());
        assertNotNull(found);
        assertEquals("txt", found.getTitle());
        assertNotNull(cache.findByPath(pdf.getAbsolutePath()));
    }

    /** A scan of a folder that is missing still finishes, so the loaders can load again. */
    @Test
    public void scanOfMissingFolderFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DataModule.init(app);
        // The INBOX loader is a separate instance from the SDCARD one, found by its own area.
        DocCenter inbox = BusinessCenter.findLoader(app, BusinessCenter.DataArea.INBOX, DocCenter.class);
        File missing = new File(HuanjiStorage.getExternalStorageDir(), "no-such-inbox");

        FileScanManager.getInstance(app).scan(new ScanRequest(missing.getAbsolutePath()),
                Collections.<DataLoader<?>>singleton(inbox), true);

        // If a scan of a missing folder never finished, shouldSkip would stay false and the assert
        // fails after about 15 s.
        for (int i = 0; i < 150 && !inbox.shouldSkip(); i++) {
            Thread.sleep(100);
        }
        assertTrue(inbox.shouldSkip());
    }
}
