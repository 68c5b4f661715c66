// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.StreamInformation (not served by any
// registry): one stream of an ffprobe result.
package com.arthenica.mobileffmpeg;

public class StreamInformation {
}
