// Stand-in for the com.hw.videoprocessor library (not served). Transcoding is a renderer's work, so
// process() writes the output as a copy of the input, and fails as the library does when the input
// can't be read. The size, rate and cut settings are taken and not applied.
package com.hw.videoprocessor;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private Uri input;
        private String output;

        public Processor input(Uri input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor frameRate(int frameRate) {
            return this;
        }

        public Processor startTimeMs(int startTimeMs) {
            return this;
        }

        public Processor endTimeMs(int endTimeMs) {
            return this;
        }

        public Processor outHeight(int outHeight) {
            return this;
        }

        public Processor outWidth(int outWidth) {
            return this;
        }

        public void process() throws IOException {
            Files.copy(Paths.get(input.getPath()), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
