/*
 * Declares native entry points into the wavcoder library, which is loaded once when the class
 * initializes; each later call addresses an encoder by the long handle createWavEncoder returns.
 */
package com.dorrolia.social.wavcodec;

public class WavCoderJni {
    static {
        System.loadLibrary("wavcoder");
    }
    public static native long createWavEncoder(String outputPath);
    public static native void initWavEncoder(long encoderId, int sampleRate, int channels, int bitResolution);
    public static native void writePcmData(long encoderId, short[] pcmData, int dataLength);
    public static native void writeWavHeader(long encoderId);
    public static native void destroyWavEncoder(long encoderId);
    
}
