/*
 * Drives the flutter_compress plugin through its channel from a launched MainActivity, sending
 * calls as Dart would and checking both the answers and the written files. Helpers build JPEG
 * sources with a chosen EXIF orientation, and three-byte videos whose size exists only as
 * retriever shadow metadata. send starts a call without waiting; answer then waits for it and
 * requires a success reply, so a null value means nothing was compressed.
 */
package com.example.flutter_compress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;

import com.obdedex.sy.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import standin.DartHost;

// Legacy graphics (Robolectric's default) decodes real JPEG sizes, honours inSampleSize, rotates,
// and Bitmap.compress writes real JPEGs, so the written files are read back with ImageIO.
@RunWith(RobolectricTestRunner.class)
public class FlutterCompressPluginTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DartHost host;
    private String out;

    @Before
    public void launch() throws Exception {
        // As on a device, a file that isn't an image decodes to null.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        host = DartHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The folder is not created here: the plugin makes it when writing, and the unwritable
        // case relies on that step failing.
        out = new File(tmp.getRoot(), "out").getPath();
    }

    /**
     * Draws a black image with a green vertical band over its middle third, writes it as JPEG,
     * then stores the orientation in its EXIF tag. For a width of 300 the band covers columns 100
     * to 199.
     */
    private String jpeg(int width, int height, int orientation) throws Exception {
        File file = tmp.newFile();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics graphics = image.getGraphics();
        graphics.setColor(Color.GREEN);
        graphics.fillRect(width / 3, 0, width / 3, height);
        ImageIO.write(image, "jpg", file);
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }

    /**
     * Arguments come as key, value pairs; an odd count throws when the missing value is read.
     */
    private DartHost.Reply send(String method, Object... keysAndValues) {
        Map<String, Object> args = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return host.send("flutter_compress", method, args);
    }

    private Map<String, Object> answer(DartHost.Reply reply) {
        // Waits up to 15 seconds; a failed compression still answers success, with a null value.
        assertTrue(host.waitFor(() -> reply.done, 15000));
        assertEquals("success", reply.kind);
        return (Map<String, Object>) reply.value;
    }

    /** The size of the image the answer names, written in the output folder under the source's name. */
    private String written(Map<String, Object> answer, String source) throws Exception {
        File file = new File((String) answer.get("path"));
        assertEquals(out, file.getParent());
        assertTrue(file.getName().endsWith(new File(source).getName()));
        // Type 0 marks an image result; video results carry 1.
        assertEquals(0, answer.get("type"));
        BufferedImage image = ImageIO.read(file);
        return image.getWidth() + "x" + image.getHeight();
    }

    private Map<String, Object> compressImage(String source, int maxPx) {
        return answer(send("compressImage", "filePath", source, "outputPath", out, "maxPx", maxPx));
    }

    /**
     * The width, height and bitrate exist only as shadow metadata, and a width of 0 registers
     * none, so the plugin finds no size.
     */
    private String video(int width, int height) throws Exception {
        String path = tmp.newFile().getPath();
        Files.write(new File(path).toPath(), new byte[]{1, 2, 3});
        if (width > 0) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, String.valueOf(width));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(height));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "4000000");
        }
        return path;
    }

    private DartHost.Reply compressVideo(String path) {
        // Asks for a 3 second cut from the 2 second mark at 30 frames per second.
        return send("compressVideo", "filePath", path, "outputPath", out, "startTime", 2, "duration", 3, "frameRate", 30);
    }

    @Test
    public void versionIsAnsweredAndOtherMethodsAreNotImplemented() {
        // Only getPlatformVersion is answered here; compressAudio gets notImplemented.
        assertEquals("Android 15", host.call("flutter_compress", "getPlatformVersion", null, 1000).value);
        assertEquals("notImplemented", host.call("flutter_compress", "compressAudio", new HashMap<>(), 1000).kind);
    }

    @Test
    public void compressImageWithSizeWritesACentreCroppedThumbnail() throws Exception {
        // Orientation 1 is ExifInterface's normal orientation, so no turn applies; sizes come back
        // as doubles.
        String source = jpeg(300, 100, 1);
        Map<String, Object> answer = answer(send("compressImage", "filePath", source, "outputPath", out,
                "compressWidth", 100, "compressHeight", 100));

        assertEquals("100x100", written(answer, source));
        assertEquals(100.0, answer.get("width"));
        BufferedImage thumbnail = ImageIO.read(new File((String) answer.get("path")));
        // The source's middle third is green: the centre crop keeps it, and nothing of the black sides.
        assertTrue(new Color(thumbnail.getRGB(5, 50)).getGreen() > 200 && new Color(thumbnail.getRGB(95, 50)).getGreen() > 200);
    }

    @Test
    public void sampleSizeDoublesWhileBothHalvesStayAtMaxPxAndExifAngleTurnsTheImage() throws Exception {
        // Trace for 400x300. With maxPx 75, the halves 200x150 and then 100x75 both stay at or
        // above 75, so the sample size reaches 4 and gives 100x75. With 76, size 2's halves fall
        // short at 75, giving 200x150. With 400, 200 is already short, so the full size is kept.
        String image = jpeg(400, 300, ExifInterface.ORIENTATION_NORMAL);
        assertEquals("100x75", written(compressImage(image, 75), image));
        assertEquals("200x150", written(compressImage(image, 76), image));
        assertEquals("400x300", written(compressImage(image, 400), image));

        String turned = jpeg(400, 300, ExifInterface.ORIENTATION_ROTATE_90);
        assertEquals("300x400", written(compressImage(turned, 400), turned));
    }

    @Test
    public void imageThatCannotBeReadOrWrittenAnswersNull() throws Exception {
        File notAnImage = tmp.newFile();
        Files.write(notAnImage.toPath(), "not a jpeg".getBytes());

        // A file that decodes to null and a missing file both answer null, on the maxPx path and
        // on the target size path.
        assertNull(answer(send("compressImage", "filePath", notAnImage.getPath(), "outputPath", out, "maxPx", 1000)));
        assertNull(answer(send("compressImage", "filePath", tmp.getRoot() + "/missing.jpg", "outputPath", out,
                "compressWidth", 100, "compressHeight", 100)));

        // A folder inside a plain file can't be made.
        String unwritable = notAnImage.getPath() + "/out";
        String image = jpeg(40, 30, 1);
        // Both paths also answer null when the output folder cannot be made.
        assertNull(answer(send("compressImage", "filePath", image, "outputPath", unwritable, "maxPx", 10)));
        assertNull(answer(send("compressImage", "filePath", image, "outputPath", unwritable,
                "compressWidth", 10, "compressHeight", 10)));
    }

    @Test
    public void compressVideoHalvesA1080pVideoAndAnswersTheCut() throws Exception {
        Map<String, Object> answer = answer(compressVideo(video(1920, 1080)));

        // The output name is fixed whatever the source is called, so video calls write over the
        // same file.
        assertEquals(out + "/compressTest.mp4", answer.get("path"));
        assertTrue(new File(out, "compressTest.mp4").isFile());
        // The answered duration matches the requested cut of 3.
        assertEquals(3, answer.get("duration"));
        // A width of 1920 is over 720, so both sides halve, giving 960x540.
        assertEquals(960.0, answer.get("width"));
        assertEquals(540.0, answer.get("height"));
        assertEquals(1, answer.get("type"));
    }

    @Test
    public void videoSizesAbove720x1280AreHalvedAndFailuresOrBusyCallsAreNotCompressed() throws Exception {
        // Exactly 720x1280 is kept. One more in height (1282) or in width (722) halves both sides,
        // giving 360x641 or 361x640.
        Map<String, Object> kept = answer(compressVideo(video(720, 1280)));
        assertEquals(720.0 + "x" + 1280.0, kept.get("width") + "x" + kept.get("height"));
        Map<String, Object> tall = answer(compressVideo(video(720, 1282)));
        assertEquals(360.0 + "x" + 641.0, tall.get("width") + "x" + tall.get("height"));
        Map<String, Object> wide = answer(compressVideo(video(722, 1280)));
        assertEquals(361.0 + "x" + 640.0, wide.get("width") + "x" + wide.get("height"));

        // Without size metadata nothing is compressed and the answer is null.
        assertNull("no size known", answer(compressVideo(video(0, 0))));

        // The video call is sent but not awaited, so the image call arrives while the video runs
        // and is answered null; the video still finishes with its halved size.
        DartHost.Reply running = compressVideo(video(1920, 1080));
        DartHost.Reply busy = send("compressImage", "filePath", jpeg(40, 30, 1), "outputPath", out, "maxPx", 10);
        assertNull(answer(busy));
        assertEquals(960.0, answer(running).get("width"));
        // After the video ends, a later image call gets its own answer, here null because the file
        // is missing.
        assertNull(answer(send("compressImage", "filePath", tmp.getRoot() + "/missing.jpg", "outputPath", out, "maxPx", 10)));
    }
}
