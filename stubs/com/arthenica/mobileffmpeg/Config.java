// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.Config (the library is not served by any
// registry). Commands are handed to Debian's ffmpeg/ffprobe in /usr/bin; the output of the last
// command is kept for getLastCommandOutput().
package com.arthenica.mobileffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Config {

    private static volatile String lastCommandOutput = "";

    /** Runs ffprobe with the given arguments; returns its exit code, 1 when it cannot run. */
    public static int nativeFFprobeExecute(String[] arguments) {
        return run("/usr/bin/ffprobe", arguments);
    }

    /** Runs ffmpeg with the given arguments; returns its exit code, 1 when it cannot run. */
    static int nativeFFmpegExecute(String[] arguments) {
        return run("/usr/bin/ffmpeg", arguments);
    }

    public static String getLastCommandOutput() {
        return lastCommandOutput;
    }

    private static int run(String program, String[] arguments) {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(Arrays.asList(arguments));
        try {
            Process process = new ProcessBuilder(command)
                    .redirectErrorStream(program.endsWith("ffmpeg"))
                    .redirectInput(new File("/dev/null"))
                    .start();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = process.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            int code = process.waitFor();
            lastCommandOutput = out.toString("UTF-8");
            return code;
        } catch (Exception e) {
            lastCommandOutput = String.valueOf(e);
            return 1;
        }
    }
}
