// Stand-in for the LiteAV audio effect manager (native, not rebuilt): handed to the audio panel only.
package com.tencent.liteav.audio;

/**
 * Empty here; the real manager plays music and sets voice effects.
 */
public class TXAudioEffectManager {
}
