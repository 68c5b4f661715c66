// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg (not served by any registry): the
// command line is split into arguments as mobile-ffmpeg does and run by Debian's /usr/bin/ffmpeg.
package com.arthenica.mobileffmpeg;

import java.util.ArrayList;
import java.util.List;

public class FFmpeg {

    /** Runs one ffmpeg command line; returns 0 on success, else ffmpeg's exit code. */
    public static int execute(String command) {
        return Config.nativeFFmpegExecute(parseArguments(command));
    }

    /** Splits on spaces; single or double quotes keep an argument with spaces together. */
    static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) {
                    quote = 0;
                } else {
                    current.append(c);
                }
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == ' ') {
                if (current.length() > 0) {
                    arguments.add(current.toString());
                    current.setLength(0);
                }
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            arguments.add(current.toString());
        }
        return arguments.toArray(new String[0]);
    }
}
